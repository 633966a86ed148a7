/*
 * Keeps a weak reference to the attached view and clears it when the lifecycle it observes is
 * destroyed, so get returns null before attachView and after destruction.
 */
package com.fennovel.jmsmartutils.controller;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * MVP  presenter 持有 view 弱引用，所有 View 相关操作交由 View 执行
 *
 */
public abstract class JMBasePresenter<VIEW extends JMBaseView> implements DefaultLifecycleObserver {

    private WeakReference<VIEW> mViewReference;

    protected void attachView(@NonNull VIEW view) {
        //保持view弱引用，防止内存泄露
        mViewReference = new WeakReference<>(Objects.requireNonNull(view));
    }

    /**
     * 获取 view 实例，未绑定或已回收时为 null
     */
    @SuppressWarnings("unchecked")
    protected VIEW get() {
        return mViewReference == null ? null : mViewReference.get();
    }

    @CallSuper
    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Overrides must call super, or get keeps returning the view while it stays alive.
        if (mViewReference != null) mViewReference.clear();
        mViewReference = null;
    }
}

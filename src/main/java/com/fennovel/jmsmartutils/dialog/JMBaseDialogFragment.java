/*
 * Base dialog fragment that keeps the activity it was built with and routes framework callbacks to
 * abstract hooks. getTheme returns bindTheme. onCreateView inflates bindLayout and keeps the view
 * for setOnClick lookups. onViewCreated passes that view to initView. Cancel and dismiss callbacks
 * forward to the one-argument overloads after the superclass handles them.
 */
package com.fennovel.jmsmartutils.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.fennovel.jmsmartutils.system.JMThread;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * DialogFragment shown on the given activity. Subclasses supply the theme and layout and get
 * initView with the inflated view, then setWindowStyle and setLayout when the dialog starts.
 */
public abstract class JMBaseDialogFragment extends DialogFragment {

    /**
     * The activity whose fragment manager show uses and whose finishing or destroyed state it
     * checks.
     */
    protected FragmentActivity mActivity;
    protected View mContentView;

    public JMBaseDialogFragment(FragmentActivity activity) {
        mActivity = activity;
    }

    public abstract int bindTheme();

    public abstract int bindLayout();

    public abstract void initView(JMBaseDialogFragment dialog, View view);

    public abstract void setWindowStyle(Window window);

    /**
     * Same name as DialogFragment.onCancel(DialogInterface); the override below calls this after
     * super.
     */
    public abstract void onCancel(JMBaseDialogFragment dialog);

    public abstract void onDismiss(JMBaseDialogFragment dialog);

    /**
     * Default size: full width, content height.
     */
    protected void setLayout(Window window) {
        // Overridable; onStart calls it after setWindowStyle, so this size wins over any size set
        // there.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getTheme() {
        return bindTheme();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here because the fragment manager adds the returned view itself; container
        // may be null for a dialog.
        mContentView = inflater.inflate(bindLayout(), container, false);
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(this, view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the window style and size are reapplied each time the dialog
        // comes back to the foreground.
        Window window = getDialog().getWindow();
        setWindowStyle(window);
        setLayout(window);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        onCancel(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        onDismiss(this);
    }

    /**
     * Shows on the main thread, unless the activity is finishing or the dialog is already added.
     */
    public void show() {
        JMThread.runOnUiThread(() -> {
            // Checked on the main thread right before showing; showNow commits at once, so a
            // second queued show sees isAdded and stops instead of adding the fragment twice.
            if (mActivity.isFinishing() || mActivity.isDestroyed() || isAdded()) return;
            // The class name is the tag, so each subclass has its own tag.
            showNow(mActivity.getSupportFragmentManager(), getClass().getName());
        });
    }

    /**
     * Dismisses on the main thread, allowing state loss; does nothing if not added.
     */
    @Override
    public void dismiss() {
        JMThread.runOnUiThread(() -> {
            // Allowing state loss avoids the exception a normal dismiss throws after the activity
            // has saved its state.
            if (isAdded()) dismissAllowingStateLoss();
        });
    }

    protected void setOnClick(@IdRes int viewId, Consumer<? super Unit> onClick) {
        // mContentView is set in onCreateView, so this works from initView onward and not before.
        setOnClick(mContentView.findViewById(viewId), onClick);
    }

    protected void setOnClick(View view, Consumer<? super Unit> onClick) {
        // throttleFirst keeps the first click of each 500 ms window, e.g. taps at 0, 200 and 600
        // ms fire at 0 and 600 only.
        RxView.clicks(view)
                //每隔500毫秒操作一次，其他操作忽略
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                //切换到主线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅
                .subscribe(onClick);
    }
}

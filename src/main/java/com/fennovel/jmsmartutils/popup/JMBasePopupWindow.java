/*
 * Base popup window that inflates a layout as its focusable content and runs a fixed setup
 * sequence from its constructor. init makes the back key dismiss the popup, sets a transparent
 * background and stores the activity. Then the subclass hooks initView, setListener and
 * processLogic run in that order. Subclasses find child views in the content view with
 * findViewById and attach throttled click handlers through setOnClick.
 */
package com.fennovel.jmsmartutils.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public abstract class JMBasePopupWindow extends PopupWindow {

    /**
     * Activity
     */
    protected Activity mActivity;

    public JMBasePopupWindow(Activity activity, @LayoutRes int contentViewLayoutId, int width, int height) {
        // The last argument true makes the window focusable, so key events such as the back key
        // can reach the content view's key listener set in init.
        super(View.inflate(activity, contentViewLayoutId, null), width, height, true);
        // These calls run inside this constructor, before any subclass constructor body or field
        // initializer, so subclass fields are still at their default values inside the three
        // hooks.
        init(activity);
        initView();
        setListener();
        processLogic();
    }

    public JMBasePopupWindow(Activity activity, @LayoutRes int contentViewLayoutId) {
        this(activity, contentViewLayoutId, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void init(Activity activity) {
        //返回键关闭
        getContentView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key is consumed; any other key returns false and is passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //初始化Activity
        this.mActivity = activity;
    }

    protected abstract void initView();

    protected abstract void processLogic();

    protected abstract void setListener();

    protected void setOnClick(@IdRes int viewId, Consumer<? super Unit> observer) {
        setOnClick(findViewById(viewId), observer);
    }

    protected void setOnClick(View view, Consumer<? super Unit> observer) {
        // throttleFirst passes the first click and drops the rest for 500 ms, so taps at 0, 200
        // and 600 ms deliver 0 and 600. The Disposable returned by subscribe is not kept.
        RxView.clicks(view)
                //每隔500毫秒操作一次，其他操作忽略
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                //切换到主线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅
                .subscribe(observer);
    }

    /**
     * 获得View对象
     *
     * @param viewId ViewId
     * @param <VT>   继承自View的类型
     * @return 返回View
     */
    protected final <VT extends View> VT findViewById(@IdRes int viewId) {
        // The type is unchecked, so asking for the wrong view type fails at the assignment site
        // with a ClassCastException. An unknown id returns null.
        return getContentView().findViewById(viewId);
    }
}

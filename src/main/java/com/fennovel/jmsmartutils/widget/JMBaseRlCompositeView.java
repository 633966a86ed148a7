/*
 * Abstract RelativeLayout for composite views. Its three-argument constructor inflates getLayoutId
 * into this layout, then runs initView, reads styled attributes, and calls setListener and
 * processLogic in that order. Subclasses attach click handlers to child views through setOnClick,
 * which throttles repeated taps.
 */
package com.fennovel.jmsmartutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.IdRes;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

public abstract class JMBaseRlCompositeView extends RelativeLayout{

    public JMBaseRlCompositeView(Context context) {
        this(context, null);
    }

    public JMBaseRlCompositeView(Context context, AttributeSet attrs) {
        // A default style attribute of 0 means no theme default style is applied.
        this(context, attrs, 0);
    }

    public JMBaseRlCompositeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated children are attached to this layout, so findViewById in the hooks can find
        // them. getLayoutId runs before subclass fields are initialized, so it must not depend on
        // them.
        inflate(context, getLayoutId(), this);
        initView();
        initAttrs(context, attrs);
        setListener();
        processLogic();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void setListener();

    protected abstract void processLogic();


    /**
     * 初始化自定义属性
     *
     * @param context 上下文
     * @param attrs   属性设置
     */
    protected void initAttrs(Context context, AttributeSet attrs) {
        //获取属性操作类
        TypedArray typedArray = context.obtainStyledAttributes(attrs, getAttrs());
        //获取属性长度
        int filedCount = typedArray.length();

        //循环遍历属性
        for (int index = 0; index < filedCount; index++) {
            // The loop count is length(), the size of the getAttrs array.
            initAttr(typedArray.getIndex(index), typedArray);
        }
        initAttr(typedArray);
        //释放属性
        typedArray.recycle();
    }

    protected int[] getAttrs() {
        return new int[]{0};
    }

    /**
     * 初始化自定义属性
     *
     * @param index      属性index
     * @param typedArray 属性数据对象
     */
    protected void initAttr(int index, TypedArray typedArray) {
    }

    protected void initAttr(TypedArray typedArray) {
    }

    protected void setOnClick(@IdRes int viewId, Consumer<? super Unit> observer) {
        // findViewById searches this layout and its inflated children.
        setOnClick(findViewById(viewId), observer);
    }

    protected void setOnClick(View view, Consumer<? super Unit> observer) {
        // The first click passes and further clicks within 500 ms are dropped, so taps at 0, 300
        // and 700 ms deliver 0 and 700.
        RxView.clicks(view)
                //每隔500毫秒操作一次，其他操作忽略
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                //切换到主线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅
                .subscribe(observer);
    }
}

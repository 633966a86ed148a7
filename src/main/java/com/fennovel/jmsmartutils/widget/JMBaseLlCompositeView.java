package com.fennovel.jmsmartutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IdRes;

import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Subclasses supply the layout and the four hooks, which the constructor calls once.
 */
public abstract class JMBaseLlCompositeView extends LinearLayout {

    public JMBaseLlCompositeView(Context context) {
        this(context, null);
    }

    public JMBaseLlCompositeView(Context context, AttributeSet attrs) {
        // Both shorter constructors end in the three-argument one with defStyleAttr 0.
        this(context, attrs, 0);
    }

    /**
     * The layout is inflated into this view first. Attributes are parsed before initView, so
     * initView can use the fields that initAttr sets; setListener and processLogic follow.
     */
    public JMBaseLlCompositeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, getLayoutId(), this);
        // These hooks run inside the super constructor, before the subclass's field initialisers;
        // a field with an initialiser that is assigned here is overwritten afterwards.
        initAttrs(context, attrs);
        initView();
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
        TypedArray typedArray = context.obtainStyledAttributes(attrs, getAttrs());
        // Visits only the attributes present, by their styleable index.
        for (int index = 0; index < typedArray.getIndexCount(); index++) {
            // getIndex yields the position within getAttrs(), matching the R.styleable index
            // constants.
            initAttr(typedArray.getIndex(index), typedArray);
        }
        // Runs after the per-index pass. The TypedArray is recycled right after.
        initAttr(typedArray);
        typedArray.recycle();
    }

    /**
     * The default holds only 0, which matches no attribute. Override this to supply the styleable.
     */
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
        // The id is looked up among this view's descendants.
        setOnClick(findViewById(viewId), observer);
    }

    /**
     * Only the first click in each 500 ms window is delivered. The subscription is never disposed.
     */
    protected void setOnClick(View view, Consumer<? super Unit> observer) {
        // Clicks within 500 ms of a delivered one are dropped; taps at 0, 300 and 600 ms deliver 0
        // and 600.
        RxView.clicks(view)
                //每隔500毫秒操作一次，其他操作忽略
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                //切换到主线程
                .observeOn(AndroidSchedulers.mainThread())
                //订阅
                .subscribe(observer);
    }
}

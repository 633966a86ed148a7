/*
 * Abstract View base whose constructors funnel into the three-argument one. It runs initView,
 * reads the attributes named in getAttrs through the initAttr hooks, then calls setListener and
 * processLogic.
 */
package com.fennovel.jmsmartutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

public abstract class JMBaseView extends View {
    public JMBaseView(Context context) {
        this(context, null);
    }

    public JMBaseView(Context context, AttributeSet attrs) {
        // A default style attribute of 0 means no theme default style applies.
        this(context, attrs, 0);
    }

    public JMBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before subclass field initializers, so subclass fields still hold their default
        // values in these hooks.
        initView();
        initAttrs(context, attrs);
        setListener();
        processLogic();
    }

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
        int filedCount = typedArray.getIndexCount();

        //循环遍历属性
        for (int index = 0; index < filedCount; index++) {
            // For getAttrs {a, b} with only a set, this calls initAttr(0, ...) once.
            initAttr(typedArray.getIndex(index), typedArray);
        }
        // Runs once after the per-index pass, even when no attribute was set.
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
}

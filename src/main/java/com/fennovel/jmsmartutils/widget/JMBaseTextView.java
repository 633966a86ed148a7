/*
 * Abstract TextView base whose constructors funnel into the three-argument one. It runs initView,
 * reads styled attributes, then calls setListener and processLogic. Subclasses name their
 * attributes in getAttrs and read them through the initAttr hooks.
 */
package com.fennovel.jmsmartutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class JMBaseTextView extends AppCompatTextView {

    public JMBaseTextView(Context context) {
        this(context, null);
    }

    public JMBaseTextView(Context context, AttributeSet attrs) {
        // android.R.attr.textViewStyle keeps the theme's TextView styling, which the platform
        // TextView also uses by default.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public JMBaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
            // Only attributes that have a value are visited, each with its position in getAttrs.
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
}

/*
 * Abstract RadioGroup base whose constructors funnel into the two-argument one. It runs initView,
 * reads the attributes named in getAttrs, then calls processLogic. Values reach subclasses through
 * the two initAttr hooks.
 */
package com.fennovel.jmsmartutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioGroup;

public abstract class JMBaseRadioGroup extends RadioGroup {
    public JMBaseRadioGroup(Context context) {
        this(context, null);
    }

    public JMBaseRadioGroup(Context context, AttributeSet attrs) {
        // RadioGroup is built from context and attributes only, so no default style attribute
        // applies here.
        super(context, attrs);
        // Runs before subclass field initializers, so subclass fields still hold their default
        // values in these hooks.
        initView();
        initAttrs(context, attrs);
        processLogic(attrs);
    }

    protected abstract void initView();

    protected abstract void processLogic(AttributeSet attrs);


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
            // The loop count is length(), the size of the getAttrs array, not the number of
            // attributes set.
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

/*
 * Abstract checkbox base whose constructors all funnel into the three-argument one. That
 * constructor runs initView, reads styled attributes, then calls processLogic with the raw
 * attribute set. Subclasses name their attributes in getAttrs and read the values through the two
 * initAttr hooks.
 */
package com.fennovel.jmsmartutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.fennovel.jmsmartutils.R;

public abstract class JMBaseCompoundButton extends AppCompatCheckBox {

    public JMBaseCompoundButton(Context context) {
        this(context, null);
    }

    public JMBaseCompoundButton(Context context, AttributeSet attrs) {
        // The default style comes from this library's own checkboxStyle attribute.
        this(context, attrs, R.attr.checkboxStyle);
    }

    public JMBaseCompoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before any subclass constructor body or field initializer, so subclass fields are
        // still at their default values in these hooks.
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
        int filedCount = typedArray.getIndexCount();

        //循环遍历属性
        for (int index = 0; index < filedCount; index++) {
            // getIndexCount counts only attributes that have a value, and getIndex maps each one
            // to its position in getAttrs. For {a, b, c} with only c set, this calls initAttr(2,
            // ...) once.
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

/*
 * Draws a thin dashed line by setting a GradientDrawable LINE as the view's background, with
 * stroke width, colour, dash length and gap in pixels. initView sets the defaults, and the
 * per-attribute initAttr replaces any attribute it is given. initAttr(TypedArray) then builds the
 * background from whatever the four fields hold when it runs.
 */
package com.fennovel.jmuxkit.widget.single;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseView;
import com.fennovel.jmuxkit.R;

public class JMLine extends JMBaseView {

    public JMLine(Context context) {
        this(context, null);
    }

    public JMLine(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JMLine(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private int dashWidth;
    private int dashGap;
    private int width;
    private int color;

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initAttr(int attr,TypedArray typedArray) {
        // Each fallback applies only when the typed array has no usable value at that index; these
        // fallbacks differ from the defaults set in initView.
        if(attr==R.styleable.JMLine_JMLineColor){
            color = typedArray.getColor(attr, ContextCompat.getColor(getContext(), R.color.card_5));
        } else if(attr==R.styleable.JMLine_JMLineWidth){
            width = typedArray.getDimensionPixelSize(attr, JMScreen.dp2px(getContext(), 0.5f));
        }else if(attr==R.styleable.JMLine_JMLineDashGap){
            dashGap = typedArray.getDimensionPixelSize(attr, JMScreen.dp2px(getContext(), 2));
        }else if(attr==R.styleable.JMLine_JMLineDashWidth){
            dashWidth = typedArray.getDimensionPixelSize(attr, JMScreen.dp2px(getContext(), 4));
        }
    }

    @Override
    protected void initAttr(TypedArray typedArray) {
        GradientDrawable normalGb = new GradientDrawable();
        normalGb.setShape(GradientDrawable.LINE);
        // The stroke is drawn across the view's bounds, centred vertically, as dashes of dashWidth
        // separated by dashGap; at the defaults that is 4dp on, 2dp off.
        normalGb.setStroke(width,color,dashWidth,dashGap);
        setBackground(normalGb);
    }

    @Override
    protected void initView() {
        width = JMScreen.dp2px(getContext(), 0.5f);
        color = ContextCompat.getColor(getContext(), R.color.select_6);
        dashWidth = JMScreen.dp2px(getContext(), 4);
        dashGap = JMScreen.dp2px(getContext(), 2);

    }


    @Override
    protected int[] getAttrs() {
        return R.styleable.JMLine;
    }
}

/*
 * Shows a loading spinner with an optional label on a rounded, coloured background. initAttr reads
 * the styled attributes into fields, falling back to defaults, and processLogic applies the fields
 * to the progress bar, the label and the background. The label size is forced to 0 while the text
 * is empty, so setText and setTextSize together decide whether the label takes any space.
 */
package com.fennovel.jmuxkit.widget.compound;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseLlCompositeView;
import com.fennovel.jmuxkit.R;

/**
 * @ClassName: JMLoadingLayout
 */
public class JMLoadingLayout  extends JMBaseLlCompositeView {

    private ProgressBar mProgressBar;
    private TextView mTv;
    private int progressWidth;
    private int progressHeight;
    private ColorStateList progressColor;
    private String text;
    private int textColor;
    private float textSize;
    private float bgRadius;
    private int bgColor;
    private int tvMarginTop;

    @Override
    protected int getLayoutId() {
        return R.layout.view_jm_loading;
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.JMLoadingLayout;
    }

    public JMLoadingLayout(Context context) {
        super(context);
    }

    public JMLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMLoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttr(TypedArray ta) {
        // Width and height default to 24dp, converted to pixels.
        progressWidth  = ta.getDimensionPixelSize(R.styleable.JMLoadingLayout_JMLoadingProgressWidth, JMScreen.dp2px(24f));
        progressHeight  = ta.getDimensionPixelSize(R.styleable.JMLoadingLayout_JMLoadingProgressHeight, JMScreen.dp2px(24f));
        tvMarginTop =  ta.getDimensionPixelSize(R.styleable.JMLoadingLayout_JMLoadingTvMarginTop,  JMScreen.dp2px(8f));
        // Stays null when the attribute is not set, and processLogic passes that null to the
        // progress bar's tint.
        progressColor = ta.getColorStateList(R.styleable.JMLoadingLayout_JMLoadingProgressColor);
        text = ta.getString(R.styleable.JMLoadingLayout_JMLoadingText);
        // The default of 0 is a fully transparent colour int, so the label is invisible unless a
        // colour is given.
        textColor = ta.getColor(R.styleable.JMLoadingLayout_JMLoadingTextColor, 0);
        // getDimensionPixelSize already returns pixels, which is why setTextSize applies the value
        // with COMPLEX_UNIT_PX.
        textSize = ta.getDimensionPixelSize(R.styleable.JMLoadingLayout_JMLoadingTextSize, JMScreen.sp2px(12f));
        bgRadius = ta.getDimensionPixelSize(R.styleable.JMLoadingLayout_JMLoadingBgRadius, JMScreen.sp2px(4f));
        bgColor = ta.getColor(R.styleable.JMLoadingLayout_JMLoadingBgColor, ContextCompat.getColor(getContext(), android.R.color.transparent));
    }

    @Override
    protected void initView() {
        mProgressBar = findViewById(R.id.progress_bar);
        mTv = findViewById(R.id.tv);
    }

    @Override
    protected void processLogic() {
        mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(progressWidth, progressHeight));
        mProgressBar.setIndeterminateTintList(progressColor);

        // setText stores the text before sizing, so an empty attribute text collapses the label
        // here.
        setText(text);
        setTextColor(textColor);
        setTextSize(textSize);

        // These new params replace the layout's own params for the label, keeping wrap_content and
        // setting only a top margin.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParam.setMargins(0, tvMarginTop, 0, 0);
        mTv.setLayoutParams(layoutParam);

        // This new drawable replaces any background set on the view, giving a bgColor fill with
        // bgRadius corners.
        GradientDrawable normalGb = new GradientDrawable();
        normalGb.setColor(bgColor);
        normalGb.setCornerRadius(bgRadius);
        setBackground(normalGb);
    }

    @Override
    protected void setListener() {

    }

    public void setText(String text) {
        // The field is updated before setTextSize runs, because setTextSize tests this field. For
        // example, setText("") gives size 0, and a later setText("Loading") restores the attribute
        // size.
        this.text = text;
        mTv.setText(text);
        setTextSize(textSize);
    }

    public void setTextColor(int textColor) {
        // Only the view is changed; the textColor field keeps the attribute value.
        mTv.setTextColor(textColor);
    }

    /**
     * The size is in pixels. It is forced to 0 while the text is empty, so an empty label takes no
     * space; setText re-applies the attribute size.
     */
    public void setTextSize(float textSize) {
        if(TextUtils.isEmpty(text)){
            textSize = 0;
        }
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}

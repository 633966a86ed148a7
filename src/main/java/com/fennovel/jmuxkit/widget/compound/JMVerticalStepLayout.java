/*
 * A vertical step bar that pairs a drawn indicator with one text label per step. Most setters
 * forward styling to JMVerticalStepIndicatorView and return this for chaining, while the label
 * colours and size are kept here. Each time the indicator draws it calls ondrawIndicator, which
 * rebuilds every label in the text container and places each at the y of its step's circle centre,
 * coloured by whether the step is done, current or pending. Labels therefore pick up new texts,
 * colours or size only on the next indicator draw.
 */
package com.fennovel.jmuxkit.widget.compound;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.widget.JMBaseLlCompositeView;
import com.fennovel.jmuxkit.R;
import com.fennovel.jmuxkit.widget.single.JMVerticalStepIndicatorView;

import java.util.List;

/**
 * 竖排步骤条
 */
public class JMVerticalStepLayout extends JMBaseLlCompositeView implements JMVerticalStepIndicatorView.OnDrawIndicatorListener {

    /**
     * Step labels; their count sets the indicator's step number, and each index needs a matching
     * circle position.
     */
    private List<String> mTexts;
    private JMVerticalStepIndicatorView mStepsViewIndicator;
    private RelativeLayout mTextContainer;
    private TextView mTextView;
    /**
     * Index of the current step; lower indices count as completed and higher ones as pending.
     */
    private int mComplectingPosition;
    private int mUnComplectedTextColor;
    private int mComplectedTextColor;
    private int mAttentionTextColor;
    /**
     * Label size in sp, applied with COMPLEX_UNIT_SP when labels are built.
     */
    private int mTextSize = 14;

    public JMVerticalStepLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JMVerticalStepLayout(Context context) {
        this(context, null);
    }

    public JMVerticalStepLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.view_jm_vertical_step;
    }

    @Override
    protected void initView() {
        // Default colours are read here, before any setter can replace them.
        this.mUnComplectedTextColor = ContextCompat.getColor(getContext(), R.color.icon_3);
        this.mComplectedTextColor = ContextCompat.getColor(getContext(), R.color.explain_4);
        this.mAttentionTextColor = ContextCompat.getColor(getContext(), R.color.blue_normal);

        mStepsViewIndicator = findViewById(R.id.steps_indicator);
        // Registers this view so each indicator draw calls ondrawIndicator to rebuild the labels.
        mStepsViewIndicator.setOnDrawListener(this);
        mTextContainer = findViewById(R.id.rl_text_container);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    /**
     * 设置步骤文字
     *
     * @param texts
     * @return
     */
    public JMVerticalStepLayout setStepViewTexts(List<String> texts) {
        // A null list is kept and gives zero steps, so no labels are built; a three-item list
        // gives three steps.
        mTexts = texts;
        if (null != texts) {
            mStepsViewIndicator.setStepNum(texts.size());
        } else {
            mStepsViewIndicator.setStepNum(0);
        }
        return this;
    }

    public JMVerticalStepLayout setLineWidth(int lineWidth) {
        mStepsViewIndicator.setLineWidth(lineWidth);
        return this;
    }

    /**
     * 设置正在进行的步骤
     *
     * @param complectingPosition
     */
    public JMVerticalStepLayout setStepsViewIndicatorComplectingPosition(int complectingPosition) {
        // Stored here as well as on the indicator because ondrawIndicator needs it to pick each
        // label's colour.
        mComplectingPosition = complectingPosition;
        mStepsViewIndicator.setComplectingPosition(complectingPosition);
        return this;
    }

    /**
     * 设置未完成的字体颜色
     *
     * @param unComplectedTextColor
     * @return
     */
    public JMVerticalStepLayout setStepViewUnComplectedTextColor(@ColorInt int unComplectedTextColor) {
        // Only stored; labels already shown keep their colour until the indicator next draws.
        mUnComplectedTextColor = unComplectedTextColor;
        return this;
    }

    /**
     * 设置完成的字体颜色
     *
     * @param complectedTextColor
     * @return
     */
    public JMVerticalStepLayout setStepViewComplectedTextColor(int complectedTextColor) {
        mComplectedTextColor = complectedTextColor;
        return this;
    }


    /**
     * 设置关注点字体颜色
     *
     * @param attentionTextColor
     * @return
     */
    public JMVerticalStepLayout setStepViewmAttentionTextColor(int attentionTextColor) {
        mAttentionTextColor = attentionTextColor;
        return this;
    }

    /**
     * 设置线未完成的颜色
     *
     * @param unCompletedLineColor
     * @return
     */
    public JMVerticalStepLayout setStepsViewIndicatorUnCompletedLineColor(@ColorInt int unCompletedLineColor) {
        mStepsViewIndicator.setUnCompletedLineColor(unCompletedLineColor);
        return this;
    }

    /**
     * 设置线完成的颜色
     *
     * @param completedLineColor
     * @return
     */
    public JMVerticalStepLayout setStepsViewIndicatorCompletedLineColor(@ColorInt int completedLineColor) {
        mStepsViewIndicator.setCompletedLineColor(completedLineColor);
        return this;
    }

    /**
     * 设置默认的步骤点
     *
     * @param defaultIcon
     * @return
     */
    public JMVerticalStepLayout setStepsViewIndicatorDefaultIcon(Drawable defaultIcon) {

        mStepsViewIndicator.setDefaultIcon(defaultIcon);
        return this;
    }

    /**
     * 设置完成的步骤点
     *
     * @param completeIcon
     * @return
     */
    public JMVerticalStepLayout setStepsViewIndicatorCompleteIcon(Drawable completeIcon) {
        mStepsViewIndicator.setCompleteIcon(completeIcon);
        return this;
    }

    /**
     * 设置重点 关注步骤点
     *
     * @param attentionIcon
     * @return
     */
    public JMVerticalStepLayout setStepsViewIndicatorAttentionIcon(Drawable attentionIcon) {
        mStepsViewIndicator.setAttentionIcon(attentionIcon);
        return this;
    }

    /**
     * 设置是否反向绘制
     *
     * @param isReverSe
     * @return
     */
    public JMVerticalStepLayout reverseDraw(boolean isReverSe) {
        mStepsViewIndicator.reverseDraw(isReverSe);
        return this;
    }

    public JMVerticalStepLayout setLinePaddingProportion(float linePaddingProportion) {
        mStepsViewIndicator.setIndicatorLinePaddingProportion(linePaddingProportion);
        return this;
    }

    public JMVerticalStepLayout setTextSize(int textSize) {
        // Non-positive sizes are ignored, so setTextSize(0) keeps the current size, 14 by default.
        mTextSize = textSize > 0 ? textSize : mTextSize;
        return this;
    }

    @Override
    public void ondrawIndicator() {
        if (null != mTextContainer) {
            // Cleared first because this runs on every indicator draw; without it each redraw
            // would stack another set of labels.
            mTextContainer.removeAllViews();
            List<Float> complectedYPosition = mStepsViewIndicator.getCircleCenterPointPositionList();

            // Positions are read by label index, so the list must hold at least as many entries as
            // mTexts.
            if (null != mTexts && null != complectedYPosition && complectedYPosition.size() > 0) {
                for (int i = 0; i < mTexts.size(); i++) {
                    mTextView = new TextView(getContext());
                    mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                    mTextView.setText(mTexts.get(i));
                    mTextView.measure(View.MeasureSpec.getMode(0), 0);
                    // Centres the label on its circle: a centre at 100px with a 40px tall label
                    // puts its top at 80px.
                    mTextView.setY(complectedYPosition.get(i) - mTextView.getMeasuredHeight() / 2f);
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mTextView.setLayoutParams(layoutParams);
                    // 已完成
                    if (i < this.mComplectingPosition) {
                        mTextView.setTextColor(mComplectedTextColor);
                    } else if (i == this.mComplectingPosition) {
                        mTextView.setTextColor(mAttentionTextColor);
                    } else {
                        mTextView.setTextColor(mUnComplectedTextColor);
                    }
                    // mTextView only holds the most recent label; each one belongs to the
                    // container after this call.
                    mTextContainer.addView(mTextView);
                }
            }
        }
    }
}

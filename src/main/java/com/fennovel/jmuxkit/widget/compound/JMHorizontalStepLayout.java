/*
 * Shows a row of step labels under a step indicator view. setStepViewTexts hands the StepBean list
 * to the indicator and keeps it here. Each time the indicator calls back ondrawIndicator, this
 * layout rebuilds one TextView per step. Each label is centred on the circle centre x that the
 * indicator reports for the same index, and its colour comes from the step's state. The other
 * setters forward styling to the indicator and return this for chaining. Label colours and size
 * are read only during a rebuild, so changes to them show after the next indicator callback.
 */
package com.fennovel.jmuxkit.widget.compound;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.widget.JMBaseLlCompositeView;
import com.fennovel.jmuxkit.R;
import com.fennovel.jmuxkit.widget.bean.StepBean;
import com.fennovel.jmuxkit.widget.single.JMHorizontalStepIndicatorView;

import java.util.List;

/**
 * 水平方向流程步骤指示控件
 */
public class JMHorizontalStepLayout extends JMBaseLlCompositeView implements JMHorizontalStepIndicatorView.OnDrawIndicatorListener {

    private RelativeLayout mTextContainer;
    private int mUnComplectedTextColor;//未完成的文字颜色
    private int mComplectedTextColor;//完成的文字颜色
    /**
     * Label size in sp. It is used with COMPLEX_UNIT_SP when labels are built, and setTextSize
     * keeps it positive.
     */
    private int mTextSize = 14;//进度条文字大小，单位sp

    /**
     * This field is reused for every label in the rebuild loop, so afterwards it holds only the
     * last label created.
     */
    private TextView mTextView;
    private JMHorizontalStepIndicatorView mStepsViewIndicator;
    /**
     * Null until setStepViewTexts runs. ondrawIndicator then builds no labels and only clears the
     * container.
     */
    private List<StepBean> mStepBeanList;
    private int mComplectingPosition;//正在进行的position


    @Override
    protected int getLayoutId() {
        return R.layout.view_jm_horizontal_step;
    }

    public JMHorizontalStepLayout(Context context) {
        super(context);
    }

    public JMHorizontalStepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMHorizontalStepLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        // These defaults hold until setStepViewComplectedTextColor or
        // setStepViewUnComplectedTextColor replaces them.
        mUnComplectedTextColor = ContextCompat.getColor(getContext(), R.color.icon_3);
        mComplectedTextColor = ContextCompat.getColor(getContext(), R.color.explain_4);
        mStepsViewIndicator = findViewById(R.id.steps_indicator);
        // Registering here makes every indicator draw rebuild the labels, so the labels follow the
        // indicator's circle positions.
        mStepsViewIndicator.setOnDrawListener(this);
        mTextContainer = findViewById(R.id.rl_text_container);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    public JMHorizontalStepLayout setStepViewTexts(List<StepBean> stepsBeanList) {
        mStepBeanList = stepsBeanList;
        // The indicator receives the same list that is kept here, so its circle position i and
        // label i refer to the same step.
        mStepsViewIndicator.setStepNum(stepsBeanList);
        return this;
    }

    public void setmComplectingPosition(int mComplectingPosition) {
        this.mComplectingPosition = mComplectingPosition;
    }

    public JMHorizontalStepLayout setStepViewUnComplectedTextColor(int unComplectedTextColor) {
        this.mUnComplectedTextColor = unComplectedTextColor;
        return this;
    }

    public JMHorizontalStepLayout setStepViewComplectedTextColor(int complectedTextColor) {
        this.mComplectedTextColor = complectedTextColor;
        return this;
    }

    public JMHorizontalStepLayout setStepsViewIndicatorUnCompletedLineColor(int unCompletedLineColor) {
        mStepsViewIndicator.setUnCompletedLineColor(unCompletedLineColor);
        return this;
    }

    public JMHorizontalStepLayout setStepsViewIndicatorCompletedLineColor(int completedLineColor) {
        mStepsViewIndicator.setCompletedLineColor(completedLineColor);
        return this;
    }

    public JMHorizontalStepLayout setStepsViewIndicatorDefaultIcon(Drawable defaultIcon) {
        mStepsViewIndicator.setDefaultIcon(defaultIcon);
        return this;
    }

    public JMHorizontalStepLayout setStepsViewIndicatorCompleteIcon(Drawable completeIcon) {
        mStepsViewIndicator.setCompleteIcon(completeIcon);
        return this;
    }

    /**
     * The argument is a colour resource id, not a colour int, because it is resolved with
     * ContextCompat.getColor.
     */
    public JMHorizontalStepLayout setCompleteDrawable(int color) {
        // mutate() gives this drawable its own state, so recolouring it does not change other
        // drawables loaded from the same resource. Layer 0 of the resource must be a
        // GradientDrawable, or the cast below throws.
        LayerDrawable layerDrawable = (LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.jm_complecte_drawable).mutate();
        GradientDrawable gd = (GradientDrawable) layerDrawable.getDrawable(0);
        gd.setColor(ContextCompat.getColor(getContext(), color));
        mStepsViewIndicator.setCompleteIcon(layerDrawable);
        return this;
    }

    public JMHorizontalStepLayout setLineWidth(int lineWidth) {
        mStepsViewIndicator.setLineWidth(lineWidth);
        return this;
    }

    public JMHorizontalStepLayout setStepsViewIndicatorAttentionIcon(Drawable attentionIcon) {
        mStepsViewIndicator.setAttentionIcon(attentionIcon);
        return this;
    }

    public JMHorizontalStepLayout setTextSize(int textSize) {
        // Zero or negative sizes are ignored and the previous size is kept. For example,
        // setTextSize(0) leaves 14.
        if (textSize > 0) {
            this.mTextSize = textSize;
        }
        return this;
    }

    @Override
    public void ondrawIndicator() {
        // Guards against a callback that arrives before initView has found the container.
        if (mTextContainer == null) {
            return;
        }
        // Old labels are removed first; without this, every redraw would stack another full set of
        // labels.
        mTextContainer.removeAllViews();
        List<Float> complectedXPosition = mStepsViewIndicator.getCircleCenterPointPositionList();
        if (mStepBeanList != null && complectedXPosition != null && complectedXPosition.size() > 0) {
            // 动态设置说明文字
            for (int i = 0; i < mStepBeanList.size(); i++) {
                mTextView = new TextView(getContext());
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSize);
                mTextView.setText(mStepBeanList.get(i).getName());
                // An UNSPECIFIED measure gives the label's natural width, and that width is needed
                // to centre the label before it is laid out.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                mTextView.measure(w, h);
                int textViewWidth = mTextView.getMeasuredWidth();
                // Centres the label on its circle. With a centre at 100 and a width of 41, integer
                // halving gives 20, so x is 80.
                mTextView.setX(complectedXPosition.get(i) - textViewWidth / 2);//定位
                mTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                // States 0 and 1 both use the completed colour, and every other state value uses
                // the uncompleted one.
                if (mStepBeanList.get(i).getState() == 1 || mStepBeanList.get(i).getState() == 0) {
                    mTextView.setTextColor(mComplectedTextColor);
                } else {
                    mTextView.setTextColor(mUnComplectedTextColor);
                }
                mTextContainer.addView(mTextView);
            }
        }
    }
}

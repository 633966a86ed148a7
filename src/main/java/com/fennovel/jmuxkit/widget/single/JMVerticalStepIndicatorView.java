/*
 * Draws a column of step icons joined by thin lines, centred in a width of 40dp. onMeasure derives
 * the height from the step count. The circle centres are rebuilt on every size change and every
 * draw, and after each rebuild an optional listener is called, which can read them through the
 * getter. Each line and icon is chosen by comparing its index with the complecting position. The
 * setters store a value and invalidate; those that change the height also request layout.
 */
package com.fennovel.jmuxkit.widget.single;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseView;
import com.fennovel.jmuxkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * explain: 进度竖直指示器
 * Steps stacked from the top (from the bottom when drawn in reverse): those before the
 * complecting position are completed, the one at it is current, the rest are not done.
 */
public class JMVerticalStepIndicatorView extends JMBaseView {
    private int mUnCompletedLineColor;
    private int mCompletedLineColor;
    /**
     * One y coordinate per step, rebuilt before every draw; getCircleCenterPointPositionList
     * returns this same list.
     */
    private List<Float> mCircleCenterPointPositionList;
    /**
     * A single paint serves every connecting line; its colour is reset for each one.
     */
    private Paint mCompletedPaint;
    private int mStepNum;
    /**
     * Base size in px: the measured width and the unit from which the radius and the gap are
     * scaled.
     */
    private int defaultStepIndicatorNum;
    /**
     * Values past the last step make every step completed. A negative value leaves all steps in
     * the not-done state.
     */
    private int mComplectingPosition;
    private int lineWidth;
    private float mCircleRadius;
    private float mLinePadding;
    private boolean mIsReverseDraw;
    private Drawable mDefaultIcon;
    private Drawable mAttentionIcon;
    private Drawable mCompleteIcon;
    private OnDrawIndicatorListener mOnDrawListener;

    public interface OnDrawIndicatorListener {
        void ondrawIndicator();
    }

    public JMVerticalStepIndicatorView(Context context) {
        super(context);
    }

    public JMVerticalStepIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMVerticalStepIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sizes come from defaultStepIndicatorNum (40dp) as in the horizontal indicator: circle
     * radius 11.2dp, gap between circles 34dp.
     */
    @Override
    protected void initView() {
        defaultStepIndicatorNum = JMScreen.dp2px(getContext(), 40);
        mUnCompletedLineColor = ContextCompat.getColor(getContext(), R.color.word_2);
        mCompletedLineColor = ContextCompat.getColor(getContext(), R.color.blue_normal);
        mCircleCenterPointPositionList = new ArrayList<>();
        mCompletedPaint = new Paint();
        mCompletedPaint.setAntiAlias(true);
        mCompletedPaint.setStyle(Paint.Style.FILL);
        mCircleRadius = defaultStepIndicatorNum * 0.28f;
        mLinePadding = defaultStepIndicatorNum * 0.85f;
        mCompleteIcon = ContextCompat.getDrawable(getContext(), R.drawable.jm_complecte_drawable);
        // The current step uses a 16dp blue oval and steps not yet done use an 8dp one. Both are
        // smaller than the 22.4dp diameter, so they keep their own size.
        mAttentionIcon = getGradientDrawable(ContextCompat.getColor(getContext(), R.color.blue_normal), JMScreen.dp2px(getContext(), 16));
        mDefaultIcon = getGradientDrawable(ContextCompat.getColor(getContext(), R.color.explain_4), JMScreen.dp2px(getContext(), 8));
        lineWidth = JMScreen.dp2px(getContext(), 1f);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    /**
     * Makes a solid oval with a fixed intrinsic size, which onDraw reads to size the icon.
     */
    private GradientDrawable getGradientDrawable(int color, int size) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setSize(size, size);
        gd.setColor(color);
        return gd;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the step count times the diameter, plus one gap between each pair of steps. At
        // the 40dp base, 3 steps give 3×22.4 + 2×34 = 135.2dp. Zero steps gives 0, which avoids a
        // negative gap term. The int cast drops the fraction of a px.
        int height = mStepNum > 0 ? (int) (mStepNum * mCircleRadius * 2 + (mStepNum - 1) * mLinePadding) : 0;
        // resolveSize keeps the wanted size unless the parent's spec fixes it or caps it lower.
        setMeasuredDimension(resolveSize(defaultStepIndicatorNum, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Reversed positions depend on getHeight, so they are rebuilt once the size is known.
        calcCircleCenterPointPositions();
        if (mOnDrawListener != null) {
            mOnDrawListener.ondrawIndicator();
        }
    }

    /**
     * Centres start one radius from the top and are spaced one diameter plus one gap apart. At the
     * 40dp base, step 0 sits at 11.2dp and step 1 at 11.2 + 22.4 + 34 = 67.6dp. Reversed, each
     * centre becomes the height minus that value.
     */
    private void calcCircleCenterPointPositions() {
        mCircleCenterPointPositionList.clear();
        for (int i = 0; i < mStepNum; i++) {
            float y = mCircleRadius + i * (mCircleRadius * 2 + mLinePadding);
            mCircleCenterPointPositionList.add(mIsReverseDraw ? getHeight() - y : y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rebuilt here as well so that changes to reverse, step count or gap since the last size
        // change are drawn. The listener therefore runs on every draw.
        calcCircleCenterPointPositions();
        if (mOnDrawListener != null) {
            mOnDrawListener.ondrawIndicator();
        }
        float centerX = getWidth() / 2f;
        // Line i joins step i and i+1; it is completed when step i is.
        for (int i = 0; i < mCircleCenterPointPositionList.size() - 1; i++) {
            float y = mCircleCenterPointPositionList.get(i);
            float nextY = mCircleCenterPointPositionList.get(i + 1);
            mCompletedPaint.setColor(i < mComplectingPosition ? mCompletedLineColor : mUnCompletedLineColor);
            // min and max keep the top above the bottom, so reversed centres still give a valid
            // rect. Each line runs from centre to centre and is covered by the icons drawn
            // afterwards.
            canvas.drawRect(centerX - lineWidth / 2f, Math.min(y, nextY), centerX + lineWidth / 2f, Math.max(y, nextY), mCompletedPaint);
        }
        for (int i = 0; i < mCircleCenterPointPositionList.size(); i++) {
            // With position 2 and 4 steps, steps 0 and 1 get the complete icon, step 2 the
            // attention icon and step 3 the default icon.
            Drawable icon = i < mComplectingPosition ? mCompleteIcon : i == mComplectingPosition ? mAttentionIcon : mDefaultIcon;
            // Icons smaller than the circle keep their own size; larger ones are fitted to it.
            float halfW = Math.min(icon.getIntrinsicWidth() / 2f, mCircleRadius);
            float halfH = Math.min(icon.getIntrinsicHeight() / 2f, mCircleRadius);
            float y = mCircleCenterPointPositionList.get(i);
            // One drawable is shared by every step in the same state, so its bounds are moved to
            // each centre just before it is drawn.
            icon.setBounds((int) (centerX - halfW), (int) (y - halfH), (int) (centerX + halfW), (int) (y + halfH));
            icon.draw(canvas);
        }
    }

    /**
     * The contents are cleared and refilled on each size change and draw, so callers that need the
     * values later must copy them.
     */
    public List<Float> getCircleCenterPointPositionList() {
        return mCircleCenterPointPositionList;
    }

    /**
     * The listener is called from onSizeChanged and onDraw, each time after the centres have been
     * rebuilt.
     */
    public void setOnDrawListener(OnDrawIndicatorListener onDrawListener) {
        mOnDrawListener = onDrawListener;
    }

    /**
     * The step count changes the measured height, so layout is requested as well as a redraw.
     */
    public void setStepNum(int stepNum) {
        mStepNum = stepNum;
        requestLayout();
        invalidate();
    }

    /**
     * Width in px of each connecting line, centred on the view's middle.
     */
    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    /**
     * Lines with an index below this value use the completed colour.
     */
    public void setComplectingPosition(int complectingPosition) {
        mComplectingPosition = complectingPosition;
        invalidate();
    }

    public void setUnCompletedLineColor(int unCompletedLineColor) {
        mUnCompletedLineColor = unCompletedLineColor;
        invalidate();
    }

    public void setCompletedLineColor(int completedLineColor) {
        mCompletedLineColor = completedLineColor;
        invalidate();
    }

    /**
     * The icon must not be null, because onDraw reads its intrinsic size. Its half-size is capped
     * at the circle radius.
     */
    public void setDefaultIcon(Drawable defaultIcon) {
        mDefaultIcon = defaultIcon;
        invalidate();
    }

    public void setCompleteIcon(Drawable completeIcon) {
        mCompleteIcon = completeIcon;
        invalidate();
    }

    public void setAttentionIcon(Drawable attentionIcon) {
        mAttentionIcon = attentionIcon;
        invalidate();
    }

    /**
     * True puts the first step at the bottom.
     */
    public void reverseDraw(boolean isReverseDraw) {
        // The centres are recomputed in onDraw, so invalidating is enough. The height does not
        // change.
        mIsReverseDraw = isReverseDraw;
        invalidate();
    }

    /**
     * The gap between circles as a share of the 40dp base size (0.85 by default).
     */
    public void setIndicatorLinePaddingProportion(float linePaddingProportion) {
        // A proportion of 0.5 gives a 20dp gap. The gap changes the measured height, so layout is
        // requested.
        mLinePadding = defaultStepIndicatorNum * linePaddingProportion;
        requestLayout();
        invalidate();
    }
}

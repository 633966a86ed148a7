/*
 * Draws a horizontal row of step markers joined by line segments, one marker per StepBean passed
 * to setStepNum. initView builds the paints, sizes and default icons. setStepNum records the list
 * and the last completed index, rebuilds the marker x positions through onSizeChanged, and then
 * asks for layout. onMeasure makes the width at least the width-spec size and caps the height at
 * the 40dp base size; onSizeChanged centres the markers in that width, and onDraw paints the
 * segments first and the icons over them. The optional listener is called after each position
 * rebuild and at the start of every draw.
 */
package com.fennovel.jmuxkit.widget.single;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseView;
import com.fennovel.jmuxkit.R;
import com.fennovel.jmuxkit.widget.bean.StepBean;

import java.util.ArrayList;
import java.util.List;

/**
 * explain: 进度水平指示器
 */
public class JMHorizontalStepIndicatorView extends JMBaseView {
    private int mUnCompletedLineColor;//默认进度条颜色
    private int mCompletedLineColor;//完成了之后进度条颜色

    /**
     * One x coordinate per step, rebuilt in onSizeChanged, which setStepNum also runs since a new
     * count may keep the view's size. onDraw and the draw listener read it, and
     * getCircleCenterPointPositionList returns this same list.
     */
    private List<Float> mCircleCenterPointPositionList;//存储每个完成状态下,圆点的x轴坐标

    /**
     * onDraw draws every segment with mCompletedPaint, switching it between the two line colours
     * per segment; mUnCompletedPaint only has its colour refreshed there.
     */
    private Paint mUnCompletedPaint;
    private Paint mCompletedPaint;

    private PathEffect mEffects;//如果没有完成，线条是否带有出现虚线的效果

    /**
     * Recomputed in onSizeChanged from the current height; icons are centred on mCenterY, and
     * mLeftY/mRightY bound a band of mCompletedLineHeight around it.
     */
    private float mCenterY;
    private float mLeftY;
    private float mRightY;

    /**
     * Stays 0 until setStepNum runs, so until then no positions are built and onDraw draws
     * nothing.
     */
    private int mStepNum = 0;//进行的总步数
    /**
     * Size of the last width spec whose mode was not UNSPECIFIED, kept across measure passes; it
     * is 0 before any such spec arrives.
     */
    private int screenWidth;
    /**
     * The 40dp base size in pixels; height, radius (0.28), spacing (0.85) and band height (0.05)
     * all scale from it, e.g. at 40px: radius 11.2, spacing 34, band 2.
     */
    private int defaultStepIndicatorNum;


    private List<StepBean> mStepBeanList;
    /**
     * Index of the last step whose state is 1, or 0 when no step has state 1.
     */
    private int mComplectingPosition;//最后一个已完成步骤的位置
    /**
     * Thickness in pixels of each connecting rectangle drawn in onDraw; initView sets it to 1dp.
     */
    private int lineWidth;
    private float mCircleRadius;
    private float mCompletedLineHeight;
    private float mLinePadding;


    /**
     * One icon per step state: the default icon for -1, the attention icon plus the outer halo for
     * 0, and the complete icon for 1.
     */
    private Drawable mDefaultIcon;
    private Drawable mAttentionIcon;
    private Drawable mAttentionOuterIcon;
    private Drawable mCompleteIcon;
    private OnDrawIndicatorListener mOnDrawListener;

    public interface OnDrawIndicatorListener {
        void ondrawIndicator();
    }


    public JMHorizontalStepIndicatorView(Context context) {
        super(context);
    }

    public JMHorizontalStepIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMHorizontalStepIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void initView() {
        //默认的框框的宽度和高度
        defaultStepIndicatorNum = JMScreen.dp2px(getContext(), 40);
        //设置默认的线条颜色
        mUnCompletedLineColor = ContextCompat.getColor(getContext(), R.color.word_2);
        mCompletedLineColor = ContextCompat.getColor(getContext(), R.color.blue_normal);
        mStepBeanList = new ArrayList<>();


        /*
        The 4 numbers specify an initial segment to draw, followed by an interval to skip,
        followed by a segment to draw, and a final interval to skip.
        */
        //设置默认的横线的样式
        mEffects = new DashPathEffect(new float[]{8, 8, 8, 8}, 1);
        mCircleCenterPointPositionList = new ArrayList<>();
        //初始化画笔
        mUnCompletedPaint = new Paint();
        mCompletedPaint = new Paint();
        mUnCompletedPaint.setAntiAlias(true);
        mUnCompletedPaint.setColor(mUnCompletedLineColor);
        mUnCompletedPaint.setStyle(Paint.Style.STROKE);
        mUnCompletedPaint.setStrokeWidth(2);

        mCompletedPaint.setAntiAlias(true);
        mCompletedPaint.setColor(mCompletedLineColor);
        mCompletedPaint.setStyle(Paint.Style.STROKE);
        mCompletedPaint.setStrokeWidth(2);

        //如果需要显示纯真的线的话需要将这部分删除
        mUnCompletedPaint.setPathEffect(mEffects);
        // Segments are drawn with drawRect, so this paint fills the shape instead of stroking it.
        mCompletedPaint.setStyle(Paint.Style.FILL);
        mCompletedLineHeight = defaultStepIndicatorNum * 0.05f;//进度条的高度
        //圆的半径
        mCircleRadius = defaultStepIndicatorNum * 0.28f;
        //进度间距
        mLinePadding = defaultStepIndicatorNum * 0.85f;
        mCompleteIcon = ContextCompat.getDrawable(getContext(), R.drawable.jm_complecte_drawable);
        // The attention dot is a 16dp solid oval and the halo a 32dp oval of the same colour at
        // 0.1 alpha; the default dot is an 8dp oval.
        mAttentionIcon = getGradientDrawable(ContextCompat.getColor(getContext(), R.color.blue_normal), JMScreen.dp2px(getContext(), 16));
        mAttentionOuterIcon = getGradientDrawable(getColorWithAlpha(0.1f, ContextCompat.getColor(getContext(), R.color.blue_normal)), JMScreen.dp2px(getContext(), 32));
        mDefaultIcon = getGradientDrawable(ContextCompat.getColor(getContext(), R.color.explain_4), JMScreen.dp2px(getContext(), 8));
        lineWidth = JMScreen.dp2px(getContext(), 1f);
    }

    /**
     * 将一个Color的值更改透明度
     *
     * @param alpha 透明度
     * @param color 颜色
     * @return 更改后的颜色
     */
    public int getColorWithAlpha(float alpha, int color) {
        // Clamps alpha*255 to 0..255, puts it in the top byte and keeps the low 24 RGB bits of
        // color. For example, alpha 0.1 gives (int)25.5 = 25 = 0x19, so 0xFF336699 becomes
        // 0x19336699, and alpha 1.5 clamps to 0xFF.
        int ALPHA_MAX = 255;
        int ALPHA_MIN = 0;
        int ALPHA_BITS = 24;
        int COLOR_FULL = 0xFFFFFF;

        int a = Math.min(ALPHA_MAX, Math.max(ALPHA_MIN, (int) (alpha * 255))) << ALPHA_BITS;
        int rgb = color & COLOR_FULL;
        return a + rgb;
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under UNSPECIFIED the earlier screenWidth is kept rather than taking that spec's size.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        int desiredHeight = defaultStepIndicatorNum;
        int height = desiredHeight;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // With an AT_MOST or EXACTLY spec the height never exceeds the 40dp base, even if more
        // space is offered.
        if (heightMode != MeasureSpec.UNSPECIFIED) {
            height = Math.min(desiredHeight, heightSize);
        }
        //设置默认最小的长度
        int width;
        // The steps are centred in screenWidth (onSizeChanged), so the view spans at least that.
        width = Math.max(screenWidth, (int) (mStepNum * mCircleRadius * 2 + (mStepNum - 1) * mLinePadding));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        //获取中心点
        mCenterY = getHeight() * 0.5f;
        //XY轴
        mLeftY = mCenterY - mCompletedLineHeight / 2;
        mRightY = mCenterY + mCompletedLineHeight / 2;

        // The list is refilled in place. Centres use screenWidth, not w: left = (screenWidth -
        // span)/2 and x_i = left + r + i*(2r + spacing). With screenWidth 300 and the 3-step
        // example, left is 82.4 and the centres are 93.6, 150 and 206.4.
        mCircleCenterPointPositionList.clear();
        for (int i = 0; i < mStepNum; i++) {
            //默认情况下将x坐标存入到专门存放点的地方，以便后面画图的时候直接取出来用
            float left = (screenWidth - mStepNum * mCircleRadius * 2 - ((mStepNum - 1) * mLinePadding)) / 2;
            mCircleCenterPointPositionList.add(left + mCircleRadius + i * mCircleRadius * 2 + i * mLinePadding);
        }
        // Runs only after the positions are rebuilt, so the listener can read them.
        if (mOnDrawListener != null) {
            mOnDrawListener.ondrawIndicator();
        }
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Called before anything is drawn, on every draw pass.
        if (mOnDrawListener != null) {
            mOnDrawListener.ondrawIndicator();
        }
        // Colours are reapplied on each draw, so the colour setters take effect at the next
        // redraw; neither setter invalidates the view.
        mUnCompletedPaint.setColor(mUnCompletedLineColor);
        mCompletedPaint.setColor(mCompletedLineColor);
        // Draws n-1 segments; segment i joins the centres of step i and step i+1.
        for (int i = 0; i < mCircleCenterPointPositionList.size() - 1; i++) {
            float preComplectedXPosition = mCircleCenterPointPositionList.get(i);
            float afterComplectedXPosition = mCircleCenterPointPositionList.get(i + 1);
            // Segment i gets the completed colour when i is at or before the last completed index
            // and step 0 is not in state -1. Because that index is 0 when no step is completed,
            // segment 0 still gets the completed colour unless step 0 is -1.
            if (i <= mComplectingPosition && mStepBeanList.get(0).getState() != -1) {
                mCompletedPaint.setColor(mCompletedLineColor);
            } else {
                mCompletedPaint.setColor(mUnCompletedLineColor);
            }
            if (mStepBeanList == null) {
                canvas.drawRect(preComplectedXPosition + mCircleRadius - 10, mLeftY + JMScreen.dp2px(getContext(), 1), afterComplectedXPosition - mCircleRadius + 10, lineWidth + mLeftY + JMScreen.dp2px(getContext(), 1), mCompletedPaint);
            } else {
                // Centre-to-centre rectangle starting 1dp below mLeftY and lineWidth thick; the
                // icons drawn in the next loop cover its ends.
                canvas.drawRect(preComplectedXPosition, mLeftY + JMScreen.dp2px(getContext(), 1), afterComplectedXPosition, lineWidth + mLeftY + JMScreen.dp2px(getContext(), 1), mCompletedPaint);
            }
        }
        // Icons come after all segments so they sit on top. mStepBeanList is indexed by position,
        // and setStepNum fills both lists from the same source. A state other than -1, 0 or 1
        // draws no icon.
        for (int i = 0; i < mCircleCenterPointPositionList.size(); i++) {
            float currentComplectedXPosition = mCircleCenterPointPositionList.get(i);
            Rect rect = getDrawableRect(currentComplectedXPosition, mCircleRadius, mCircleRadius);
            StepBean stepsBean = mStepBeanList.get(i);
            if (stepsBean.getState() == -1) {
                drawDrawable(mDefaultIcon, rect, currentComplectedXPosition, canvas);
            } else if (stepsBean.getState() == 0) {
                drawDrawable(mAttentionIcon, rect, currentComplectedXPosition, canvas);
                if (mAttentionOuterIcon != null) {
                    // The halo is sized from its own intrinsic size, not clamped to the circle,
                    // and it is drawn after the inner dot.
                    Rect outerRect = getDrawableRect(currentComplectedXPosition, mAttentionOuterIcon.getIntrinsicWidth() / 2f, mAttentionOuterIcon.getIntrinsicHeight() / 2f);
                    mAttentionOuterIcon.setBounds(outerRect);
                    mAttentionOuterIcon.draw(canvas);
                }
            } else if (stepsBean.getState() == 1) {
                drawDrawable(mCompleteIcon, rect, currentComplectedXPosition, canvas);
            }
        }
    }

    public GradientDrawable getGradientDrawable(int color, int size) {
        GradientDrawable bigGb = new GradientDrawable();
        bigGb.setShape(GradientDrawable.OVAL);
        bigGb.setSize(size, size);
        bigGb.setColor(color);
        return bigGb;
    }

    /**
     * Uses the circle-sized rect unless the drawable is smaller than the circle on either axis;
     * then it is centred at its intrinsic size. For example, the 8dp default icon at 8px has
     * half-size 4 < 11.2, so it is drawn 8x8 instead of filling the roughly 22px circle box.
     */
    private void drawDrawable(Drawable drawable, Rect rect, float currentComplectedXPosition, Canvas canvas) {
        Rect newRect = rect;
        if (drawable.getIntrinsicWidth() / 2f < mCircleRadius || drawable.getIntrinsicHeight() / 2f < mCircleRadius) {
            newRect = getDrawableRect(currentComplectedXPosition, drawable.getIntrinsicWidth() / 2f, drawable.getIntrinsicHeight() / 2f);
        }
        drawable.setBounds(newRect);
        drawable.draw(canvas);
    }

    /**
     * Builds a box with the given half-extents around (x, mCenterY); the int casts truncate each
     * edge toward zero.
     */
    private Rect getDrawableRect(float currentComplectedXPosition, float width, float height) {
        return new Rect((int) (currentComplectedXPosition - width),
                (int) (mCenterY - height),
                (int) (currentComplectedXPosition + width),
                (int) (mCenterY + height));
    }

    /**
     * Positions built before the first measure use screenWidth 0, so they are centred on x = 0.
     */
    public List<Float> getCircleCenterPointPositionList() {
        return mCircleCenterPointPositionList;
    }

    /**
     * 设置相应的步骤数
     */
    public void setStepNum(List<StepBean> stepsBeanList) {
        // stepsBeanList must be non-null, as size() is called on it; the field holds the caller's
        // list reference.
        mStepBeanList = stepsBeanList;
        this.mStepNum = stepsBeanList.size();
        // Reset first, then the loop leaves the last index with state 1; e.g. states [1, 1, 0, -1]
        // give 1.
        mComplectingPosition = 0;
        if (mStepBeanList.size() > 0) {
            for (int i = 0; i < mStepNum; i++) {
                StepBean stepsBean = mStepBeanList.get(i);
                if (stepsBean.getState() == 1) {
                    mComplectingPosition = i;
                }
            }
        }
        // onSizeChanged is called directly because the step count can change without a size
        // change; requestLayout then reruns onMeasure so the width can grow to fit the new span.
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        requestLayout();
    }

    /**
     * Only stored; read at the next onDraw.
     */
    public void setUnCompletedLineColor(int unCompletedLineColor) {
        this.mUnCompletedLineColor = unCompletedLineColor;
    }

    public void setCompletedLineColor(int completedLineColor) {
        this.mCompletedLineColor = completedLineColor;
    }

    /**
     * Must not be null for any state in use, since drawDrawable calls methods on it directly;
     * takes effect at the next draw.
     */
    public void setDefaultIcon(Drawable defaultIcon) {
        this.mDefaultIcon = defaultIcon;
    }

    public void setCompleteIcon(Drawable completeIcon) {
        mCompleteIcon = completeIcon;
    }

    public void setAttentionIcon(Drawable attentionIcon) {
        mAttentionIcon = attentionIcon;
    }

    /**
     * A null halo is allowed; onDraw then skips it for state 0.
     */
    public void setAttentionOuterIcon(Drawable attentionOuterIcon) {
        mAttentionOuterIcon = attentionOuterIcon;
    }

    /**
     * Passing null removes the listener; both call sites check for null.
     */
    public void setOnDrawListener(OnDrawIndicatorListener onDrawListener) {
        mOnDrawListener = onDrawListener;
    }

    /**
     * Radius in pixels, 0.28 of the 40dp base.
     */
    public float getCircleRadius() {
        return mCircleRadius;
    }
}

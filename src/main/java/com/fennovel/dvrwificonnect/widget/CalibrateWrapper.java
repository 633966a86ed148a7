/*
 * Draws a full-width horizontal line and a full-height vertical line crossing at (mMoveX, mMoveY),
 * with the coordinates printed beside the crossing. The crossing can be placed by touch, by
 * relative move calls or by setCrossPoint, and each change ends with invalidate so onDraw
 * repaints. It starts at the view centre after the first measure. getMoveXScale and getMoveYScale
 * turn the position into offset-adjusted strings on a 640 by 480 scale and keep the offsets they
 * compute in offsetX and offsetY.
 */
package com.fennovel.dvrwificonnect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.utils.LogUtils;
import com.fennovel.jmsmartutils.system.JMScreen;

/**
 * 标定线
 */
public class CalibrateWrapper extends View {

    private static final int CALIBRATE_LINE_MAX_SIZE = 6;// 标定线宽度

    private final String TAG = CalibrateWrapper.class.getSimpleName();
    private final Paint mPaint;
    private final Paint mTextPaint;
    /**
     * Read once when the view is built; CALIBRATE_HALF_WIDTH is half of it and is the zero point
     * for the horizontal offset in getMoveXScale.
     */
    private final int CALIBRATE_LINE_MAX_WIDTH = JMScreen.getWidth();
    private static final int CALIBRATE_LINE_MIN_HEIGHT = 18 * 2;// 标定线最小高度
    private final int CALIBRATE_HALF_WIDTH = CALIBRATE_LINE_MAX_WIDTH / 2;// 标定线一半宽度

    private int mMoveX; // 标定线移动坐标X
    private int mMoveY; // 标定线移动坐标Y
    /**
     * Hold the offsets last computed by getMoveXScale and getMoveYScale; setCrossPoint only logs
     * these fields and does its arithmetic with its own parameters.
     */
    private int offsetX = 0;
    private int offsetY = 0;

    private OnMoveListener mListener;

    public CalibrateWrapper(Context context) {
        this(context, null);
    }

    public CalibrateWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 16 dp at density 1.5 gives
     * 24.5, which becomes 24.
     */
    private int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public CalibrateWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(CALIBRATE_LINE_MAX_SIZE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);// 绘制的线条两头半圆
        mPaint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.blue, null));

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextSize(dpToPx(context, 16));
        mTextPaint.setColor(ResourcesCompat.getColor(context.getResources(), R.color.blue, null));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Centres the crossing only while both coordinates are still 0, so a position already set
        // survives later measure passes.
        if (mMoveX == 0 && mMoveY == 0) {
            mMoveX = getMeasuredWidth() / 2;
            mMoveY = getMeasuredHeight() / 2;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 画水平方向的线
         */
        int startX = 0;
        int stopX = getWidth();
        // The 3 px shift is half the 6 px stroke width, so the stroke covers mMoveY - 6 to mMoveY;
        // the vertical line is shifted the same way.
        int startY = mMoveY - 3;
        int stopY = mMoveY - 3;
        canvas.drawLine(startX, startY, stopX, stopY, mPaint);
        /**
         * 画垂直方向的线
         */
        startX = mMoveX - 3;
        stopX = mMoveX - 3;
        startY = 0;
        stopY = getHeight();
        canvas.drawLine(startX, startY, stopX, stopY, mPaint);

        /**
         * 画坐标数据
         */
        String moveStr = "X:" + mMoveX + " Y:" + mMoveY;
        // The text height comes from mPaint's font metrics, not mTextPaint's; the baseline sits
        // that far above the horizontal line and 12 px right of the vertical one.
        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        float textY = mMoveY - textHeight;
        startX = mMoveX + 12;
        canvas.drawText(moveStr, startX, textY, mTextPaint);
    }

    /**
     * 移动
     *
     * @param x
     * @param y
     */
    public void move(int x, int y) {
        // The horizontal limit is the screen width, not the view width, and both ends are
        // exclusive; X and Y are both checked before either changes, so a rejected move changes
        // nothing.
        if (mMoveX + x <= 0 || mMoveX + x >= ScreenUtils.getScreenWidth()) {
            return;
        }
        // Vertical moves must stay within 36 px and the view height inclusive, as touches do.
        if (mMoveY + y < CALIBRATE_LINE_MIN_HEIGHT || mMoveY + y > getHeight()) {
            return;
        }
        mMoveX = mMoveX + x;
        mMoveY = mMoveY + y;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:   // 按下
            case MotionEvent.ACTION_UP:     // 抬起
            case MotionEvent.ACTION_MOVE:   // 移动
                // DOWN, UP and MOVE all jump the crossing to the touch point; X is taken as is,
                // while Y is clamped to 36 px through the view height.
                mMoveX = (int) event.getX();
                mMoveY = (int) event.getY();
                if (mMoveY < CALIBRATE_LINE_MIN_HEIGHT) {
                    mMoveY = CALIBRATE_LINE_MIN_HEIGHT;
                }
                int height = getHeight(); // 获取布局的高，单位为像素
                if (mMoveY > height) {
                    mMoveY = height;
                }
                invalidate();
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the following MOVE and UP
        // events coming to this view.
        return true;
    }

    public void setOnMoveListener(OnMoveListener listener) {
        mListener = listener;
    }

    public interface OnMoveListener {
        void updateMove(int x, int y);
    }

    public String getMoveXScale() {
        // The distance from CALIBRATE_HALF_WIDTH is divided by 4 in integer division, so the
        // offset is negative on the left and positive on the right. With half width 540, view
        // width 1080 and mMoveX 740: offsetX 50, adjusted X 790, scaled (int)(790 / 1080 * 640) =
        // 468, giving "468_790_50".
        offsetX = (mMoveX - CALIBRATE_HALF_WIDTH) / 4;
        LogUtils.printI("adas","offsetX: "+offsetX);
        return (int) ((mMoveX + offsetX) * 1.0f / getWidth() * 640.0) + "_" + (mMoveX + offsetX) + "_" + offsetX;
    }

    public String getMoveYScale() {
        // The offset falls from near 36 at the top to 0 at the bottom. With height 720 and mMoveY
        // 360: offsetY (int)(0.5 * 36) = 18, adjusted Y 342, scaled 342 / 720 * 480 = 228, giving
        // "228_342_18".
        offsetY = (int) ((1 - mMoveY * 1.0f / getHeight()) * 36);
        LogUtils.printI("adas","offsetY: "+offsetY);
        return (int) ((mMoveY - offsetY) * 1.0f / getHeight() * 480.0) + "_" + (mMoveY - offsetY) + "_" + offsetY;
    }

    /**
     * 点击请求设备参数时，更新小心准星
     *
     * @param xScale 请求成功 x跟y均有值
     * @param yScale
     */
    public void setCrossPoint(int xScale, int yScale, int offsetX, int offsetY) {
        // A 0 in either value leaves the crossing where it is.
        if (xScale == 0 || yScale == 0) {
            return;
        }
        LogUtils.printI("adas","xScale: "+xScale+", yScale: "+yScale+", offsetX: "+this.offsetX+", offsetY: "+this.offsetY);
        // Given the middle pixel value and offset from getMoveXScale or getMoveYScale, this undoes
        // their adjustment, e.g. 790 and 50 restore X 740. Unlike touch and move, no range check
        // is applied.
        mMoveX = xScale - offsetX;
        mMoveY = yScale + offsetY;
        invalidate();
    }
}

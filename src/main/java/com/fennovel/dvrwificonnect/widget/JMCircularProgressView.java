/*
 * Custom view that draws a centred square ring sized to the smaller padded side. The constructor
 * sets up two stroke paints of equal width. setProgress stores a clamped percentage and asks for a
 * redraw only when the value changes. onDraw rebuilds the oval from the current size and padding
 * on every pass, then draws the track and the progress arc over it.
 */
package com.fennovel.dvrwificonnect.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fennovel.dvrwificonnect.R;

/**
 * A download progress ring: a full grey track with a coloured arc from 12 o'clock, clockwise,
 * covering progress percent of the circle.
 */
public class JMCircularProgressView extends View {
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public JMCircularProgressView(Context context) {
        this(context, null);
    }

    public JMCircularProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JMCircularProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Three density-independent pixels in screen pixels, e.g. density 2.0 gives a 6 px stroke;
        // both paints use it, so the arc lies exactly on the track.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(ContextCompat.getColor(context, R.color.divider));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(ContextCompat.getColor(context, R.color.blue_normal));
    }

    /**
     * @param progress 0 to 100; values outside are clamped
     */
    public void setProgress(int progress) {
        // Clamp first so the comparison sees the stored value, e.g. setProgress(150) while at 100
        // becomes 100 and skips the redraw.
        progress = Math.max(0, Math.min(100, progress));
        if (progress != mProgress) {
            mProgress = progress;
            invalidate();
        }
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke, because a stroke is centred on the oval edge and would
        // otherwise be clipped at the view bounds.
        float half = mTrackPaint.getStrokeWidth() / 2;
        float left = getPaddingLeft() + half;
        float top = getPaddingTop() + half;
        float right = getWidth() - getPaddingRight() - half;
        float bottom = getHeight() - getPaddingBottom() - half;
        // For a 200x100 view with no padding and a 6 px stroke: left 3, right 197, top 3, bottom
        // 97, size 94, centre (100, 50), oval 53..147 by 3..97.
        float size = Math.min(right - left, bottom - top);
        if (size <= 0) return;
        float cx = (left + right) / 2;
        float cy = (top + bottom) / 2;
        mOval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(mOval, 0, 360, false, mTrackPaint);
        // 0 degrees is 3 o'clock, so -90 starts at 12 o'clock; the float product avoids integer
        // truncation, e.g. 25 gives a 90 degree sweep ending at 3 o'clock.
        if (mProgress > 0) canvas.drawArc(mOval, -90, 360f * mProgress / 100, false, mProgressPaint);
    }
}

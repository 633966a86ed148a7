/*
 * Draws a horizontal seek bar entirely in onDraw: a track, a filled part up to the thumb, a
 * circular thumb, and the formatted value above it. initAttr reads the range from XML attributes,
 * and the progress is stored in the nested SeekBar holder. A touch down or move maps the x
 * coordinate onto the range through setProgress, which clamps the value and redraws. onMeasure
 * reserves room for one line of text, a gap and the thumb's diameter.
 */
package com.fennovel.jmuxkit.widget.single.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseView;
import com.fennovel.jmuxkit.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Single-thumb seek bar over [JMSeekBarMin, JMSeekBarMax] (0..100 by default). The thumb is
 * dragged by touch and shows its value above it.
 */
public class JMSeekBar extends JMBaseView {
    private float min;
    private float max;
    /**
     * The single thumb. It holds the progress, which onDraw reads and getLeftSeekBar exposes.
     */
    private SeekBar leftSeekBar;
    private DecimalFormat indicatorFormat;
    private Paint paint;
    private float thumbRadius;
    private float trackHeight;
    private float indicatorGap;

    public JMSeekBar(Context context) {
        super(context);
    }

    public JMSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        leftSeekBar = new SeekBar();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Scaled px, so the value text follows the system font scale.
        paint.setTextSize(JMScreen.sp2px(getContext(), 14));
        paint.setTextAlign(Paint.Align.CENTER);
        thumbRadius = JMScreen.dp2px(getContext(), 10);
        trackHeight = JMScreen.dp2px(getContext(), 4);
        indicatorGap = JMScreen.dp2px(getContext(), 6);
        // By default one decimal is shown, rounded down: 42.37 is shown as 42.3.
        setIndicatorTextDecimalFormat("0.0");
    }

    @Override
    protected int[] getAttrs() {
        // Replaces the base class's placeholder array, so the JMSeekBar styleable is what gets
        // read.
        return R.styleable.JMSeekBar;
    }

    @Override
    protected void initAttr(TypedArray typedArray) {
        // Unset attributes give a range of 0 to 100, and the progress starts at min. If max is not
        // above min, onDraw puts the thumb at the left end.
        min = typedArray.getFloat(R.styleable.JMSeekBar_JMSeekBarMin, 0);
        max = typedArray.getFloat(R.styleable.JMSeekBar_JMSeekBarMax, 100);
        leftSeekBar.progress = min;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    public SeekBar getLeftSeekBar() {
        return leftSeekBar;
    }

    /**
     * Pattern of the value shown above the thumb. It rounds down, so "0" shows what an int cast
     * of the progress gives.
     */
    public void setIndicatorTextDecimalFormat(String pattern) {
        indicatorFormat = new DecimalFormat(pattern);
        indicatorFormat.setRoundingMode(RoundingMode.DOWN);
        invalidate();
    }

    /**
     * Values outside the range are clamped to it.
     */
    public void setProgress(float progress) {
        // With the default range, 130 becomes 100 and -5 becomes 0.
        leftSeekBar.progress = Math.max(min, Math.min(max, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Height is the text line (descent minus ascent) plus the gap, the thumb diameter and the
        // vertical padding. Width takes the parent's offered size and falls back to the suggested
        // minimum only when unspecified.
        int height = (int) (getPaddingTop() + fm.descent - fm.ascent + indicatorGap + thumbRadius * 2 + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /**
     * The track is inset by the thumb radius at both ends, so the thumb circle stays inside the
     * padding at either extreme.
     */
    private float trackLeft() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The thumb's centre, and the track's centre line, sit one radius above the bottom
        // padding.
        float cy = getHeight() - getPaddingBottom() - thumbRadius;
        // With a range of 0 to 100 and progress 25, fraction is 0.25, so the thumb sits a quarter
        // of the way along the track.
        float fraction = max > min ? (leftSeekBar.progress - min) / (max - min) : 0;
        float thumbX = trackLeft() + fraction * (trackRight() - trackLeft());
        paint.setColor(ContextCompat.getColor(getContext(), R.color.explain_4));
        canvas.drawRect(trackLeft(), cy - trackHeight / 2, trackRight(), cy + trackHeight / 2, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.blue_normal));
        canvas.drawRect(trackLeft(), cy - trackHeight / 2, thumbX, cy + trackHeight / 2, paint);
        canvas.drawCircle(thumbX, cy, thumbRadius, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.title_1));
        // The baseline is raised by the descent so the lowest point of the text sits indicatorGap
        // above the top of the thumb.
        canvas.drawText(indicatorFormat.format(leftSeekBar.progress), thumbX, cy - thumbRadius - indicatorGap - paint.getFontMetrics().descent, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch is refused when the view is disabled, or when it is too narrow to have a track,
        // which also keeps the division below from using zero.
        if (!isEnabled() || trackRight() <= trackLeft()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Stops scrolling parents from taking over the drag while the thumb moves; the
                // request is released on up or cancel.
                getParent().requestDisallowInterceptTouchEvent(true);
                // For a track from 20 to 220px, x = 70 gives 0.25, which is 25 on a range of 0 to
                // 100. An x outside the track gives a fraction below 0 or above 1, which
                // setProgress clamps.
                float fraction = (event.getX() - trackLeft()) / (trackRight() - trackLeft());
                setProgress(min + fraction * (max - min));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * The thumb; holds the current value.
     */
    public static class SeekBar {
        /**
         * Changed only by initAttr and setProgress; the holder has no setter of its own.
         */
        private float progress;

        public float getProgress() {
            return progress;
        }
    }
}

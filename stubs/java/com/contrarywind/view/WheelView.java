/*
 * Here a pick moves the wheel straight to the chosen row, and the listener is called at once, from
 * within the touch handling, and only when the index changes. The contrarywind WheelView instead
 * animates the wheel into place and posts the selection callback after a short delay once
 * scrolling has stopped.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Stand-in for the contrarywind WheelView (com.contrarywind.view), which no registry serves.
 * A vertical picker: shows the adapter's items with the current one in the middle between two
 * lines; the user drags or flings to another item, or taps one, and the listener hears the pick.
 */
public class WheelView extends View {

    private static final int CENTER_COLOR = 0xFF2A2A2A;
    private static final int OUTER_COLOR = 0xFF9A9A9A;
    private static final int DIVIDER_COLOR = 0xFFD0D0D0;
    /** How far a fling carries on, in seconds of its release speed. */
    private static final float FLING_SECONDS = 0.15f;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint();
    private final int touchSlop;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private float lineSpacingMultiplier = 2f;
    private int itemsVisibleCount = 5;
    private boolean cyclic;
    private boolean alphaGradient;
    private int currentItem;
    /** Scroll position in items: item i is in the middle when position == i. */
    private float position;

    private VelocityTracker velocityTracker;
    private float downY;
    private float lastY;
    private boolean dragging;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f,
                getResources().getDisplayMetrics()));
        dividerPaint.setColor(DIVIDER_COLOR);
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Sets the items; the wheel goes back to the first one without telling the listener.
     */
    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        position = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves the wheel to the given item without telling the listener.
     */
    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        position = currentItem;
        invalidate();
    }

    /**
     * Row height as a multiple of the text height.
     */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        this.lineSpacingMultiplier = lineSpacingMultiplier;
        requestLayout();
        invalidate();
    }

    public void setItemsVisibleCount(int itemsVisibleCount) {
        this.itemsVisibleCount = itemsVisibleCount;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    /**
     * @param size text size in sp
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()));
        requestLayout();
        invalidate();
    }

    /**
     * Fades the items towards the top and bottom edges.
     */
    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float textHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float itemHeight() {
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        return h > 0 ? (float) h / itemsVisibleCount : textHeight() * lineSpacingMultiplier;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desired = (int) Math.ceil(textHeight() * lineSpacingMultiplier * itemsVisibleCount)
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desired, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float half = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerY = getPaddingTop() + half;
        float centerX = getWidth() / 2f;
        int count = count();
        if (count > 0 && itemHeight > 0) {
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            float baselineShift = -(fm.ascent + fm.descent) / 2f;
            int first = (int) Math.floor(position - half / itemHeight) - 1;
            int last = (int) Math.ceil(position + half / itemHeight) + 1;
            for (int i = first; i <= last; i++) {
                int index = i;
                if (cyclic) {
                    index = ((i % count) + count) % count;
                } else if (i < 0 || i >= count) {
                    continue;
                }
                float y = centerY + (i - position) * itemHeight;
                float distance = Math.abs(y - centerY);
                if (distance > half + itemHeight / 2f) continue;
                textPaint.setColor(distance < itemHeight / 2f ? CENTER_COLOR : OUTER_COLOR);
                if (alphaGradient) {
                    float fade = Math.max(0f, 1f - distance / (half + itemHeight / 2f));
                    textPaint.setAlpha((int) (255 * (0.15f + 0.85f * fade)));
                }
                Object item = adapter.getItem(index);
                canvas.drawText(item == null ? "" : item.toString(), centerX, y + baselineShift, textPaint);
            }
        }
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, dividerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) return false;
        float itemHeight = itemHeight();
        float y = event.getY();
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(y - downY) > touchSlop) dragging = true;
                if (dragging) {
                    position += (lastY - y) / itemHeight;
                    if (!cyclic) position = Math.max(0f, Math.min(position, count - 1));
                    invalidate();
                }
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float fling = -velocityTracker.getYVelocity() * FLING_SECONDS / itemHeight;
                    pick(Math.round(position + fling), count);
                } else {
                    // A tap picks the row under the finger.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    pick(currentItem + Math.round((y - centerY) / itemHeight), count);
                }
                endTouch();
                break;
            case MotionEvent.ACTION_CANCEL:
                pick(Math.round(position), count);
                endTouch();
                break;
        }
        return true;
    }

    private void endTouch() {
        dragging = false;
        velocityTracker.recycle();
        velocityTracker = null;
    }

    /**
     * Settles on the given row and tells the listener when the current item changed.
     */
    private void pick(int item, int count) {
        int index = cyclic ? ((item % count) + count) % count : Math.max(0, Math.min(item, count - 1));
        position = index;
        invalidate();
        if (index != currentItem) {
            currentItem = index;
            if (onItemSelectedListener != null) {
                onItemSelectedListener.onItemSelected(index);
            }
        }
    }
}

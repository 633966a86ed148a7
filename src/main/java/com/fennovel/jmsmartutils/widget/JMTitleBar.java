/*
 * Inflates a fixed layout into this vertical bar and reads its XML attributes once, in the
 * constructor, to set the left icon, the title text and colour, and the right text and icon. The
 * left, title and right views share one click listener, this view. onClick tells them apart by
 * identity and forwards to the Delegate set later through setDelegate. Clicks that arrive before a
 * delegate is set are dropped. After construction, the setters change the same views directly, and
 * the getters expose them for further styling.
 */
package com.fennovel.jmsmartutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.fennovel.jmsmartutils.R;

/**
 * 标题栏: a status bar placeholder, a bar with left, title and right CheckedTextViews, and a
 * bottom divider. Clicks on the three go to the Delegate.
 */
public class JMTitleBar extends LinearLayout implements View.OnClickListener {

    private final View mStatusBarView;
    private final CheckedTextView mLeftCtv;
    private final CheckedTextView mTitleCtv;
    private final CheckedTextView mRightCtv;
    private final View mDividerView;
    private Delegate mDelegate;

    public JMTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Vertical orientation makes the inflated children stack from top to bottom instead of
        // side by side.
        setOrientation(VERTICAL);
        // inflate attaches the layout's children to this view, so the findViewById calls below
        // must come after it or they would return null.
        inflate(context, R.layout.view_jm_title_bar, this);
        mStatusBarView = findViewById(R.id.jm_status_bar_view);
        mLeftCtv = findViewById(R.id.jm_left_ctv);
        mTitleCtv = findViewById(R.id.jm_title_ctv);
        mRightCtv = findViewById(R.id.jm_right_ctv);
        mDividerView = findViewById(R.id.jm_divider_view);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.JMTitleBar);
        // A missing attribute yields 0, which setLeftDrawable treats as no drawable.
        setLeftDrawable(ta.getResourceId(R.styleable.JMTitleBar_JMTitleBarLeftDrawable, 0));
        mTitleCtv.setText(ta.getString(R.styleable.JMTitleBar_JMTitleBarTitleText));
        // The colour is set only when the attribute is present, because getColor's default of 0 is
        // fully transparent and would replace the layout's own colour.
        if (ta.hasValue(R.styleable.JMTitleBar_JMTitleBarTitleTextColor)) {
            mTitleCtv.setTextColor(ta.getColor(R.styleable.JMTitleBar_JMTitleBarTitleTextColor, 0));
        }
        // When the attribute is absent, getString returns null and the right view ends up with
        // empty text.
        setRightText(ta.getString(R.styleable.JMTitleBar_JMTitleBarRightText));
        setRightDrawable(ta.getResourceId(R.styleable.JMTitleBar_JMTitleBarRightDrawable, 0));
        // Recycled only after the last read, because the TypedArray may not be used once it is
        // recycled.
        ta.recycle();

        mLeftCtv.setOnClickListener(this);
        mTitleCtv.setOnClickListener(this);
        mRightCtv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Without a delegate, a click does nothing instead of failing.
        if (mDelegate == null) return;
        if (v == mLeftCtv) {
            mDelegate.onClickLeftCtv();
        } else if (v == mTitleCtv) {
            mDelegate.onClickTitleCtv();
        } else if (v == mRightCtv) {
            mDelegate.onClickRightCtv();
        }
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setTitleText(CharSequence text) {
        mTitleCtv.setText(text);
    }

    public void setTitleText(@StringRes int resId) {
        mTitleCtv.setText(resId);
    }

    /**
     * @param resId drawable left of the left text; 0 clears it
     */
    public void setLeftDrawable(@DrawableRes int resId) {
        // Intrinsic bounds draw the drawable at its own size. The top, right and bottom slots are
        // cleared at the same time.
        mLeftCtv.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setRightText(CharSequence text) {
        mRightCtv.setText(text);
    }

    /**
     * @param resId drawable right of the right text; 0 clears it
     */
    public void setRightDrawable(@DrawableRes int resId) {
        // This call replaces all four compound drawables, so any left, top or bottom drawable on
        // the right view is cleared as well.
        mRightCtv.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    /**
     * @param drawable drawable right of the right text; null clears it
     */
    public void setRightDrawable(Drawable drawable) {
        // With a null drawable, the right view keeps its text and loses its icon.
        mRightCtv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    public CheckedTextView getLeftCtv() {
        return mLeftCtv;
    }

    public CheckedTextView getTitleCtv() {
        return mTitleCtv;
    }

    public CheckedTextView getRightCtv() {
        return mRightCtv;
    }

    /**
     * The placeholder above the bar that takes the status bar's place (0 px high by default).
     */
    public View getStatusBarView() {
        return mStatusBarView;
    }

    public void setStatusBarBackgroundHeight(int height) {
        // Changing the height on the existing params does not by itself cause a relayout, so the
        // params are set again.
        ViewGroup.LayoutParams params = mStatusBarView.getLayoutParams();
        params.height = height;
        mStatusBarView.setLayoutParams(params);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. GONE also gives up the divider's space.
     */
    public void setDividerViewVisibility(int visibility) {
        mDividerView.setVisibility(visibility);
    }

    public interface Delegate {
        void onClickLeftCtv();

        void onClickTitleCtv();

        void onClickRightCtv();

        void onClickRightSecondaryCtv();
    }
}

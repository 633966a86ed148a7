/*
 * Builds a snack-bar style row from an inflated layout with a title text and an operation text,
 * each styled from attributes with its own margins, size and color. initAttr stores the attribute
 * values, initView finds the two text views, and processLogic applies the values, so processLogic
 * relies on both having run. The background is replaced only when a non-zero corner radius is
 * configured. No listeners are set here; callers reach the views through the getters.
 */
package com.fennovel.jmuxkit.widget.compound;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseLlCompositeView;
import com.fennovel.jmuxkit.R;

public class JMSnackBarLayout extends JMBaseLlCompositeView {

    private TextView mOperation;
    private TextView mTitle;
    /**
     * Pixels; processLogic uses the top value for both the top and bottom margins and the left
     * value for both the left and right margins of the title.
     */
    private int titleMarginTop;
    private int titleMarginLeft;
    private String titleText;
    private int titleTextSize;
    private int titleTextColor;
    /**
     * Corner radius in pixels; 0 by default, which also keeps the background drawable from being
     * built.
     */
    private int radius;
    /**
     * Used only when radius is non-zero.
     */
    private int bgColor;
    private int operationMarginTop;
    private int operationMarginLeft;
    private String operationText;
    private int operationTextSize;
    private int operationTextColor;

    public JMSnackBarLayout(Context context) {
        super(context);
    }

    public JMSnackBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMSnackBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.JMSnackBarLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_jm_snack_bar;
    }

    public TextView getTitle() {
        return mTitle;
    }

    /**
     * Returns the operation text view that processLogic filled from the operation attributes.
     */
    public TextView getOperation() {
        return mOperation;
    }

    @Override
    protected void initAttr(TypedArray arr) {
        titleMarginTop = arr.getDimensionPixelSize(R.styleable.JMSnackBarLayout_JMSnackBarLayoutTitleMarginTop, JMScreen.dp2px(getContext(), 8));
        titleMarginLeft = arr.getDimensionPixelSize(R.styleable.JMSnackBarLayout_JMSnackBarLayoutTitleMarginLeft, JMScreen.dp2px(getContext(), 16));

        titleText = arr.getString(R.styleable.JMSnackBarLayout_JMSnackBarLayoutTitleText);
        titleTextSize = arr.getDimensionPixelSize(R.styleable.JMSnackBarLayout_JMSnackBarLayoutTitleTextSize, JMScreen.sp2px(getContext(), 16));

        titleTextColor = arr.getColor(R.styleable.JMSnackBarLayout_JMSnackBarLayoutTitleTextColor, ContextCompat.getColor(getContext(), R.color.title_1));
        operationMarginTop = arr.getDimensionPixelSize(R.styleable.JMSnackBarLayout_JMSnackBarLayoutOperationMarginTop, JMScreen.dp2px(getContext(), 8));
        operationMarginLeft = arr.getDimensionPixelSize(R.styleable.JMSnackBarLayout_JMSnackBarLayoutOperationMarginLeft, JMScreen.dp2px(getContext(), 16));
        operationText = arr.getString(R.styleable.JMSnackBarLayout_JMSnackBarLayoutOperationText);
        operationTextSize = arr.getDimensionPixelSize(R.styleable.JMSnackBarLayout_JMSnackBarLayoutOperationTextSize, JMScreen.sp2px(getContext(), 16));
        operationTextColor = arr.getColor(R.styleable.JMSnackBarLayout_JMSnackBarLayoutOperationTextColor, ContextCompat.getColor(getContext(), R.color.title_1));
        // dp2px of 0 gives 0, so by default processLogic leaves the background alone.
        radius = arr.getDimensionPixelSize(R.styleable.JMSnackBarLayout_JMSnackBarLayoutRadius, JMScreen.dp2px(getContext(), 0));
        bgColor = arr.getColor(R.styleable.JMSnackBarLayout_JMSnackBarLayoutBgColor, ContextCompat.getColor(getContext(), R.color.title_1));

    }

    @Override
    protected void initView() {
        mOperation = findViewById(R.id.operation);
        mTitle = findViewById(R.id.title);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {
        // The parents of both text views must be LinearLayouts for these casts to succeed.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
        // Margins mirror along each axis: with the defaults the title gets dp2px(16) left and
        // right and dp2px(8) top and bottom.
        layoutParams.setMargins(titleMarginLeft, titleMarginTop, titleMarginLeft, titleMarginTop);
        mTitle.setLayoutParams(layoutParams);
        mTitle.setText(titleText);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        mTitle.setTextColor(titleTextColor);

        LinearLayout.LayoutParams operationParams = (LinearLayout.LayoutParams) mOperation.getLayoutParams();
        operationParams.setMargins(operationMarginLeft, operationMarginTop, operationMarginLeft, operationMarginTop);
        mOperation.setLayoutParams(operationParams);
        mOperation.setText(operationText);
        mOperation.setTextSize(TypedValue.COMPLEX_UNIT_PX, operationTextSize);
        mOperation.setTextColor(operationTextColor);

        // The bgColor fill depends on the radius. A radius of 4px gives a rounded rectangle of
        // bgColor, while a radius of 0 keeps whatever background the view already had, even when a
        // bgColor attribute was set.
        if (radius != 0) {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(radius);
            gd.setColor(bgColor);
            this.setBackground(gd);
        }
    }
}

/*
 * Builds a horizontal tab strip of radio buttons, one per string, styled from XML attributes that
 * initAttr reads into fields. The base class gets the styleable array from getAttrs and passes the
 * parsed TypedArray to initAttr. processLogic relies on those fields already being set: it loads
 * the texts, builds the buttons in notifyRadioGroup, paints the group's rounded background and
 * installs an internal change listener. That listener makes the newly checked button bold, sets
 * the previous one (lastRb) back to normal, and then forwards the event to an optional external
 * listener.
 */
package com.fennovel.jmuxkit.widget.single;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fennovel.jmsmartutils.widget.JMBaseRadioGroup;
import com.fennovel.jmuxkit.R;

/**
 * 页面头部切换视图，单选按钮应用类
 */
public class JMTabNavView extends JMBaseRadioGroup {
    /**
     * These values are compared in notifyRadioGroup. SHOW_2 and SHOW_3 both choose the
     * filled-background style, and any other value, SHOW_MORE included, chooses the bar style.
     */
    private static final int SHOW_2 = 0;
    private static final int SHOW_3 = 1;
    private static final int SHOW_MORE = 2;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;
    private int radius;
    private int textSize;
    private int textNormalColor;
    private int textCheckColor;
    /**
     * Resource id of a string array, or -1 when the attribute is absent; in that case textList
     * keeps whatever setTextList stored.
     */
    private int texts;
    private String[] textList;
    private int showType;

    /**
     * Boxed and unboxed in processLogic, so initAttr must assign it before processLogic runs.
     */
    private Boolean isUseBgColor;
    private int bgColor;

    private int radioButtonRadius;
    private int radioButtonNormalColor;
    private int radioButtonCheckColor;
    private int marginLeft;
    private int marginTop;
    /**
     * In showMoreRadioButtonBg, showTypeLineWidth becomes the bar's intrinsic height and
     * showTypeLineHeight becomes its layer width.
     */
    private int showTypeLineWidth;
    private int showTypeLineHeight;

    private boolean isUseWeight;
    /**
     * Called after the bold/normal update, and only when registered through the two-argument
     * setter with isReplace false.
     */
    private RadioGroup.OnCheckedChangeListener listener;
    /**
     * Remembers the previously checked button so its typeface can be reset on the next change; it
     * is null before the first change.
     */
    private RadioButton lastRb;

    public JMTabNavView(Context context) {
        super(context);
    }

    public JMTabNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The value is in pixels and only affects buttons that a later notifyRadioGroup call creates.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Existing buttons are not rebuilt; the new texts are used on the next notifyRadioGroup call.
     */
    public void setTextList(String[] textList) {
        this.textList = textList;
    }


    @Override
    protected int[] getAttrs() {
        return R.styleable.JMTabNavView;
    }

    @Override
    protected void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    protected void initAttr(TypedArray typedArray) {
        paddingLeft = typedArray.getDimensionPixelSize(R.styleable.JMTabNavView_JMTabNavViewPaddingLeft, 0);
        paddingTop = typedArray.getDimensionPixelSize(R.styleable.JMTabNavView_JMTabNavViewPaddingTop, 0);
        paddingRight = typedArray.getDimensionPixelSize(R.styleable.JMTabNavView_JMTabNavViewPaddingRight, 0);
        paddingBottom = typedArray.getDimensionPixelSize(R.styleable.JMTabNavView_JMTabNavViewPaddingBottom, 0);
        radius = typedArray.getDimensionPixelSize(R.styleable.JMTabNavView_JMTabNavViewRadius, 0);
        // getDimensionPixelSize returns pixels and setTextSize later uses COMPLEX_UNIT_PX, so the
        // default 14 means 14 px, not 14 sp.
        textSize = typedArray.getDimensionPixelSize(R.styleable.JMTabNavView_JMTabNavViewTextSize, 14);
        textNormalColor = typedArray.getColor(R.styleable.JMTabNavView_JMTabNavViewTextNormalColor, Color.WHITE);
        textCheckColor = typedArray.getColor(R.styleable.JMTabNavView_JMTabNavViewTextCheckColor, Color.WHITE);
        texts = typedArray.getResourceId(R.styleable.JMTabNavView_JMTabNavViewTexts, -1);
        showType = typedArray.getInt(R.styleable.JMTabNavView_JMTabNavViewShowType, SHOW_2);
        isUseBgColor = typedArray.getBoolean(R.styleable.JMTabNavView_JMTabNavViewIsUseBgColor, true);
        bgColor = typedArray.getColor(R.styleable.JMTabNavView_JMTabNavViewBgColor, Color.WHITE);
        radioButtonRadius = typedArray.getDimensionPixelSize(R.styleable.JMTabNavView_JMTabNavViewRadioButtonRadius, 0);
        radioButtonNormalColor = typedArray.getColor(R.styleable.JMTabNavView_JMTabNavViewRadioButtonNormalColor, Color.WHITE);
        radioButtonCheckColor = typedArray.getColor(R.styleable.JMTabNavView_JMTabNavViewRadioButtonCheckColor, Color.WHITE);
        marginLeft = typedArray.getDimensionPixelSize(R.styleable.JMTabNavView_JMTabNavViewMarginLeft, 0);
        marginTop = typedArray.getDimensionPixelSize(R.styleable.JMTabNavView_JMTabNavViewMarginTop, 0);
        showTypeLineWidth = typedArray.getDimensionPixelSize(R.styleable.JMTabNavView_JMTabNavViewShowTypeLineWidth, 0);
        showTypeLineHeight = typedArray.getDimensionPixelSize(R.styleable.JMTabNavView_JMTabNavViewShowTypeLineHeight, 0);
        isUseWeight = typedArray.getBoolean(R.styleable.JMTabNavView_JMTabNavViewIsUseWeight, false);
    }

    @Override
    protected void processLogic(AttributeSet attrs) {
        if (texts != -1) {
            textList = getResources().getStringArray(texts);
        }
        notifyRadioGroup();
        // When disabled, the view's existing background is left unchanged.
        if (isUseBgColor) {
            GradientDrawable bgGd = new GradientDrawable();
            bgGd.setCornerRadius(radius);
            bgGd.setColor(bgColor);
            setBackground(bgGd);
        }
        // Example: moving from tab 0 to tab 1 makes button 1 bold, sets button 0 back to normal
        // and stores button 1 in lastRb. When checkedId is -1, as after clearCheck, findViewById
        // returns null, so only the old button is reset and lastRb becomes null.
        setOnCheckedChangeListener((group, checkedId) -> {
            RadioButton rb = group.findViewById(checkedId);
            if (rb != null) {
                rb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
            if (lastRb != null) {
                lastRb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            lastRb = rb;
            if (listener != null) {
                listener.onCheckedChanged(group, checkedId);
            }
        });
    }

    /**
     * With isReplace true, the listener goes straight to RadioGroup and replaces the internal one,
     * so the bold/normal switching stops.
     */
    public void setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener listener, boolean isReplace) {
        if (!isReplace) {
            this.listener = listener;
        } else {
            setOnCheckedChangeListener(listener);
        }
    }

    /**
     * 刷新RadioButton按钮
     */
    public void notifyRadioGroup() {
        // num is the text count, or 0 when textList is null or empty, in which case no buttons are
        // added.
        int num = 0;
        if (textList != null && textList.length > num) {
            num = textList.length;
        }
        for (int i = 0; i < num; i++) {
            RadioButton rb = new RadioButton(getContext());
            LayoutParams layoutParams;
            // Weight mode gives each button width 0 and weight 1, so the buttons share the row
            // equally; otherwise each button wraps its text.
            if (isUseWeight) {
                layoutParams = new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            } else {
                layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Margins are symmetric, so neighbouring buttons are spaced 2 × marginLeft apart; for
            // example, marginLeft 8 px gives a 16 px gap.
            layoutParams.setMargins(marginLeft, marginTop, marginLeft, marginTop);
            if (textList != null && i < textList.length) {
                rb.setText(textList[i]);
            }
            // Only the first button starts checked; RadioGroup's onFinishInflate then reports it to
            // the change listener set below, which makes it bold and records it.
            if (i == 0) {
                rb.setChecked(true);
            }

            // Each button gets its own ColorStateList from getColor.
            rb.setTextColor(getColor());
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            rb.setGravity(Gravity.CENTER);
            if (showType == SHOW_2 || showType == SHOW_3) {
                rb.setBackground(show2RadioButtonBg());
            } else {
                rb.setBackground(showMoreRadioButtonBg());
            }
            // Removes the radio circle so that only the background and the text show.
            rb.setButtonDrawable(null);
            // Ids are the indices 0 to n-1, so the checkedId the listener receives equals the tab
            // index; the third tab reports 2.
            rb.setId(i);
            rb.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            addView(rb, layoutParams);
        }
    }

    /**
     * 3以内 样式
     */
    private Drawable show2RadioButtonBg() {
        GradientDrawable normalGd = new GradientDrawable();
        normalGd.setCornerRadius(radioButtonRadius);
        normalGd.setColor(radioButtonNormalColor);
        GradientDrawable checkGd = new GradientDrawable();
        checkGd.setCornerRadius(radioButtonRadius);
        checkGd.setColor(radioButtonCheckColor);
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry that matches, so the checked entry has to come
        // before the unchecked one.
        drawable.addState(new int[]{android.R.attr.state_checked}, checkGd);
        drawable.addState(new int[]{-android.R.attr.state_checked}, normalGd);
        return drawable;
    }

    /**
     * 多 样式
     */
    private Drawable showMoreRadioButtonBg() {
        GradientDrawable checkGd = new GradientDrawable();
        checkGd.setShape(GradientDrawable.RECTANGLE);
        //设置高度
        checkGd.setSize(checkGd.getIntrinsicWidth(), showTypeLineWidth);
        checkGd.setColor(radioButtonCheckColor);
        checkGd.setCornerRadius(radioButtonRadius);

        // On API 23 and above, the layer is pinned to the bottom centre with width
        // showTypeLineHeight, giving an underline. Below that, the layer fills the whole button,
        // so the checked state shows a full filled rectangle.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{checkGd});
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            layerDrawable.setLayerGravity(0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            layerDrawable.setLayerWidth(0, showTypeLineHeight);
        }

        // The unchecked state uses a GradientDrawable with no colour set, so unchecked buttons
        // show no fill.
        GradientDrawable normalGd = new GradientDrawable();
        checkGd.setColor(radioButtonCheckColor);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, layerDrawable);
        drawable.addState(new int[]{-android.R.attr.state_checked}, normalGd);
        return drawable;
    }

    /**
     * Checked buttons use textCheckColor and any unfocused button uses textNormalColor. A button
     * that is focused and unchecked matches neither entry and falls back to the list's default
     * colour.
     */
    private ColorStateList getColor() {
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{-android.R.attr.state_focused},
        };

        int[] colors = new int[]{
                textCheckColor,
                textNormalColor
        };
        return new ColorStateList(states, colors);
    }

}

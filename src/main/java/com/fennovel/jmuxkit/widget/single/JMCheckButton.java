/*
 * Gives a compound button one of two backgrounds: a fill that follows checked and disabled state,
 * or an outline with no fill that can be dashed. initAttr(int, TypedArray) stores each styleable
 * attribute in a field, with every color and size falling back to 0 when it can't be read.
 * initAttr(TypedArray) then builds either a single stroked GradientDrawable or a
 * StateListDrawable, plus an optional ColorStateList for the text.
 */
package com.fennovel.jmuxkit.widget.single;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import com.fennovel.jmsmartutils.widget.JMBaseCompoundButton;
import com.fennovel.jmuxkit.R;

public class JMCheckButton extends JMBaseCompoundButton {

    /**
     * Outline stroke width in pixels; any nonzero value switches initAttr(TypedArray) to
     * outline-only mode.
     */
    private int      width;
    private int      dashGap;
    /**
     * With dashWidth 0 the GradientDrawable stroke is drawn as a solid line and dashGap has no
     * visible effect.
     */
    private int      dashWidth;
    private int      normalColor;
    private int      checkColor;
    private int      enabledColor;
    private int      radius;
    private boolean  textBold = true;
    private int      checkTextColor;
    private int      enabledTextColor;
    private int      normalTextColor;

    public JMCheckButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JMCheckButton(Context context) {
        this(context, null);
    }

    /**
     * The shorter constructors lead into the three-argument one, using this library's
     * checkboxStyle attribute as the default style.
     */
    public JMCheckButton(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.checkboxStyle);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void processLogic(AttributeSet attrs) {

    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.JMCheckButton;
    }

    @Override
    protected void initAttr(int attr, TypedArray typedArray) {
        if (attr == R.styleable.JMCheckButton_JMCheckButtonWidth) {
            width = typedArray.getDimensionPixelSize(attr, 0);
        } else if (attr == R.styleable.JMCheckButton_JMCheckButtonDashGap) {
            dashGap = typedArray.getDimensionPixelSize(attr, 0);
        } else if (attr == R.styleable.JMCheckButton_JMCheckButtonDashWidth) {
            dashWidth = typedArray.getDimensionPixelSize(attr, 0);
        } else if (attr == R.styleable.JMCheckButton_JMCheckButtonRadius) {
            radius = typedArray.getDimensionPixelSize(attr, 0);
        } else if (attr == R.styleable.JMCheckButton_JMCheckButtonNormalColor) {
            normalColor = typedArray.getColor(attr, 0);
        } else if (attr == R.styleable.JMCheckButton_JMCheckButtonCheckColor) {
            checkColor = typedArray.getColor(attr, 0);
        } else if (attr == R.styleable.JMCheckButton_JMCheckButtonEnabledColor) {
            enabledColor = typedArray.getColor(attr, 0);
        } else if (attr == R.styleable.JMCheckButton_JMCheckButtonNormalTextColor) {
            normalTextColor = typedArray.getColor(attr, 0);
        } else if (attr == R.styleable.JMCheckButton_JMCheckButtonCheckTextColor) {
            checkTextColor = typedArray.getColor(attr, 0);
        } else if (attr == R.styleable.JMCheckButton_JMCheckButtonEnabledTextColor) {
            enabledTextColor = typedArray.getColor(attr, 0);
        } else if (attr == R.styleable.JMCheckButton_JMCheckButtonTextBold) {
            textBold = typedArray.getBoolean(attr, true);
        }
    }

    @Override
    protected void initAttr(TypedArray typedArray) {
        getPaint().setFakeBoldText(textBold);

        GradientDrawable     gd;
        GradientDrawable     check;
        GradientDrawable     enable;

        gd = new GradientDrawable();
        // In outline mode only radius, normalColor and the dash values are used; there is no fill
        // and no state list, so checked, disabled and text color attributes have no effect. For
        // example, width 2px, dashWidth 4px and dashGap 2px give a 2px border of 4px dashes with
        // 2px gaps.
        if (width != 0) {
            gd.setCornerRadius(radius);
            gd.setStroke(width, normalColor, dashWidth, dashGap);
            setBackground(gd);
        } else {
            check = new GradientDrawable();
            enable = new GradientDrawable();

            gd.setCornerRadius(radius);
            check.setCornerRadius(radius);
            enable.setCornerRadius(radius);

            // Colors left at 0 are fully transparent, so an unset color leaves that state with no
            // visible fill.
            gd.setColor(normalColor);
            check.setColor(checkColor);
            enable.setColor(enabledColor);

            StateListDrawable drawable = new StateListDrawable();
            // Entries are tried in order: a checked button gets check even when disabled, an
            // unchecked disabled one gets enable, and any other unchecked state gets gd. Every
            // state is either checked or unchecked, so one entry always matches.
            drawable.addState(new int[]{android.R.attr.state_checked}, check);
            drawable.addState(new int[]{-android.R.attr.state_enabled}, enable);
            drawable.addState(new int[]{-android.R.attr.state_checked}, gd);

            setBackground(drawable);

            // The text ColorStateList is applied only in state-list mode and only when all three
            // colors are nonzero; its states follow the same order as the background entries.
            if (checkTextColor != 0 && enabledTextColor != 0 && normalTextColor != 0) {
                int[][] states = new int[3][];
                states[0] = new int[]{ android.R.attr.state_checked};
                states[1] = new int[]{ -android.R.attr.state_enabled};
                states[2] = new int[]{ -android.R.attr.state_checked};

                int[] colors = new int[3];
                colors[0] = checkTextColor;
                colors[1] = enabledTextColor;
                colors[2] = normalTextColor;

                ColorStateList csl = new ColorStateList(states, colors);

                setTextColor(csl);
            }
        }
    }
}

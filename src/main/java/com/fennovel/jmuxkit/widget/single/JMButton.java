/*
 * Builds a text button whose background, and optionally its text color, changes with pressed,
 * focused and disabled state. initView fills in color defaults and an 8dp radius. initAttr(int,
 * TypedArray) overwrites one field for each styleable attribute it receives. initAttr(TypedArray)
 * then turns the collected fields into three GradientDrawable shapes inside a StateListDrawable,
 * plus an optional ColorStateList for the text. The fields are the only state these steps share.
 */
package com.fennovel.jmuxkit.widget.single;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseTextView;
import com.fennovel.jmuxkit.R;

public class JMButton extends JMBaseTextView {

    private int                 clickColor;
    private int                 enabledColor;
    private int                 normalColor;
    private int                 strokeNormalColor;
    private int                 strokeClickColor;
    private int                 strokeEnableColor;
    /**
     * Border width in pixels; a border is drawn only when this is above zero, so the default of
     * zero means no border at all.
     */
    private int                 strokeWidth   = 0;
    private boolean             textBold      = true;
    /**
     * The three text colors stay 0 unless their attributes are given; 0 acts as "unset", and a
     * text ColorStateList is built only when all three are nonzero.
     */
    private int                 clickTextColor;
    private int                 enabledTextColor;
    private int                 normalTextColor;

    /**
     * Uniform corner radius in pixels; while it is nonzero, the four per-corner radii below are
     * ignored.
     */
    private int                radius;
    /**
     * Per-corner radii, used only when radius is 0; each one stays 0 unless its own attribute is
     * read.
     */
    private int                radiusTopLeft;
    private int                radiusTopRight;
    private int                radiusBottomLeft;
    private int                radiusBottomRight;

    public JMButton(Context context) {
        super(context);
    }

    public JMButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initView() {
        clickColor = ContextCompat.getColor(getContext(), R.color.blue_pressed);
        normalColor = ContextCompat.getColor(getContext(), R.color.blue_normal);
        enabledColor = ContextCompat.getColor(getContext(), R.color.blue_disabled);

        strokeNormalColor = ContextCompat.getColor(getContext(), R.color.blue_normal);
        strokeClickColor = ContextCompat.getColor(getContext(), R.color.blue_pressed);
        strokeEnableColor = ContextCompat.getColor(getContext(), R.color.blue_disabled);

        // With this 8dp default, the per-corner radii take effect only after the radius attribute
        // itself has been set to 0.
        radius = JMScreen.dp2px(getContext(), 8.0f);

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.JMButton;
    }

    @Override
    protected void initAttr(int attr, TypedArray typedArray) {
        // Each branch matches one styleable index; the fallbacks passed to getColor and
        // getDimensionPixelSize repeat the initView defaults, so a value that can't be resolved
        // gives the same look as the default.
        if (attr == R.styleable.JMButton_JMButtonTextBold) {
            textBold = typedArray.getBoolean(attr, true);
        } else if (attr == R.styleable.JMButton_JMButtonClickColor) {
            clickColor = typedArray.getColor(attr, ContextCompat.getColor(getContext(), R.color.blue_pressed));
        } else if (attr == R.styleable.JMButton_JMButtonEnabledColor) {
            enabledColor = typedArray.getColor(attr, ContextCompat.getColor(getContext(), R.color.blue_disabled));
        } else if (attr == R.styleable.JMButton_JMButtonNormalColor) {
            normalColor = typedArray.getColor(attr, ContextCompat.getColor(getContext(), R.color.blue_normal));
        } else if (attr == R.styleable.JMButton_JMButtonRadius) {
            radius = typedArray.getDimensionPixelSize(attr, JMScreen.dp2px(getContext(), 8.0f));
        } else if (attr == R.styleable.JMButton_JMButtonStrokeWidth) {
            strokeWidth = typedArray.getDimensionPixelSize(attr, 0);
        } else if (attr == R.styleable.JMButton_JMButtonStrokeNormalColor) {
            strokeNormalColor = typedArray.getColor(attr, ContextCompat.getColor(getContext(), R.color.blue_normal));
        } else if (attr == R.styleable.JMButton_JMButtonStrokeClickColor) {
            strokeClickColor = typedArray.getColor(attr, ContextCompat.getColor(getContext(), R.color.blue_pressed));
        } else if (attr == R.styleable.JMButton_JMButtonStrokeEnabledColor) {
            strokeEnableColor = typedArray.getColor(attr, ContextCompat.getColor(getContext(), R.color.blue_disabled));
        } else if (attr == R.styleable.JMButton_JMButtonClickTextColor) {
            // A fallback of 0 keeps the text color "unset" for the all-three check in
            // initAttr(TypedArray).
            clickTextColor = typedArray.getColor(attr, 0);
        } else if (attr == R.styleable.JMButton_JMButtonEnabledTextColor) {
            enabledTextColor = typedArray.getColor(attr, 0);
        } else if (attr == R.styleable.JMButton_JMButtonNormalTextColor) {
            normalTextColor = typedArray.getColor(attr, 0);
        } else if (attr == R.styleable.JMButton_JMButtonTopLeftRadius) {
            radiusTopLeft = typedArray.getDimensionPixelSize(attr, JMScreen.dp2px(getContext(), 8.0f));
        } else if (attr == R.styleable.JMButton_JMButtonTopRightRadius) {
            radiusTopRight = typedArray.getDimensionPixelSize(attr, JMScreen.dp2px(getContext(), 8.0f));
        } else if (attr == R.styleable.JMButton_JMButtonBottomLeftRadius) {
            radiusBottomLeft = typedArray.getDimensionPixelSize(attr, JMScreen.dp2px(getContext(), 8.0f));
        } else if (attr == R.styleable.JMButton_JMButtonBottomRightRadius) {
            radiusBottomRight = typedArray.getDimensionPixelSize(attr, JMScreen.dp2px(getContext(), 8.0f));
        }
    }


    @Override
    protected void initAttr(TypedArray typedArray) {
        GradientDrawable normalGb = new GradientDrawable();
        GradientDrawable clickGb = new GradientDrawable();
        GradientDrawable enabledGb = new GradientDrawable();

        // Bolding is done by the paint (fake bold) rather than by switching to a bold typeface.
        getPaint().setFakeBoldText(textBold);

        // A nonzero uniform radius wins over the per-corner values; for example, radius 0 with
        // top-left 12px and the other corners 0 gives {12,12,0,0,0,0,0,0}, which rounds only the
        // top-left corner.
        if (radius != 0) {
            normalGb.setCornerRadius(radius);
            clickGb.setCornerRadius(radius);
            enabledGb.setCornerRadius(radius);
        } else {
            // setCornerRadii takes x and y radii in pairs, in the order top-left, top-right,
            // bottom-right, bottom-left, so each corner value is written twice.
            float[] radiusArr = new float[8];
            radiusArr[0] = radiusTopLeft;
            radiusArr[1] = radiusTopLeft;
            radiusArr[2] = radiusTopRight;
            radiusArr[3] = radiusTopRight;
            radiusArr[4] = radiusBottomRight;
            radiusArr[5] = radiusBottomRight;
            radiusArr[6] = radiusBottomLeft;
            radiusArr[7] = radiusBottomLeft;

            normalGb.setCornerRadii(radiusArr);
            clickGb.setCornerRadii(radiusArr);
            enabledGb.setCornerRadii(radiusArr);
        }

        normalGb.setColor(normalColor);
        clickGb.setColor(clickColor);
        enabledGb.setColor(enabledColor);

        // All three shapes share one width and differ only in stroke color, so the border doesn't
        // change size between states.
        if (strokeWidth > 0) {
            normalGb.setStroke(strokeWidth, strokeNormalColor);
            clickGb.setStroke(strokeWidth, strokeClickColor);
            enabledGb.setStroke(strokeWidth, strokeEnableColor);
        }

        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable uses the first entry whose states all match, so order matters: a
        // focused but disabled button matches the focused entry and shows clickGb. The empty set
        // at the end catches every remaining state.
        drawable.addState(new int[]{android.R.attr.state_pressed}, clickGb);
        drawable.addState(new int[]{android.R.attr.state_focused}, clickGb);
        drawable.addState(new int[]{-android.R.attr.state_enabled}, enabledGb);
        drawable.addState(new int[]{}, normalGb);
        setBackground(drawable);

        // Text colors are replaced only when all three are nonzero; otherwise the text keeps its
        // current color, which also means a fully transparent color (value 0) can't be chosen.
        if (clickTextColor != 0 && enabledTextColor != 0 && normalTextColor != 0) {
            int[][] states = new int[4][];
            // Same order as the background list, so pressed and focused both use clickTextColor.
            states[0] = new int[]{android.R.attr.state_pressed};
            states[1] = new int[]{android.R.attr.state_focused};
            states[2] = new int[]{-android.R.attr.state_enabled};
            states[3] = new int[]{};

            int[] colors = new int[4];
            colors[0] = clickTextColor;
            colors[1] = clickTextColor;
            colors[2] = enabledTextColor;
            colors[3] = normalTextColor;

            ColorStateList csl = new ColorStateList(states, colors);

            setTextColor(csl);
        }
    }
}

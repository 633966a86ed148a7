/*
 * Builds a row of equal-width tabs, each a frameless RadioButton with an optional top icon and
 * label, plus a badge TextView. initAttr reads sizes, colours and array resource ids. processLogic
 * turns those ids into drawable-id, text and badge arrays and calls notifyRadioGroup, which adds
 * one cell per tab. The tab count comes from the drawable and text arrays, while badge entries
 * decide each badge's look and the cell's layout. getDotTextView finds badges by id, and
 * updateDotNum restyles them.
 */
package com.fennovel.jmuxkit.widget.single;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseRadioGroup;
import com.fennovel.jmuxkit.R;

public class JMTabBarView extends JMBaseRadioGroup {

    public JMTabBarView(Context context) {
        super(context);
    }

    public JMTabBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    private String[] textList;
    private int[] drawableList;
    private String[] dotNumList;
    private int textColor;
    private int textSize;
    private int drawablePadding;//图片和文字的垂直padding
    private int padding;//文字的padding
    /**
     * Array resource ids read from attributes, or -1 when the attribute is absent.
     */
    private int texts;
    private int drawables;
    private int dotNumIds;
    private int dotColor;
    /**
     * Base id for badge TextViews: tab i's badge gets textViewId + i, which getDotTextView relies
     * on.
     */
    private int textViewId;


    @Override
    protected void initView() {
        setOrientation(HORIZONTAL);
        textViewId = 5531544;
    }

    @Override
    protected void initAttr(TypedArray typedArray) {
        padding = typedArray.getDimensionPixelSize(R.styleable.JMTabBarView_JMTabBarViewPadding, 0);
        // The fallback 14 is raw pixels, and notifyRadioGroup applies textSize with
        // COMPLEX_UNIT_PX.
        textSize = typedArray.getDimensionPixelSize(R.styleable.JMTabBarView_JMTabBarViewTextSize, 14);
        textColor = typedArray.getColor(R.styleable.JMTabBarView_JMTabBarViewTextColor, Color.WHITE);
        drawables = typedArray.getResourceId(R.styleable.JMTabBarView_JMTabBarViewDrawables, -1);
        texts = typedArray.getResourceId(R.styleable.JMTabBarView_JMTabBarViewTexts, -1);
        dotNumIds = typedArray.getResourceId(R.styleable.JMTabBarView_JMTabBarViewDotNumIds, -1);
        drawablePadding = typedArray.getDimensionPixelSize(R.styleable.JMTabBarView_JMTabBarViewDrawablePadding, 0);
        dotColor = typedArray.getColor(R.styleable.JMTabBarView_JMTabBarViewDotBgColor, ContextCompat.getColor(getContext(), R.color.red_normal));
    }

    @Override
    protected void processLogic(AttributeSet attrs) {
        if (drawables != -1) {
            // Each item of this array resource is read as a drawable resource id, and the
            // TypedArray is recycled once they are copied.
            TypedArray drawableArray = getResources().obtainTypedArray(drawables);
            drawableList = new int[drawableArray.length()];
            for (int i = 0; i < drawableArray.length(); i++) {
                drawableList[i] = drawableArray.getResourceId(i, 0);
            }
            drawableArray.recycle();
        }
        if (texts != -1) {
            textList = getResources().getStringArray(texts);
        }
        if (dotNumIds != -1) {
            dotNumList = getResources().getStringArray(dotNumIds);
        }
        // Cells are built from the arrays just loaded.
        notifyRadioGroup();
    }

    /**
     * Adds cells with addView and removes none, so any children already present stay.
     */
    public void notifyRadioGroup() {
        // The tab count is the longer of drawableList and textList; the badge list adds no tabs.
        // For example, 4 drawables and 3 texts give 4 tabs, the last without a label.
        int num = 0;
        if (drawableList != null) {
            num = drawableList.length;
        }
        if (textList != null) {
            if (textList.length > num) {
                num = textList.length;
            }
        }
        for (int i = 0; i < num; i++) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white_8));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            textView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            String dotNum = "";
            // Tabs past the end of dotNumList get an empty string. The INVISIBLE set here lasts
            // only when dotNumList is null, since setDotNum sets VISIBLE whenever the list exists.
            if (dotNumList != null && dotNumList.length > i) {
                dotNum = dotNumList[i];
            } else {
                textView.setVisibility(View.INVISIBLE);
            }
            setDotNum(textView, dotNum);
            textView.setId(textViewId + i);
            RadioButton rb = new RadioButton(getContext());
            if (textList != null) {
                if (textList.length > i) {
                    rb.setText(textList[i]);
                }
            }
            rb.setTextColor(textColor);
            rb.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            rb.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            rb.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.transparent));
            rb.setButtonDrawable(null);
            // Radio ids are (i + 10) * 200, i.e. 2000, 2200, 2400 and so on; the RIGHT_OF rule
            // below refers to this id.
            rb.setId((i + 10) * 200);
            rb.setCompoundDrawablePadding(drawablePadding);
            if (drawableList != null) {
                if (drawableList.length > i) {
                    // Each icon is forced to a 24dp square above the text, whatever its own size.
                    Drawable drawable = getResources().getDrawable(drawableList[i]);
                    drawable.setBounds(0, 0, JMScreen.dp2px(getContext(), 24), JMScreen.dp2px(getContext(), 24));
                    rb.setCompoundDrawables(null, drawable, null, null);
                }
            }
            if (padding != 0) {
                rb.setPadding(padding, padding, padding, padding);
            }
            // Width 0 with weight 1 splits the row equally among the tabs.
            RadioGroup.LayoutParams parentParams = new RadioGroup.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            // An empty badge string gives a plain 8dp dot. The button sits below the dot and the
            // dot to its right, pulled in 1dp by negative margins; this branch also clears the
            // button's padding.
            if (TextUtils.isEmpty(dotNum)) {
                RelativeLayout relativeLayout = new RelativeLayout(getContext());
                relativeLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                rb.setPadding(0, 0, 0, 0);
                RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(JMScreen.dp2px(getContext(), 8), JMScreen.dp2px(getContext(), 8));
                tvParams.addRule(RelativeLayout.RIGHT_OF, rb.getId());
                tvParams.setMargins(JMScreen.dp2px(getContext(), -1), 0, 0, JMScreen.dp2px(getContext(), -1));
                RelativeLayout.LayoutParams rBParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                rBParams.addRule(RelativeLayout.BELOW, textView.getId());
                relativeLayout.addView(textView, tvParams);
                relativeLayout.addView(rb, rBParams);
                addView(relativeLayout, parentParams);
            } else {
                // A badge with text follows the button and overlaps it by 4dp, while the button is
                // pushed down 4dp.
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(HORIZONTAL);
                linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);


                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                tvParams.gravity = Gravity.RIGHT;
                tvParams.setMargins(JMScreen.dp2px(getContext(), -4), 0, 0, 0);
                LinearLayout.LayoutParams rBParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rBParams.setMargins(0, JMScreen.dp2px(getContext(), 4), 0, 0);
                linearLayout.addView(rb, rBParams);
                linearLayout.addView(textView, tvParams);
                addView(linearLayout, parentParams);
            }
        }
    }

    /**
     * Styles the badge by its text. A null list or null text hides it, and empty text gives a bare
     * oval. One character gives an oval padded 5sp each side, and longer text such as "99" gives a
     * pill with 16sp corners and 6sp padding.
     */
    private void setDotNum(TextView textView, String dotNum) {

        if (dotNumList == null) {
            textView.setVisibility(View.INVISIBLE);
        } else {
            textView.setVisibility(VISIBLE);
            GradientDrawable tvDrawable;
            if (dotNum == null) {
                textView.setVisibility(View.INVISIBLE);
                tvDrawable = getDotBg(GradientDrawable.OVAL);
            } else if (dotNum.length() == 0) {
                tvDrawable = getDotBg(GradientDrawable.OVAL);
                textView.setText("");
            } else if (dotNum.length() == 1) {
                tvDrawable = getDotBg(GradientDrawable.OVAL);
                textView.setPadding(JMScreen.sp2px(getContext(), 5), 0, JMScreen.sp2px(getContext(), 5), 0);
                textView.setText(dotNum);
            } else {
                tvDrawable = getDotBg(GradientDrawable.RECTANGLE);
                textView.setPadding(JMScreen.sp2px(getContext(), 6), 0, JMScreen.sp2px(getContext(), 6), 0);
                textView.setText(dotNum);
            }
            textView.setBackground(tvDrawable);
        }
    }

    /**
     * Restyles only the badge; the dot or counter layout chosen when the cell was built stays as
     * it is.
     */
    public void updateDotNum(int position, String dotNum) {
        TextView textView = getDotTextView(position);
        setDotNum(textView, dotNum);
    }

    public TextView getDotTextView(int position) {
        // Searches this view's hierarchy by id and returns null when no cell exists for that
        // position.
        return findViewById(textViewId + position);
    }

    private GradientDrawable getDotBg(int shape) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(shape);
        if (shape == GradientDrawable.RECTANGLE) {
            gd.setCornerRadius(JMScreen.sp2px(getContext(), 16));
        }
        gd.setColor(dotColor);
        return gd;
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.JMTabBarView;
    }

    /**
     * These setters only store values; the values reach only cells made by a later
     * notifyRadioGroup call.
     */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setDrawablePadding(int drawablePadding) {
        this.drawablePadding = drawablePadding;
    }

    public void setTextList(String[] textList) {
        this.textList = textList;
    }

    public void setDrawableList(int[] drawableList) {
        this.drawableList = drawableList;
    }

    public void setDotColor(int dotColor) {
        this.dotColor = dotColor;
    }

    public void setDotNumList(String[] dotNumList) {
        this.dotNumList = dotNumList;
    }
}

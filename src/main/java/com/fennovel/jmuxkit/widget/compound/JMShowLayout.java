/*
 * Builds a display row with an optional image, a title, an optional second title and a hint text
 * that can carry a drawable on its right. initAttr reads styled attributes into fields with dp and
 * sp defaults, and initView looks up the four child views. processLogic pushes the fields onto
 * those views, so it needs both of the other steps to have run first. No listeners are attached,
 * and the getters hand out the child views for later changes.
 */
package com.fennovel.jmuxkit.widget.compound;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseLlCompositeView;
import com.fennovel.jmuxkit.R;

public class JMShowLayout extends JMBaseLlCompositeView {

    private ImageView mImg;
    private TextView mTitle;
    private TextView mSecondTitle;
    private TextView mHint;
    /**
     * Pixels; used for both the left and right padding of the whole layout, just as paddingTop is
     * used for top and bottom.
     */
    private int paddingLeft;
    private int paddingTop;
    /**
     * Drawable resource id, or -1 when the attribute is absent, which hides the image.
     */
    private int img;
    private int imgMarginRight;
    private String title;
    private int titleSize;
    private int titleColor;
    private String secondTitle;
    private int secondTitleSize;
    private int secondTitleColor;
    private int secondTitleMarginTop;
    private String hintText;
    private int hintTextSize;
    private int hintTextColor;
    private int hintDrawablePadding;
    private int hintDrawable;
    /**
     * Pixels, 0 when unset; both must be non-zero for either one to replace the layout's own image
     * size.
     */
    private int imgWidth;
    private int imgHeight;
    private boolean isTitleBoldText;


    public JMShowLayout(Context context) {
        super(context);
    }

    public JMShowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMShowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView getImg() {
        return mImg;
    }

    public TextView getTitle() {
        return mTitle;
    }

    public TextView getSecondTitle() {
        return mSecondTitle;
    }

    public TextView getHint() {
        return mHint;
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.JMShowLayout;
    }

    @Override
    protected void initAttr(TypedArray arr) {
        paddingLeft = arr.getDimensionPixelSize(R.styleable.JMShowLayout_JMShowLayoutPaddingLeft, JMScreen.dp2px(getContext(), 16));
        paddingTop = arr.getDimensionPixelSize(R.styleable.JMShowLayout_JMShowLayoutPaddingTop, JMScreen.dp2px(getContext(), 16));
        // -1 is the sentinel processLogic checks; getResourceId returns it only when no resource
        // is given.
        img = arr.getResourceId(R.styleable.JMShowLayout_JMShowLayoutImg, -1);
        imgMarginRight = arr.getDimensionPixelSize(R.styleable.JMShowLayout_JMShowLayoutImgMarginRight, JMScreen.dp2px(getContext(), 16));
        title = arr.getString(R.styleable.JMShowLayout_JMShowLayoutTitle);
        titleSize = arr.getDimensionPixelSize(R.styleable.JMShowLayout_JMShowLayoutTitleSize, JMScreen.sp2px(getContext(), 16));
        titleColor = arr.getColor(R.styleable.JMShowLayout_JMShowLayoutTitleColor, ContextCompat.getColor(getContext(), R.color.title_1));
        secondTitle = arr.getString(R.styleable.JMShowLayout_JMShowLayoutSecondTitle);
        secondTitleSize = arr.getDimensionPixelSize(R.styleable.JMShowLayout_JMShowLayoutSecondTitleSize, JMScreen.sp2px(getContext(), 14));
        secondTitleColor = arr.getColor(R.styleable.JMShowLayout_JMShowLayoutSecondTitleColor, ContextCompat.getColor(getContext(), R.color.dottedline_3_0_dot_5px));
        secondTitleMarginTop = arr.getDimensionPixelSize(R.styleable.JMShowLayout_JMShowLayoutSecondTitleMarginTop, JMScreen.dp2px(getContext(), 2));

        hintText = arr.getString(R.styleable.JMShowLayout_JMShowLayoutHintText);
        hintTextSize = arr.getDimensionPixelSize(R.styleable.JMShowLayout_JMShowLayoutHintTextSize, JMScreen.sp2px(getContext(), 14));
        hintTextColor = arr.getColor(R.styleable.JMShowLayout_JMShowLayoutHintTextColor, ContextCompat.getColor(getContext(), R.color.word_2));
        hintDrawablePadding = arr.getDimensionPixelSize(R.styleable.JMShowLayout_JMShowLayoutHintDrawablePadding, JMScreen.dp2px(getContext(), 8));
        hintDrawable = arr.getResourceId(R.styleable.JMShowLayout_JMShowLayoutHintDrawable, -1);
        imgWidth = arr.getDimensionPixelSize(R.styleable.JMShowLayout_JMShowLayoutImgWidth, 0);
        imgHeight = arr.getDimensionPixelSize(R.styleable.JMShowLayout_JMShowLayoutImgHeight, 0);
        // Defaults to true, so the title renders with fake bold unless the attribute is set to
        // false.
        isTitleBoldText = arr.getBoolean(R.styleable.JMShowLayout_JMShowLayoutTitleBoldText, true);

    }

    @Override
    protected void processLogic() {
        // Padding goes on this container itself; the defaults give dp2px(16) on every side.
        setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
        if (img == -1) { //没有图片
            mImg.setVisibility(GONE);
        } else {
            mImg.setVisibility(VISIBLE);
            mImg.setImageResource(img);
            // Assumes the image's parent is a LinearLayout; otherwise the cast throws.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mImg.getLayoutParams();
            layoutParams.rightMargin = imgMarginRight;
            // The size override needs both values: width 40px with height 0 keeps the XML size
            // entirely, while 40px by 40px replaces both.
            if (imgWidth != 0 && imgHeight != 0) {
                layoutParams.width = imgWidth;
                layoutParams.height = imgHeight;
            }
            // Setting the params again makes the view pick up the changed margin and size.
            mImg.setLayoutParams(layoutParams);
        }
        mTitle.setText(title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        mTitle.setTextColor(titleColor);
        // Fake bold thickens the glyph strokes through the paint instead of switching the
        // typeface; passing false clears that flag.
        mTitle.getPaint().setFakeBoldText(isTitleBoldText);
        // A null or empty second title removes that line with GONE, and its size, color and margin
        // are then left unapplied.
        if (TextUtils.isEmpty(secondTitle)) {
            mSecondTitle.setVisibility(GONE);
        } else {
            mSecondTitle.setVisibility(VISIBLE);
            mSecondTitle.setText(secondTitle);
            mSecondTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondTitleSize);
            mSecondTitle.setTextColor(secondTitleColor);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mSecondTitle.getLayoutParams();
            layoutParams.topMargin = secondTitleMarginTop;
            mSecondTitle.setLayoutParams(layoutParams);
        }
        // The hint is configured even when hintText is null, which leaves it showing no text.
        mHint.setText(hintText);
        mHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);
        mHint.setTextColor(hintTextColor);
        mHint.setCompoundDrawablePadding(hintDrawablePadding);
        // Only a supplied hint drawable replaces the compound drawables, placed on the right side;
        // with -1, whatever the inflated layout set stays untouched.
        if (hintDrawable != -1) {
            mHint.setCompoundDrawablesWithIntrinsicBounds(0, 0, hintDrawable, 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_jm_show;
    }

    @Override
    protected void initView() {
        mImg = findViewById(R.id.img);
        mTitle = findViewById(R.id.title);
        mSecondTitle = findViewById(R.id.secondTitle);
        mHint = findViewById(R.id.hint);

    }

    @Override
    protected void setListener() {

    }
}

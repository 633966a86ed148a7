/*
 * Builds a search bar from an inflated layout: a rounded box holding an EditText with an optional
 * leading icon, a circular clear button and a trailing text view. initAttr copies styled
 * attributes into fields, initView looks up the child views, processLogic applies the fields to
 * those views, and setListener wires the clear behaviour. processLogic and setListener dereference
 * the views found in initView, so initView must run before either. processLogic also reads the
 * fields that initAttr sets.
 */
package com.fennovel.jmuxkit.widget.compound;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseLlCompositeView;
import com.fennovel.jmuxkit.R;

public class JMSearchLayout extends JMBaseLlCompositeView {


    private LinearLayout mSearchLayout;
    private EditText mEtSearch;
    private RelativeLayout mCloseLayout;
    private ImageView mClose;
    private TextView mTv;
    private String hintText;
    private int hintColor;
    private int textColor;
    /**
     * Text size in pixels, already converted by getDimensionPixelSize or the sp2px default, so it
     * is applied with COMPLEX_UNIT_PX to avoid scaling it a second time.
     */
    private float textSize;
    private int layoutBgColor;
    private float layoutBgRadius;
    private int layoutPaddingLeft;
    private int layoutPaddingTop;
    /**
     * Drawable resource id for the icon left of the input; 0 means no icon.
     */
    private int hintImg;
    /**
     * Pixels; used both as the gap between the hint icon and the text and as the left margin of
     * the clear button.
     */
    private int hintPadding;
    private int closePadding;
    private int closeBgColor;
    private int closeImg;
    private String rightText;
    private int rightTextColor;
    private float rightTextSize;


    public JMSearchLayout(Context context) {
        super(context);
    }

    public JMSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttr(TypedArray arr) {
        // The default 0 is a fully transparent ARGB color, so without this attribute the rounded
        // background draws nothing visible.
        layoutBgColor = arr.getColor(R.styleable.JMSearchLayout_JMSearchLayoutBgColor, 0);
        // Read as whole pixels, then kept as a float because setCornerRadius takes a float.
        layoutBgRadius = arr.getDimensionPixelSize(R.styleable.JMSearchLayout_JMSearchLayoutBgRadius, JMScreen.sp2px(8f));
        layoutPaddingLeft = arr.getDimensionPixelSize(R.styleable.JMSearchLayout_JMSearchLayoutPaddingLeft, JMScreen.dp2px(16));
        layoutPaddingTop = arr.getDimensionPixelSize(R.styleable.JMSearchLayout_JMSearchLayoutPaddingTop, JMScreen.dp2px(7));
        hintImg = arr.getResourceId(R.styleable.JMSearchLayout_JMSearchHintImg, 0);
        hintPadding = arr.getDimensionPixelSize(R.styleable.JMSearchLayout_JMSearchHintPadding, JMScreen.dp2px(8));
        closePadding = arr.getDimensionPixelSize(R.styleable.JMSearchLayout_JMSearchClosePadding, JMScreen.dp2px(3));
        closeBgColor = arr.getColor(R.styleable.JMSearchLayout_JMSearchCloseBgColor, ContextCompat.getColor(getContext(), android.R.color.transparent));
        closeImg = arr.getResourceId(R.styleable.JMSearchLayout_JMSearchCloseImg, R.drawable.icon_uxkit_close);
        // Null when the attribute is absent; processLogic passes it straight to setText, which
        // then shows no text.
        rightText = arr.getString(R.styleable.JMSearchLayout_JMSearchRightText);
        rightTextColor = arr.getColor(R.styleable.JMSearchLayout_JMSearchRightTextColor, 0);
        rightTextSize = arr.getDimensionPixelSize(R.styleable.JMSearchLayout_JMSearchRightTextSize, JMScreen.sp2px(14));
        hintText = arr.getString(R.styleable.JMSearchLayout_JMSearchHintText);
        hintColor = arr.getColor(R.styleable.JMSearchLayout_JMSearchHintColor, ContextCompat.getColor(getContext(), R.color.icon_3));
        textColor = arr.getColor(R.styleable.JMSearchLayout_JMSearchTextColor, ContextCompat.getColor(getContext(), R.color.title_1));
        textSize = arr.getDimensionPixelSize(R.styleable.JMSearchLayout_JMSearchTextSize, JMScreen.sp2px(14));
    }

    @Override
    protected void processLogic() {
        GradientDrawable normalGb = new GradientDrawable();//创建drawable
        normalGb.setCornerRadius(layoutBgRadius);
        normalGb.setColor(layoutBgColor);
        // The box gets one drawable with the configured corner radius and fill, and symmetric
        // padding: the defaults give dp2px(16) left and right and dp2px(7) top and bottom.
        mSearchLayout.setBackground(normalGb);
        mSearchLayout.setPadding(layoutPaddingLeft, layoutPaddingTop, layoutPaddingLeft, layoutPaddingTop);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setSize(JMScreen.dp2px(getContext(), 2), drawable.getIntrinsicHeight()); // 设置宽高
        drawable.setColor(ContextCompat.getColor(getContext(), R.color.blue_normal));
        // Places hintImg at the left of the input; a value of 0 leaves that side without a
        // drawable.
        mEtSearch.setCompoundDrawablesWithIntrinsicBounds(hintImg, 0, 0, 0);
        mEtSearch.setCompoundDrawablePadding(hintPadding);
        mEtSearch.setHint(hintText);
        mEtSearch.setHintTextColor(hintColor);
        mEtSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mEtSearch.setTextColor(textColor);

        // Oval fill behind the clear button; with the transparent default only the close image is
        // seen.
        GradientDrawable gd = new GradientDrawable();//创建drawable
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(closeBgColor);
        mCloseLayout.setBackground(gd);

        // Equal padding on all sides keeps the close image inset inside the oval, dp2px(3) by
        // default.
        mCloseLayout.setPadding(closePadding, closePadding, closePadding, closePadding);
        mClose.setImageResource(closeImg);


        // The cast assumes the clear button's parent is a LinearLayout; any other parent type
        // throws ClassCastException here.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mCloseLayout.getLayoutParams();
        layoutParams.setMargins(hintPadding, 0, 0, 0);
        mCloseLayout.setLayoutParams(layoutParams);


        mTv.setText(rightText);
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        mTv.setTextColor(rightTextColor);
        // The trailing text gets a left margin equal to the box's horizontal padding, dp2px(16) by
        // default, so the same cast rule applies to its parent.
        LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) mTv.getLayoutParams();
        tvParams.setMargins(layoutPaddingLeft, 0, 0, 0);
        mTv.setLayoutParams(tvParams);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_jm_search;
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.JMSearchLayout;
    }

    @Override
    protected void initView() {
        mSearchLayout = findViewById(R.id.search_layout);
        mEtSearch = findViewById(R.id.et_search);
        mCloseLayout = findViewById(R.id.close_layout);
        mClose = findViewById(R.id.close);
        mTv = findViewById(R.id.tv);

    }

    /**
     * Returns the trailing text view that processLogic filled from the right-text attributes.
     */
    public TextView getCancenlTv() {
        return mTv;
    }

    public LinearLayout getSearchLayout() {
        return mSearchLayout;
    }

    @Override
    protected void setListener() {
        // The clear button's visibility follows the text and is refreshed on every change from
        // onTextChanged; the before and after callbacks do nothing.
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty treats null and zero length alike: typing 'a' shows the
                // button, and deleting back to empty hides it with GONE so it takes no space.
                if (TextUtils.isEmpty(s)) {
                    mCloseLayout.setVisibility(GONE);
                } else {
                    mCloseLayout.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Clearing goes through setText, which fires the watcher above with empty text, so the
        // clear button hides itself without an explicit call here.
        setOnClick(mCloseLayout, o -> {
            mEtSearch.setText("");
        });
    }

}

/*
 * A compound view that shows either an upload prompt (an icon and a label, framed by a dashed
 * rounded border) or a picture area with a close button, chosen by the isShowPictures attribute.
 * initAttr copies styled attributes into fields with pixel defaults, initView looks up the child
 * views, and processLogic applies those fields to the chosen mode, so it relies on both having run
 * first. Afterwards showUploader and showPictureLayout switch modes by toggling visibility, and
 * getPictures exposes the image view for callers to fill.
 */
package com.fennovel.jmuxkit.widget.compound;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseLlCompositeView;
import com.fennovel.jmuxkit.R;

/**
 * 主要功能:上传图片、删除图片控件
 */
public class JMUploaderLayout extends JMBaseLlCompositeView {

    /**
     * Kept so setTextSize can check whether the label is currently empty.
     */
    private String text;
    private int textColor;
    /**
     * Pixel size read in initAttr; setText re-applies it each time, so the label regains this size
     * once it has text again.
     */
    private float textSize;
    /**
     * Stroke width, dash length and dash gap, all in pixels, for the dashed border built in
     * processLogic.
     */
    private int bgWidth;
    private int bgDashWidth;
    private int bgDashGap;

    private float bgRadius;
    private int bgColor;
    private int tvMarginTop;
    private Drawable drawable;
    /**
     * Selects the mode processLogic sets up: false builds the upload prompt, true shows the
     * picture area.
     */
    private boolean isShowPictures;
    private int picturesMargin;
    private int closeImg;

    // view
    private ImageView mImg;
    private TextView mTv;
    private RelativeLayout mPictureLayout;
    private ImageView mPictures;
    private ImageView mClose;

    public JMUploaderLayout(Context context) {
        super(context);
    }

    public JMUploaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMUploaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_jm_uploader;
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.JMUploaderLayout;
    }

    @Override
    protected void initView() {
        mImg = findViewById(R.id.img);
        mTv = findViewById(R.id.tv);
        mPictureLayout = findViewById(R.id.pictureLayout);
        mPictures = findViewById(R.id.pictures);
        mClose = findViewById(R.id.close);

    }

    @Override
    protected void setListener() {
    }

    // text
    public void setText(String text) {
        // Stored before the size is re-applied so the emptiness check in setTextSize sees the new
        // text; setText("") zeroes the size and a later setText("Add") restores textSize.
        this.text = text;
        mTv.setText(text);
        setTextSize(textSize);
    }

    public void setTextColor(@ColorInt int textColor) {
        mTv.setTextColor(textColor);
    }

    public void setTextSize(float textSize) {
        // Text size is zeroed while the text is empty, so an empty label takes no space.
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, TextUtils.isEmpty(this.text) ? 0 : textSize);
    }
    // image
    public void setImgDrawableResource(@DrawableRes int drawableId) {
        mImg.setImageResource(drawableId);
    }

    public void setImgDrawable(Drawable drawable) {
        mImg.setImageDrawable(drawable);
    }

    @Override
    protected void initAttr(TypedArray typedArray) {
        // Dimensions come back as whole pixels, and the defaults are converted from sp or dp so
        // they scale with the screen; textColor defaults to 0, which is fully transparent.
        text = typedArray.getString(R.styleable.JMUploaderLayout_JMUploaderText);
        textColor = typedArray.getColor(R.styleable.JMUploaderLayout_JMUploaderTextColor, 0);
        textSize = typedArray.getDimensionPixelSize(R.styleable.JMUploaderLayout_JMUploaderTextSize, JMScreen.sp2px(12f));
        bgRadius = typedArray.getDimensionPixelSize(R.styleable.JMUploaderLayout_JMUploaderBgRadius, JMScreen.sp2px(4f));
        bgColor = typedArray.getColor(R.styleable.JMUploaderLayout_JMUploaderBgColor, ContextCompat.getColor(getContext(), android.R.color.transparent));
        tvMarginTop = typedArray.getDimensionPixelSize(R.styleable.JMUploaderLayout_JMUploaderTvMarginTop, JMScreen.dp2px(8f));
        bgWidth = typedArray.getDimensionPixelSize(R.styleable.JMUploaderLayout_JMUploaderBgWidth, JMScreen.dp2px(getContext(), 0.5f));
        bgDashGap = typedArray.getDimensionPixelSize(R.styleable.JMUploaderLayout_JMUploaderBgDashGap, JMScreen.dp2px(getContext(), 2f));
        bgDashWidth = typedArray.getDimensionPixelSize(R.styleable.JMUploaderLayout_JMUploaderBgDashWidth, JMScreen.dp2px(getContext(), 4f));
        drawable = typedArray.getDrawable(R.styleable.JMUploaderLayout_JMUploaderDrawable);
        isShowPictures = typedArray.getBoolean(R.styleable.JMUploaderLayout_JMUploaderIsShowPictures, false);
        picturesMargin = typedArray.getDimensionPixelSize(R.styleable.JMUploaderLayout_JMUploaderPicturesMargin, JMScreen.dp2px(8f));
        // Falls back to the kit's own delete icon when no close image is given.
        closeImg = typedArray.getResourceId(R.styleable.JMUploaderLayout_JMUploaderCloseImg, R.drawable.icon_uxkit_delete);
    }

    @Override
    protected void processLogic() {
        // Only the upload prompt gets text, icon and border; in picture mode those fields go
        // unused.
        if (!isShowPictures) {
            setText(text);
            setTextColor(textColor);
            setTextSize(textSize);

            // New wrap-content params replace the label's inflated ones and add tvMarginTop above
            // it.
            LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.setMargins(0, tvMarginTop, 0, 0);
            mTv.setLayoutParams(layoutParam);

            mImg.setImageDrawable(drawable);
            GradientDrawable normalGb = new GradientDrawable();
            normalGb.setCornerRadius(bgRadius);
            // With the defaults this is a 0.5dp line drawn as 4dp dashes separated by 2dp gaps,
            // with corners rounded by bgRadius.
            normalGb.setStroke(bgWidth, bgColor, bgDashWidth, bgDashGap);
            setBackground(normalGb);
            mPictureLayout.setVisibility(GONE);
            mTv.setVisibility(VISIBLE);
            mImg.setVisibility(VISIBLE);
            showUploader();
        } else {
            showPictureLayout();
            // The picture fills its parent except for picturesMargin on its top and right edges.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(0, picturesMargin, picturesMargin, 0);
            mPictures.setLayoutParams(layoutParams);
            mClose.setImageResource(closeImg);
        }
    }

    /**
     * Shows the picture area and hides the prompt; showUploader does the reverse, so only one mode
     * is visible at a time.
     */
    public void showPictureLayout() {
        mPictureLayout.setVisibility(VISIBLE);
        mTv.setVisibility(GONE);
        mImg.setVisibility(GONE);
    }

    public void showUploader(){
        mPictureLayout.setVisibility(GONE);
        mTv.setVisibility(VISIBLE);
        mImg.setVisibility(VISIBLE);
    }

    /**
     * Callers load the chosen image into this view; it stays null until initView has run.
     */
    public ImageView getPictures() {
        return mPictures;
    }
}

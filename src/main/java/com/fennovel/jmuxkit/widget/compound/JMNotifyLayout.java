/*
 * Shows a notice bar made of an icon and a line of text. initAttr reads the styled attributes with
 * defaults, and processLogic applies them to the icon margins, the text and, when a corner radius
 * is given, a rounded background. The two getters expose the inner views so callers can change
 * them further.
 */
package com.fennovel.jmuxkit.widget.compound;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseLlCompositeView;
import com.fennovel.jmuxkit.R;

/**
 * @ClassName: JMNotifyLayout
 */
public class JMNotifyLayout extends JMBaseLlCompositeView {

    private int img;
    private int imgMarginTop;
    private int imgMarginLeft;
    private String text;
    private int textSize;
    private int textColor;
    private int radius;
    private int bgColor;
    private ImageView mImg;
    private TextView mNotifyTv;

    public JMNotifyLayout(Context context) {
        super(context);
    }

    public JMNotifyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMNotifyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_jm_notify;
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.JMNotifyLayout;
    }

    @Override
    protected void initAttr(TypedArray ta) {
        // 0 means no image attribute was given, and processLogic then keeps whatever image the
        // layout file sets.
        img = ta.getResourceId(R.styleable.JMNotifyLayout_JMNotifyLayoutImg, 0);
        // The left margin is applied on both the left and right sides, and the top margin on both
        // the top and bottom.
        imgMarginTop = ta.getDimensionPixelSize(R.styleable.JMNotifyLayout_JMNotifyLayoutImgMarginTop, JMScreen.dp2px(getContext(), 8f));
        imgMarginLeft = ta.getDimensionPixelSize(R.styleable.JMNotifyLayout_JMNotifyLayoutImgMarginLeft, JMScreen.dp2px(getContext(), 12f));
        text = ta.getString(R.styleable.JMNotifyLayout_JMNotifyLayoutText);
        textSize = ta.getDimensionPixelSize(R.styleable.JMNotifyLayout_JMNotifyLayoutTextSize, JMScreen.sp2px(getContext(), 14f));
        textColor = ta.getColor(R.styleable.JMNotifyLayout_JMNotifyLayoutTextColor,ContextCompat.getColor(getContext(), R.color.title_1));
        // The default radius of 0 leaves the background untouched, so bgColor takes effect only
        // when a radius is set.
        radius = ta.getDimensionPixelSize(R.styleable.JMNotifyLayout_JMNotifyLayoutRadius, JMScreen.dp2px(getContext(), 0f));
        bgColor = ta.getColor(R.styleable.JMNotifyLayout_JMNotifyLayoutBgColor,ContextCompat.getColor(getContext(), R.color.title_1));
    }

    @Override
    protected void initView() {
        this.mImg = findViewById(R.id.img);
        this.mNotifyTv = findViewById(R.id.notify_tv);
    }

    /**
     * Returns null until initView has looked up the view.
     */
    public ImageView getImg() {
        return mImg;
    }

      public TextView getNotifyTv() {
        return mNotifyTv;
    }


    @Override
    protected void processLogic() {
        if (img!=0){
            mImg.setImageResource(img);
        }
        // The cast requires the icon's parent in the layout file to be a LinearLayout.
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) mImg.getLayoutParams();
        imgParams.setMargins(imgMarginLeft,imgMarginTop,imgMarginLeft,imgMarginTop);
        mImg.setLayoutParams(imgParams);

        mNotifyTv.setText(text);
        mNotifyTv.setTextColor(textColor);
        // The size is already in pixels from getDimensionPixelSize, so it is applied as PX to
        // avoid scaling it a second time.
        mNotifyTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        if(radius!=0) {
            GradientDrawable gd = new GradientDrawable();
            gd.setCornerRadius(radius);
            gd.setColor(bgColor);
            setBackground(gd);
        }
    }

    @Override
    protected void setListener() {

    }
}

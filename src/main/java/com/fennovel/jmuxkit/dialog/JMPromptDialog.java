/*
 * Shows a prompt dialog 78% of the screen wide. Chainable setters gather its texts, images and
 * cancel colour, and initView applies them when it builds the view. showType then picks an
 * arrangement by hiding or showing parts of a single layout. Only the close image is wired to
 * dismiss here; subclasses reach the protected views to handle the other buttons.
 */
package com.fennovel.jmuxkit.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.fennovel.jmsmartutils.dialog.JMBaseDialogFragment;
import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmuxkit.R;

/**
 * 轻量提示弹窗
 */
public class JMPromptDialog extends JMBaseDialogFragment {
    protected RelativeLayout mBgLayout; //背景布局
    protected ImageView mCloseImg; //关闭按钮
    protected ImageView mHintImg; //提示图片
    protected TextView mTitle; //标题
    protected TextView mHint; //提示文本
    protected EditText mInput; //输入框
    protected TextView mCancel; //取消按钮
    protected View mSolidLine; //按钮中间的分割线
    protected View mHorizontalLine; //水平线
    protected TextView mConfirm; //确定按钮
    protected LinearLayout mBtnLayout; //按钮区域
    private String titleStr; //标题的字符串
    private String hintStr; //提示文本的字符串
    private String inputTextStr; //输入框的文本
    private String inputHintStr; //输入框提示
    private String cancelStr; //取消按钮的字符串文本
    private String confirmStr; //确认按钮的字符串文本
    /**
     * -1 means unset for each of these four fields; a set value replaces the layout's resource or
     * colour. A cancel colour of opaque white, which is -1 as an ARGB int, therefore leaves the
     * layout's colour.
     */
    private int bgDrawableId = -1; //背景的图片id
    private int closeImgId = -1; //关闭图标的id
    private int hintImgId = -1; //提示图标的id
    private int cancelColor = -1; //取消按钮字体的颜色

    /**
     * 弹窗样式的类型
     * 0、默认-普通提示弹窗，隐藏按钮区域
     * 1、稍微复杂点的提示，隐藏标题和取消按钮
     * 2、成功的提示，隐藏取消按钮
     * 4、输入框，隐藏提示文本
     * 5、显示提示图片
     */
    private int showType;

    public JMPromptDialog(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public JMPromptDialog setShowType(int showType) {
        this.showType = showType;
        return this;
    }

    @Override
    public int bindTheme() {
        return R.style.PromptDialogStyle;
    }

    @Override
    public int bindLayout() {
        return R.layout.view_dialog_prompt;
    }

    @Override
    public void initView(JMBaseDialogFragment baseDialogFragment, View view) {
        // Registered by id before the views are looked up; it does not depend on the fields below.
        setOnClick(R.id.close_img, aVoid -> dismiss());
        mBgLayout = view.findViewById(R.id.layout_bg);
        mCloseImg = view.findViewById(R.id.close_img);
        mHintImg = view.findViewById(R.id.hint_img);
        mTitle = view.findViewById(R.id.title);
        mHint = view.findViewById(R.id.hint);
        mInput = view.findViewById(R.id.input);
        mCancel = view.findViewById(R.id.cancel);
        mConfirm = view.findViewById(R.id.confirm);
        mSolidLine = view.findViewById(R.id.solid_line);
        mHorizontalLine = view.findViewById(R.id.horizontal_line);
        mBtnLayout = view.findViewById(R.id.btn_layout); //按钮区域
        if (bgDrawableId != -1) {
            //背景图
            mBgLayout.setBackgroundResource(bgDrawableId);
        }
        if (closeImgId != -1) {
            mCloseImg.setImageResource(closeImgId);
        }
        if (hintImgId != -1) {
            // The hint image is applied as the view's background, not as the ImageView source.
            mHintImg.setBackgroundResource(hintImgId);
        }
        if (cancelColor != -1) {
            mCancel.setTextColor(cancelColor);
        }
        // Strings never set are null, which these views show as empty text or no hint.
        mTitle.setText(titleStr);
        mHint.setText(hintStr);
        mInput.setText(inputTextStr);
        mInput.setHint(inputHintStr);
        mCancel.setText(cancelStr);
        mConfirm.setText(confirmStr);
        // Values not listed, including 3, change nothing and leave the layout's own visibility.
        switch (showType) {
            // The button row and its line are hidden, and the background gets 4 dp of bottom
            // padding in their place.
            case 0:
                //默认普通
                mBgLayout.setPadding(0, 0, 0, JMScreen.dp2px(getContext(), 4f));
                mBtnLayout.setVisibility(View.GONE); //隐藏按钮区域
                mHorizontalLine.setVisibility(View.GONE);
                break;
            case 1:
                //复杂
                mTitle.setVisibility(View.INVISIBLE);
                // INVISIBLE keeps the title's space, and text size 0 shrinks the text height
                // within it.
                mTitle.setTextSize(0);
                // Cancel and the line between the buttons go together, leaving confirm alone; case
                // 2 does the same without touching the title.
                mCancel.setVisibility(View.GONE);
                mSolidLine.setVisibility(View.GONE);
                break;
            case 2:
                //成功
                mCancel.setVisibility(View.GONE);
                mSolidLine.setVisibility(View.GONE);
                break;
            // The input field is made visible only here; other types keep the layout's visibility
            // for it.
            case 4:
                //输入
                mInput.setVisibility(View.VISIBLE);
                mHint.setVisibility(View.GONE);
                break;
            case 5:
                //显示提示图片
                mHintImg.setVisibility(View.VISIBLE);
                // The cast requires the title's parent in the layout to be a LinearLayout; any
                // other parent would throw ClassCastException here.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTitle.getLayoutParams();
                params.topMargin = JMScreen.dp2px(16f);
                mTitle.setLayoutParams(params);
                break;
        }
    }

    /**
     * No gravity is set, so the window keeps the theme's placement.
     */
    @Override
    public void setWindowStyle(Window window) {

    }

    @Override
    protected void setLayout(Window window) {
        // 78% of the screen width, truncated: 1080 pixels gives 842; height wraps the content.
        window.setLayout((int) (JMScreen.getWidth() * 0.78), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCancel(JMBaseDialogFragment baseDialogFragment) {

    }

    @Override
    public void onDismiss(JMBaseDialogFragment baseDialogFragment) {

    }

    public JMPromptDialog setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    /**
     * Takes a drawable resource id, which is set as the background of the layout_bg view.
     */
    public JMPromptDialog setBgDrawableId(int bgDrawableId) {
        this.bgDrawableId = bgDrawableId;
        return this;
    }

    public JMPromptDialog setHintImgId(int hintImgId) {
        this.hintImgId = hintImgId;
        return this;
    }

    public JMPromptDialog setHintStr(String hintStr) {
        this.hintStr = hintStr;
        return this;
    }

    public JMPromptDialog setCloseImgId(int closeImgId) {
        this.closeImgId = closeImgId;
        return this;
    }

    public JMPromptDialog setInputHintStr(String inputHintStr) {
        this.inputHintStr = inputHintStr;
        return this;
    }

    public JMPromptDialog setInputTextStr(String inputTextStr) {
        this.inputTextStr = inputTextStr;
        return this;
    }

    public JMPromptDialog setConfirmStr(String confirmStr) {
        this.confirmStr = confirmStr;
        return this;
    }

    public JMPromptDialog setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
        return this;
    }

    /**
     * Takes a colour value, not a resource id; it is passed straight to setTextColor.
     */
    public JMPromptDialog setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }
}

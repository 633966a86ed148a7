/*
 * Builds a settings-style row with a title, an optional subtitle, and either an editable input
 * with a clear icon or a switch button, all styled from XML attributes. initAttr reads attribute
 * values into fields, initView looks up the child views, setListener wires the input and tap
 * handlers, and processLogic applies the stored values to the views, so it needs both the
 * attribute fields and the found views in place. Sizes are held in pixels and applied with the
 * pixel unit. A caller can hook into input changes through setTextWatcher and reach the switch,
 * input, title and clear icon through getters.
 */
package com.fennovel.jmuxkit.widget.compound;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMKeyboard;
import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseLlCompositeView;
import com.fennovel.jmuxkit.R;
import com.fennovel.jmuxkit.widget.single.JMSwitchButton;

/**
 * @describe：操作显示布局
 */
public class JMOperateShowLayout extends JMBaseLlCompositeView {

    /**
     * Also counted twice when processLogic limits the input width, once for each side of the row.
     */
    private int paddingLeft;//左右内间距
    private int paddingTop;//上下内间距
    private String title;//title
    private int titleSize;//字体大小
    private int titleColor;//字体颜色
    private String secondTitle;//副标题
    private int secondTitleSize;//字体大小
    private int secondTitleColor;//字体颜色
    private int secondTitleMarginTop;//字体距离上边距
    private String inputHintText;//输入框提示文字
    private int inputTextSize;//输入框文字大小
    private int inputHintColor;//输入框提示颜色
    private int inputTextColor;//输入框文字颜色
    /**
     * Clear icon: shown only while the input's trimmed text is non-empty, and a tap on it empties
     * the input.
     */
    private ImageView mDelInputText;
    private EditText mInput;
    private TextView mTitle;
    private TextView mSecondTitle;
    private JMSwitchButton switchButton;//开关按钮

    /**
     * Tap target that moves focus into the input; hidden but still holding its space in switch
     * mode.
     */
    private View mTrackView;//轨道

    private boolean isShowButton;//是否显示按钮
    private boolean isFakeBoldText;//是否加粗标题
    /**
     * Optional outside listener; the internal watcher reads this field on every callback, so it
     * can be set or replaced at any time, and while it is null nothing is forwarded.
     */
    private TextWatcher textWatcher;//动态监听


    @Override
    protected int getLayoutId() {
        return R.layout.view_jm_operate_show;
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.JMOperateShowLayout;
    }

    public JMOperateShowLayout(Context context) {
        super(context);
    }

    public JMOperateShowLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JMOperateShowLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public JMSwitchButton getSwitchButton() {
        return switchButton;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public ImageView getDelInputText() {
        return mDelInputText;
    }

    @Override
    protected void initAttr(TypedArray typedArray) {
        // getDimensionPixelSize already returns pixels, which is why processLogic applies every
        // size with COMPLEX_UNIT_PX instead of treating it as sp again; both paddings default to
        // 16dp.
        paddingLeft = typedArray.getDimensionPixelSize(R.styleable.JMOperateShowLayout_JMOperateShowLayoutPaddingLeft, JMScreen.dp2px(getContext(), 16));
        paddingTop = typedArray.getDimensionPixelSize(R.styleable.JMOperateShowLayout_JMOperateShowLayoutPaddingTop, JMScreen.dp2px(getContext(), 16));
        title = typedArray.getString(R.styleable.JMOperateShowLayout_JMOperateShowLayoutTitle);
        titleSize = typedArray.getDimensionPixelSize(R.styleable.JMOperateShowLayout_JMOperateShowLayoutTitleSize, JMScreen.sp2px(getContext(), 16));
        titleColor = typedArray.getColor(R.styleable.JMOperateShowLayout_JMOperateShowLayoutTitleColor, ContextCompat.getColor(getContext(), R.color.title_1));

        // getString returns null when the attribute is absent, and processLogic then hides the
        // subtitle entirely.
        secondTitle = typedArray.getString(R.styleable.JMOperateShowLayout_JMOperateShowLayoutSecondTitle);
        secondTitleSize = typedArray.getDimensionPixelSize(R.styleable.JMOperateShowLayout_JMOperateShowLayoutSecondTitleSize, JMScreen.sp2px(getContext(), 14));
        secondTitleColor = typedArray.getColor(R.styleable.JMOperateShowLayout_JMOperateShowLayoutSecondTitleColor, ContextCompat.getColor(getContext(), R.color.dottedline_3_0_dot_5px));
        secondTitleMarginTop = typedArray.getDimensionPixelSize(R.styleable.JMOperateShowLayout_JMOperateShowLayoutSecondTitleMarginTop, JMScreen.dp2px(getContext(), 2));

        inputHintText = typedArray.getString(R.styleable.JMOperateShowLayout_JMOperateShowLayoutInputHint);
        inputTextSize = typedArray.getDimensionPixelSize(R.styleable.JMOperateShowLayout_JMOperateShowLayoutInputTextSize, JMScreen.sp2px(getContext(), 14));
        inputHintColor = typedArray.getColor(R.styleable.JMOperateShowLayout_JMOperateShowLayoutInputHintColor, ContextCompat.getColor(getContext(), R.color.dottedline_3_0_dot_5px));
        inputTextColor = typedArray.getColor(R.styleable.JMOperateShowLayout_JMOperateShowLayoutInputTextColor, ContextCompat.getColor(getContext(), R.color.title_1));
        // False by default, so the row shows the input unless the attribute asks for the switch;
        // the title is bold unless the next attribute turns it off.
        isShowButton = typedArray.getBoolean(R.styleable.JMOperateShowLayout_JMOperateShowLayoutIsShowButton, false);
        isFakeBoldText = typedArray.getBoolean(R.styleable.JMOperateShowLayout_JMOperateShowLayoutIsFakeBoldText, true);

    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mSecondTitle = findViewById(R.id.secondTitle);
        mInput = findViewById(R.id.input);
        mTrackView = findViewById(R.id.track_view);
        mDelInputText = findViewById(R.id.delInputText);
        switchButton = findViewById(R.id.switchButton);
    }

    public EditText getInput() {
        return mInput;
    }

    public TextView getTitle() {
        return mTitle;
    }


    @Override
    protected void setListener() {
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(charSequence, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The trimmed check also hides the icon for whitespace-only input, e.g. "  " gives
                // GONE; clearing through the icon lands here too and hides it.
                mDelInputText.setVisibility(TextUtils.isEmpty(mInput.getText().toString().trim()) ? GONE : VISIBLE);
                if (textWatcher != null) {
                    textWatcher.onTextChanged(charSequence, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(editable);
                }
            }
        });
        setOnClick(mDelInputText, view -> mInput.setText(""));
        // requestFocus does nothing on a view that is not focusable, so focus is enabled first,
        // then requested, then the soft keyboard is opened.
        setOnClick(mTrackView, view -> {
            mInput.setFocusable(true);
            mInput.setFocusableInTouchMode(true);
            mInput.requestFocus();
            JMKeyboard.showSoftInput();
        });
    }

    @Override
    protected void processLogic() {
        // Left and right both use paddingLeft, top and bottom both use paddingTop.
        setPadding(paddingLeft, paddingTop, paddingLeft, paddingTop);
        mTitle.setText(title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
        mTitle.setTextColor(titleColor);
        mTitle.getPaint().setFakeBoldText(isFakeBoldText);
        // Posted so it runs after the title has been measured, since before layout
        // getMeasuredWidth is 0. Input max width = screen width minus title width, both side
        // paddings, 28dp and the clear icon width, e.g. 1080 - (200 + 48 + 48 + 84 + 72) = 628 px.
        mTitle.post(new Runnable() {
            @Override
            public void run() {
                // Only the intrinsic width is read; the drawable is not attached to any view here.
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_function_del_text);
                int occupiedWidth = mTitle.getMeasuredWidth() + paddingLeft + paddingLeft +
                        JMScreen.dp2px(getContext(), 28) + drawable.getIntrinsicWidth();
                int inputMaxWidth = JMScreen.getWidth() - occupiedWidth;
                mInput.setMaxWidth(inputMaxWidth);
            }
        });

        // A null or empty subtitle is GONE, so it takes no space in the row.
        if (TextUtils.isEmpty(secondTitle)) {
            mSecondTitle.setVisibility(GONE);
        } else {
            mSecondTitle.setVisibility(VISIBLE);
            mSecondTitle.setText(secondTitle);
            mSecondTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, secondTitleSize);
            mSecondTitle.setTextColor(secondTitleColor);

            // The cast requires the subtitle's parent to be a LinearLayout; any other parent type
            // throws ClassCastException.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mSecondTitle.getLayoutParams();
            params.topMargin = secondTitleMarginTop;
            mSecondTitle.setLayoutParams(params);
        }
        // Input mode applies hint, size and colors to the input; switch mode skips that styling,
        // removes the input and shows the switch.
        if (!isShowButton) {
            mInput.setVisibility(VISIBLE);
            mTrackView.setVisibility(VISIBLE);
            mInput.setHint(inputHintText);
            mInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSize);
            mInput.setHintTextColor(inputHintColor);
            mInput.setTextColor(inputTextColor);
        } else {
            mInput.setVisibility(GONE);
            mTrackView.setVisibility(INVISIBLE);
            switchButton.setVisibility(VISIBLE);
        }

    }

}

/*
 * Builds a login-style form with a phone field and a password field, each with its own icon and
 * clear button, plus a styled heading text and a checkbox that toggles password masking. initAttr
 * reads icons, hints, colors and heading styling into fields, initView finds the children and
 * fills in default hints, setListener wires clear-button visibility and the masking toggle, and
 * processLogic writes the stored values into the views. Each clear button is driven both by focus
 * changes and by text changes of its own field. Callers reach the two fields through getPhoneEt
 * and getPwdEt.
 */
package com.fennovel.jmuxkit.widget.compound;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseLlCompositeView;
import com.fennovel.jmuxkit.R;

/**
 * @describe：密码以及电话号码布局
 */
public class JMPwdLayout extends JMBaseLlCompositeView {

    /**
     * Resource id, or -1 when the attribute is absent; pwdImg and showPwdImg use the same
     * sentinel, and processLogic skips setting any image whose id is -1.
     */
    private int phoneImg;//编辑框图标
    private String phoneHint;//提示文本
    private int pwdImg;//编辑框图标
    private String pwdHint;//提示文本
    /**
     * Heading text shown in mTv; when null the heading stays empty.
     */
    private String text;//提示文本

    private int showPwdImg;//显示密码按钮背景
    private int phoneTextColor;//电话号码文字颜色
    private int pwdTextColor;//密码文字颜色
    private int textSize;//提示文本大小
    private int textColor;//提示文本颜色
    private int tvMarginTop;//提示文本边距
    private int tvMarginLeft;//提示文本边距

    private ImageView mPhoneImg;
    private ImageView mPwdImg;
    private EditText mPhoneEt;
    private EditText mPwdEt;
    private ImageView mDelText;
    private ImageView mDelPhoneText;
    private TextView mTv;
    private CheckBox mShowPwd;//是否显示密码

    public EditText getPwdEt() {
        return mPwdEt;
    }

    public EditText getPhoneEt() {
        return mPhoneEt;
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.JMPwdLayout;
    }

    @Override
    protected void initAttr(TypedArray typedArray) {
        phoneImg = typedArray.getResourceId(R.styleable.JMPwdLayout_JMPwdLayoutPhoneImg, -1);
        phoneHint = typedArray.getString(R.styleable.JMPwdLayout_JMPwdLayoutPhoneHint);
        pwdImg = typedArray.getResourceId(R.styleable.JMPwdLayout_JMPwdLayoutPwdImg, -1);
        pwdHint = typedArray.getString(R.styleable.JMPwdLayout_JMPwdLayoutPwdHint);
        showPwdImg = typedArray.getResourceId(R.styleable.JMPwdLayout_JMPwdLayoutShowPwdImg, -1);
        phoneTextColor = typedArray.getColor(R.styleable.JMPwdLayout_JMPwdLayoutPhoneColor, ContextCompat.getColor(getContext(), R.color.title_1));
        pwdTextColor = typedArray.getColor(R.styleable.JMPwdLayout_JMPwdLayoutPwdColor, ContextCompat.getColor(getContext(), R.color.title_1));
        text = typedArray.getString(R.styleable.JMPwdLayout_JMPwdLayoutText);
        textColor = typedArray.getColor(R.styleable.JMPwdLayout_JMPwdLayoutTextColor, ContextCompat.getColor(getContext(), R.color.title_1));
        // Already in pixels, hence COMPLEX_UNIT_PX in processLogic; defaults to 22sp.
        textSize = typedArray.getDimensionPixelSize(R.styleable.JMPwdLayout_JMPwdLayoutTextSize, JMScreen.sp2px(getContext(), 22));
        // Used for both left and right margins of mTv, while tvMarginTop covers top and bottom.
        tvMarginLeft = typedArray.getDimensionPixelSize(R.styleable.JMPwdLayout_JMPwdLayoutMarginLeft, JMScreen.dp2px(getContext(), 16));
        tvMarginTop = typedArray.getDimensionPixelSize(R.styleable.JMPwdLayout_JMPwdLayoutMarginTop, JMScreen.dp2px(getContext(), 32));
    }

    public JMPwdLayout(@NonNull Context context) {
        super(context);
    }

    public JMPwdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JMPwdLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_jm_pwd_view;
    }

    @Override
    protected void initView() {
        mPhoneImg = findViewById(R.id.phoneImg);
        mPwdImg = findViewById(R.id.pwdImg);
        mPhoneEt = findViewById(R.id.phoneEt);
        mPwdEt = findViewById(R.id.pwdEt);
        mDelText = findViewById(R.id.delText);
        mDelPhoneText = findViewById(R.id.delPhoneText);
        mTv = findViewById(R.id.tv);
        mShowPwd = findViewById(R.id.showPwd);

        // getString gives null for an absent attribute, so the library's string resources supply
        // default hints; this relies on initAttr having run before initView.
        if (phoneHint == null) {
            phoneHint = getContext().getString(R.string.uxkit_phone_hint);
        }
        if (pwdHint == null) {
            pwdHint = getContext().getString(R.string.uxkit_pwd_hint);
        }
    }

    @Override
    protected void setListener() {
        // The clear icon shows only while the field is focused and holds non-blank text; losing
        // focus removes it with GONE.
        mPhoneEt.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && !TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
                mDelPhoneText.setVisibility(VISIBLE);
            } else {
                mDelPhoneText.setVisibility(GONE);
            }
        });
        mPwdEt.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && !TextUtils.isEmpty(mPwdEt.getText().toString().trim())) {
                mDelText.setVisibility(VISIBLE);
            } else {
                mDelText.setVisibility(GONE);
            }
        });
        // Text changes switch the icon between INVISIBLE and VISIBLE without checking focus, so an
        // emptied field keeps the icon's space, unlike the GONE used on focus loss; e.g. typing
        // "1" shows it, and deleting back to "" hides it but leaves the gap.
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
                    mDelPhoneText.setVisibility(INVISIBLE);
                } else {
                    mDelPhoneText.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        mPwdEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (TextUtils.isEmpty(mPwdEt.getText().toString().trim())) {
                    mDelText.setVisibility(INVISIBLE);
                } else {
                    mDelText.setVisibility(VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Emptying a field fires its text watcher, which then hides that field's clear icon.
        setOnClick(mDelText, view -> mPwdEt.setText(""));
        setOnClick(mDelPhoneText, view -> mPhoneEt.setText(""));
        // Checked shows the password as plain text, unchecked masks it again.
        mShowPwd.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                mPwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // Puts the caret after the last character once the transformation has been swapped,
            // e.g. a 6-character password leaves it at index 6, so typing continues at the end.
            mPwdEt.setSelection(mPwdEt.getText().length());
        });

    }

    @Override
    protected void processLogic() {

        mTv.setText(text);
        mTv.setTextColor(textColor);
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The cast requires mTv's parent to be a LinearLayout; any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) mTv.getLayoutParams();
        tvParams.setMargins(tvMarginLeft, tvMarginTop, tvMarginLeft, tvMarginTop);
        mTv.setLayoutParams(tvParams);
        // -1 means the attribute was not given, so the background and images from the layout are
        // left unchanged.
        if (showPwdImg != -1) {
            mShowPwd.setBackgroundResource(showPwdImg);
        }
        if (phoneImg != -1) {
            mPhoneImg.setImageResource(phoneImg);
        }
        if (pwdImg != -1) {
            mPwdImg.setImageResource(pwdImg);
        }

        // Both hints are non-null here because initView supplied defaults for missing attributes.
        mPhoneEt.setHint(phoneHint);
        mPwdEt.setHint(pwdHint);

        mPhoneEt.setTextColor(phoneTextColor);
        mPwdEt.setTextColor(pwdTextColor);
    }
}

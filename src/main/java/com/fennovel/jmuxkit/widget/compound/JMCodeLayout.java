/*
 * Lays out a phone field and a verification-code field, each with a clear button, plus a "get
 * code" button that starts a 60-second countdown. initAttr reads icons, hints and colours,
 * initView finds the views and fills in missing hints from string resources, and processLogic
 * applies the values and disables the button. setListener wires focus and text watchers that
 * toggle the clear buttons and gate the button on the phone's trimmed length. The countdown
 * subscription is kept in disposable. While it is active, phone edits cannot re-enable the button.
 */
package com.fennovel.jmuxkit.widget.compound;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.widget.JMBaseLlCompositeView;
import com.fennovel.jmuxkit.R;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * JMCodeLayout
 *
 * @description 获取验证码布局
 */
public class JMCodeLayout extends JMBaseLlCompositeView {
    private ImageView mPhoneImg, mCodeImg, mDelText, mDelPhoneText;
    private EditText mPhoneEt, mCodeEt;
    private TextView mGetCode, mPhonePrefix;
    /**
     * phoneImg and codeImg hold drawable resource ids, where -1 means the attribute was not set.
     */
    private int phoneImg, codeImg, getCodeColor, getCodeDisabledColor;
    private boolean isShowPhonePrefix;
    private String phoneHint, codeHint;
    /**
     * This is non-null from the start of a countdown until stopTimerDisposable clears it.
     */
    private Disposable disposable;

    public JMCodeLayout(Context context) {
        super(context);
    }

    public JMCodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMCodeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public EditText getCodeEt() {
        return mCodeEt;
    }

    public EditText getPhoneEt() {
        return mPhoneEt;
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.JMCodeLayout;
    }

    @Override
    protected void initAttr(TypedArray typedArray) {
        // The -1 default makes processLogic keep the layout's own image.
        phoneImg = typedArray.getResourceId(R.styleable.JMCodeLayout_JMCodeViewPhoneImg, -1);
        codeImg = typedArray.getResourceId(R.styleable.JMCodeLayout_JMCodeViewCodeImg, -1);
        // The phone prefix is shown unless the attribute is explicitly false.
        isShowPhonePrefix = typedArray.getBoolean(R.styleable.JMCodeLayout_JMCodeViewIsShowPhonePrefix, true);
        phoneHint = typedArray.getString(R.styleable.JMCodeLayout_JMCodeViewPhoneHint);
        codeHint = typedArray.getString(R.styleable.JMCodeLayout_JMCodeViewCodeHint);
        getCodeColor = typedArray.getColor(R.styleable.JMCodeLayout_JMCodeViewGetCodeColor, ContextCompat.getColor(getContext(), R.color.blue_normal));
        getCodeDisabledColor = typedArray.getColor(R.styleable.JMCodeLayout_JMCodeViewGetCodeEnableColor, ContextCompat.getColor(getContext(), R.color.explain_4));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_jm_code_view;
    }

    @Override
    protected void initView() {
        mPhoneImg = findViewById(R.id.phoneImg);
        mCodeImg = findViewById(R.id.pwdImg);
        mPhonePrefix = findViewById(R.id.phonePrefix);
        mPhoneEt = findViewById(R.id.phoneEt);
        mCodeEt = findViewById(R.id.pwdEt);
        mDelText = findViewById(R.id.delText);
        mDelPhoneText = findViewById(R.id.delPhoneText);
        mGetCode = findViewById(R.id.getCode);
        // getString returns null for an absent attribute, and the hint then falls back to the
        // default string resource.
        if (phoneHint == null) {
            phoneHint = getContext().getString(R.string.uxkit_phone_hint);
        }
        if (codeHint == null) {
            codeHint = getContext().getString(R.string.uxkit_code_hint);
        }
    }

    @Override
    protected void setListener() {
        // The clear button shows only while the field is focused and holds non-blank text. Losing
        // focus hides it with GONE, which frees its space.
        mPhoneEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
                mDelPhoneText.setVisibility(View.VISIBLE);
            } else {
                mDelPhoneText.setVisibility(View.GONE);
            }
        });
        mCodeEt.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus && !TextUtils.isEmpty(mCodeEt.getText().toString().trim())) {
                mDelText.setVisibility(View.VISIBLE);
            } else {
                mDelText.setVisibility(View.GONE);
            }
        });
        mPhoneEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(mPhoneEt.getText().toString().trim())) {
                    // INVISIBLE keeps the button's layout space, unlike the GONE used by the focus
                    // listener.
                    mDelPhoneText.setVisibility(View.INVISIBLE);
                    // Blank phone text disables the button even mid-countdown. The countdown keeps
                    // running, and its completion re-checks the length.
                    initGetCode(false);
                } else {
                    mDelPhoneText.setVisibility(View.VISIBLE);
                    // The "get code" button is enabled only at exactly 11 characters after
                    // trimming and while no countdown runs. Lengths other than 0 or 11 leave it
                    // in its current state.
                    if (mPhoneEt.getText().toString().trim().length() == 11 && (disposable == null || disposable.isDisposed())) {
                        initGetCode(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The code field's watcher only toggles its clear button and never affects the get-code
        // button.
        mCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(mCodeEt.getText().toString().trim())) {
                    mDelText.setVisibility(View.INVISIBLE);
                } else {
                    mDelText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        setOnClick(mDelText, view -> {
            // Clearing the text fires the watcher below, which hides this button.
            mCodeEt.setText("");
        });
        setOnClick(mGetCode, view -> {
            getCodeClick();
        });
        setOnClick(mDelPhoneText, view -> {
            // Clearing the phone fires its watcher, which hides this button and disables get-code.
            mPhoneEt.setText("");
        });
    }

    private void getCodeClick() {
        // The button is disabled immediately, so it stays off for the whole countdown.
        initGetCode(false);
        // Emits 1 to 60, one per second starting at once, so the label counts down 59, 58, … 0 and
        // then the button is restored, enabled if the phone has 11 characters. A running timer is
        // stopped before a new one starts.
        stopTimerDisposable();
        // Emissions are moved to the main thread before they touch the button's text.
        disposable = Flowable.intervalRange(1, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(aLong -> mGetCode.setText(getContext().getString(R.string.uxkit_get_on_code, 60 - aLong)))
                .doOnComplete(() -> {
                    mGetCode.setText(getContext().getString(R.string.uxkit_get_code));
                    initGetCode(mPhoneEt.getText().toString().trim().length() == 11);
                })
                .subscribe();
    }

    /**
     * Cancels any countdown and clears the field without restoring the label or enabled state.
     * Because the field becomes null, a later phone edit reaching 11 characters can enable the
     * button again.
     */
    public void stopTimerDisposable(){
        if (disposable!=null){
            disposable.dispose();
        }
        disposable = null;
    }

    @Override
    protected void processLogic() {
        // A -1 id leaves the layout's default icon in place.
        if (phoneImg != -1) {
            mPhoneImg.setImageResource(phoneImg);
        }
        if (codeImg != -1) {
            mCodeImg.setImageResource(codeImg);
        }
        mPhonePrefix.setVisibility(isShowPhonePrefix ? View.VISIBLE : View.GONE);
        mPhoneEt.setHint(phoneHint);
        mCodeEt.setHint(codeHint);
        // The button starts disabled; the phone watcher enables it once 11 trimmed characters are
        // entered.
        initGetCode(false);
    }

    private void initGetCode(boolean isEnable) {
        // Disabled uses getCodeDisabledColor, which the JMCodeViewGetCodeEnableColor attribute sets.
        mGetCode.setTextColor(isEnable ? getCodeColor : getCodeDisabledColor);
        mGetCode.setEnabled(isEnable);
    }
}

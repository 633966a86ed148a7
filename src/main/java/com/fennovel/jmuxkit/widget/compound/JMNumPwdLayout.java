/*
 * A six-digit numeric password entry with a title line above a row of six single-character boxes.
 * initView applies the attribute values to the title and then builds the boxes, sized to share the
 * screen width. Each box masks its digit as '*'. A text watcher moves focus to the next box after
 * a digit is typed and back to the previous box when a box is emptied. getPwdStr reads the boxes
 * in order and joins their contents.
 */
package com.fennovel.jmuxkit.widget.compound;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseLlCompositeView;
import com.fennovel.jmuxkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: JMNumPwdLayout
 */
public class JMNumPwdLayout extends JMBaseLlCompositeView {

    private LinearLayout mPwdLayout;
    /**
     * Index i holds the box whose view id is i, and the focus logic relies on that match to find a
     * neighbour.
     */
    private List<EditText> etList;
    private TextView mTv;

    private int etBgColor;
    private int etBgRadius;
    private String text;
    private int textColor;
    private int textSize;
    private int tvMarginLeft;
    private int tvMarginTop;
    private int pwdLayoutMarginLeftRight;
    private int etMarginRight;
    private int etStrokeWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.view_jm_num_pwd;
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.JMNumPwdLayout;
    }

    public JMNumPwdLayout(Context context) {
        super(context);
    }

    public JMNumPwdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMNumPwdLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initAttr(TypedArray ta) {
        // This colour is used for the box border stroke in getEtBg, not as a fill.
        etBgColor = ta.getColor(R.styleable.JMNumPwdLayout_JMNumPwdLayoutEtBgColor, ContextCompat.getColor(getContext(), R.color.explain_4));
        etBgRadius = ta.getDimensionPixelSize(R.styleable.JMNumPwdLayout_JMNumPwdLayoutEtRadius, JMScreen.dp2px(getContext(), 4f));

        text = ta.getString(R.styleable.JMNumPwdLayout_JMNumPwdLayoutText);
        textColor = ta.getColor(R.styleable.JMNumPwdLayout_JMNumPwdLayoutTextColor, ContextCompat.getColor(getContext(), R.color.title_1));
        textSize = ta.getDimensionPixelSize(R.styleable.JMNumPwdLayout_JMNumPwdLayoutTextSize, JMScreen.sp2px(getContext(), 22f));
        tvMarginLeft = ta.getDimensionPixelSize(R.styleable.JMNumPwdLayout_JMNumPwdLayoutMarginLeft, JMScreen.dp2px(getContext(), 16f));
        tvMarginTop = ta.getDimensionPixelSize(R.styleable.JMNumPwdLayout_JMNumPwdLayoutMarginTop, JMScreen.dp2px(getContext(), 32f));
        pwdLayoutMarginLeftRight = ta.getDimensionPixelSize(R.styleable.JMNumPwdLayout_JMNumPwdLayoutPwdLayoutMarginLeftRight, JMScreen.dp2px(getContext(), 28f));
        etMarginRight = ta.getDimensionPixelSize(R.styleable.JMNumPwdLayout_JMNumPwdLayoutEtMarginRight, JMScreen.dp2px(getContext(), 12f));
        etStrokeWidth = ta.getDimensionPixelSize(R.styleable.JMNumPwdLayout_JMNumPwdLayoutEtStrokeWidth, JMScreen.dp2px(getContext(), 0.5f));
    }

    @Override
    protected void initView() {
        mPwdLayout = findViewById(R.id.pwd_layout);
        mTv = findViewById(R.id.tv);

        // The attribute fields are read here, so initAttr must have filled them before this method
        // runs.
        mTv.setText(text);
        mTv.setTextColor(textColor);
        mTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        // The casts below require the title and the box row to sit in a LinearLayout in the layout
        // file.
        LinearLayout.LayoutParams tvParams = (LinearLayout.LayoutParams) mTv.getLayoutParams();
        tvParams.setMargins(tvMarginLeft, tvMarginTop, tvMarginLeft, tvMarginTop);
        mTv.setLayoutParams(tvParams);

        LinearLayout.LayoutParams pwdLayoutParams = (LinearLayout.LayoutParams) mPwdLayout.getLayoutParams();
        pwdLayoutParams.setMargins(pwdLayoutMarginLeftRight, 0, pwdLayoutMarginLeftRight, 0);
        mPwdLayout.setLayoutParams(pwdLayoutParams);

        etList = new ArrayList<>();
        // The screen width, minus both side margins and five gaps, is split six ways with integer
        // division. For example, (1080 - 2*84 - 5*36) / 6 = 122 px.
        int etWidth = (JMScreen.getWidth() - pwdLayoutMarginLeftRight * 2 - (6 - 1) * etMarginRight) / 6;
        // The boxes are square.
        int etHeight = etWidth;
        for (int i = 0; i < 6; i++) {
            EditText et = new EditText(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(etWidth, etHeight);
            layoutParams.setMargins(0, 0, etMarginRight, 0);
            et.setBackground(getEtBg());
            // setTextCursorDrawable exists only from API 29, so older devices keep the default
            // cursor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                et.setTextCursorDrawable(ContextCompat.getDrawable(getContext(), R.drawable.text_cursor_drawable));
            }
            et.setGravity(Gravity.CENTER);
            et.setMaxLines(1);
            // Each box accepts at most one character, which is what makes typing a digit advance
            // to the next box.
            et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1){

            }});
            et.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            // Replaces the platform mask with one that shows '*' for every character.
            et.setTransformationMethod(new MyPasswordTransformationMethod());
            // Ids 0 to 5 match the etList indexes, so the watcher can find the neighbouring box
            // from its own id.
            et.setId(i);
            et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // A non-empty box moves focus forward and an emptied box moves it back. A
                    // digit in box 2 focuses box 3, and clearing box 2 focuses box 1. Box 5 gives
                    // position 6 and box 0 gives -1; both are out of range, so focus stays put.
                    EditText newEt = null;
                    int id = et.getId();
                    int position;
                    if (TextUtils.isEmpty(et.getText())) {
                        position = id - 1;
                    } else {
                        position = id + 1;
                    }
                    if (position >= 0 && position < etList.size()) {
                        newEt = etList.get(position);
                    }
                    if(newEt!=null){
                        // The target is made focusable before requestFocus, because a view that
                        // cannot take focus refuses the request.
                        newEt.setFocusable(true);
                        newEt.setFocusableInTouchMode(true);
                        newEt.requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            etList.add(et);
            mPwdLayout.addView(et, layoutParams);
        }
    }

    // 密码输入框中每个字符都显示为'*'
    public static class MyPasswordTransformationMethod extends PasswordTransformationMethod {

        public CharSequence getTransformation(CharSequence source, View view) {
            return new PasswordCharSequence(source);
        }

        private static class PasswordCharSequence implements CharSequence {
            private CharSequence mSource;

            public PasswordCharSequence(CharSequence source) {
                mSource = source; // Store char sequence
            }

            @Override
            public char charAt(int index) {
                return '*';
            }

            public int length() {
                return mSource.length(); // Return default
            }

            public CharSequence subSequence(int start, int end) {
                return mSource.subSequence(start, end); // Return default
            }
        }
    }

    /**
     * Boxes are read in order and empty boxes add nothing, so the result can be shorter than six.
     * For example, boxes "1", "" and "3" give "13". Must not be called before initView has created
     * etList.
     */
    public String getPwdStr() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < etList.size(); i++) {
            if (etList.get(i) != null) {
                sb.append(etList.get(i).getText());
            }
        }
        return sb.toString();
    }

    private GradientDrawable getEtBg() {
        // Each box gets its own drawable with a border stroke and rounded corners, and no fill
        // colour is set.
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(etStrokeWidth, etBgColor);
        gd.setCornerRadius(etBgRadius);
        return gd;
    }


    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }


}

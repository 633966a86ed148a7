/*
 * A compound view that pairs a title TextView with an EditText and a character counter TextView.
 * initAttr reads XML attributes into fields and falls back to dp or sp defaults. initView then
 * applies those fields to the inflated views, so it depends on initAttr having run first.
 * setListener rewrites the counter on every text change, giving it a two-colour "count/max" form.
 * A max length of 0 removes the length filter and hides the counter.
 */
package com.fennovel.jmuxkit.widget.compound;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fennovel.jmsmartutils.system.JMScreen;
import com.fennovel.jmsmartutils.widget.JMBaseLlCompositeView;
import com.fennovel.jmuxkit.R;

public class JMBoardLayout extends JMBaseLlCompositeView {
    private TextView mBoardHint, inputMaxTv;
    private EditText mBoardEt;
    private String boardHintText, boardEtHint;
    /**
     * All sizes and margins here are in pixels, and all colours are packed ARGB ints.
     */
    private int boardHintMarginLeft, boardHintMarginTop, boardEtTextSize, boardEtMarginLeft, boardEtMarginTop,
            boardEtMarginRight, boardEtMarginBottom, inputMaxLength, boardHintTextColor, boardHintTextSize,
            boardEtHintColor, boardEtTextColor, inputLeftColor, inputRightColor, minHeight;

    public JMBoardLayout(Context context) {
        super(context);
    }

    public JMBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JMBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Attribute order matters, because boardEtMarginTop's default is computed from the two text
     * sizes and the hint top margin read before it.
     */
    @Override
    protected void initAttr(TypedArray typedArray) {
        //最小高度
        minHeight = typedArray.getDimensionPixelSize(R.styleable.JMBoardLayout_JMBoardLayoutMinHeight, 0);
        //提示文案相关属性
        boardHintTextSize = typedArray.getDimensionPixelSize(R.styleable.JMBoardLayout_JMBoardLayoutTextSize, JMScreen.sp2px(getContext(), 16F));
        boardHintMarginLeft = typedArray.getDimensionPixelSize(R.styleable.JMBoardLayout_JMBoardLayoutTextMarginLeft, JMScreen.dp2px(getContext(), 16F));
        boardHintMarginTop = typedArray.getDimensionPixelSize(R.styleable.JMBoardLayout_JMBoardLayoutTextMarginTop, JMScreen.dp2px(getContext(), 18f));
        //输入框相关属性
        boardEtTextSize = typedArray.getDimensionPixelSize(R.styleable.JMBoardLayout_JMBoardLayoutEtTextSize, JMScreen.sp2px(getContext(), 14F));
        boardEtMarginLeft = typedArray.getDimensionPixelSize(R.styleable.JMBoardLayout_JMBoardLayoutEtMarginLeft, JMScreen.dp2px(getContext(), 8F));
        // The default top margin offsets the input by half the text-size difference so that it
        // lines up with the title. For example, with dp and sp both scaling by 2: 36 + (32 - 28) /
        // 2 = 38 px.
        boardEtMarginTop = typedArray.getDimensionPixelSize(R.styleable.JMBoardLayout_JMBoardLayoutEtMarginTop, boardHintMarginTop + (boardHintTextSize - boardEtTextSize) / 2);
        boardEtMarginRight = typedArray.getDimensionPixelSize(R.styleable.JMBoardLayout_JMBoardLayoutEtMarginRight, JMScreen.dp2px(getContext(), 16F));
        boardEtMarginBottom = typedArray.getDimensionPixelSize(R.styleable.JMBoardLayout_JMBoardLayoutEtMarginBottom, JMScreen.dp2px(getContext(), 16f));
        // The default limit is 50 characters, and 0 turns the limit and the counter off.
        inputMaxLength = typedArray.getInt(R.styleable.JMBoardLayout_JMBoardLayoutEtMaxLength, 50);
        boardHintTextColor = typedArray.getColor(R.styleable.JMBoardLayout_JMBoardLayoutTextColor, ContextCompat.getColor(getContext(), R.color.title_1));
        boardEtHintColor = typedArray.getColor(R.styleable.JMBoardLayout_JMBoardLayoutEtHintColor, ContextCompat.getColor(getContext(), R.color.dottedline_3_0_dot_5px));
        boardEtTextColor = typedArray.getColor(R.styleable.JMBoardLayout_JMBoardLayoutEtTextColor, ContextCompat.getColor(getContext(), R.color.title_1));
        inputLeftColor = typedArray.getColor(R.styleable.JMBoardLayout_JMBoardLayoutEtMaxLengthLeftColor, ContextCompat.getColor(getContext(), R.color.color_uxkit_F05050));
        inputRightColor = typedArray.getColor(R.styleable.JMBoardLayout_JMBoardLayoutEtMaxLengthRightColor, ContextCompat.getColor(getContext(), R.color.dottedline_3_0_dot_5px));
        boardHintText = typedArray.getString(R.styleable.JMBoardLayout_JMBoardLayoutText);
        boardEtHint = typedArray.getString(R.styleable.JMBoardLayout_JMBoardLayoutEtHint);
    }

    public EditText getBoardEt() {
        return mBoardEt;
    }

    public TextView getBoardHint() {
        return mBoardHint;
    }

    public TextView getInputMaxTv() {
        return inputMaxTv;
    }

    @Override
    protected int[] getAttrs() {
        return R.styleable.JMBoardLayout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_jm_board;
    }

    @Override
    protected void initView() {
        mBoardHint = findViewById(R.id.board_hint);
        mBoardEt = findViewById(R.id.board_et);
        inputMaxTv = findViewById(R.id.input_max_tv);
        LinearLayout.LayoutParams hintParams = (LinearLayout.LayoutParams) mBoardHint.getLayoutParams();
        // The title gets the same margin on the left and right and the same margin on the top and
        // bottom.
        hintParams.setMargins(boardHintMarginLeft, boardHintMarginTop, boardHintMarginLeft, boardHintMarginTop);
        mBoardHint.setLayoutParams(hintParams);
        mBoardHint.setText(boardHintText);
        mBoardHint.setTextColor(boardHintTextColor);
        mBoardHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, boardHintTextSize);
        mBoardEt.setHint(boardEtHint);
        mBoardEt.setTextSize(TypedValue.COMPLEX_UNIT_PX, boardEtTextSize);
        mBoardEt.setHintTextColor(boardEtHintColor);
        mBoardEt.setTextColor(boardEtTextColor);
        if (inputMaxLength != 0) {
            // setFilters replaces any filters set in the layout XML. The LengthFilter counts every
            // character, including spaces.
            InputFilter[] filters = {new InputFilter.LengthFilter(inputMaxLength) {
            }};
            mBoardEt.setFilters(filters);
        }
        // A value of 0 keeps whatever minimum height the layout gives the EditText.
        if (minHeight != 0) {
            mBoardEt.setMinimumHeight(minHeight);
        }
        LinearLayout.LayoutParams etParams = (LinearLayout.LayoutParams) mBoardEt.getLayoutParams();
        // The margins are written into the EditText's existing LinearLayout params object.
        etParams.setMargins(boardEtMarginLeft, boardEtMarginTop, boardEtMarginRight, boardEtMarginBottom);
        if (inputMaxLength == 0) {
            inputMaxTv.setVisibility(GONE);
        } else {
            // The counter starts as plain "0/max", drawn entirely in inputRightColor.
            inputMaxTv.setVisibility(VISIBLE);
            inputMaxTv.setTextColor(inputRightColor);
            String inputNumStr = "0/" + inputMaxLength;
            inputMaxTv.setText(inputNumStr);
        }
    }

    @Override
    protected void setListener() {
        mBoardEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is updated only while it is visible, and initView makes it visible
                // only when inputMaxLength is not 0.
                if (inputMaxTv.getVisibility() == VISIBLE) {
                    if (TextUtils.isEmpty(mBoardEt.getText())) {
                        // Empty text gets a plain string with no span, so the whole counter shows
                        // in inputRightColor.
                        String inputNumStr = "0/" + inputMaxLength;
                        inputMaxTv.setText(inputNumStr);
                    } else {
                        // The count uses the trimmed text, unlike the length filter. For example,
                        // "  ab " shows 2/50 while occupying 5 of the 50 allowed characters.
                        int inputTextLength = mBoardEt.getText().toString().trim().length();
                        String inputNumStr = inputTextLength + "/" + inputMaxLength;
                        SpannableString spannableString = new SpannableString(inputNumStr);//通过SpannableString是增加多种文本的格式
                        // Only the digits of the current count are coloured. In "12/50" the span
                        // covers indices 0 to 2, and "/50" keeps the inputRightColor set in
                        // initView.
                        spannableString.setSpan(new ForegroundColorSpan(inputLeftColor),//设置颜色
                                0, String.valueOf(inputTextLength).length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//第二个参数是起始位置，一般是0代表从头开始，第三个参数代表结束位置，如果想让颜色显示为3到6之间，那么这就写6.
                        inputMaxTv.setText(spannableString);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void processLogic() {

    }
}

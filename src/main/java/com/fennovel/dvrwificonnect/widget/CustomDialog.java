/*
 * Prompt dialog whose chained setters record options that initView applies when the base class
 * builds the view: title colour and size, hiding the cancel button, close image or divider, and an
 * input type with a length limit. The cancel and confirm buttons forward to an optional
 * OnCustomClickListener, and confirm passes the trimmed input text. Options set after initView has
 * run are not applied.
 */
package com.fennovel.dvrwificonnect.widget;

import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.fennovel.dvrwificonnect.inteface.OnCustomClickListener;
import com.fennovel.jmsmartutils.dialog.JMBaseDialogFragment;
import com.fennovel.jmuxkit.dialog.JMPromptDialog;

public class CustomDialog extends JMPromptDialog {

    private OnCustomClickListener onCustomClickListener;
    private boolean isCloseImgGone = false;
    private boolean isCancelGone = false;
    private boolean isLineGone = false;
    /**
     * -1 means no input type was set; any other value turns on both setInputType and the
     * 6-character length filter.
     */
    private int inputType = -1;
    private int titleStrColor;
    private float size;

    public CustomDialog(FragmentActivity context) {
        super(context);
    }

    @Override
    public void initView(JMBaseDialogFragment fragment, View view) {
        super.initView(fragment, view);
        // Colour and size are applied every time, so if their setters are never called the field
        // defaults of 0 are passed.
        mTitle.setTextColor(titleStrColor);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        if (isCancelGone) {
            mCancel.setVisibility(View.GONE);
        }
        if (isCloseImgGone) {
            mCloseImg.setVisibility(View.GONE);
        }
        if (isLineGone) {
            mSolidLine.setVisibility(View.GONE);
        }
        if (inputType != -1) {
            mInput.setInputType(inputType);
            // With this filter no more than 6 characters can be entered, whatever the input type.
            mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
        // Both handlers check for a null listener, so leaving it unset does not fail on click.
        setOnClick(mCancel, o -> {
            if (onCustomClickListener != null) {
                onCustomClickListener.onCancel();
            }
        });
        setOnClick(mConfirm, o -> {
            if (onCustomClickListener != null) {
                onCustomClickListener.onCenter(mInput.getText().toString().trim());
            }
        });
    }

    /**
     * Returns the same trimmed text that confirm passes to onCenter.
     */
    public String getInputText() {
        return mInput.getText().toString().trim();
    }

    public CustomDialog setTitleStrColor(int titleStrColor) {
        this.titleStrColor = titleStrColor;
        return this;
    }

    public CustomDialog setTitleStrSize(float size) {
        this.size = size;
        return this;
    }

    public CustomDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    public CustomDialog setCancelVisiblityGone(boolean isCancelGone) {
        this.isCancelGone = isCancelGone;
        return this;
    }

    public CustomDialog setSolidLineVisiblityGone(boolean isLineGone) {
        this.isLineGone = isLineGone;
        return this;
    }

    public CustomDialog setCloseImgVisibilityGone(boolean isCloseImgGone) {
        this.isCloseImgGone = isCloseImgGone;
        return this;
    }

    public CustomDialog setOnClickListner(OnCustomClickListener onClickListner) {
        onCustomClickListener = onClickListner;
        return this;
    }
}

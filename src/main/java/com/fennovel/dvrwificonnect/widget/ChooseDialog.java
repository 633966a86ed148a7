/*
 * Single-column picker built on JMBaseChooseDialog. The first wheel shows each Data item as text.
 * Confirming reports the first wheel's position to the OnValueChangeListener and then dismisses
 * the dialog.
 */
package com.fennovel.dvrwificonnect.widget;

import androidx.fragment.app.FragmentActivity;

import com.fennovel.dvrwificonnect.entity.SosSetBean;
import com.fennovel.dvrwificonnect.inteface.OnValueChangeListener;
import com.fennovel.jmuxkit.dialog.JMBaseChooseDialog;

import java.util.List;

public class ChooseDialog<Data> extends JMBaseChooseDialog<Data, String, String> {

    private OnValueChangeListener onValueChangeListener;

    /**
     * Writes currentItem01, a field inherited from JMBaseChooseDialog.
     */
    public void setCurrentItem01(int currentItem01) {
        this.currentItem01 = currentItem01;
    }

    public int getCurrentItem01() {
        return currentItem01;
    }

    public ChooseDialog(FragmentActivity context, int chooseNum, boolean isReact) {
        super(context, chooseNum, isReact);
    }

    public ChooseDialog(FragmentActivity context) {
        super(context);
    }


    public ChooseDialog(FragmentActivity context, boolean isReact) {
        super(context, isReact);
    }


    @Override
    protected List<String> getWheelData02(int position01, List<Data> wheelData01) {
        return null;
    }

    @Override
    protected List<String> getWheelData03(int position02, List<String> wheelData02) {
        return null;
    }

    @Override
    protected void confirmClick(int position01, int position02, int position03) {
        // The listener is called without a null check, so setOnValueChangeListener must be called
        // before the user can confirm; position02 and position03 are ignored.
        onValueChangeListener.change(position01);
        dismiss();
    }

    @Override
    protected String getAdapter01ItemStr(List<Data> wheelData01, int position) {
        // Strings are shown as they are, SosSetBean items by their name field, and any other type
        // as an empty string.
        if (wheelData01.get(position) instanceof String) {
            return String.valueOf(wheelData01.get(position));
        } else if (wheelData01.get(position) instanceof SosSetBean) {
            SosSetBean sosSetBean = (SosSetBean) wheelData01.get(position);
            return sosSetBean.name;
        } else {
            return "";
        }
    }

    @Override
    protected String getAdapter02ItemStr(List<String> wheelData02, int position) {
        return wheelData02.get(position);
    }

    @Override
    protected String getAdapter03ItemStr(List<String> wheelData03, int position) {
        return wheelData03.get(position);
    }


    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }
}

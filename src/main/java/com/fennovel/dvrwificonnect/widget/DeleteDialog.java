/*
 * Progress dialog that inflates fragment_delete_dialog with PromptDialogStyle and shows the
 * constructor's text in its JMLoadingLayout. Its window-style, cancel and dismiss overrides do
 * nothing, so closing it is left to the code that shows it.
 */
package com.fennovel.dvrwificonnect.widget;

import android.view.View;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmsmartutils.dialog.JMBaseDialogFragment;
import com.fennovel.jmuxkit.widget.compound.JMLoadingLayout;

public class DeleteDialog extends JMBaseDialogFragment {

    private String tvOperate;

    private JMLoadingLayout jmLoadingLayout;

    public DeleteDialog(FragmentActivity context, String tvOperate) {
        super(context);
        this.tvOperate = tvOperate;
    }

    @Override
    public int bindTheme() {
        return R.style.PromptDialogStyle;
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_delete_dialog;
    }

    @Override
    public void initView(JMBaseDialogFragment fragment, View view) {
        jmLoadingLayout = view.findViewById(R.id.loading_layout);
        jmLoadingLayout.setText(tvOperate);
        // With cancelable off, back presses and outside touches do not close the dialog, so it
        // stays up until dismissed in code.
        setCancelable(false);
    }

    @Override
    public void setWindowStyle(Window window) {

    }

    @Override
    public void onCancel(JMBaseDialogFragment fragment) {

    }

    @Override
    public void onDismiss(JMBaseDialogFragment fragment) {

    }
}

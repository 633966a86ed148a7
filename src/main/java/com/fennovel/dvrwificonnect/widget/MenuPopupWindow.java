/*
 * Popup menu with two text entries and a dismiss area. Tapping an entry passes that entry's text
 * to the TitleChangeCallback and dismisses the popup, while tapping dissView only dismisses.
 * setListener wires up the TextViews that initView looks up, so initView has to run first.
 */
package com.fennovel.dvrwificonnect.widget;

import android.app.Activity;
import android.widget.TextView;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.jmsmartutils.popup.JMBasePopupWindow;

public class MenuPopupWindow extends JMBasePopupWindow {

    private TextView tvDevice, tvLocal;

    private TitleChangeCallback titleChangeCallback;

    public void setTitleChangeCallback(TitleChangeCallback titleChangeCallback) {
        this.titleChangeCallback = titleChangeCallback;
    }

    public MenuPopupWindow(Activity activity, int layout, int w, int h) {
        super(activity, layout, w, h);

    }

    @Override
    protected void initView() {
        tvDevice = findViewById(R.id.tv_device);
        tvLocal = findViewById(R.id.tv_local);

    }

    @Override
    protected void setListener() {
        setOnClick(tvDevice, o -> {
            // The callback is used without a null check, so setTitleChangeCallback must be called
            // before either entry can be tapped.
            titleChangeCallback.setTitle(tvDevice.getText().toString());
            dismiss();
        });
        setOnClick(tvLocal, o -> {
            titleChangeCallback.setTitle(tvLocal.getText().toString());
            dismiss();
        });
        // Dismisses without calling the callback.
        setOnClick(R.id.dissView, o -> {
            dismiss();
        });
    }

    @Override
    protected void processLogic() {

    }

    public interface TitleChangeCallback {
        void setTitle(String title);
    }
}

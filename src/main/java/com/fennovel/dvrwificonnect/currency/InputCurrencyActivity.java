/*
 * Shows one device setting in an input field and sends the edited value back to the device as a
 * track command. The title, label, hint and order string come in as Intent extras built by
 * getInputCurrencyActivityIntent. processLogic sends the bare order as a query, and the listener
 * added in setListener sorts the replies. A reply to the order fills the field, while a reply
 * whose cmd equals getServerText is shown as the set result. With no order, the trimmed input is
 * sent as it is and the reply is shown in reply_content; the listener is removed again in
 * onDestroy.
 */
package com.fennovel.dvrwificonnect.currency;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.utils.JMOrderCoreKitUtils;
import com.fennovel.dvrwificonnect.utils.ResolvingUtils;
import com.fennovel.dvrwificonnect.utils.ToastUtils;
import com.fennovel.jmordercorekit.JMOrderCoreKit;
import com.fennovel.jmordercorekit.JMOrderCoreKitServerListener;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmsmartutils.system.JMError;
import com.fennovel.jmuxkit.widget.compound.JMOperateShowLayout;

public class InputCurrencyActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {
    /**
     * Command prefix taken from the Intent; null or empty switches the screen to raw mode, where
     * input is sent without any prefix.
     */
    private String order;
    //用于输入
    @BindView(R.id.jmosl_layout)
    JMOperateShowLayout jmosl_layout;

    @BindView(R.id.reply_content)
    TextView reply_content;

    /**
     * The extra keys written here must match the ones initView reads back.
     */
    public static Intent getInputCurrencyActivityIntent(Context context, String title, String name, String hint, String order) {
        Intent intent = new Intent(context, InputCurrencyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("name", name);
        intent.putExtra("hint", hint);
        intent.putExtra("order", order);
        return intent;
    }

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("title"));
        order = getIntent().getStringExtra("order");
        jmosl_layout.getTitle().setText(getIntent().getStringExtra("name"));
        jmosl_layout.getInput().setHint(getIntent().getStringExtra("hint"));

        // The "WIFIKIT,Set_password" order limits the field to digits and at most 6 characters;
        // the click handler still requires exactly 6.
        if (!TextUtils.isEmpty(order) && order.equals("WIFIKIT,Set_password")) {
            jmosl_layout.getInput().setInputType(InputType.TYPE_CLASS_NUMBER);
            jmosl_layout.getInput().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }

        // The clear-text icon shows only while the field has focus and holds text; losing focus
        // always hides it.
        jmosl_layout.getInput().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                jmosl_layout.getDelInputText().setVisibility(TextUtils.isEmpty(jmosl_layout.getInput().getText()) ? View.GONE : View.VISIBLE);
            } else {
                jmosl_layout.getDelInputText().setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super so the singleton stops delivering replies to this activity.
        JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(this);
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        // Registered here and removed in onDestroy, so replies arrive only while the activity
        // exists.
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
        setOnClick(R.id.jb_center, unit -> {
            if (!TextUtils.isEmpty(order) && order.equals("WIFIKIT,Set_password")) {
                // Example: "12345" has length 5, so the pwd_specs toast is shown and nothing is
                // sent.
                if (jmosl_layout.getInput().getText().toString().trim().length() != 6) {
                    ToastUtils.showLong(R.string.pwd_specs);
                    return;
                }
            }
            // Example: order "WIFIKIT,Set_password" with input "123456" sends
            // "WIFIKIT,Set_password,123456#".
            JMOrderCoreKit.getSingleton().sendTrackCmdData(getServerText());
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(order)) {
            // Sends the bare order so the device reports the current value; its reply is matched
            // by cmd.equals(order).
            JMOrderCoreKit.getSingleton().sendTrackCmdData(order);
        } else {
            // In raw mode there is no value to query, so the reply area is shown at once.
            reply_content.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_input_currency;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected JMStatusBarMode showBarStatus() {
        return JMStatusBarMode.Gradual;
    }

    @Override
    public void didJMOrderCoreKitWithError(JMError error) {
    }

    @Override
    public void didJMOrderCoreKitConnectWithStatus(int status) {
    }

    @Override
    public void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String data) {
        /**
         * 回复的是当前 order 的查询结果时 不需要处理发送操作 只用 set 文本框数据即可
         */
        Log.e("MainActivity", "imei : " + cmd + "，data ： ");
        // The kit's cmd argument carries the command string being answered. A reply keyed by
        // order alone is the query result, so it only fills the field.
        if (!TextUtils.isEmpty(cmd) && cmd.equals(order)) {
            setNumText(jmosl_layout, data);
        }
        /**
         * 回复的是刚发送的设置协议时 处理设备反馈的设置结果
         */
        else if (!TextUtils.isEmpty(cmd) && cmd.equals(getServerText())) {
            // In raw mode the device reply is also written into reply_content through the
            // custom_setting_reply format.
            if (TextUtils.isEmpty(order)) {
                if (ResolvingUtils.show(data, -1)) ToastUtils.showLong(R.string.set_success);
                reply_content.setText(getString(R.string.custom_setting_reply, data));
            } else if (ResolvingUtils.show(data)) ToastUtils.showLong(R.string.set_success);
        }
    }

    /**
     * 获取要发送的数据  如果order 为空则直接发送输入内容 如果不为空则拼接 order,输入内容#
     */
    private String getServerText() {
        // getServerText is rebuilt from the current input each time, so a reply matches only while
        // the field still holds the text that was sent.
        return TextUtils.isEmpty(order) ?
                jmosl_layout.getInput().getText().toString().trim() : order + "," + jmosl_layout.getInput().getText().toString().trim() + "#";
    }

    /**
     * 设置控件文本数据
     */
    private void setNumText(JMOperateShowLayout jmosl_layout, String data) {
        jmosl_layout.getInput().setText(data);
        // Hides the clear icon after the field is filled from a reply, matching the state it would
        // have when unfocused.
        jmosl_layout.getDelInputText().setVisibility(View.GONE);
    }
}

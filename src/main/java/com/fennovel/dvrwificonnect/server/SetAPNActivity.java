/*
 * Edits a device's APN name, address, MNC and MCC in four input rows and exchanges them with the
 * device as comma-joined JMOrderCoreKit commands. processLogic sends the "APN" query, and the
 * reply is split on commas and spread over the rows. The center button sends
 * "APN,name,address,mnc,mcc" built from the trimmed inputs. setListener adds the device listener
 * and onDestroy removes it. Each row's delete-text control is shown only while its input has focus
 * and already holds text.
 */
package com.fennovel.dvrwificonnect.server;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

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

public class SetAPNActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {

    @BindView(R.id.jmosl_layout_name)
    JMOperateShowLayout jmosl_layout_name;
    @BindView(R.id.jmosl_layout_address)
    JMOperateShowLayout jmosl_layout_address;
    @BindView(R.id.jmosl_layout_mcc)
    JMOperateShowLayout jmosl_layout_mcc;
    @BindView(R.id.jmosl_layout_mnc)
    JMOperateShowLayout jmosl_layout_mnc;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.apn_set));
        //全部
        handlerShowLayout(jmosl_layout_name);
        handlerShowLayout(jmosl_layout_address);
        handlerShowLayout(jmosl_layout_mcc);
        handlerShowLayout(jmosl_layout_mnc);
    }

    private void handlerShowLayout(JMOperateShowLayout jmOperateShowLayout) {
        jmOperateShowLayout.getInput().setTag("");
        // When the input gains focus, the clear control appears only if the input already has
        // text; when it loses focus, the control is hidden.
        jmOperateShowLayout.getInput().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                jmOperateShowLayout.getDelInputText().setVisibility(TextUtils.isEmpty(jmOperateShowLayout.getInput().getText()) ? View.GONE : View.VISIBLE);
            } else {
                jmOperateShowLayout.getDelInputText().setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(this);
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
        setOnClick(R.id.jb_center, o -> {
            JMOrderCoreKit.getSingleton().sendTrackCmdData(getServerText());
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        JMOrderCoreKit.getSingleton().sendTrackCmdData("APN");
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_set_apn;
    }

    @Override
    protected boolean isBarDarkFont() {
        return true;
    }

    @Override
    protected JMStatusBarMode showBarStatus() {
        return JMStatusBarMode.Gradual;
    }

    private String getServerText() {
        // MNC comes before MCC, the same order in which replies are read. For example, the inputs
        // " net ", "h", "01" and "234" give "APN,net,h,01,234".
        return "APN,"
                + jmosl_layout_name.getInput().getText().toString().trim() + ","
                + jmosl_layout_address.getInput().getText().toString().trim() + ","
                + jmosl_layout_mnc.getInput().getText().toString().trim() + ","
                + jmosl_layout_mcc.getInput().getText().toString().trim();
    }

    private void setNumText(JMOperateShowLayout layout, String value) {
        layout.getInput().setText(value);
        // Filling a row from the device hides its clear control, even if the input has focus.
        layout.getDelInputText().setVisibility(View.GONE);
    }

    @Override
    public void didJMOrderCoreKitWithError(JMError error) {

    }

    @Override
    public void didJMOrderCoreKitConnectWithStatus(int state) {

    }

    @Override
    public void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String data) {
        Log.e("MainActivity", "imei : " + cmd + "，data ： " + data);
        if (!TextUtils.isEmpty(cmd) && cmd.equals("APN")) {
            // split drops trailing empty fields, so "net,h,," gives only two parts; rows beyond
            // the parts received keep their old text.
            String[] serverStr = data.split(",");
            if (serverStr.length > 0) {
                setNumText(jmosl_layout_name, serverStr[0]);
            }
            if (serverStr.length > 1) {
                setNumText(jmosl_layout_address, serverStr[1]);
            }
            if (serverStr.length > 2) {
                setNumText(jmosl_layout_mnc, serverStr[2]);
            }
            if (serverStr.length > 3) {
                setNumText(jmosl_layout_mcc, serverStr[3]);
            }
        } else if (!TextUtils.isEmpty(cmd) && cmd.equals(getServerText()) && ResolvingUtils.show(data)) {
            ToastUtils.showLong(R.string.set_success);
        }
    }
}

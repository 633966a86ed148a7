/*
 * Lets the user read and change one on/off device setting named by the launching intent.
 * processLogic sends the bare order text as a query, and the center button sends the order plus
 * the switch state built by getSwitchText, both through the JMOrderCoreKit singleton. Replies come
 * back through the listener added to JMOrderCoreKitUtils in setListener and removed in onDestroy.
 * didJMOrderCoreKitReceiveDeviceData tells the two replies apart by cmd: a query reply sets the
 * switch, and a set reply may show a success toast.
 */
package com.fennovel.dvrwificonnect.currency;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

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
import com.fennovel.jmuxkit.widget.single.JMButton;

public class ChangerCurrencyActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {

    /**
     * Packs the extras that initView reads; switchType 0 selects the ON/OFF wording and any other
     * value selects the 1/0 wording.
     */
    public static Intent getChangerCurrencyActivityIntent(Context context, String title, String name, String order, int switchType) {
        Intent intent = new Intent(context, ChangerCurrencyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("name", name);
        intent.putExtra("order", order);
        intent.putExtra("switchType", switchType);
        return intent;
    }

    @BindView(R.id.jmosl_layout1)
    JMOperateShowLayout jmOperateShowLayout1;
    @BindView(R.id.jb_center)
    JMButton jbCenter;

    private int switchType;
    /**
     * Command text of the setting, sent alone as the query and used as the prefix of the set
     * command.
     */
    private String order;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        // No presenter; this screen sends commands to the device itself.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("title"));
        order = getIntent().getStringExtra("order");
        jmOperateShowLayout1.getTitle().setText(getIntent().getStringExtra("name"));
        switchType = getIntent().getIntExtra("switchType",0);
    }

    @Override
    protected void setListener() {
        setOnClick(jbCenter, o -> JMOrderCoreKit.getSingleton().sendTrackCmdData(getSwitchText()));
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
    }

    /**
     * Builds the set command from the switch's current state, so with order "ABC" and the switch
     * checked it returns "ABC,ON" when switchType is 0 and "ABC,1" otherwise.
     */
    private String getSwitchText() {
        if (switchType == 0) {
            return order+
                    (jmOperateShowLayout1.getSwitchButton().isChecked()?",ON":",OFF");

        }
        return order +
                (jmOperateShowLayout1.getSwitchButton().isChecked()?",1":",0");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The query's reply is handled only if this activity is already registered as a listener
        // when it arrives.
        JMOrderCoreKit.getSingleton().sendTrackCmdData(order);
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
    protected int getRootLayoutResID() {
        return R.layout.activity_changer_currency;
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in setListener so replies stop reaching this activity once it
        // is destroyed.
        JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(this);
        super.onDestroy();
    }

    @Override
    public void didJMOrderCoreKitWithError(JMError error) {

    }

    @Override
    public void didJMOrderCoreKitConnectWithStatus(int status) {

    }

    @Override
    public void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String data) {
        // The reply is matched by comparing the cmd argument with the command text that was sent.
        Log.e("MainActivity","imei : "+cmd +"，data ： ");
        // Reply to the query command carries the current state; reply to the set command confirms it
        if (!TextUtils.isEmpty(cmd) && cmd.equals(order)) {
            // Only the first comma field is tested for "ON", so "ON,30" checks the switch and
            // "OFF" clears it.
            if (switchType == 0) {
                String[] fields = data.split(",");
                jmOperateShowLayout1.getSwitchButton().setChecked(fields[0].contains("ON"));
            } else {
                // Non-numeric data leaves isChoose at 0, so only the value 1 checks the switch,
                // while "2" or "abc" unchecks it.
                int isChoose = 0;
                try {
                    isChoose = Integer.parseInt(data);
                } catch (Exception e) {
                }
                jmOperateShowLayout1.getSwitchButton().setChecked(isChoose == 1 ? true : false);
            }
        } else if (!TextUtils.isEmpty(cmd) && cmd.equals(getSwitchText())) {
            // getSwitchText is rebuilt from the switch's current state, so a set reply is
            // recognized only while the switch still shows what was sent; the toast needs
            // ResolvingUtils.show to accept the data.
            if (ResolvingUtils.show(data)) {
                ToastUtils.showLong(R.string.set_success);
            }
        }
    }
}

/*
 * Reads and sets two camera recording switches on a device through "RECORDSW" commands, with type
 * 1 for the outer switch and type 2 for the inner one. Reading is chained: processLogic queries
 * "RECORDSW,1", and its reply sets the outer switch and only then queries "RECORDSW,2" for the
 * inner one. Saving is chained the same way. The center button sends the outer state, the accepted
 * reply triggers the inner state, and only the second accepted reply shows the success toast.
 * Replies arrive through the listener that setListener adds and onDestroy removes.
 */
package com.fennovel.dvrwificonnect.server;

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

public class SetCameraSwitchActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {

    @BindView(R.id.jmosl_layout_in)
    JMOperateShowLayout jmosl_layout_in;
    @BindView(R.id.jmosl_layout_out)
    JMOperateShowLayout jmosl_layout_out;
    @BindView(R.id.jb_center)
    JMButton jbCenter;
    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.dashcam_camera_switch));
    }

    @Override
    protected void setListener() {
        setOnClick(jbCenter, o -> {
            // Only the outer state is sent here; the inner one is sent from the reply handler.
            JMOrderCoreKit.getSingleton().sendTrackCmdData(getSwitchText(1));
        });
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
    }

    // type 1 reads the outer camera switch, any other type the inner one
    private String getSwitchText(int type) {
        if (type == 1) {
            // For example, a checked outer switch gives "RECORDSW,1,1" and an unchecked one gives
            // "RECORDSW,1,0".
            return "RECORDSW," + type + (!jmosl_layout_out.getSwitchButton().isChecked() ? ",0" : ",1");
        }
        return "RECORDSW," + type + (!jmosl_layout_in.getSwitchButton().isChecked() ? ",0" : ",1");
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        JMOrderCoreKit.getSingleton().sendTrackCmdData(getTrackCmd(1));
    }

    private String getTrackCmd(int type) {
        // Builds the query form without a state, such as "RECORDSW,2"; set replies carry a third
        // field and so never match it.
        return "RECORDSW," + type;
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
        return R.layout.activity_set_camera_switch;
    }

    @Override
    protected void onDestroy() {
        JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(this);
        super.onDestroy();
    }

    @Override
    public void didJMOrderCoreKitWithError(JMError error) {

    }

    @Override
    public void didJMOrderCoreKitConnectWithStatus(int state) {

    }

    @Override
    public void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String data) {
        Log.e("MainActivity", "imei : " + cmd + "，data ： ");
        // If the data does not parse as an integer, including when it is null, chooseNum stays 0
        // and the switch is unchecked; only exactly 1 checks it.
        if (!TextUtils.isEmpty(cmd) && cmd.equals(getTrackCmd(1))) {
            int chooseNum = 0;
            try {
                chooseNum = Integer.parseInt(data);
            } catch (Exception e) {
            }
            jmosl_layout_out.getSwitchButton().setChecked(chooseNum == 1);
            // The inner query goes out only after the outer reply has been handled, so a missing
            // outer reply leaves the inner switch unread.
            JMOrderCoreKit.getSingleton().sendTrackCmdData(getTrackCmd(2));
        } else if (!TextUtils.isEmpty(cmd) && cmd.equals(getTrackCmd(2))) {
            int chooseNum = 0;
            try {
                chooseNum = Integer.parseInt(data);
            } catch (Exception e) {
            }
            jmosl_layout_in.getSwitchButton().setChecked(chooseNum == 1);
        } else if (!TextUtils.isEmpty(cmd) && cmd.equals(getSwitchText(1))) {
            if (ResolvingUtils.show(data)) {
                JMOrderCoreKit.getSingleton().sendTrackCmdData(getSwitchText(2));
            }
        } else if (!TextUtils.isEmpty(cmd) && cmd.equals(getSwitchText(2)) && ResolvingUtils.show(data)) {
            ToastUtils.showLong(R.string.set_success);
        }
    }
}

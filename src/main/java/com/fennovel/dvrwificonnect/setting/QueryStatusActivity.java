/*
 * Sends whatever text the user types as a raw command over JMOrderCoreKit and shows the device's
 * reply. The centre button sends the trimmed EditText text. didJMOrderCoreKitReceiveDeviceData
 * accepts a reply only when its cmd equals that text as it reads now, may toast success, and
 * writes the reply into reply_content through a formatted string. The activity registers as a
 * server listener in setListener and unregisters in onDestroy.
 */
package com.fennovel.dvrwificonnect.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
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

import kotlin.Unit;

public class QueryStatusActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {

    @BindView(R.id.et)
    EditText mStatus;
    @BindView(R.id.reply_content)
    TextView reply_content;


    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.custom_setting));

    }

    @Override
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, so no later reply tries to update this
        // activity's TextView.
        JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(this);
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
        // The button is bound by id here, not through a field; the lambda returns Unit.INSTANCE
        // because setOnClick takes a Kotlin function.
        setOnClick(R.id.jb_center, o -> {
            JMOrderCoreKit.getSingleton().sendTrackCmdData(getServerText());
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_query_status;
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
        Log.e("MainActivity", "imei : "+cmd + "，data ： ");
        // The comparison rereads the field at receive time. For example, typing " STATUS " sends
        // "STATUS", and a reply with cmd "STATUS" matches. If the field is edited after sending,
        // replies to the earlier command no longer match.
        if (!TextUtils.isEmpty(cmd)&& cmd.equals(getServerText())){
            // The toast depends on ResolvingUtils.show accepting the data, but the reply text
            // below is shown in either case.
            if (ResolvingUtils.show(data,-1)) {
                ToastUtils.showLong(R.string.set_success);
            }
            // The raw data string is passed as the format argument of custom_setting_reply, so the
            // resource decides how it is framed.
            reply_content.setText(getString(R.string.custom_setting_reply,data));
        }
    }


    private String getServerText(){
        // Trimming keeps leading and trailing spaces out of both the sent command and the reply
        // comparison, so they always use the same string.
        return mStatus.getText().toString().trim();
    }
}

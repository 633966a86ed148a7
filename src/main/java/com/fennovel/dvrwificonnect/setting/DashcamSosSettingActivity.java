/*
 * Reads and changes the device's SOS alarm setting over the JMOrderCoreKit command channel.
 * processLogic sends the bare query "SOSALM". The reply arrives in
 * didJMOrderCoreKitReceiveDeviceData, which sets the switch from the first field and selects the
 * mode whose id matches the second. Picking a mode in the wheel dialog stores that SosSetBean as
 * the tag of jmShowLayout1, and the centre button sends a command built from the switch state and
 * that tag. The activity registers as a server listener in setListener and unregisters in
 * onDestroy.
 */
package com.fennovel.dvrwificonnect.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import butterknife.BindView;

import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.entity.SosSetBean;
import com.fennovel.dvrwificonnect.inteface.OnValueChangeListener;
import com.fennovel.dvrwificonnect.utils.JMOrderCoreKitUtils;
import com.fennovel.dvrwificonnect.utils.ResolvingUtils;
import com.fennovel.dvrwificonnect.utils.ToastUtils;
import com.fennovel.dvrwificonnect.widget.ChooseDialog;
import com.fennovel.jmordercorekit.JMOrderCoreKit;
import com.fennovel.jmordercorekit.JMOrderCoreKitServerListener;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmsmartutils.system.JMError;
import com.fennovel.jmuxkit.widget.compound.JMOperateShowLayout;
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;
import com.fennovel.jmuxkit.widget.single.JMButton;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class DashcamSosSettingActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {


    @BindView(R.id.jmosl_layout1)
    JMOperateShowLayout jmOperateShowLayout1;

    @BindView(R.id.jmsl_layout1)
    JMShowLayout jmShowLayout1;

    @BindView(R.id.jb_center)
    JMButton jbCenter;

    private ChooseDialog<SosSetBean> chooseDialog;
    /**
     * The four modes are kept in a fixed order, so a list index equals the dialog's wheel index.
     * Each bean's id string is what goes into the command, and it is also what replies are matched
     * against.
     */
    private List<SosSetBean> sosSetBeanList;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_dashcam_sos_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.sos_setting));
        sosSetBeanList = new ArrayList<>();
        sosSetBeanList.add(new SosSetBean(getResources().getString(R.string.only_gps), "0"));
        sosSetBeanList.add(new SosSetBean(getResources().getString(R.string.gps_phone), "3"));
        sosSetBeanList.add(new SosSetBean(getResources().getString(R.string.sms_gps), "1"));
        sosSetBeanList.add(new SosSetBean(getResources().getString(R.string.sms_gps_phone), "2"));
        chooseDialog = new ChooseDialog<>(this);
        chooseDialog.setWheelData01(sosSetBeanList);
        chooseDialog.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void change(int index) {
                // The tag is what getSOSALMText reads, while the hint is only what the user sees,
                // so both must be updated together to stay consistent.
                jmShowLayout1.setTag(sosSetBeanList.get(index));
                jmShowLayout1.getHint().setText(sosSetBeanList.get(index).name);
            }
        });
        // getSOSALMText casts the tag and reads its id, so a tag has to exist before the first
        // send, even if the user never opens the dialog and no reply arrives.
        jmShowLayout1.setTag(sosSetBeanList.get(0));
        jmShowLayout1.getTitle().getPaint().setFakeBoldText(false);
    }

    @Override
    protected void setListener() {
        setOnClick(jmShowLayout1.getHint(), o->{
            chooseDialog.show();
            return Unit.INSTANCE;
        });
        setOnClick(jbCenter, o->{
            // The command is built at the moment of the click, from the current switch state and
            // tag.
            JMOrderCoreKit.getSingleton().sendTrackCmdData(getSOSALMText());
            return Unit.INSTANCE;
        });
        // This registration is paired with the removal in onDestroy; without that removal, the
        // singleton would keep delivering replies to a finished activity.
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
    }

    /**
     * 获取发送的数据
     */
    private String getSOSALMText(){
        // Example: with the switch on and a tag whose id is "3", the result is "SOSALM,ON,3". With
        // the switch off, the result is "SOSALM,OFF", which carries no mode.
        boolean isON = jmOperateShowLayout1.getSwitchButton().isChecked();
        if(isON){
            //SOSALM,ON或OFF,
            return "SOSALM,ON,"+((SosSetBean)jmShowLayout1.getTag()).id;
        }else {
            return "SOSALM,OFF";
        }
    }
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // This is the query form, with no arguments; the device's answer is handled in
        // didJMOrderCoreKitReceiveDeviceData under the cmd "SOSALM".
        JMOrderCoreKit.getSingleton().sendTrackCmdData("SOSALM");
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
    protected void onDestroy() {
        // The listener is removed before super.onDestroy, so no further device replies reach this
        // activity's views.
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
        Log.e("MainActivity","imei : "+cmd + "，data ： ");
        // Handles replies to the query. For example, data "ON,1" splits into ["ON","1"]. The
        // switch is checked, and the loop finds the bean with id "1" at index 2, sets the tag,
        // wheel position and hint from it, then returns. If the data has only one field, or its id
        // matches no bean, only the switch is updated.
        if (!TextUtils.isEmpty(cmd)&& cmd.equals("SOSALM")){
            //SOSALM,ON,1
            String[] datas = data.split(",");
            jmOperateShowLayout1.getSwitchButton().setChecked(datas[0].contains("ON"));
            for (int i = 0; i <sosSetBeanList.size() ; i++) {
                if(datas.length > 1 && sosSetBeanList.get(i).id.equalsIgnoreCase(datas[1])){
                    jmShowLayout1.setTag(sosSetBeanList.get(i));
                    chooseDialog.setCurrentItem01(i);
                    jmShowLayout1.getHint().setText(sosSetBeanList.get(i).name);
                    return;
                }
            }
        }else if (!TextUtils.isEmpty(cmd)&& cmd.equals(getSOSALMText()) && ResolvingUtils.show(data)){
            ToastUtils.showLong(R.string.set_success);
        }
    }
}

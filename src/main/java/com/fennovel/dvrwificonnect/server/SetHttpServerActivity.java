/*
 * Reads and writes the device's server setting over the JMOrderCoreKit command channel.
 * processLogic sends the query "SERVER". The reply arrives in didJMOrderCoreKitReceiveDeviceData,
 * which fills the type chooser, the address field and the port field. The center button sends
 * "SERVER,<type index>,<address>,<port>" built from those fields. A reply whose cmd equals that
 * same string is checked for success. The listener is registered in setListener and removed in
 * onDestroy.
 */
package com.fennovel.dvrwificonnect.server;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.fennovel.dvrwificonnect.R;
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

import java.util.ArrayList;
import java.util.List;

public class SetHttpServerActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {
    @BindView(R.id.jmosl_layout_server)
    JMOperateShowLayout jmosl_layout_server;
    @BindView(R.id.jmosl_layout_port)
    JMOperateShowLayout jmosl_layout_port;
    @BindView(R.id.jmsl_layout_server_type)
    JMShowLayout jmsl_layout_server_type;
    private ChooseDialog<String> chooseDialog;
    /**
     * Labels for the two server types. A position in this list is the type number that is sent and
     * received.
     */
    private List<String> list;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getString(R.string.set_tcpservice));
        list = new ArrayList<>();
        list.add(getResources().getString(R.string.server_type_01));
        list.add(getResources().getString(R.string.server_type_02));
        chooseDialog = new ChooseDialog<>(this);
        chooseDialog.setWheelData01(list);

        jmsl_layout_server_type.getTitle().getPaint().setFakeBoldText(false);

        handlerShowLayout(jmosl_layout_server);
        // The port field gets a numeric keyboard; nothing else limits its value.
        jmosl_layout_port.getInput().setInputType(InputType.TYPE_CLASS_NUMBER);
        handlerShowLayout(jmosl_layout_port);
    }

    /**
     * The clear button is shown only while the field has focus and holds text, and it is hidden
     * when focus leaves.
     */
    private void handlerShowLayout(JMOperateShowLayout jmosl_layout) {
        jmosl_layout.getInput().setTag("");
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
        // Removed before super so the shared singleton stops calling back into this destroyed
        // screen.
        JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(this);
        super.onDestroy();
    }


    @Override
    protected void setListener() {
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
        chooseDialog.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void change(int value) {
                // value is a position in list, so the hint always shows the label of the selected
                // wheel item.
                jmsl_layout_server_type.getHint().setText(list.get(value));
            }
        });
        setOnClick(jmsl_layout_server_type, o -> chooseDialog.show());
        // The command is built when the button is pressed, from the current wheel position and
        // trimmed field texts.
        setOnClick(R.id.jb_center, o -> JMOrderCoreKit.getSingleton().sendTrackCmdData(getServerText()));
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Sent once when the screen loads; the answer comes back asynchronously through the
        // listener callback.
        JMOrderCoreKit.getSingleton().sendTrackCmdData("SERVER");
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_set_http_server;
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
    public void didJMOrderCoreKitConnectWithStatus(int state) {

    }

    @Override
    public void didJMOrderCoreKitWithError(JMError error) {

    }

    @Override
    public void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String data) {
        Log.e("MainActivity", "imei : " + cmd + "，data ： " + data);
        // Here the cmd argument carries the echoed command, not a device id. "SERVER" means a
        // query result, with fields in the order type, address, port.
        if (!TextUtils.isEmpty(cmd) && cmd.equals("SERVER")) {
            String[] datas = data.split(",");
            if (datas.length > 0) {
                // The returned index must be 0 or 1, or list.get throws IndexOutOfBoundsException.
                int itemType = ResolvingUtils.resolvingSERVER(datas[0]);
                chooseDialog.setCurrentItem01(itemType);
                jmsl_layout_server_type.getHint().setText(list.get(itemType));
            }
            if (datas.length > 1) {
                setNumText(jmosl_layout_server, datas[1]);
            }
            if (datas.length > 2) {
                setNumText(jmosl_layout_port, datas[2]);
            }
        } else if (!TextUtils.isEmpty(cmd) && cmd.equals(getServerText())) {
            if (ResolvingUtils.show(data)) {
                ToastUtils.showLong(R.string.set_success);
            }
        }
    }

    private String getServerText() {
        return "SERVER," + chooseDialog.getCurrentItem01() + "," + jmosl_layout_server.getInput().getText().toString().trim() + "," + jmosl_layout_port.getInput().getText().toString().trim();
    }

    private void setNumText(JMOperateShowLayout layout, String num) {
        layout.getInput().setText(num);
        // Text set from a reply leaves the clear button hidden until the field next gains focus.
        layout.getDelInputText().setVisibility(View.GONE);
    }
}

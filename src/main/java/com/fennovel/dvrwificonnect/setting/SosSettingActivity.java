/*
 * Lets the user read and change the device's SOS settings: a call mode picked from three options
 * and up to three 11-digit phone numbers. On start it sends the "SOS" query, and the replies
 * arrive in didJMOrderCoreKitReceiveDeviceData. That method fills the number fields and then sends
 * "CALL" to fetch the mode. Saving is a two-step chain in which the call-mode command goes first
 * and the number command follows only after the device confirms it. The mode label's tag holds the
 * chosen mode as wheel index plus one, and it carries the value from picker or reply to the save
 * tap.
 */
package com.fennovel.dvrwificonnect.setting;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.fennovel.dvrwificonnect.R;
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

public class SosSettingActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {

    @BindView(R.id.jmosl_layout1)
    JMOperateShowLayout jmOperateShowLayout1;

    @BindView(R.id.jmosl_layout2)
    JMOperateShowLayout jmOperateShowLayout2;

    @BindView(R.id.jmosl_layout3)
    JMOperateShowLayout jmOperateShowLayout3;

    @BindView(R.id.jmsl_layout1)
    JMShowLayout jmShowLayout;

    /**
     * Call-mode labels in wheel order, where index i stands for mode i + 1; it fills the picker
     * and sets the label text from a device reply.
     */
    private List<String> list;

    private ChooseDialog<String> chooseDialog;

    /**
     * The call and SOS commands as built at the save tap, which the device's replies echo.
     */
    private String callText, sosaText;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        // No presenter is used; the screen talks to the device directly through the JMOrderCoreKit
        // singleton.
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        setTitle(R.string.sos_setting);
        list = new ArrayList<>();
        list.add(getResources().getString(R.string.loop_callvalue1));
        list.add(getResources().getString(R.string.loop_callvalue2));
        list.add(getResources().getString(R.string.loop_callvalue3));

        chooseDialog = new ChooseDialog<>(this);
        chooseDialog.setWheelData01(list);


        jmShowLayout.getTitle().getPaint().setFakeBoldText(false);
        // Default mode before any reply or pick is 2, so saving without touching the picker sends
        // "CALL,2".
        jmShowLayout.setTag(2);
        // The picker reports a zero-based wheel index, and storing index + 1 keeps the tag in the
        // device's numbering: picking the first entry stores 1 and shows the first label.
        chooseDialog.setOnValueChangeListener((value) -> {
            jmShowLayout.setTag(value + 1);
            jmShowLayout.getHint().setText(list.get(value));
        });


        handlerShowLayout(jmOperateShowLayout1);
        handlerShowLayout(jmOperateShowLayout2);
        handlerShowLayout(jmOperateShowLayout3);



    }

    /**
     * Limits a field to digits and at most 11 characters. The delete button shows only while the
     * field has focus and holds text, and losing focus hides it.
     */
    private void handlerShowLayout(JMOperateShowLayout jmOperateShowLayout) {
        jmOperateShowLayout.getInput().setTag("");
        jmOperateShowLayout.getInput().setInputType(InputType.TYPE_CLASS_NUMBER);
        jmOperateShowLayout.getInput().setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
        jmOperateShowLayout.getInput().setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                jmOperateShowLayout.getDelInputText().setVisibility(TextUtils.isEmpty(jmOperateShowLayout.getInput().getText()) ? View.GONE : View.VISIBLE);
            }else {
                jmOperateShowLayout.getDelInputText().setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void setListener() {
        // Tapping the mode label opens the picker; the change listener set in initView applies the
        // choice.
        setOnClick(jmShowLayout.getHint(), o -> chooseDialog.show());
        setOnClick(R.id.jb_center, o -> {
            // An empty field passes this check and is later sent as "FF", so only a partly filled
            // number, such as 10 digits, blocks the save.
            if (isNotPhone(jmOperateShowLayout1) || isNotPhone(jmOperateShowLayout2) || isNotPhone(jmOperateShowLayout3)) {
                ToastUtils.showLong(R.string.error_01);
                return;
            }
            // Only the call mode is sent here. The SOS numbers, taken now, follow in
            // didJMOrderCoreKitReceiveDeviceData once the device confirms this command.
            callText = getCallText();
            sosaText = getSOSAText();
            JMOrderCoreKit.getSingleton().sendTrackCmdData(callText);

        });
        // Registered here and removed in onDestroy, which ties delivery of device replies to this
        // screen's lifetime.
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
    }

    /**
     * True only for a non-empty field whose length is not 11; since the input filter caps length
     * at 11, this in effect catches numbers that are too short.
     */
    private boolean isNotPhone(JMOperateShowLayout jmOperateShowLayout){
        return !TextUtils.isEmpty(jmOperateShowLayout.getInput().getText()) && jmOperateShowLayout.getInput().getText().length() != 11;
    }

    private String getCallText() {
        // Builds, for example, "CALL,3" from the tag; the confirm branch in
        // didJMOrderCoreKitReceiveDeviceData compares replies with this exact string.
        return "CALL," + jmShowLayout.getTag();
    }

    private String getSOSAText() {
        // Empty fields become "FF" so all three slots are always present; with only the first
        // field holding 12345678901 the result is "SOS,A,12345678901,FF,FF".
        String[] parts = {"SOS", "A", getInputText(jmOperateShowLayout1), getInputText(jmOperateShowLayout2), getInputText(jmOperateShowLayout3)};
        return TextUtils.join(",", parts);
    }

    private String getInputText(JMOperateShowLayout jmOperateShowLayout) {
        if (TextUtils.isEmpty(jmOperateShowLayout.getInput().getText())) {
            return "FF";
        }
        return jmOperateShowLayout.getInput().getText().toString();
    }

    @Override
    protected void onDestroy() {
        JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(this);
        super.onDestroy();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Queries the stored SOS numbers; the reply starts the read chain handled in
        // didJMOrderCoreKitReceiveDeviceData.
        JMOrderCoreKit.getSingleton().sendTrackCmdData("SOS");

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
        return R.layout.activity_sos_setting;
    }

    /**
     * Errors and connection status changes are ignored on this screen.
     */
    @Override
    public void didJMOrderCoreKitWithError(JMError jmError) {

    }

    @Override
    public void didJMOrderCoreKitConnectWithStatus(int status) {

    }

    /**
     * Fills a field from a device reply and hides the delete button, whose visibility is otherwise
     * only updated on focus changes.
     */
    private void setNumText(JMOperateShowLayout jmOperateShowLayout, String number) {
        jmOperateShowLayout.getInput().setText(number);
        jmOperateShowLayout.getDelInputText().setVisibility(View.GONE);
    }

    @Override
    public void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String data) {

        Log.e("MainActivity", "imei : " + cmd + "，data ： ");
        // Replies are matched by comparing the cmd argument with the command text that was sent,
        // kept from the save tap, so editing a field before the reply comes back changes nothing.
        if (!TextUtils.isEmpty(cmd) && cmd.equals("SOS")) {
            // The mode query goes out only after the numbers have arrived, so the two reads run in
            // a fixed order.
            JMOrderCoreKit.getSingleton().sendTrackCmdData("CALL");
            List<String> lists = ResolvingUtils.resolvingSOS(data);

            // Up to three numbers are placed in field order; further entries are ignored, and
            // fields without an entry keep their text.
            for (int i = 0; i < lists.size(); i++) {
                if (i == 0) {
                    setNumText(jmOperateShowLayout1, lists.get(i));
                } else if (i == 1) {
                    setNumText(jmOperateShowLayout2, lists.get(i));
                } else if (i == 2) {
                    setNumText(jmOperateShowLayout3, lists.get(i));
                }
            }


        } else if (!TextUtils.isEmpty(cmd) && cmd.equals("CALL")) {
            // The reply's mode is one-based while the wheel and list are zero-based, so mode 3
            // gives index 2, tag 3 and the third label.
            int spinnerId = ResolvingUtils.resolvingSCALL(data) - 1;
            jmShowLayout.setTag(spinnerId + 1);
            chooseDialog.setCurrentItem01(spinnerId);
            String vauleText = list.get(spinnerId);
            jmShowLayout.getHint().setText(vauleText);

        } else if (!TextUtils.isEmpty(cmd) && cmd.equals(callText)) {
            // Only a positive result from ResolvingUtils.show sends the number command; otherwise
            // nothing further is sent.
            boolean status = ResolvingUtils.show(data);
            if (status) {
                JMOrderCoreKit.getSingleton().sendTrackCmdData(sosaText);
            }
        } else if (!TextUtils.isEmpty(cmd) && cmd.equals(sosaText)) {
            boolean status = ResolvingUtils.show(data);
            if (status) {
                // Success is reported only after both commands have been confirmed in turn.
                ToastUtils.showLong(R.string.set_success);
            }
        }
    }
}

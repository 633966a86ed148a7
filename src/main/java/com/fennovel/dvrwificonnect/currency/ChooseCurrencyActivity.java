/*
 * Lets the user pick one value from a list passed in the launching intent and sends it to the
 * device as a setting. The list feeds a wheel in ChooseDialog whose selection is mirrored in the
 * hint of the show layout. processLogic queries the current value with the bare order, and the
 * center button sends the order plus the selection from getServerText. resultInt decides whether
 * the selection travels as its index or as its text, both when sending and when reading replies,
 * which arrive through the listener registered with JMOrderCoreKitUtils in setListener.
 */
package com.fennovel.dvrwificonnect.currency;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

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
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseCurrencyActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {
    /**
     * Copies the varargs into an ArrayList so the Intent can carry them as a string list extra.
     */
    public static Intent getChooseCurrencyActivityIntent(Context context, int select, String order, String title, String name, String... data) {
        ArrayList<String> list = new ArrayList<>(Arrays.asList(data));
        return getChooseCurrencyActivityIntent(context, select, order, title, name, list);
    }

    public static Intent getChooseCurrencyActivityIntent(Context context, int select, String order, String title, String name, ArrayList<String> data) {
        Intent intent = new Intent(context, ChooseCurrencyActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("select", select);
        intent.putExtra("order", order);
        intent.putExtra("name", name);
        intent.putStringArrayListExtra("data", data);
        return intent;
    }

    @BindView(R.id.jmsl_layout_currency)
    JMShowLayout jmsl_layout_currency;

    private ChooseDialog<String> chooseDialog;
    private List<String> list;
    private String order;

    /**
     * 0 means the device uses item indexes; any other value means it uses item text.
     */
    private int resultInt = 0;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getIntent().getStringExtra("title"));
        // The list must not be empty, because the hint below reads an item and would throw.
        list = getIntent().getStringArrayListExtra("data");
        order = getIntent().getStringExtra("order");
        // Taken from the "resultInt" extra and 0 when absent; the factory methods here do not put
        // it.
        resultInt = getIntent().getIntExtra("resultInt", 0);
        chooseDialog = new ChooseDialog<>(this);
        chooseDialog.setWheelData01(list);
        // The wheel and the hint start at "select" until the user moves the wheel or the device
        // replies.
        chooseDialog.setCurrentItem01(getIntent().getIntExtra("select", 0));
        jmsl_layout_currency.getTitle().setText(getIntent().getStringExtra("name"));
        jmsl_layout_currency.getTitle().getPaint().setFakeBoldText(false);
        jmsl_layout_currency.getHint().setText(list.get(chooseDialog.getCurrentItem01()));
    }

    @Override
    protected void onDestroy() {
        JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(this);
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
        // Keeps the hint in step with the wheel as the user scrolls, since getServerText may read
        // the hint.
        chooseDialog.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void change(int i) {
                jmsl_layout_currency.getHint().setText(list.get(i));
            }
        });
        setOnClick(jmsl_layout_currency, o -> chooseDialog.show());
        setOnClick(R.id.jb_center, o -> JMOrderCoreKit.getSingleton().sendTrackCmdData(getServerText()));

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        JMOrderCoreKit.getSingleton().sendTrackCmdData(order);
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_choose_currency;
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
        if (resultInt == 0) {
            // Index mode: with order "ABC" and the third item selected this returns "ABC,2"; text
            // mode instead sends the trimmed hint text, for example "ABC,Euro".
            return order + "," + chooseDialog.getCurrentItem01();
        }
        return order + "," + jmsl_layout_currency.getHint().getText().toString().trim();
    }

    @Override
    public void didJMOrderCoreKitWithError(JMError error) {

    }

    @Override
    public void didJMOrderCoreKitConnectWithStatus(int status) {

    }

    @Override
    public void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String data) {
        Log.e("MainActivity","imei : "+cmd +"，data ： "+data);
        if (!TextUtils.isEmpty(cmd) && cmd.equals(order)) {
            // The reply is either the item text or its index, depending on resultInt
            int chooseNum = 0;
            // Text mode: the first item equal to data ignoring case wins, and no match leaves
            // chooseNum at 0.
            if (resultInt != 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (data.equalsIgnoreCase(list.get(i))) {
                        chooseNum = i;
                        break;
                    }
                }
            } else {
                // Index mode: unparsable data leaves chooseNum at 0.
                try {
                    chooseNum = Integer.parseInt(data);
                } catch (Exception e) {
                }
            }
            // Clamps into the list; with four items a reply of 9 becomes 3 and -2 becomes 0.
            if (chooseNum <= 0) {
                chooseNum = 0;
            } else if (list.size() != 0 && chooseNum >= list.size()) {
                chooseNum = list.size() - 1;
            }
            // Moves the wheel and the hint together so a later set command sends the reported
            // value.
            chooseDialog.setCurrentItem01(chooseNum);
            jmsl_layout_currency.getHint().setText(list.get(chooseNum));
        } else if (!TextUtils.isEmpty(cmd) && cmd.equals(getServerText())) {
            // Reached only when cmd equals the set text built from the current selection; the
            // toast appears when ResolvingUtils.show accepts the data.
            if (ResolvingUtils.show(data)) {
                ToastUtils.showLong(R.string.set_success);
            }
        }
    }
}

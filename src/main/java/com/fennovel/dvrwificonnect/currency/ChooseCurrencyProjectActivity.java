/*
 * Runs the same picker flow as the string version, but over SosSetBean items: the wheel and hint
 * show each item's name, while the device is sent and answers with its id. processLogic queries
 * with the bare order, and the center button sends the order, the selected id and a trailing "#".
 * Replies arrive through the listener registered with JMOrderCoreKitUtils in setListener and
 * removed in onDestroy.
 */
package com.fennovel.dvrwificonnect.currency;

import android.content.Context;
import android.content.Intent;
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
import com.fennovel.jmuxkit.widget.compound.JMShowLayout;

import java.util.ArrayList;
import java.util.List;

public class ChooseCurrencyProjectActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {
    /**
     * The beans travel as a parcelable list extra, so SosSetBean must implement Parcelable for
     * this to compile; select is the wheel index shown first.
     */
    public static Intent getChooseCurrencyProjectActivityIntent(Context context, int select, String order, String title, String name, ArrayList<SosSetBean> data) {

        Intent intent = new Intent(context, ChooseCurrencyProjectActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("select", select);
        intent.putExtra("order", order);
        intent.putExtra("name", name);
        intent.putParcelableArrayListExtra("data", data);
        return intent;
    }

    @BindView(R.id.jmsl_layout_currency)
    JMShowLayout jmsl_layout_currency;

    private ChooseDialog<SosSetBean> chooseDialog;
    private List<SosSetBean> list;

    private String order;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {


        setTitle(getIntent().getStringExtra("title"));
        // Needs at least one item, because the selected item's name below is read without a check.
        list = getIntent().getParcelableArrayListExtra("data");
        order = getIntent().getStringExtra("order");
        chooseDialog = new ChooseDialog<>(this);
        chooseDialog.setWheelData01(list);
        // Wheel and hint start at the select index until the user scrolls or the device reports a
        // value.
        chooseDialog.setCurrentItem01(getIntent().getIntExtra("select", 0));
        jmsl_layout_currency.getTitle().setText(getIntent().getStringExtra("name"));
        jmsl_layout_currency.getTitle().getPaint().setFakeBoldText(false);
        jmsl_layout_currency.getHint().setText(list.get(chooseDialog.getCurrentItem01()).name);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from the singleton so no further replies reach this screen after it is
        // destroyed.
        JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(this);
        super.onDestroy();
    }

    @Override
    protected void setListener() {
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
        chooseDialog.setOnValueChangeListener(new OnValueChangeListener() {
            @Override
            public void change(int i) {
                // Mirrors the wheel's choice in the hint by name.
                jmsl_layout_currency.getHint().setText(list.get(i).name);
            }
        });
        setOnClick(jmsl_layout_currency, o -> chooseDialog.show());
        setOnClick(R.id.jb_center, o -> {
            JMOrderCoreKit.getSingleton().sendTrackCmdData(getServerText());
        });

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // The reply to this query is handled only if setListener has already registered this
        // activity.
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
        // With order "ABC" and a selected item whose id is "2", this returns "ABC,2#"; replies to
        // the set command are matched against this same text.
        return order + "," + list.get(chooseDialog.getCurrentItem01()).id + "#";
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
            // Select the first item whose id the reported value contains
            for (int i = 0; i < list.size(); i++) {
                // Substring test: when one id is contained in another, the earlier item in the
                // list is chosen, and if none matches, the wheel and hint keep their selection.
                if (data.contains(list.get(i).id)) {
                    chooseDialog.setCurrentItem01(i);
                    jmsl_layout_currency.getHint().setText(list.get(i).name);
                    break;
                }

            }
        } else if (!TextUtils.isEmpty(cmd) && cmd.equals(getServerText())) {
            // Reached only when cmd equals getServerText built from the current selection, so
            // scrolling after sending stops the match; the toast needs ResolvingUtils.show to
            // accept the data.
            if (ResolvingUtils.show(data)) {
                ToastUtils.showLong(R.string.set_success);
            }
        }
    }
}

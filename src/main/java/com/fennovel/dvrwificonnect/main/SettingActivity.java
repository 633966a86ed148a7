/*
 * Shows a settings list whose rows each open another settings screen, and listens to the shared
 * order-kit connection for device replies while it is open. initView fills the RecyclerView
 * through openOther and getdata, then initializes the JMOrderCoreKitUtils singleton. setListener
 * registers this activity as a listener on that singleton, and onDestroy unregisters it. Each row
 * carries a numeric code, and the click handler maps that code, not the row index, to the activity
 * it starts. The only device reply acted on is the "LOG,ALL" command, which may end in a success
 * toast.
 */
package com.fennovel.dvrwificonnect.main;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.adapter.MutipleSettingItemAdapter;
import com.fennovel.dvrwificonnect.entity.MutiSettingEntity;
import com.fennovel.dvrwificonnect.server.DmsSpeedActivity;
import com.fennovel.dvrwificonnect.server.SystemUpholdActivity;
import com.fennovel.dvrwificonnect.setting.DashcamAlarmSettingsActivity;
import com.fennovel.dvrwificonnect.setting.OilEletricControlActivity;
import com.fennovel.dvrwificonnect.setting.QueryStatusActivity;
import com.fennovel.dvrwificonnect.setting.SecuritySettingActivity;
import com.fennovel.dvrwificonnect.setting.SosSettingActivity;
import com.fennovel.dvrwificonnect.setting.SystemParameteSettingActivity;
import com.fennovel.dvrwificonnect.utils.JMOrderCoreKitUtils;
import com.fennovel.dvrwificonnect.utils.ResolvingUtils;
import com.fennovel.dvrwificonnect.utils.ToastUtils;
import com.fennovel.jmordercorekit.JMOrderCoreKitServerListener;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmsmartutils.system.JMError;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置界面
 */
public class SettingActivity extends JMBaseActivity implements JMOrderCoreKitServerListener {

    @BindView(R.id.rv_list)
    RecyclerView recyclerView;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        // Returns null, so this screen runs without a presenter.
        return null;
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
        return R.layout.activity_setting;
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
    }

    private void openOther() {
        // The adapter's rows come from getdata, so they appear in the order built there.
        MutipleSettingItemAdapter adapter = new MutipleSettingItemAdapter(getdata());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Each tap reads the tapped entity's own code. With getdata's list, tapping the second row
        // yields 11 and opens DmsSpeedActivity, and tapping the fourth yields 8 and opens
        // QueryStatusActivity. A code with no matching branch does nothing.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            MutiSettingEntity entity = adapter.getData().get(position);
            int type = entity.getPosition();
            if (type == 0) {
                // 紧急呼叫设置
                ActivityUtils.startActivity(SosSettingActivity.class);
            } else if (type == 1) {
                // DVR Alarm  settings
                ActivityUtils.startActivity(DashcamAlarmSettingsActivity.class);
            } else if (type == 2) {
                // 断油电控制
                ActivityUtils.startActivity(OilEletricControlActivity.class);
            } else if (type == 3) {
                // 安全设置
                ActivityUtils.startActivity(SecuritySettingActivity.class);
            } else if (type == 4) {
                // 系统参数
                ActivityUtils.startActivity(SystemParameteSettingActivity.class);
            } else if (type == 11) {
                //Dms Speed
                ActivityUtils.startActivity(DmsSpeedActivity.class);
            } else if (type == 8) {
                // 状态管理
                ActivityUtils.startActivity(QueryStatusActivity.class);
            } else if (type == 13) {
                ActivityUtils.startActivity(SystemUpholdActivity.class);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds four rows in display order, with codes 4, 11, 13 and 8. Every row uses the same first
     * argument 1 and the same next-arrow icon. The last argument is the code the click handler
     * switches on, so a new row needs a matching branch there to open anything.
     */
    private List<MutiSettingEntity> getdata() {
        List<MutiSettingEntity> dataList = new ArrayList<>();
        dataList.add(new MutiSettingEntity(1, R.drawable.icon_navibar_list_next,
                getResources().getString(R.string.system_paramete), 4));
        dataList.add(new MutiSettingEntity(1, R.drawable.icon_navibar_list_next,
                getString(R.string.dms_setting), 11));
        dataList.add(new MutiSettingEntity(1, R.drawable.icon_navibar_list_next,
                        getString(R.string.system_uphold), 13));
        dataList.add(new MutiSettingEntity(1, R.drawable.icon_navibar_list_next,
                getResources().getString(R.string.custom_setting), 8));
        return dataList;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(R.string.home_setting);
        openOther();
        // Initializes the shared JMOrderCoreKitUtils singleton that setListener then registers
        // this activity with.
        JMOrderCoreKitUtils.getSingleton().initialize();
    }

    @Override
    protected void setListener() {
        // The matching removal is in onDestroy, so callbacks stop once the screen is gone.
        JMOrderCoreKitUtils.getSingleton().addJMOrderCoreKitServerListener(this);
    }

    @Override
    public void didJMOrderCoreKitWithError(JMError error) {

    }

    @Override
    public void didJMOrderCoreKitConnectWithStatus(int status) {

    }

    @Override
    public void didJMOrderCoreKitReceiveDeviceData(int mode, String cmd, String data) {
        // The isEmpty check runs first, so a null cmd never reaches equals. Only the "LOG,ALL"
        // reply is handled; every other command, like the error and status callbacks above, is
        // ignored.
        if (!TextUtils.isEmpty(cmd) && cmd.equals("LOG,ALL")) {
            // The toast appears only when ResolvingUtils.show returns true for the reply data.
            if (ResolvingUtils.show(data)) {
                ToastUtils.showLong(R.string.set_success_upload);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, so no device callback reaches this activity while
        // it is being torn down.
        JMOrderCoreKitUtils.getSingleton().removeJMOrderCoreKitServerListener(this);
        super.onDestroy();
    }
}

/*
 * Debug menu with four entries under its own title bar. DMS only shows a not-open toast. ADAS
 * first requests location, phone state and storage permissions, then opens AdasActivity. G-sensor
 * and network connection open their screens directly. The core kit singleton is initialized when
 * the view is set up.
 */
package com.fennovel.dvrwificonnect.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.debug.AdasActivity;
import com.fennovel.dvrwificonnect.debug.GSensorActivity;
import com.fennovel.dvrwificonnect.debug.NetConnectActivity;
import com.fennovel.dvrwificonnect.utils.JMOrderCoreKitUtils;
import com.fennovel.dvrwificonnect.utils.ToastUtils;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;
import com.fennovel.jmsmartutils.enums.JMTopBarType;
import com.fennovel.jmsmartutils.system.JMPermissions;
import com.fennovel.jmsmartutils.widget.JMTitleBar;

import java.util.ArrayList;

public class DebugActivity extends JMBaseActivity {

    @BindView(R.id.title_bar)
    JMTitleBar titleBar;

    @BindView(R.id.ll_netconnect)
    LinearLayout llNetConnect;

    @BindView(R.id.ll_dms)
    LinearLayout llDMS;

    @BindView(R.id.ll_adas)
    LinearLayout llADAS;

    @BindView(R.id.ll_gsensor)
    LinearLayout llGSensor;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout supplies its own JMTitleBar, styled here with a back icon and white text.
        titleBar.setLeftDrawable(R.drawable.icon_navibar_back_white);
        titleBar.setTitleText(R.string.debug_title);
        titleBar.getTitleCtv().setTextColor(getResources().getColor(R.color.white_8));
        // ImmersionBar offsets the title bar so it sits below the status bar.
        ImmersionBar.setTitleBar(this,titleBar);

        JMOrderCoreKitUtils.getSingleton().initialize();
    }

    @Override
    protected void setListener() {
        // The left icon goes straight to the base back behaviour.
        setOnClick(titleBar.getLeftCtv(),(V) -> super.onBackPressed());
        setOnClick(R.id.ll_dms, v -> ToastUtils.showLong(R.string.not_open));
        // AdasActivity opens only once all four permissions are granted.
        setOnClick(R.id.ll_adas, v -> requestPermissions(new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        },AdasActivity.class));

        setOnClick(R.id.ll_gsensor, v -> {
            Intent intent = new Intent(this, GSensorActivity.class);
            startActivity(intent);
        });

        setOnClick(R.id.ll_netconnect, v -> {
            Intent intent = new Intent(this, NetConnectActivity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected JMTopBarType getTopBarType() {
        // No base top bar, since the layout has its own title bar.
        return JMTopBarType.None;
    }

    @Override
    protected JMStatusBarMode showBarStatus() {
        return JMStatusBarMode.Screen;
    }

    @Override
    protected int getRootLayoutResID() {
        return R.layout.activity_debug;
    }

    /**
     * Overloads Activity.requestPermissions with a Class instead of a request code, so the
     * framework method is not overridden. On full grant it starts cls; any denial, including a
     * permanent one, shows one toast and opens nothing.
     */
    private void requestPermissions(String[] permissions,
                                    Class<? extends Activity> cls) {
        JMPermissions.requestPermissions(DebugActivity.this, permissions, new JMPermissions.OnRequestPermissionsListener() {
            @Override
            public void onAllPermissionsGranted() {
                ActivityUtils.startActivity(cls);
            }

            @Override
            public void onPermissionsDenied(ArrayList<String> permissions, ArrayList<String> permissionsDeniedForever) {
                ToastUtils.showLong(R.string.permissions_denied);
            }
        });
    }
}

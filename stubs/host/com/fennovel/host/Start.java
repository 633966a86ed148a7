package com.fennovel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.dvrwificonnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/**
 * The start (`mvn -q test -Pstart`): runs the app in Robolectric, its host, against the DVR
 * stand-in, as a user would open it on the phone joined to the DVR's Wi-Fi, and prints what the
 * home screen shows. The home screen is never destroyed: its onDestroy ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        DvrStandIn dvr = new DvrStandIn();
        dvr.start();
        try {
            System.setProperty("dvr.udp.host", "127.0.0.1");
            Application app = RuntimeEnvironment.getApplication();
            // The DVR is the Wi-Fi's DHCP server: 127.0.0.1, first octet in the low byte
            DhcpInfo dhcp = new DhcpInfo();
            dhcp.serverAddress = 127 | 1 << 24;
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);

            ShadowLooper main = shadowOf(Looper.getMainLooper());
            launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            main.idleFor(Duration.ofMillis(2000));
            Activity home = launch(shadowOf(app).getNextStartedActivity());

            TextView softVer = home.findViewById(R.id.tv_sf_value);
            for (long end = System.currentTimeMillis() + 30000; softVer.getText().length() == 0 && System.currentTimeMillis() < end; ) {
                Thread.sleep(100);
                main.idleFor(Duration.ofMillis(100));
            }
            Drawable signal = ((ImageView) home.findViewById(R.id.tv_net_value)).getDrawable();
            System.out.println("Home screen (" + home.getClass().getSimpleName() + "):"
                    + "\n  product name:     " + text(home, R.id.tv_product_name)
                    + "\n  IMEI:             " + text(home, R.id.tv_product_imei)
                    + "\n  signal icon:      " + (signal == null ? "" : app.getResources().getResourceEntryName(shadowOf(signal).getCreatedFromResId()))
                    + "\n  SD card:          " + text(home, R.id.tv_sdcard_value)
                    + "\n  satellites:       " + text(home, R.id.tv_gps_value)
                    + "\n  hardware version: " + text(home, R.id.tv_hv_value)
                    + "\n  software version: " + text(home, R.id.tv_sf_value));
        } finally {
            dvr.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static CharSequence text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText();
    }
}

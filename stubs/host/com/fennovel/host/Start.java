package com.fennovel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennovel.dvrwificonnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (`mvn -q test -Pstart`): runs the app in Robolectric, its host, against the DVR
 * stand-in, as a user would open it on the phone joined to the DVR's Wi-Fi, and prints what the
 * home screen shows. The home screen is never destroyed: its onDestroy ends the process.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        DvrStandIn dvr = Host.joinDvr();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            Host.idle(2000);
            Activity home = Host.launchNextStarted();
            Host.runUntil(() -> text(home, R.id.tv_sf_value).length() > 0);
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

    private static CharSequence text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText();
    }
}

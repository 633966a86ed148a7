package com.fennovel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part of running the app in Robolectric, for the start and the tests: the DVR
 * stand-in on 127.0.0.1, the phone joined to its Wi-Fi, the permissions a user grants, and the
 * main looper run while the stand-in's replies arrive on other threads.
 */
public final class Host {
    private Host() {
    }

    /** Starts the DVR stand-in and points the app at it; stop the returned stand-in when done. */
    public static DvrStandIn joinDvr() throws Exception {
        DvrStandIn dvr = new DvrStandIn();
        dvr.start();
        // The native stand-ins start empty, as in a new process
        ShadowJMOrderCameraJni.reset();
        ShadowJMMediaPlayerJni.reset();
        ShadowJMMediaNetworkTalkerJni.reset();
        System.setProperty("dvr.udp.host", "127.0.0.1");
        Application app = RuntimeEnvironment.getApplication();
        // blankj's start-up provider hands it the process's Application; Robolectric makes one per test and installs no providers
        com.blankj.utilcode.util.Utils.init(app);
        // The DVR is the Wi-Fi's DHCP server: 127.0.0.1, first octet in the low byte
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.serverAddress = 127 | 1 << 24;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        return dvr;
    }

    /** Creates, starts and resumes the activity that the intent names. */
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the activity the app started last. */
    public static Activity launchNextStarted() throws ClassNotFoundException {
        return launch(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Runs the main looper (its clock too) until the condition holds or 30 s of real time pass. */
    public static boolean runUntil(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Runs what is due on the main looper, its clock held, until the condition holds or 30 s of real time pass. */
    public static boolean settle(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Lets time pass on the main looper. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}

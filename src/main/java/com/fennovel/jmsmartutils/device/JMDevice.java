package com.fennovel.jmsmartutils.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 设备信息
 */
public class JMDevice {

    /**
     * The IMEI; where it is refused (no READ_PHONE_STATE, API 29+) or empty, the ANDROID_ID, or
     * "" if that is missing too.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        // Without READ_PHONE_STATE, and on API 29+ for ordinary apps, the IMEI call throws
        // SecurityException. That falls through to ANDROID_ID.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getImei exists only from API 26. Older releases use getDeviceId.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                return imei;
            }
        } catch (SecurityException ignored) {
        }
        // From API 26, ANDROID_ID differs per app signing key and user.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }
}

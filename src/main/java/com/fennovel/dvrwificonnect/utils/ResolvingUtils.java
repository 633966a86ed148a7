/*
 * Parses DVR reply strings: comma-separated phone lists, integers after a colon, and whether a
 * reply contains OK, showing an error toast when it does not.
 */
package com.fennovel.dvrwificonnect.utils;

import android.text.TextUtils;

import com.fennovel.dvrwificonnect.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析响应
 */
public class ResolvingUtils {

    /**
     * 解析SOS
     *
     * @param tel 以逗号分隔的号码列表
     */
    public static List<String> resolvingSOS(String tel) {
        List<String> telNumbers = new ArrayList<>();
        if (TextUtils.isEmpty(tel))
            return telNumbers;
        // split drops trailing empty fields, so "123,,null," gives 123, "" and null, which are
        // stored as 123, "" and "".
        String[] telArray = tel.split(",");
        for (int i = 0; i < telArray.length; i++) {
            telNumbers.add(isNoEmpty(telArray[i]) ? telArray[i] : "");
        }

        return telNumbers;
    }

    public static boolean isNoEmpty(String tel) {
        if (TextUtils.isEmpty(tel))
            return false;
        return !tel.equals("null");
    }

    /**
     * 解析SCALL
     */
    public static int resolvingSCALL(String str) {
        return resolvingColon(str, 2);
    }

    public static int resolvingColon(String str, int defaultValue) {
        if (TextUtils.isEmpty(str))
            return defaultValue;
        int result;
        try {
            // Takes the text after the first ':'. With no colon, indexOf gives -1, so the whole
            // string is parsed: "SCALL:1" gives 1, "5" gives 5, and "x" gives the default.
            result = Integer.parseInt(str.substring(str.indexOf(":") + 1));
        } catch (Exception ex) {
            return defaultValue;
        }
        return result;
    }

    /**
     * 解析SERVER
     */
    public static int resolvingSERVER(String str) {
        return resolvingColon(str, 0);
    }

    public static boolean show(String str) {
        return show(str, R.string.set_error);
    }

    public static boolean show(String str, int strId) {
        // Any reply without "OK" fails. An strId of -1 skips the toast, and a null str throws
        // NullPointerException.
        if (!str.contains("OK")) {
            if (strId != -1) {
                ToastUtils.showLong(strId);
            }
            return false;
        }
        return true;
    }
}

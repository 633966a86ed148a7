/*
 * Holds device status values as raw strings and converts the signal level and the SD card sizes to
 * numbers, clamping the level and turning empty or unusable size text into 0.
 */
package com.fennovel.dvrwificonnect.entity;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainBean {

    public String mIMEI;

    public String mLTELevel;

    public String mLocatedSatelliteNum;

    public String mProjectName;

    public String mRemainSdCardCapacity;

    public String mSdCardCapacity;

    public String mHardVer;

    public String mSoftVer;


    public int getLteLevel() {
        // Clamps to 0..4: "7" gives 4, "-2" or an empty string gives 0, "3" gives 3. Text that is
        // not an integer makes Integer.parseInt throw NumberFormatException.
        return (TextUtils.isEmpty(mLTELevel) || Integer.parseInt(mLTELevel) <= 0) ? 0 : (Integer.parseInt(mLTELevel) >= 4 ? 4 : Integer.parseInt(mLTELevel));
    }

    public long getRemainSdCardCapacity() {
        if (TextUtils.isEmpty(mRemainSdCardCapacity)) {
            return 0;
        }
        // Any non-digit character, including a leading minus sign, yields 0, so "-5" returns 0 and
        // "1024" returns 1024; a digit string beyond the long range makes parseLong throw.
        if (!isNumeric(mRemainSdCardCapacity)) {
            return 0;
        }
        return Long.parseLong(mRemainSdCardCapacity);
    }

    public long getSdCardCapacity() {
        if (TextUtils.isEmpty(mSdCardCapacity)) {
            return 0;
        }
        if (!isNumeric(mSdCardCapacity)) {
            return 0;
        }
        return Long.parseLong(mSdCardCapacity);
    }

    private boolean isNumeric(String str) {
        // The pattern also matches an empty string, which both callers rule out first.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }


}

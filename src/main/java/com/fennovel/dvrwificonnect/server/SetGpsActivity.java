/*
 * Settings screen with two rows, each opening a shared chooser screen: one picks the time sync
 * source under the key "TIMESYNC", the other picks a UTC offset under the key "TIMEZONE". The
 * offset list is built in setListener from the platform time zone table. Offsets are deduplicated,
 * then sorted from east to west using changeNum as the key. The list is handed to the chooser only
 * when the second row is tapped. initView must create shiQuList before setListener fills it.
 */
package com.fennovel.dvrwificonnect.server;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.fennovel.dvrwificonnect.R;
import com.fennovel.dvrwificonnect.currency.ChooseCurrencyActivity;
import com.fennovel.dvrwificonnect.currency.ChooseCurrencyProjectActivity;
import com.fennovel.dvrwificonnect.entity.SosSetBean;
import com.fennovel.jmsmartutils.controller.JMBaseActivity;
import com.fennovel.jmsmartutils.controller.JMBasePresenter;
import com.fennovel.jmsmartutils.controller.JMBaseView;
import com.fennovel.jmsmartutils.enums.JMStatusBarMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TimeZone;

public class SetGpsActivity extends JMBaseActivity {
    /**
     * Distinct offset strings such as "+08:00", filled once in setListener and passed to the time
     * zone chooser.
     */
    private ArrayList<String> shiQuList;

    @Override
    protected JMBasePresenter<JMBaseView> createPresenter() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle(getResources().getString(R.string.set_gps));
        shiQuList = new ArrayList<>();
    }

    @Override
    protected void setListener() {
        setOnClick(R.id.jmsl_layout1, o -> {
            ArrayList<SosSetBean> beans = new ArrayList<>();
            // Each SosSetBean pairs a shown label with the raw value "gps" or "network".
            beans.add(new SosSetBean(getString(R.string.set_gps_gps), "gps"));
            beans.add(new SosSetBean(getString(R.string.set_gps_network), "network"));
            Intent intent = ChooseCurrencyProjectActivity.getChooseCurrencyProjectActivityIntent(this, 0, "TIMESYNC", getString(R.string.set_gps_01), getString(R.string.set_gps_01_name), beans);
            ActivityUtils.startActivity(intent);
        });
        setOnClick(R.id.jmsl_layout2, o -> {
            // shiQuList is read at tap time, so it already holds the filled and sorted offsets
            // built later in this same setListener call.
            Intent intent = ChooseCurrencyActivity.getChooseCurrencyActivityIntent(this, 0, "TIMEZONE", getString(R.string.set_gps_02), getString(R.string.set_gps_02_name), shiQuList);
            intent.putExtra("resultInt", 1);
            ActivityUtils.startActivity(intent);
        });

        // Collect the distinct UTC offsets ("+08:00" etc.) of all known time zones
        String[] timeZoneIds = TimeZone.getAvailableIDs();
        // Used only as a seen-set: the first zone with a given offset adds it, and later zones
        // with the same offset are skipped.
        HashMap<String, String> timeZoneMap = new HashMap<>();
        for (int i = 0; i < timeZoneIds.length; ++i) {
            // The daylight name is requested, so zones that observe daylight time contribute their
            // summer offset. Removing "GMT" turns a name like "GMT+08:00" into "+08:00".
            String offset = TimeZone.getTimeZone(timeZoneIds[i]).getDisplayName(true, TimeZone.SHORT).replace("GMT", "");
            // Names without a colon, such as abbreviations, are dropped, so every kept entry has
            // the sign, hours and minutes form that changeNum expects.
            if (timeZoneMap.get(offset) == null && offset.contains(":")) {
                shiQuList.add(offset);
                timeZoneMap.put(offset, offset);
            }
        }

        // Descending order by minutes: "+05:30" gives 330 and "-03:00" gives -180, so "+05:30"
        // sorts first. The subtraction stays small because offsets are only a few thousand
        // minutes.
        Comparator<String> comparator = (o1, o2) -> {
            int num1 = changeNum(o1);
            int num2 = changeNum(o2);
            return num2 - num1;
        };
        Collections.sort(shiQuList, comparator);
    }

    // Converts an offset like "+08:00" into signed minutes
    private int changeNum(String num) {
        // Precondition: the first character is a sign and the text is split at one colon. For
        // example, "-09:30" gives "09" times 60, which is 540, plus 30, returned as -570.
        String[] timeNum = num.split(":");
        Integer time = Integer.parseInt(timeNum[0].substring(1)) * 60;
        Integer min = Integer.parseInt(timeNum[1]);
        // Any first character other than "+" is treated as negative.
        if (num.substring(0, 1).equalsIgnoreCase("+")) {
            return time + min;
        }
        return -(time + min);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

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
        return R.layout.activity_set_gps;
    }
}

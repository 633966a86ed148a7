/*
 * Opens a scheme URL with ACTION_VIEW from an Activity, and opens a backup URL instead if that
 * attempt throws.
 */
package com.fennovel.jmsmartutils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class JMUtils {
    public static void startAppActivity(Context context, String schemeUrl, String backupUrl) {

        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            // If context is not an Activity, the cast below throws ClassCastException and control
            // goes to the fallback, as it does for any failure to start the scheme URL.
            Uri uri = Uri.parse(schemeUrl);
            intent.setData(uri);
            ((Activity)context).startActivityForResult(intent,0);
        }catch (Exception e){
            // 防止scheme还没有注册。
            Intent intent = new Intent();
            intent.setData(Uri.parse(backupUrl));
            intent.setAction(Intent.ACTION_VIEW);
            // Starting from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Unlike the first attempt, a failure here is not caught and reaches the caller.
            context.startActivity(intent);
            e.printStackTrace();
        }
    }
}

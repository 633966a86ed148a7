/*
 * Requests runtime permissions through RxPermissions bound to a fragment or activity and sorts
 * each result into one of two denial lists. After the last result it tells a listener either that
 * all were granted or which were denied. It also checks whether permissions are already held and
 * opens the app's system settings page, both through the application from Utils.getApp().
 */
package com.fennovel.jmsmartutils.system;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.fennovel.jmsmartutils.Utils;
import com.fennovel.jmsmartutils.controller.JMBaseRxActivity;
import com.fennovel.jmsmartutils.controller.JMBaseRxFragment;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class JMPermissions {

    public static void requestPermissions(JMBaseRxFragment rxFragment,String[] permissions, OnRequestPermissionsListener listener) {
        // A null or empty array returns without any listener call.
        if (permissions == null || permissions.length == 0) return;
        RxPermissions rxPermission = new RxPermissions(rxFragment);
        requestEach(rxPermission, permissions, listener);
    }

    public static void requestPermissions(JMBaseRxActivity rxActivity, String[] permissions, OnRequestPermissionsListener listener) {
        if (permissions == null || permissions.length == 0) return;
        RxPermissions rxPermission = new RxPermissions(rxActivity);
        requestEach(rxPermission, permissions, listener);
    }

    private static void requestEach(RxPermissions rxPermission, String[] permissions, final OnRequestPermissionsListener listener) {
        // requestEach emits one Permission per requested name and then completes, which triggers
        // the final listener call.
        rxPermission.requestEach(permissions)
                .subscribe(new Observer<Permission>() {

                    // Both lists are created in onSubscribe, so each request starts with empty
                    // lists.
                    ArrayList<String> deniedPermissions;
                    ArrayList<String> deniedWithoutAskAgainPermissions;

                    @Override
                    public void onSubscribe(Disposable d) {
                        deniedPermissions = new ArrayList<>();
                        deniedWithoutAskAgainPermissions = new ArrayList<>();
                    }

                    @Override
                    public void onNext(Permission permission) {
                        // A result with the rationale flag goes to the first list, because the app
                        // may ask again. A result that is not granted and has no rationale flag
                        // goes to the second list. A granted result without the rationale flag
                        // lands in neither list.
                        if (permission.shouldShowRequestPermissionRationale) {
                            //拒绝
                            deniedPermissions.add(permission.name);
                        } else if (!permission.granted) {
                            //拒绝，并且不再提醒
                            deniedWithoutAskAgainPermissions.add(permission.name);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Example: CAMERA granted and LOCATION denied with the rationale flag
                        // gives onPermissionsDenied([LOCATION], []).
                        if (deniedPermissions.isEmpty() && deniedWithoutAskAgainPermissions.isEmpty()) {
                            //用户同意
                            if (listener != null) {
                                listener.onAllPermissionsGranted();
                            }
                        } else {
                            //用户拒绝
                            if (listener != null) {
                                listener.onPermissionsDenied(deniedPermissions, deniedWithoutAskAgainPermissions);
                            }
                        }
                    }
                });
    }

    public static void launchAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" URI names this app, so the settings screen opens on this app's details.
        intent.setData(Uri.parse("package:" + Utils.getApp().getPackageName()));
        // Returns silently when no activity resolves the intent.
        if (!JMActivityUtils.isIntentAvailable(intent)) return;
        // NEW_TASK is needed because the intent is started from the application context, which has
        // no task of its own.
        Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * For each completed request, exactly one of the two methods is called, and only if a listener
     * was given.
     */
    public interface OnRequestPermissionsListener {
        /**
         * 所有权限均已授予的回调
         */
        void onAllPermissionsGranted();

        void onPermissionsDenied(ArrayList<String> deniedPermissions, ArrayList<String> deniedWithoutAskAgainPermissions);
    }

    /**
     * 是否拥有权限
     *
     * @param permissions 权限
     * @return {@code true}是<br>{@code false}否
     */
    public static boolean isGranted(final String... permissions) {
        // Stops at the first missing permission; an empty argument list returns true.
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 是否拥有权限
     *
     * @param permission 权限
     * @return {@code true}是<br>{@code false}否
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean isGranted(final String permission) {
        // Both branches check against the application context; the split only chooses which
        // checker and which granted constant to compare with.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return PermissionChecker.checkSelfPermission(
                    Utils.getApp(),
                    permission
            ) == PermissionChecker.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(
                    Utils.getApp(),
                    permission
            ) == PackageManager.PERMISSION_GRANTED;
        }
    }

}

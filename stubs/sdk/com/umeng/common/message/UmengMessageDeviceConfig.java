package com.umeng.common.message;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the Umeng push SDK's UmengMessageDeviceConfig: the app's own version name and code,
 * as Strings, from its package info.
 */
public class UmengMessageDeviceConfig {

    public static String getAppVersionName(Context context) {
        return packageInfo(context).versionName;
    }

    public static String getAppVersionCode(Context context) {
        return String.valueOf(packageInfo(context).versionCode);
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}

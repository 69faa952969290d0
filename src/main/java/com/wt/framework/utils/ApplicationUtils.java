/*
 * Application base that stores itself as a static instance on create, then initializes
 * SharedPreferencesUtils, VolleyUtils and ImageLoaderUtils with the context from
 * getApplicationConext. After that it runs the three init hooks, which subclasses implement.
 */
package com.wt.framework.utils;

import android.app.Application;
import android.content.Context;

public abstract class ApplicationUtils extends Application {
    private static ApplicationUtils sInstance;
    private String mDeviceToken = "";

    public static ApplicationUtils getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the helper init calls, so getInstance() is non-null for anything they reach.
        sInstance = this;
        // SharedPreferencesUtils must be initialized before any get or set, since its static
        // preferences field stays null until then.
        SharedPreferencesUtils.init(getApplicationConext());
        VolleyUtils.init(getApplicationConext());
        ImageLoaderUtils.init(getApplicationConext());
        initWeixin();
        initQQZone();
        initSinaWeibo();
    }

    /**
     * 推送的设备号, 没有时为""
     */
    public String getDeviceToken() {
        return mDeviceToken;
    }

    public abstract Context getApplicationConext();

    /**
     * 检测更新的地址
     */
    public abstract String wtUpdateAgentUrl();

    /**
     * 下载地址的前缀, 可为null
     */
    public abstract String wtUpdatePathUrl();

    public abstract void initWeixin();

    public abstract void initQQZone();

    public abstract void initSinaWeibo();
}

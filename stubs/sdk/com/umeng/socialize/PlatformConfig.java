/*
 * The setters write into shared entry objects in a static map, so setQQZone also fills QZONE and
 * setWeixin also fills WEIXIN_CIRCLE.
 */
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK's PlatformConfig: each platform's app key, empty until set.
 * WEIXIN_CIRCLE shares Weixin's entry, QZONE shares QQ's.
 */
public class PlatformConfig {
    public static Map<SHARE_MEDIA, Platform> configs = new EnumMap<>(SHARE_MEDIA.class);

    static {
        Weixin weixin = new Weixin();
        configs.put(SHARE_MEDIA.WEIXIN, weixin);
        configs.put(SHARE_MEDIA.WEIXIN_CIRCLE, weixin);
        Platform qq = new Platform();
        configs.put(SHARE_MEDIA.QQ, qq);
        configs.put(SHARE_MEDIA.QZONE, qq);
        configs.put(SHARE_MEDIA.SINA, new Platform());
    }

    public static void setWeixin(String appId, String appSecret) {
        set(SHARE_MEDIA.WEIXIN, appId, appSecret);
    }

    public static void setQQZone(String appId, String appSecret) {
        set(SHARE_MEDIA.QQ, appId, appSecret);
    }

    public static void setSinaWeibo(String appId, String appSecret) {
        set(SHARE_MEDIA.SINA, appId, appSecret);
    }

    private static void set(SHARE_MEDIA media, String appId, String appSecret) {
        Platform platform = configs.get(media);
        platform.appId = appId;
        platform.appSecret = appSecret;
    }

    public static class Platform {
        public String appId = "";
        public String appSecret = "";
    }

    public static class Weixin extends Platform {
    }
}

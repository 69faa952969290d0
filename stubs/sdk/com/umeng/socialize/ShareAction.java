package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the Umeng share SDK's ShareAction: the platform apps are not rebuilt, so share()
 * hands title, text, target URL and image URL to the system as an ACTION_SEND intent, or reports
 * onError for a platform whose key was never set in PlatformConfig.
 */
public class ShareAction {
    public static final String EXTRA_IMAGE_URL = "com.umeng.socialize.extra.IMAGE_URL";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String title;
    private String text;
    private UMImage media;
    private String targetUrl;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public void share() {
        if (TextUtils.isEmpty(PlatformConfig.configs.get(platform).appId)) {
            callback.onError(platform, new Throwable("no app key set for " + platform));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text + " " + targetUrl);
        intent.putExtra(EXTRA_IMAGE_URL, media.url);
        activity.startActivity(intent);
        callback.onResult(platform);
    }
}

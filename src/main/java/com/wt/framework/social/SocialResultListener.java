/*
 * Callback for a third-party login result, receiving the platform and the returned fields.
 */
package com.wt.framework.social;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * 第三方登录的结果, 出错或取消时data为null
 */
public interface SocialResultListener {
    void onComplete(SHARE_MEDIA platform, Map<String, String> data);
}

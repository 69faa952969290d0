/*
 * Plain carrier of share content: title, text, long and short URLs and a UMImage. All fields are
 * public and can be changed after construction.
 */
package com.wt.framework.social.bean;

import com.umeng.socialize.media.UMImage;

/**
 * 分享的内容
 */
public class ShareOptionsBean {
    public String title;
    public String content;
    public String shareUrl;
    public String shareShortUrl;
    public UMImage image;

    public ShareOptionsBean(String title, String content, String shareUrl, String shareShortUrl, UMImage image) {
        this.title = title;
        this.content = content;
        this.shareUrl = shareUrl;
        this.shareShortUrl = shareShortUrl;
        this.image = image;
    }
}

/*
 * Base activity that adds third-party sharing and login on top of ActivityBaseUtils using the
 * Umeng social SDK. onCreate obtains the UMShareAPI instance that login and onActivityResult rely
 * on, so both need onCreate to have run. showShared builds a ShareDialog once and maps each
 * clicked title to an SDK share, a direct WeChat intent, the system chooser or a clipboard copy.
 * Login runs in two steps, authorization then a platform info fetch, through one shared auth
 * listener that reports the final data, or null on error or cancel, to the listener of the most
 * recent onSocialLogin call.
 */
package com.wt.framework.social;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wt.framework.social.bean.ShareInterfaceBean;
import com.wt.framework.social.bean.ShareOptionsBean;
import com.wt.framework.utils.ActivityBaseUtils;
import com.wt.framework.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class SocialActivityUtils extends ActivityBaseUtils {
    /**
     * Replaced on every onSocialLogin; all auth callbacks report to whichever listener was stored
     * last.
     */
    private SocialResultListener mResultListener;
    private UMShareAPI mShareAPI;
    /**
     * Created on the first showShared call only; later calls re-show it, so the title, content,
     * config and options captured the first time stay in effect.
     */
    private ShareDialog mShareDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化分享组件
		mShareAPI = UMShareAPI.get(this);

	}

	/**
	 * 展示分享的Dialog
	 */
    public void showShared(final String title, final String content, final ShareInterfaceBean.DataBean shareInterface
            , final ShareOptionsBean options) {
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this, title,content, shareInterface, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The item is the map built in ShareDialog.initGridView, so the case labels
                    // must match those titles exactly; a title with no case does nothing.
                    HashMap<String, Object> item = (HashMap<String, Object>) parent.getItemAtPosition(position);
                    switch ((String) item.get("Title")) {
                        case "微信":
                            // The Weixin config is read back from PlatformConfig.configs; with an
                            // empty appId the text goes straight to the WeChat app by intent
                            // instead of through the SDK.
                            PlatformConfig.Weixin weixinConfig = (PlatformConfig.Weixin) PlatformConfig.configs.get(SHARE_MEDIA.WEIXIN);
                            if (StringUtils.isEmpty(weixinConfig.appId)) {
                                sysShareWeixin(options);
                            } else {
                                shared(SHARE_MEDIA.WEIXIN, options);
                            }
                            break;
                        case "朋友圈":
                            PlatformConfig.Weixin weixinConfig1 = (PlatformConfig.Weixin) PlatformConfig.configs.get(SHARE_MEDIA.WEIXIN);
                            if (StringUtils.isEmpty(weixinConfig1.appId)) {
                                sysShareWeixin(options);
                            } else {
                                shared(SHARE_MEDIA.WEIXIN_CIRCLE, options);
                            }
                            break;
                        case "QQ":
                            shared(SHARE_MEDIA.QQ, options);
                            break;
                        case "QQ空间":
                            shared(SHARE_MEDIA.QZONE, options);
                            break;
                        case "微博":
                            shared(SHARE_MEDIA.SINA, options);
                            break;
                        case "复制链接":
                            // Example: title "News" and short URL "s/1" put "News   s/1" on the
                            // clipboard, joined by three spaces; the same format is used by both
                            // system share paths.
                            String url = options.title + "   " + options.shareShortUrl;
                            ClipboardManager myClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData myClip = ClipData.newPlainText("text", url);
                            myClipboard.setPrimaryClip(myClip);
                            toast("成功生成专属口令,请黏贴给好友");
                            break;
                        case "更多分享":
                            sysShare(options);
                            break;
                    }
                }
            });
        }else{
            mShareDialog.show();
        }
    }

    /**
     * Sends a SEND intent addressed to a fixed component in the WeChat package, skipping the
     * chooser; the text carries the short URL, not shareUrl.
     */
    private void sysShareWeixin(ShareOptionsBean shareOptionsBean) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        intent.setComponent(comp);
        intent.setAction("android.intent.action.SEND");
        intent.setType("text/*");
        intent.putExtra(Intent.EXTRA_TEXT, shareOptionsBean.title + "   " + shareOptionsBean.shareShortUrl);
        startActivity(intent);
    }

    public void sysShare(ShareOptionsBean shareOptionsBean) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareOptionsBean.title + "   " + shareOptionsBean.shareShortUrl);
        intent.setType("text/plain"); // 设置分享内容的类型
        // 创建分享的Dialog
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    /**
     * 分享
     *
     * @param media 平台的SHARE_MEDIA
     */
    private void shared(SHARE_MEDIA media, ShareOptionsBean shareOptionsBean) {
        // Goes through the SDK with title, text, image and the full shareUrl; the outcome arrives
        // in umShareListener as a toast or a log line.
        String shareTitle = shareOptionsBean.title;
        String shareText = shareOptionsBean.content;
        // 朋友圈分享时标题与内容对调
        if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            shareTitle = shareOptionsBean.content;
            shareText = shareOptionsBean.title;
        }
        new ShareAction(this).setPlatform(media)
                .setCallback(umShareListener)
                .withTitle(shareTitle)
                .withText(shareText)
                .withMedia(shareOptionsBean.image)
                .withTargetUrl(shareOptionsBean.shareUrl)
                .share();
    }

    /**
     * 登录第三方平台，获取第三方平台的登录信息
     *
     * @param platform
     * @param resultListener
     */
    public void onSocialLogin(SHARE_MEDIA platform, SocialResultListener resultListener) {
        // Stored before the auth starts so every callback of this attempt reports to this
        // listener.
        this.mResultListener = resultListener;
        mShareAPI.doOauthVerify(this, platform, umAuthListener);
    }

    /**
     * 获取第三方平台信息
     *
     * @param platform
     */
    private void onSocialLoginInfo(SHARE_MEDIA platform) {
        // Reuses umAuthListener, so the info result comes back through onComplete like the
        // authorization did.
        mShareAPI.getPlatformInfo(this, platform, umAuthListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the SDK sees the outcome of the platform screens it started and can
        // fire the auth and share callbacks.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tracks the two-step login for platforms other than WeChat and QQ: false means the next
     * completion is the authorization, true means the info fetch is pending.
     */
    private boolean isLoginInfo;
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            if (SHARE_MEDIA.WEIXIN == platform || SHARE_MEDIA.QQ == platform) {
                // For WeChat and QQ the action code picks the step: 0 starts the info fetch, 2
                // reports the data, and any other code is ignored.
                if (action == 0) {
                    onSocialLoginInfo(platform);
                } else if (action == 2) {
                    mResultListener.onComplete(platform, data);
                }
            } else {
                // Trace: starting false, the first completion flips it to true and fetches info;
                // the second flips it back to false and reports, so the listener hears once per
                // login.
                isLoginInfo = !isLoginInfo;
                if (isLoginInfo) {
                    onSocialLoginInfo(platform);
                } else {
                    mResultListener.onComplete(platform, data);
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Errors and cancels both deliver null data, so listeners must handle null. Either
            // ends the attempt, so the next auth completion starts the info fetch again.
            isLoginInfo = false;
            mResultListener.onComplete(platform, null);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            isLoginInfo = false;
            mResultListener.onComplete(platform, null);
        }
    };
    /**
     * Share results only give user feedback: toasts for success and failure, a log entry with TAG
     * on cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            //分享完成回调
            toast("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            //分享失败回调
            toast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Log.e(TAG, "onResult 分享取消了");
        }
    };


}

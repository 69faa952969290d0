/*
 * Article viewer: it takes a NewsBean.DataBean from the intent and loads its source URL in a
 * WebView with JavaScript and DOM storage on. When the stored review flag is false, the share
 * button is hidden. Sharing chains two requests. The first fetches the share interface data, and
 * only on success does the second fetch the article's share template. The results become a
 * ShareOptionsBean and both go to showShared. Each step shows its own progress dialog, whose
 * cancel stops that step's request.
 */
package com.example.ydm.jiuyao.activity;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.Response;
import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.bean.NewsBean;
import com.example.ydm.jiuyao.bean.ShareTemplateBean;
import com.example.ydm.jiuyao.utils.ActivityUtils;
import com.example.ydm.jiuyao.utils.HttpService;
import com.google.gson.Gson;
import com.umeng.socialize.media.UMImage;
import com.wt.framework.social.bean.ShareInterfaceBean;
import com.wt.framework.social.bean.ShareOptionsBean;
import com.wt.framework.utils.SharedPreferencesUtils;
import com.wt.framework.utils.VolleyUtils;

/**
 * 查看文章
 */
public class WebActivity extends ActivityUtils {
	private WebView mWeb;
	/**
	 * Set in initViewData from the intent extra. The share handler reads its id, so sharing
	 * depends on initViewData having run.
	 */
	private NewsBean.DataBean mNewsBean;

	@Override
	public int getContentView() {
		return R.layout.activity_web;
	}

	@Override
	public void initView() {
		getView (R.id.actionbar_btn_left).setVisibility (View.VISIBLE);
		getViewTv (R.id.actionbar_tv_name).setText ("分享文章");
		getViewTv (R.id.actionbar_sub_name).setBackgroundResource (R.mipmap.zhuanfa_icon);
	}

	@Override
	public void initViewData() {
		mNewsBean = (NewsBean.DataBean) getIntent ().getSerializableExtra (BUNDLE_KEY_News_Bean);
		// This dialog is closed by the chrome client once loading passes 50.
		showProgressDialog ("加载中...");
		initWebView (mNewsBean.getSourceUrl ());
		// Defaults to true when no value has been stored, for example when the startup check
		// failed, so the button stays visible.
		boolean isCheck = SharedPreferencesUtils.getBoolean (BUNDLE_KEY_IS_CHECK_ANDROID, true);
		if (!isCheck) {
			getView (R.id.actionbar_sub_name).setVisibility (View.GONE);
		}
	}

	private void initWebView(String content) {
		Log.e (TAG, "initWebView " + content);
		mWeb = getView (R.id.webview);
		WebSettings settings = mWeb.getSettings ();
		settings.setJavaScriptEnabled (true);
		settings.setDomStorageEnabled (true);
		mWeb.loadUrl (content);
		mWeb.setWebChromeClient (new WebChromeClient () {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged (view, newProgress);
				// Progress runs from 0 to 100, so the dialog closes from 51 upward without waiting
				// for a full load.
				if (newProgress>50) {
					dismissProgress ();
				}
			}
		});
		// A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
		// an external browser.
		mWeb.setWebViewClient (new WebViewClient ());
	}

	@Override
	public void initListener() {
		getView (R.id.actionbar_btn_left).setOnClickListener (this);
		getView (R.id.actionbar_sub_name).setOnClickListener (this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId ()) {
			case R.id.actionbar_btn_left:
				windowRightOut ();
				break;
			case R.id.actionbar_sub_name://分享
				showProgressDialog ("请稍等...", new DialogInterface.OnCancelListener () {
					@Override
					public void onCancel(DialogInterface dialog) {
						// Cancelled by URL alone, while the template request below is cancelled by
						// URL plus the "shareTemplate" tag.
						VolleyUtils.cancel (Api_ShareInterFaceUrl);
					}
				});
				HttpService.getShareInterface (new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						dismissProgress();
						try {
							// Declared final so the nested listener can pass sBean.getData() to
							// showShared.
							final ShareInterfaceBean sBean = new Gson ().fromJson (response, ShareInterfaceBean.class);
							if (sBean.getCode ()==Response_Success_Code) {
								showProgressDialog ("请稍等...", new DialogInterface.OnCancelListener () {
									@Override
									public void onCancel(DialogInterface dialog) {
										VolleyUtils.cancel (sCommonUrl, "shareTemplate");
									}
								});
								// Starts only after the first request returns a success code. It
								// passes "2" and the article id.
								HttpService.ShareTemplate ("2",mNewsBean.getId (),new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										dismissProgress();
										try {
											ShareTemplateBean templateBean = new Gson ().fromJson (response, ShareTemplateBean.class);
											// A non-success code at either step only closes the
											// progress dialog, and no share panel appears.
											if (templateBean.getCode ()==Response_Success_Code) {
												ShareTemplateBean.DataBean data = templateBean.getData ();
												ShareOptionsBean optionsBean = new ShareOptionsBean(
														data.getTitle (),
														data.getContent (),
														data.getShareUrl (),
														data.getShareShortUrl (),
														new UMImage (WebActivity.this, data.getShareImage ())
												);
												showShared ("分享文章","分享后,只要朋友阅读就可以获得收益啦!",sBean.getData (),optionsBean);
											}
										} catch (Exception e) {
											onErrorResponse (null);
										}
									}
								},WebActivity.this);
							}
						} catch (Exception e) {
							onErrorResponse (null);
						}
					}
				},this);
				break;
		}
	}
}

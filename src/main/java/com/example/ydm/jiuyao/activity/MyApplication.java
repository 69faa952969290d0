/*
 * Application object for the whole app. It keeps a static reference to itself, and at startup asks
 * the server whether Android review mode is on, storing the answer in shared preferences. It
 * builds the common request headers from the saved login, the app version and the device token. It
 * also supplies the update-check URL and the pay settings that the PayApplication base asks for.
 * getHeaders and addHeaders read getInstance(), so they work only after onCreate has run.
 */
package com.example.ydm.jiuyao.activity;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.ydm.jiuyao.bean.IsCheckVersionBean;
import com.example.ydm.jiuyao.bean.LoginBean;
import com.example.ydm.jiuyao.utils.HttpService;
import com.example.ydm.jiuyao.utils.IConstantPool;
import com.google.gson.Gson;
import com.lidroid.xutils.http.RequestParams;
import com.umeng.common.message.UmengMessageDeviceConfig;
import com.wt.framework.pay.PayApplication;
import com.wt.framework.pay.alipay.PayCommonKey;
import com.wt.framework.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Application
 */
public class MyApplication extends PayApplication implements IConstantPool , Response.ErrorListener {
	/**
	 * Null until onCreate assigns it.
	 */
	private static MyApplication sInstance;

	public static MyApplication getInstance() {
		return sInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set right after super.onCreate so that any later static header building through
		// getInstance() has a context.
		sInstance = this;
		//接口审核
		HttpService.IsCheckVersion(new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.e ("TAG", "onResponse " + response);
				try {
					IsCheckVersionBean bean = new Gson ().fromJson (response, IsCheckVersionBean.class);
					// Only a success code writes the flag. Any other code leaves the earlier
					// stored value, and readers then fall back to their own default; WebActivity
					// uses true.
					if (bean.getCode () == Response_Success_Code) {
						int androidCheck = bean.getData ().getAndroidCheck();
						// Only 0 turns review off. Any other value, for example 1 or 2, stores
						// true.
						if (androidCheck == 0) {
							//不开启审核
							SharedPreferencesUtils.setBoolean ( BUNDLE_KEY_IS_CHECK_ANDROID, false);
						} else {
							//开启审核
							SharedPreferencesUtils.setBoolean (BUNDLE_KEY_IS_CHECK_ANDROID, true);
						}
					}
				} catch (Exception e) {
					// Parse failures, such as malformed JSON or a missing data object, get the
					// same log line as network errors.
					onErrorResponse (null);
				}
			}
		}, this);
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		Log.e ("Tag", "onErrorResponse 初始化审核出错");
	}

	/**
	 * Always returns the same six keys. With no saved user, or a user bean without data, userId
	 * and userToken are sent as empty strings rather than left out.
	 */
	public static Map<String, String> getHeaders() {
		LoginBean bean = (LoginBean) SharedPreferencesUtils.getCurrentUserInfo();
		Map<String, String> headers=new HashMap<>();
		if (bean!=null&&bean.getData ()!=null) {
			headers.put ("userId",bean.getData ().getUserId ());
			headers.put ("userToken",bean.getData ().getUserToken ());
		} else {
			headers.put ("userId","");
			headers.put ("userToken","");
		}
		headers.put ("appVersionName",UmengMessageDeviceConfig.getAppVersionName (getInstance()));
		headers.put ("appVersionNo",UmengMessageDeviceConfig.getAppVersionCode (getInstance()));
		headers.put ("deviceTokens",getInstance().getDeviceToken ());
		headers.put ("clientType","android");
		return headers;
	}

	/**
	 * Copies every header from getHeaders into an xUtils RequestParams, for requests that go
	 * through HttpUtils instead of HttpService.
	 */
	public static void addHeaders(RequestParams requestParams){
		Map<String, String> headers = getHeaders ();
		Set<Map.Entry<String, String>> entries = headers.entrySet ();
		for(Iterator<Map.Entry<String, String>> it = entries.iterator(); it.hasNext();){
			 Map.Entry<String, String> entry = it.next();
			 String key = entry.getKey ();
			 String value = entry.getValue ();
			 requestParams.addHeader (key,value);
		}
	}

	@Override
	public Context getApplicationConext() {
		return this;
	}

	@Override
    public String wtUpdateAgentUrl() {
		// The current version code and the client type are serialized to JSON by
		// HttpService.parseJson and put into the json query parameter of the update-info URL.
		Map<String, String> params = new HashMap<>();
		params.put("thisVersionNo",UmengMessageDeviceConfig.getAppVersionCode (getInstance()));
		params.put("clientType","android");
		return String.format("http://api.demo-app.example/api/?a=public&m=updateInfo&json=%s", HttpService.parseJson(params));
	}

	//更新成功之后下载的地址
	@Override
	public String wtUpdatePathUrl() {
		return null;
	}

	@Override
	public void initSinaWeibo() {
	}

	@Override
	public void initQQZone() {

	}

	@Override
	public void initWeixin() {

	}

	@Override
	public PayCommonKey getAliPayKey() {
		// TODO 请修改此密钥
		PayCommonKey payCommonKey=new PayCommonKey("2", "seller@shop.example", "YOUR_ALIPAY_KEY");
		return payCommonKey;
	}

	@Override
	public String aliPayNotifyUrl() {
		// TODO 请修改这个地址, 请注意, 需要真实有效.
		return "123456.php";
	}
}

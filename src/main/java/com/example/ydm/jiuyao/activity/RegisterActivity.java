/*
 * Registration screen: the user types a mobile number, an SMS code and a password. The form is
 * checked locally before any request is sent. On a success code the returned login bean is saved
 * as the current user and the main screen opens; otherwise the server message is shown. The resend
 * button asks the base helper refreshSMSS for a new code.
 */
package com.example.ydm.jiuyao.activity;

import android.content.DialogInterface;
import android.view.View;

import com.android.volley.Response;
import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.bean.LoginBean;
import com.example.ydm.jiuyao.utils.ActivityUtils;
import com.example.ydm.jiuyao.utils.HttpService;
import com.google.gson.Gson;
import com.wt.framework.utils.SharedPreferencesUtils;
import com.wt.framework.utils.StringUtils;
import com.wt.framework.utils.VolleyUtils;

/**
 * 注册
 */
public class RegisterActivity extends ActivityUtils {
	@Override
	public int getContentView() {
		return R.layout.activity_register;
	}

	@Override
	public void initView() {
		getView (R.id.actionbar_btn_left).setVisibility (View.VISIBLE);
		getViewTv (R.id.actionbar_tv_name).setText ("注册");
	}

	@Override
	public void initListener() {
		getView (R.id.actionbar_btn_left).setOnClickListener (this);
		getView (R.id.tv_afresh_send).setOnClickListener (this);
		getView (R.id.btn_register).setOnClickListener (this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId ()) {
			case R.id.actionbar_btn_left://关闭
				windowRightOut ();
				break;
			case R.id.tv_afresh_send://重新发送
				String phone = getViewEt (R.id.et_mobile).getText ().toString ();
				// The resend TextView is passed along so that refreshSMSS has the view it acts on.
				refreshSMSS (phone,getViewTv (R.id.tv_afresh_send));
				break;
			case R.id.btn_register: {//注册
				String mobile = getViewEt (R.id.et_mobile).getText ().toString ();
				String code = getViewEt (R.id.et_code).getText ().toString ();
				String pwd = getViewEt (R.id.et_pwd).getText ().toString ();
				// Checks run in order and the first failure toasts and returns. A valid mobile
				// with an empty code shows the code message, and the password is never checked.
				if (!StringUtils.isMobile (mobile)) {
					toast ("手机号码有误,请重新输入!");
					return;
				}
				if (StringUtils.isEmpty (code)) {
					toast ("验证码不能为空,请重新输入!");
					return;
				}
				if (StringUtils.isEmpty (pwd)) {
					toast ("密码不能为空,请重新输入!");
					return;
				}
				// Cancelling the dialog cancels the pending request keyed by sCommonUrl and
				// "registUser", so this tag has to match the request that HttpService.RegistUser
				// makes.
				showProgressDialog ("请稍等...", new DialogInterface.OnCancelListener () {
					@Override
					public void onCancel(DialogInterface dialog) {
						VolleyUtils.cancel (sCommonUrl, "registUser");
					}
				});
				HttpService.RegistUser (mobile, pwd, code, new Response.Listener<String> () {
					@Override
					public void onResponse(String response) {
						// Closed before parsing, so the dialog goes away on every reply, including
						// one that cannot be parsed.
						dismissProgress();
						try {
							LoginBean commonBean = new Gson ().fromJson (response, LoginBean.class);
							if (commonBean.getCode () == Response_Success_Code) {
								//保存信息
								SharedPreferencesUtils.setCurrentUserInfo (commonBean);
								startWindow (MainActivity.class);
								windowRightOut ();
							} else {
								toast (commonBean.getMsg ());
							}
						} catch (Exception e) {
							// Parse errors go to the activity's Volley error handler with a null
							// error.
							onErrorResponse (null);
						}
					}
				},this);
				break;
			}
		}
	}
}

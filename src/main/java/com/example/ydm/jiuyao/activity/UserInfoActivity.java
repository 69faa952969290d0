/*
 * Profile screen: it loads member info when set up and shows the avatar, nickname and mobile. It
 * lets the user replace the avatar, change the password through a dialog, and log out. The avatar
 * goes up as a multipart POST through xUtils HttpUtils, with headers copied by
 * MyApplication.addHeaders; the other calls go through HttpService and Volley. The camera popup is
 * built on first use with this activity as its click listener, so its buttons come back to
 * onClick. The chosen image path arrives through setCamaraResult.
 */
package com.example.ydm.jiuyao.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.android.volley.Response;
import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.bean.CommonBean;
import com.example.ydm.jiuyao.bean.HeadImgModifyBean;
import com.example.ydm.jiuyao.bean.MemberInfoBean;
import com.example.ydm.jiuyao.utils.ActivityUtils;
import com.example.ydm.jiuyao.utils.HttpService;
import com.example.ydm.jiuyao.utils.PopupSelectCameraWindow;
import com.example.ydm.jiuyao.widget.ChangePwdDialog;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.wt.framework.utils.ImageLoaderUtils;
import com.wt.framework.utils.OnDialogClickListener;
import com.wt.framework.utils.SharedPreferencesUtils;
import com.wt.framework.utils.StringUtils;
import com.wt.framework.utils.VolleyUtils;
import com.wt.framework.widget.HintDialog;

import java.io.File;

/**
 * 个人资料
 */
public class UserInfoActivity extends ActivityUtils {
	/**
	 * Built on the first avatar tap and reused after that. The cancel, camera and gallery cases
	 * call dismiss on it, and those buttons exist only once it has been shown.
	 */
	private PopupSelectCameraWindow mPopupSelectCameraWindow;
	/**
	 * Resend handler for ChangePwdDialog. It reads the mobile number from the dialog's own field,
	 * not from the activity layout.
	 */
	private OnDialogClickListener mRefreshSmssListener = new OnDialogClickListener () {
		@Override
		public void onClick(Dialog dialog) {
			String mobile = ((EditText) dialog.findViewById (R.id.et_mobile)).getText ().toString ();
			refreshSMSS (mobile,dialog.findViewById (R.id.tv_afresh_send));
		}
	};
	/**
	 * Checks run in order: mobile, code, non-empty password, then both passwords equal. For
	 * example, "abc" against "abd" toasts the mismatch. On any failure the dialog stays open for
	 * correction.
	 */
	private OnDialogClickListener mChangePwdListener = new OnDialogClickListener () {
		@Override
		public void onClick(final Dialog dialog) {
			String mobile = ((EditText) dialog.findViewById (R.id.et_mobile)).getText ().toString ();
			String code = ((EditText) dialog.findViewById (R.id.et_code)).getText ().toString ();
			String pwd = ((EditText) dialog.findViewById (R.id.et_new_pwd)).getText ().toString ();
			String pwd2 = ((EditText) dialog.findViewById (R.id.et_new_pwd2)).getText ().toString ();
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
			if (!pwd.equals (pwd2)) {
				toast ("两次密码输入不一致,请重新输入!");
				return;
			}
			showProgressDialog ("请稍等...", new DialogInterface.OnCancelListener () {
				@Override
				public void onCancel(DialogInterface dialog) {
					VolleyUtils.cancel (sCommonUrl, "pwdChange");
				}
			});
			HttpService.PwdChange (mobile, pwd, code, new Response.Listener<String> () {
				@Override
				public void onResponse(String response) {
					dismissProgress();
					try {
						CommonBean commonBean = new Gson ().fromJson (response, CommonBean.class);
						// The server message is toasted for success and failure alike. The dialog
						// closes only on a success code.
						toast (commonBean.getMsg ());
						if (commonBean.getCode () == Response_Success_Code) {
							dialog.dismiss ();
						}
					} catch (Exception e) {
						onErrorResponse (null);
					}
				}
			}, UserInfoActivity.this);
		}
	};

	@Override
	public int getContentView() {
		return R.layout.activity_user_info;
	}

	@Override
	public void initView() {
		getView (R.id.actionbar_btn_left).setVisibility (View.VISIBLE);
		getViewTv (R.id.actionbar_tv_name).setText ("个人资料");
	}

	@Override
	public void initListener() {
		getView (R.id.actionbar_btn_left).setOnClickListener (this);
		getView (R.id.ll_change_pwd).setOnClickListener (this);
		getView (R.id.user_info_quit).setOnClickListener (this);
		getView (R.id.iv_headerIcon).setOnClickListener (this);
	}

	@Override
	public void initEnd() {
		// Runs once at the end of set-up, so the profile is fetched each time the screen is
		// created.
		getUserInfo ();
	}

	private void getUserInfo() {
		Log.e (TAG, "getUserInfo 刷新");
		showProgressDialog ("请稍等...", new DialogInterface.OnCancelListener () {
			@Override
			public void onCancel(DialogInterface dialog) {
				VolleyUtils.cancel (sCommonUrl,"memberInfo");
			}
		});
		HttpService.MemberInfo (new Response.Listener<String> () {
			@Override
			public void onResponse(String response) {
				dismissProgress();
				try {
					MemberInfoBean bean = new Gson ().fromJson (response, MemberInfoBean.class);
					// There are three outcomes. Success fills the avatar and puts the nickname in
					// both tv_name and tv_username. The un-login code calls unLoginOut, and any
					// other code toasts the message.
					if (bean.getCode ()==Response_Success_Code) {
						MemberInfoBean.DataBean data = bean.getData ();
						ImageLoaderUtils.loaderDefaultPic (data.getHeadImgUrl (),getViewIv (R.id.iv_headerIcon));
						getViewTv (R.id.tv_name).setText (data.getNickName ());
						getViewTv (R.id.tv_username).setText (data.getNickName ());
						getViewTv (R.id.tv_mobile).setText (data.getMobile ());
					} else if (bean.getCode () == Response_Un_Login_Code) {
						unLoginOut();
					} else {
						toast (bean.getMsg ());
					}
				} catch (Exception e) {
					onErrorResponse (null);
				}
			}
		},this);
	}

	@Override
	public void setCamaraResult(String path) {
		File file = new File (path);
		// The path must name an existing regular file; a directory or a missing path only shows
		// the toast.
		if (file.exists () && file.isFile ()) {
			showProgressDialog ("开始上传...");
			RequestParams requestParams = new RequestParams ();
			// Headers are added first, so the upload carries the same userId and userToken as the
			// Volley requests.
			MyApplication.addHeaders (requestParams);
			// The a and m body parameters choose the server action, and the picture goes as the
			// multipart part "fileName".
			requestParams.addBodyParameter ("a","member");
			requestParams.addBodyParameter ("m","headImgModify");
			requestParams.addBodyParameter("fileName",file);

			// 40*1000 gives a timeout of 40000 ms.
			HttpUtils http = new HttpUtils (40*1000);
			RequestCallBack<String> request = new RequestCallBack<String>() {
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					dismissProgress();
					String result = responseInfo.result;
					// An empty body only closes the dialog. A non-success code leaves the old
					// avatar in place.
					if (StringUtils.isNotEmpty (result)) {
						try {
							HeadImgModifyBean modifyBean = new Gson ().fromJson (result, HeadImgModifyBean.class);
							if (modifyBean.getCode ()==Response_Success_Code) {
								String imgUrl=modifyBean.getData ();
                                ImageLoaderUtils.loaderDefaultPic (imgUrl, getViewIv (R.id.iv_headerIcon));
							}
						} catch (Exception e) {
							onErrorResponse (null);
						}
					}
				}
				@Override
				public void onFailure(HttpException error, String msg) {
					dismissProgress();
					toast ("上传失败");
				}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					// If total is 0 or less it is replaced by 1 to avoid dividing by zero. With
					// 512 of 1024 bytes sent, per is 100*512/1024 = 50. At 1024 of 1024 it would
					// be 100, but it is capped at 99, so 100 is never shown before onSuccess.
					long lo = total <= 0 ? 1 : total;
					int per= (int) ((100 * current) / lo);
					if (per>=1) {
						per = per >= 99 ? 99 : per;
					}
					showProgressMessage (String.format("正在上传中 %d",per)+"%");
				}
			};
			// Limits onLoading callbacks to about one every 200 ms, which keeps progress-message
			// updates down.
			request.setRate (200);
			// Posted straight to the API endpoint instead of through HttpService, so the Volley
			// cancel tags used elsewhere do not apply here.
			http.send (HttpRequest.HttpMethod.POST, "http://api.demo-app.example/api/", requestParams, request);
		} else {
			toast ("本地文件不存在,无法上传!");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId ()) {
			case R.id.actionbar_btn_left://关闭
				windowRightOut ();
				break;
			case R.id.iv_headerIcon:
				if (mPopupSelectCameraWindow==null) {
					mPopupSelectCameraWindow = new PopupSelectCameraWindow (this,this);
				}
				// Anchored at the bottom center of the root view R.id.main.
				mPopupSelectCameraWindow.showAtLocation ((View) getView (R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				break;
			case R.id.mypersonalhome_userbgselect_cancel:
				mPopupSelectCameraWindow.dismiss ();
				break;
			case R.id.mypersonalhome_userbgselect_camera:
				mPopupSelectCameraWindow.dismiss ();
				startCamara ();
				break;
			case R.id.mypersonalhome_userbgselect_gallery:
				mPopupSelectCameraWindow.dismiss ();
				startUpAlbum ();
				break;
			case R.id.ll_change_pwd://更改密码
				ChangePwdDialog.show(this,mRefreshSmssListener,mChangePwdListener);
				break;
			case R.id.user_info_quit://退出
				HintDialog.show(this, getResources ().getString (R.string.app_name), "确定退出当前帐号？",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The logout request is sent, but the steps after it run at once
								// without waiting for the reply. The response handler only closes
								// the progress dialog and parses the body.
								HttpService.Logout (new Response.Listener<String>() {
									@Override
									public void onResponse(String response) {
										dismissProgress();
										try {
											CommonBean bean = new Gson ().fromJson (response, CommonBean.class);
										} catch (Exception e) {
											onErrorResponse (null);
										}
									}
								},UserInfoActivity.this);
								// The saved user is cleared before LoginActivity starts. Then both
								// this screen and MainActivity close, so back navigation cannot
								// return to logged-in screens.
								SharedPreferencesUtils.clearCurrentUserInfo();
								startWindow(LoginActivity.class);
								windowRightOut ();
								MainActivity.getInstance().windowRightOut();
							}
						});
				break;
		}
	}
}

/*
 * Resets a forgotten password using the mobile number and a verification code. The confirm button
 * checks the number format, then the code, then the password, and stops with a toast at the first
 * failure. If all pass, it sends HttpService.PwdReset under a cancellable progress dialog. A
 * separate view passes the typed number to refreshSMSS to request a new code.
 */
package com.example.ydm.jiuyao.activity;

import android.content.DialogInterface;
import android.view.View;

import com.android.volley.Response;
import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.bean.CommonBean;
import com.example.ydm.jiuyao.utils.ActivityUtils;
import com.example.ydm.jiuyao.utils.HttpService;
import com.google.gson.Gson;
import com.wt.framework.utils.StringUtils;
import com.wt.framework.utils.VolleyUtils;

/**
 * 描述:忘记密码
 */

public class ForgetActivity extends ActivityUtils {
    @Override
    public int getContentView() {
        return R.layout.activity_forget;
    }

    @Override
    public void initView() {
        getView(R.id.actionbar_btn_left).setVisibility(View.VISIBLE);
        getViewTv(R.id.actionbar_tv_name).setText("忘记密码");
    }

    @Override
    public void initListener() {
        getView(R.id.actionbar_btn_left).setOnClickListener(this);
        getView(R.id.btn_sure).setOnClickListener(this);
        getView(R.id.tv_afresh_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_btn_left:
                windowRightOut();
                break;
            case R.id.btn_sure:
                String mobile = getViewEt(R.id.et_mobile).getText().toString();
                String code = getViewEt(R.id.et_code).getText().toString();
                String pwd = getViewEt(R.id.et_pwd).getText().toString();
                // Only the first failing check is reported: a bad number with an empty code toasts
                // the number error alone.
                if (!StringUtils.isMobile(mobile)) {
                    toast("手机号码有误,请重新输入!");
                    break;
                }
                if (StringUtils.isEmpty(code)) {
                    toast("验证码不能为空,请重新输入!");
                    break;
                }
                if (StringUtils.isEmpty(pwd)) {
                    toast("密码不能为空,请重新输入!");
                    break;
                }
                showProgressDialog("请稍等...", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the progress dialog cancels the in-flight request tagged
                        // "pwdReset".
                        VolleyUtils.cancel(sCommonUrl, "pwdReset");
                    }
                });
                // The arguments go in the order mobile, password, code, which differs from the
                // order the fields are read in.
                HttpService.PwdReset(mobile, pwd, code, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgress();
                        try {
                            CommonBean commonBean = new Gson().fromJson(response, CommonBean.class);
                            // The server message is shown for both success and failure. The screen
                            // closes only on the success code, so a failed reset keeps the entered
                            // values for another try.
                            toast(commonBean.getMsg());
                            if (commonBean.getCode() == Response_Success_Code) {
                                windowRightOut();
                            }
                        } catch (Exception e) {
                            onErrorResponse(null);
                        }
                    }
                }, this);
                break;
            case R.id.tv_afresh_send:
                // The number is passed without validation, together with the resend view itself,
                // and any checking is left to refreshSMSS.
                refreshSMSS(getViewEt(R.id.et_mobile).getText().toString(), getViewTv(R.id.tv_afresh_send));
                break;
        }
    }
}

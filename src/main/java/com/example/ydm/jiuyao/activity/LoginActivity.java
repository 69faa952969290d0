/*
 * Logs a user in with mobile number and password, and links to registration and password reset.
 * After local checks, the credentials go to HttpService.LoginUser. On success the response is
 * stored as the current user through SharedPreferencesUtils, MainActivity is opened and this
 * screen is closed; any other code shows the server message. When initialisation ends, the screen
 * also asks WtUpdateAgent for an update check.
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
import com.wt.framework.update.WtUpdateAgent;
import com.wt.framework.utils.SharedPreferencesUtils;
import com.wt.framework.utils.StringUtils;
import com.wt.framework.utils.VolleyUtils;

public class LoginActivity extends ActivityUtils {
    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public void initListener() {
        getView(R.id.tv_register).setOnClickListener(this);
        getView(R.id.tv_forget).setOnClickListener(this);
        getView(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register:
                startWindow(RegisterActivity.class);
                break;
            case R.id.tv_forget:
                startWindow(ForgetActivity.class);
                break;
            case R.id.btn_login:
                String mobile = getViewEt(R.id.et_mobile).getText().toString();
                String pwd = getViewEt(R.id.et_pwd).getText().toString();
                // Checks run in order and stop at the first failure: number format first, then a
                // non-empty password.
                if (!StringUtils.isMobile(mobile)) {
                    toast("手机号码有误,请重新输入!");
                    break;
                }
                if (StringUtils.isEmpty(pwd)) {
                    toast("密码不能为空,请重新输入!");
                    break;
                }
                showProgressDialog("登录中...", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the login progress dialog cancels the in-flight request
                        // tagged "loginUser".
                        VolleyUtils.cancel(sCommonUrl, "loginUser");
                    }
                });
                HttpService.LoginUser(mobile, pwd,new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dismissProgress();
                        try {
                            LoginBean commonBean = new Gson().fromJson(response, LoginBean.class);
                            if (commonBean.getCode() == Response_Success_Code) {
                                // The user info is saved before MainActivity starts, so it is
                                // already stored when that screen opens.
                                SharedPreferencesUtils.setCurrentUserInfo(commonBean);
                                startWindow(MainActivity.class);
                                windowRightOut();
                            } else {
                                toast(commonBean.getMsg());
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed goes to the error listener with a
                            // null error.
                            onErrorResponse(null);
                        }
                    }
                }, this);
                break;
        }
    }

    //自动更新
    @Override
    public void initEnd() {
        // MainActivity makes the same call, so a successful login leads to an update check both
        // here and on the main screen.
        WtUpdateAgent.update(this, true);
    }
}

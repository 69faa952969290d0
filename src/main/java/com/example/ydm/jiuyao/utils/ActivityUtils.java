/*
 * Base screen that turns network failures into a retry toast, opens the main screen with a channel
 * name, returns a displaced user to login, and runs SMS verification. refreshSMSS checks the
 * number, shows a cancellable progress dialog and posts the request. A reply carrying the success
 * code starts a 120-second countdown. The countdown writes to mTvRefresh, which each refreshSMSS
 * call replaces, so it always labels the button passed last.
 */
package com.example.ydm.jiuyao.utils;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.ydm.jiuyao.activity.LoginActivity;
import com.example.ydm.jiuyao.activity.MainActivity;
import com.example.ydm.jiuyao.bean.CommonBean;
import com.google.gson.Gson;
import com.wt.framework.pay.PayActivity;
import com.wt.framework.utils.SharedPreferencesUtils;
import com.wt.framework.utils.StringUtils;
import com.wt.framework.utils.VolleyUtils;

public abstract class ActivityUtils extends PayActivity implements View.OnClickListener, IConstantPool, Response.ErrorListener {

    /**
     * Null until the first refreshSMSS call, and set even when the number is then rejected.
     */
    private TextView mTvRefresh;

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The argument is never read, so the parse-failure path below can pass null.
        dismissProgress();
        toast("网络异常,请重试!");
    }

    public void skipAllWindow(String channelName) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(BROAD_KEY_ALL_CHANNEL_NAME, channelName);
        startActivity(intent);
    }

    public void unLoginOut() {
        toast("帐号被异地登录,请重新登录.");

        // User data is cleared before any screen closes; the main screen is closed only while its
        // static instance is set.
        SharedPreferencesUtils.clearCurrentUserInfo();
        windowRightOut();
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            mainActivity.windowRightOut();
        }
        startWindow(LoginActivity.class);
    }

    /**
     * 120000 ms with a 1000 ms tick, so the label counts down from about 120.
     */
    public TimeCount mTimeCount = new TimeCount(120000, 1000);

    public void refreshSMSS(String mobile, TextView tvRefresh) {
        mTvRefresh = tvRefresh;
        if (!StringUtils.isMobile(mobile)) {
            toast("手机号码有误,请重新输入!");
            return;
        }
        showProgressDialog("请稍等...", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Uses the same m value that SendSmsVerifyCode sends.
                VolleyUtils.cancel(sCommonUrl, "appSendSmsVerifyCode");
            }
        });
        HttpService.SendSmsVerifyCode(mobile, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dismissProgress();
                // The server message is shown for any code. An empty or malformed reply ends in
                // the catch, since Gson returns null for empty text and getMsg then throws.
                try {
                    CommonBean commonBean = new Gson().fromJson(s, CommonBean.class);
                    toast(commonBean.getMsg());
                    if (commonBean.getCode() == Response_Success_Code) {
                        mTimeCount.start();
                    }
                } catch (Exception e) {
                    onErrorResponse(null);
                }
            }
        }, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown still running would hold this closed screen until it ends.
        mTimeCount.cancel();
    }

    /* 定义一个倒计时的内部类 */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mTvRefresh.setText("获取验证码");
            mTvRefresh.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division keeps whole seconds: 45300 ms shows "45重新发送".
            mTvRefresh.setText((millisUntilFinished / 1000) + "重新发送");
            mTvRefresh.setEnabled(false);
        }
    }

}

/*
 * Shows the personal-center screen with the app version name, read through the Umeng device config
 * helper. Three rows open the user-info, cooperation and feedback activities. The quit row asks
 * for confirmation. On confirm, it sends a logout request and then, without waiting for the reply,
 * clears the stored user info, opens the login screen and calls windowRightOut on the main
 * activity instance.
 */
package com.example.ydm.jiuyao.fragment;

import android.view.View;

import com.android.volley.Response;
import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.activity.CooperationActivity;
import com.example.ydm.jiuyao.activity.FeedbackActivity;
import com.example.ydm.jiuyao.activity.LoginActivity;
import com.example.ydm.jiuyao.activity.MainActivity;
import com.example.ydm.jiuyao.activity.UserInfoActivity;
import com.example.ydm.jiuyao.bean.CommonBean;
import com.example.ydm.jiuyao.utils.FragmentUtils;
import com.example.ydm.jiuyao.utils.HttpService;
import com.google.gson.Gson;
import com.umeng.common.message.UmengMessageDeviceConfig;
import com.wt.framework.utils.SharedPreferencesUtils;
import com.wt.framework.widget.HintDialog;

/**
 * 个人中心
 */
public class Fragment04 extends FragmentUtils {

    @Override
    public int getContentView() {
        return R.layout.fragment_fragment04;
    }

    @Override
    public void initViewData() {
        // Formats the version name into the label, e.g. a version name of "1.2.0" becomes "当前版本
        // V1.2.0".
        getViewTv(R.id.tv_version).setText(String.format("当前版本 V%s", UmengMessageDeviceConfig.getAppVersionName(getContext())));
    }

    @Override
    public void initListener() {
        getView(R.id.rl_userinfo).setOnClickListener(this);
        getView(R.id.rl_cooperation).setOnClickListener(this);
        getView(R.id.rl_fb).setOnClickListener(this);
        getView(R.id.user_info_quit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_info_quit://退出，并清空登陆状态
                // The logout steps run only inside the listener handed to HintDialog.show, not on
                // the initial tap.
                HintDialog.show(getContext(), getResources().getString(R.string.app_name), "确定退出当前帐号？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The logout request is asynchronous. Its response is parsed into a
                        // CommonBean, but the result does not change what happens next.
                        HttpService.Logout(new Response.Listener<String>() {
                            @Override
                            public void onResponse(String s) {
                                dismissProgress();
                                try {
                                    CommonBean bean = new Gson().fromJson(s, CommonBean.class);
                                } catch (Exception e) {
                                    onErrorResponse(null);
                                }
                            }
                        }, Fragment04.this);
                        // Local logout runs right after the request is queued, so the stored user
                        // info is cleared and the login screen opens even if the server call later
                        // fails.
                        SharedPreferencesUtils.clearCurrentUserInfo();
                        startWindow(LoginActivity.class);
                        MainActivity.getInstance().windowRightOut();
                    }
                });
                break;
            case R.id.rl_userinfo://个人资料
                startWindow(UserInfoActivity.class);
                break;
            case R.id.rl_cooperation://经典合作
                startWindow(CooperationActivity.class);
                break;
            case R.id.rl_fb://审批反馈
                startWindow(FeedbackActivity.class);
                break;
        }
    }
}

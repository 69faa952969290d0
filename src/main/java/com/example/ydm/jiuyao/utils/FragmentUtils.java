/*
 * Fragment base that answers network failures with a retry toast and opens a news item in the web
 * screen. On a lost login it clears the stored user, closes the main screen if its instance is
 * still set, and opens login; unlike the activity version, it does not close itself.
 */
package com.example.ydm.jiuyao.utils;

import android.content.Intent;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.ydm.jiuyao.activity.LoginActivity;
import com.example.ydm.jiuyao.activity.MainActivity;
import com.example.ydm.jiuyao.activity.WebActivity;
import com.example.ydm.jiuyao.bean.NewsBean;
import com.wt.framework.utils.FragmentBaseUtils;
import com.wt.framework.utils.SharedPreferencesUtils;

public abstract class FragmentUtils extends FragmentBaseUtils implements View.OnClickListener, IConstantPool, Response.ErrorListener {

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        dismissProgress();
        toast("网络异常,请重试!");
    }

    public void startWeb(NewsBean.DataBean newsBean) {
        Intent intent = new Intent(getContext(), WebActivity.class);
        // putExtra accepts the bean only because DataBean is Serializable or Parcelable.
        intent.putExtra(BUNDLE_KEY_News_Bean, newsBean);
        startWindow(intent);
    }

    public void unLoginOut() {
        toast("帐号被异地登录,请重新登录.");

        SharedPreferencesUtils.clearCurrentUserInfo();
        MainActivity mainActivity = MainActivity.getInstance();
        if (mainActivity != null) {
            mainActivity.windowRightOut();
        }
        startWindow(LoginActivity.class);
    }

}

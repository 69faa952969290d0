/*
 * Collects free-text feedback and submits it to the server. A click on the send view checks that
 * the text is not empty, shows a cancellable progress dialog, then calls
 * HttpService.SubmitFeedback with this activity as the error listener. The response is parsed as a
 * CommonBean. On the success code a completion dialog is shown, and clicking it closes the screen;
 * on any other code the server message is toasted.
 */
package com.example.ydm.jiuyao.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.android.volley.Response;
import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.bean.CommonBean;
import com.example.ydm.jiuyao.utils.ActivityUtils;
import com.example.ydm.jiuyao.utils.HttpService;
import com.example.ydm.jiuyao.widget.FeedbackFinishDialog;
import com.google.gson.Gson;
import com.wt.framework.utils.OnDialogClickListener;
import com.wt.framework.utils.StringUtils;
import com.wt.framework.utils.VolleyUtils;

/**
 * 描述:意见反馈
 */

public class FeedbackActivity extends ActivityUtils {
    @Override
    public int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initView() {
        getView(R.id.actionbar_btn_left).setVisibility(View.VISIBLE);
        getViewTv(R.id.actionbar_tv_name).setText("反馈意见");
    }

    @Override
    public void initListener() {
        getView(R.id.actionbar_btn_left).setOnClickListener(this);
        getView(R.id.tv_send).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_btn_left:
                windowRightOut();
                break;
            case R.id.tv_send:
                String content = getViewEt(R.id.et_content).getText().toString();
                // Empty input stops here with a toast, so no dialog is shown and no request is
                // sent.
                if (StringUtils.isEmpty(content)) {
                    toast("输入反馈内容不能为空，请重新输入！");
                    break;
                }
                showProgressDialog("请稍等...", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the progress dialog, for example with back, cancels the
                        // in-flight request tagged "submitFb" on the shared URL.
                        VolleyUtils.cancel(sCommonUrl, "submitFb");
                    }
                });
                HttpService.SubmitFeedback(content, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is dismissed before parsing, so it disappears whatever the
                        // outcome.
                        dismissProgress();
                        try {
                            CommonBean commonBean = new Gson().fromJson(response, CommonBean.class);
                            if (commonBean.getCode() == Response_Success_Code) {
                                FeedbackFinishDialog.show(FeedbackActivity.this, new OnDialogClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog) {
                                        windowRightOut();
                                    }
                                });
                            } else {
                                toast(commonBean.getMsg());
                            }
                        } catch (Exception e) {
                            // Malformed or unexpected JSON goes to the same handler as a network
                            // failure, with null passed because there is no VolleyError.
                            onErrorResponse(null);
                        }
                    }
                }, this);
                break;
        }
    }
}

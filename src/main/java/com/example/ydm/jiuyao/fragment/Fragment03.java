/*
 * Shows the invite-to-earn screen. It fills three summary text views (total income, invitee count
 * and per-invitee reward) through the inherited paged-refresh mechanism. When a stored flag is
 * false it hides the invite button and both share panels. Tapping invite chains two requests: the
 * share-interface request runs first, and only on its success code does the share-template request
 * run. Only when both succeed are their results combined into the main activity's share dialog.
 * Each request is preceded by a cancelable progress dialog whose cancel listener aborts that
 * pending Volley request.
 */
package com.example.ydm.jiuyao.fragment;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.activity.MainActivity;
import com.example.ydm.jiuyao.bean.InviteIndexBean;
import com.example.ydm.jiuyao.bean.ShareTemplateBean;
import com.example.ydm.jiuyao.utils.HttpService;
import com.example.ydm.jiuyao.utils.RefreshFragmentUtils;
import com.google.gson.Gson;
import com.umeng.socialize.media.UMImage;
import com.wt.framework.adapter.CommonAdapter;
import com.wt.framework.adapter.ViewHolder;
import com.wt.framework.social.bean.ShareInterfaceBean;
import com.wt.framework.social.bean.ShareOptionsBean;
import com.wt.framework.utils.LoadDataType;
import com.wt.framework.utils.SharedPreferencesUtils;
import com.wt.framework.utils.VolleyUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 邀请赚钱
 */
public class Fragment03 extends RefreshFragmentUtils {

    @Override
    public int getContentView() {
        return R.layout.fragment_fragment03;
    }

    @Override
    public void initView() {
        getViewTv(R.id.actionbar_tv_name).setText("邀请赚钱");

        // The adapter gets an empty fixed-size list from Arrays.asList() and its getView binds no
        // data, so this screen's figures come only from the text views set in loadData.
        initRefresh(new ContentAdapter(Arrays.asList()));

    }

    @Override
    public void initViewData() {
        // The flag defaults to true when nothing was stored, so the invite button and share panels
        // stay visible unless the stored value is false.
        boolean isCheck = SharedPreferencesUtils.getBoolean(BUNDLE_KEY_IS_CHECK_ANDROID, true);
        if(!isCheck){
            getView(R.id.tv_invite).setVisibility(View.GONE);
            getView(R.id.rl_share_content1).setVisibility(View.GONE);
            getView(R.id.rl_share_content2).setVisibility(View.GONE);
        }
    }

    @Override
    public void initListener() {
        // Only the invite button is wired to onClick, so its case is the only one the switch
        // handles.
        getView(R.id.tv_invite).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invite://邀请好友
                /**
                 * getShareInterface
                 */
                showProgressDialog("请稍等...", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        VolleyUtils.cancel(Api_ShareInterFaceUrl);
                    }
                });
                HttpService.getShareInterface(new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String s) {
                        // The dialog is dismissed before parsing so it closes whether parsing
                        // succeeds or throws.
                        dismissProgress();
                        try {
                            // sBean is final because the nested template listener reads
                            // sBean.getData() later, after the second request returns.
                            final ShareInterfaceBean sBean = new Gson().fromJson(s, ShareInterfaceBean.class);
                            // On a non-success code nothing more happens: no template request, no
                            // toast and no error call.
                            if (sBean.getCode() == Response_Success_Code) {
                                /**
                                 * 获取分享内容模版
                                 */
                                showProgressDialog("请稍等...", new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        VolleyUtils.cancel(sCommonUrl, "shareTemplate");
                                    }
                                });
                                // Fragment03.this is passed explicitly because a bare this here
                                // would refer to the anonymous listener.
                                HttpService.ShareTemplate(new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String s) {
                                        dismissProgress();
                                        try {
                                            ShareTemplateBean templateBean = new Gson().fromJson(s, ShareTemplateBean.class);
                                            if (templateBean.getCode() == Response_Success_Code) {
                                                ShareTemplateBean.DataBean data = templateBean.getData();

                                                // Maps the template's title, content, full URL,
                                                // short URL and image address onto the share
                                                // options, wrapping the image address in a UMImage
                                                // bound to this fragment's context.
                                                ShareOptionsBean optionsBean = new ShareOptionsBean(
                                                        data.getTitle(),
                                                        data.getContent(),
                                                        data.getShareUrl(),
                                                        data.getShareShortUrl(),
                                                        new UMImage(getContext(), data.getShareImage()));

                                                // The dialog receives both results: sBean's data
                                                // from the first request and the template-derived
                                                // options from the second.
                                                MainActivity.getInstance().showShared("邀请好友",
                                                        "分享后,只要好友接受邀请就可以获得收益啦!",
                                                        sBean.getData(),
                                                        optionsBean);
                                            }

                                        } catch (Exception e1) {
                                            // A parse failure or a null data object throws here
                                            // and is routed to the fragment's own error handler
                                            // with a null error, as in the outer catch.
                                            onErrorResponse(null);
                                        }
                                    }
                                }, Fragment03.this);
                            }
                        } catch (Exception e) {
                            onErrorResponse(null);
                        }
                    }
                }, this);
                break;
        }
    }

    private class ContentAdapter extends CommonAdapter {

        public ContentAdapter(List data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ViewHolder.get is given convertView so an existing row can be reused; the row is
            // only inflated from the item layout, with nothing bound per position.
            ViewHolder holder = ViewHolder.get(convertView, getContext(), R.layout.view_invitation_list_item);
            return holder.getConverView();
        }

    }

    /**
     * 加载数据，如有刷新处理，必须调用refreshComplete()
     * @param pageNo 加载的页数
     * @param pageRows 每页显示的条数
     * @param loadDataType 加载数据类型
     */
    @Override
    public void loadData(int pageNo, int pageRows, LoadDataType loadDataType) {
        // A progress dialog appears only on the first load; refresh and further page loads show
        // none.
        if (loadDataType == LoadDataType.FirstLoad) {
            showProgressDialog("请稍等...", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog aborts the request by the common URL plus the
                    // "inviteIndex" tag.
                    VolleyUtils.cancel(sCommonUrl, "inviteIndex");
                }
            });
        }
        HttpService.getInviteIndex(pageNo, pageRows, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // refreshComplete runs before parsing, as the method's contract requires, so the
                // refresh state ends on every response, including ones that later fail to parse.
                refreshComplete();
                try {
                    Log.e(TAG, "onResponse " + s);
                    InviteIndexBean bean = new Gson().fromJson(s, InviteIndexBean.class);
                    if (bean.getCode() == Response_Success_Code) {
                        InviteIndexBean.DataBean data = bean.getData();

                        getViewTv(R.id.tv_allIncome).setText(data.getAllIncome());
                        getViewTv(R.id.tv_prenticeCount).setText(data.getPrenticeCount());
                        // The per-invitee reward is converted with String.valueOf, while the other
                        // two fields are passed to setText as returned.
                        getViewTv(R.id.tv_prenticeRewardPer).setText(String.valueOf(data.getPrenticeRewardPer()));

                        refreshNotifyDataSetChanged();
                    } else if (bean.getCode() == Response_Un_Login_Code) {
                        unLoginOut();
                    } else {
                        toast(bean.getMsg());
                    }
                } catch (Exception e) {
                    onErrorResponse(null);
                }
            }
        }, this);
    }
}

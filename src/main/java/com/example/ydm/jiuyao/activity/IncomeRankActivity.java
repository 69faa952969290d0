/*
 * Shows the income leaderboard in a refreshable list. loadData requests the ranking through
 * HttpService.getIncomeRank, which takes no paging arguments. Each successful load replaces all of
 * mContentData with data.list and notifies the adapter. Each row shows the rank number, nickname,
 * avatar and total income of one entry.
 */
package com.example.ydm.jiuyao.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.bean.IncomeRankBean;
import com.example.ydm.jiuyao.utils.HttpService;
import com.example.ydm.jiuyao.utils.RefreshActivityUtils;
import com.google.gson.Gson;
import com.wt.framework.adapter.CommonAdapter;
import com.wt.framework.adapter.ViewHolder;
import com.wt.framework.utils.ImageLoaderUtils;
import com.wt.framework.utils.LoadDataType;
import com.wt.framework.utils.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:排行榜
 */

public class IncomeRankActivity extends RefreshActivityUtils {
    @Override
    public int getContentView() {
        return R.layout.activity_income_rank;
    }

    /**
     * Backing list passed to the adapter in initView; loadData clears and refills this same
     * instance.
     */
    private List<IncomeRankBean.DataBean.ListBean> mContentData = new ArrayList<>();

    @Override
    public void initView() {
        // Recolours the action bar in code for this screen.
        getView(R.id.rl_actionbar).setBackgroundColor(Color.parseColor("#F75E46"));
        getView(R.id.actionbar_btn_left).setVisibility(View.VISIBLE);
        getViewTv(R.id.actionbar_tv_name).setText("收入排行榜");
        initRefresh(new ContentAdapter(mContentData));
    }

    @Override
    public void initListener() {
        getView(R.id.actionbar_btn_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.actionbar_btn_left:
                windowRightOut();
                break;
        }
    }

    @Override
    public void loadData(int pageNo, int pageRows, final LoadDataType loadDataType) {
        // The progress dialog appears only on the first load, and cancelling it cancels the
        // request tagged "incomeRank".
        if (loadDataType == LoadDataType.FirstLoad) {
            showProgressDialog("请稍等...", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    VolleyUtils.cancel(sCommonUrl, "incomeRank");
                }
            });
        }
        // pageNo and pageRows are not sent, so the same ranking is requested whatever page or load
        // type is asked for.
        HttpService.getIncomeRank(new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                refreshComplete();
                try {
                    IncomeRankBean commonBean = new Gson().fromJson(response, IncomeRankBean.class);
                    if (commonBean.getCode() == Response_Success_Code) {
                        // The list is cleared on every success, including paging loads, so
                        // repeated loads never duplicate rows: two loads of 20 entries still leave
                        // 20.
                        mContentData.clear();
                        List<IncomeRankBean.DataBean.ListBean> data = commonBean.getData().getList();
                        mContentData.addAll(data);
                        refreshNotifyDataSetChanged();
                    } else {
                        toast(commonBean.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure, or a null data or list object that makes getList or addAll
                    // throw, is handled like a network error.
                    onErrorResponse(null);
                }
            }
        }, this);
    }

    private class ContentAdapter extends CommonAdapter {
        public ContentAdapter(List data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(convertView, IncomeRankActivity.this, R.layout.view_income_rank_list_item);
            IncomeRankBean.DataBean.ListBean dataBean = (IncomeRankBean.DataBean.ListBean) mData.get(position);
            TextView tv_sort = holder.getView(R.id.tv_sort);
            // Converted with String.valueOf so the text is the rank itself; a numeric value passed
            // straight to setText would be read as a resource id.
            tv_sort.setText(String.valueOf(dataBean.getSort()));
            TextView tv_name = holder.getView(R.id.tv_name);
            tv_name.setText(dataBean.getNickName());
            // The avatar URL is passed to ImageLoaderUtils to load into this row's image view.
            ImageLoaderUtils.loaderDefaultPic(dataBean.getHeadImgUrl(), holder.getView(R.id.iv_usericon));
            TextView tv_allIncome = holder.getView(R.id.tv_allIncome);
            tv_allIncome.setText(dataBean.getAllIncome());
            return holder.getConverView();
        }
    }
}

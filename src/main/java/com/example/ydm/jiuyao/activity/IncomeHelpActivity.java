/*
 * Shows a paged, pull-to-refresh list of earning tips whose rows expand and collapse. loadData
 * fetches one page through HttpService.getIncomeHelp into mContentData, which the adapter given to
 * initRefresh reads from. First and refresh loads replace the list, and any other load type
 * appends to it. The adapter records which positions are open, so an expanded row stays expanded
 * after its view is recycled.
 */
package com.example.ydm.jiuyao.activity;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.bean.IncomeHelpBean;
import com.example.ydm.jiuyao.utils.HttpService;
import com.example.ydm.jiuyao.utils.RefreshActivityUtils;
import com.google.gson.Gson;
import com.wt.framework.adapter.CommonAdapter;
import com.wt.framework.adapter.ViewHolder;
import com.wt.framework.utils.LoadDataType;
import com.wt.framework.utils.VolleyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 描述:如何赚钱
 */

public class IncomeHelpActivity extends RefreshActivityUtils {
    @Override
    public int getContentView() {
        return R.layout.activity_income_help;
    }

    /**
     * This is the shared backing list: the adapter is built over this same instance, so loadData
     * changes it in place and then notifies the adapter.
     */
    private List<IncomeHelpBean.DataBean> mContentData = new ArrayList<>();

    @Override
    public void initView() {
        getView(R.id.actionbar_btn_left).setVisibility(View.VISIBLE);
        getViewTv(R.id.actionbar_tv_name).setText("如何赚钱");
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
        // Only the first load shows the progress dialog; later loads run without it, and
        // cancelling the dialog cancels the request tagged "incomeHelp".
        if (loadDataType == LoadDataType.FirstLoad) {
            showProgressDialog("请稍等...", new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    VolleyUtils.cancel(sCommonUrl, "incomeHelp");
                }
            });
        }
        HttpService.getIncomeHelp(pageNo, pageRows, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Called before parsing, so it runs whatever the outcome.
                refreshComplete();
                try {
                    IncomeHelpBean commonBean = new Gson().fromJson(response, IncomeHelpBean.class);
                    if (commonBean.getCode() == Response_Success_Code) {
                        // Example: a refresh with 10 items shown and 10 returned leaves 10, while
                        // any other load type keeps the 10 and appends the new ones, giving 20.
                        if (loadDataType == LoadDataType.FirstLoad || loadDataType == LoadDataType.RefreshLoad) {
                            mContentData.clear();
                        }
                        List<IncomeHelpBean.DataBean> data = commonBean.getData();
                        mContentData.addAll(data);
                        refreshNotifyDataSetChanged();
                    } else {
                        toast(commonBean.getMsg());
                    }
                } catch (Exception e) {
                    onErrorResponse(null);
                }
            }
        }, this);
    }

    private class ContentAdapter extends CommonAdapter implements View.OnClickListener {
        /**
         * Holds the content view last bound for each position, so the click handler can toggle a
         * row without rebinding the whole list.
         */
        private HashMap<Integer, View> mContentMap = new HashMap<>();
        /**
         * Holds the expanded positions. When a row is rebound, this set decides its state, not the
         * view's current visibility.
         */
        private HashSet<Integer> mOpenPositions = new HashSet<>();

        public ContentAdapter(List data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = ViewHolder.get(convertView, IncomeHelpActivity.this, R.layout.view_income_help_list_item);
            IncomeHelpBean.DataBean dataBean = (IncomeHelpBean.DataBean) mData.get(position);
            TextView tv_title = holder.getView(R.id.tv_title);
            tv_title.setText(dataBean.getTaskName());
            TextView tv_content = holder.getView(R.id.tv_content);
            tv_content.setText(dataBean.getMoney());
            // Visibility comes from mOpenPositions because a recycled convertView may still carry
            // another row's state.
            holder.getView(R.id.rl_content).setVisibility(mOpenPositions.contains(position) ? View.VISIBLE : View.GONE);
            // The row position is stored on the title view so the shared click listener knows
            // which row was tapped.
            holder.getView(R.id.rl_title).setTag(position);
            holder.getView(R.id.rl_title).setOnClickListener(this);
            mContentMap.put(position, holder.getView(R.id.rl_content));
            return holder.getConverView();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_title:
                    Integer tag = (Integer) v.getTag();
                    // Toggles based on the stored view's current visibility: GONE opens the row
                    // and records the position, and any other value closes it and removes the
                    // position.
                    if (mContentMap.get(tag).getVisibility() == View.GONE) {
                        mOpenPositions.add(tag);
                        mContentMap.get(tag).setVisibility(View.VISIBLE);
                    } else {
                        mOpenPositions.remove(tag);
                        mContentMap.get(tag).setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }
}

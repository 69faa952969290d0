/*
 * Shows one of two paged record lists in a pull-to-refresh list, chosen by mCurrentOptions: 0
 * gives income records and any other value gives withdrawal records. initView hands the chosen
 * list to a single ContentAdapter. loadData fetches a page of the matching kind from HttpService,
 * and the response callback parses it with Gson, replaces or appends rows and asks the base class
 * to redraw. setCurrentOptions must be called before initView runs, because the adapter is built
 * on one list and its getView also reads the mode on every row.
 */
package com.example.ydm.jiuyao.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.activity.WithdrawalsRecordActivity;
import com.example.ydm.jiuyao.bean.MoneyRecordBean;
import com.example.ydm.jiuyao.bean.WithdrawalsRecordBean;
import com.example.ydm.jiuyao.utils.HttpService;
import com.example.ydm.jiuyao.utils.RefreshFragmentUtils;
import com.google.gson.Gson;
import com.wt.framework.adapter.CommonAdapter;
import com.wt.framework.adapter.ViewHolder;
import com.wt.framework.utils.LoadDataType;
import com.wt.framework.utils.VolleyUtils;

import java.util.ArrayList;
import java.util.List;

public class CommomFragment extends RefreshFragmentUtils {

    /**
     * Selects the record kind: 0 means income and everything else means withdrawals. initView,
     * loadData and getView all check it the same way.
     */
    private int mCurrentOptions = 0;
    private List<MoneyRecordBean.DataBean> mMoneyRecordData = new ArrayList<>();
    /**
     * Filled only by withdrawal responses. A first or refresh load clears it, and any other load
     * type appends to it.
     */
    public List<WithdrawalsRecordBean.DataBean.ListBean> mWithdrawalsRecordData = new ArrayList<>();

    /**
     * Returns this so the mode can be chained onto construction; for example, new
     * CommomFragment().setCurrentOptions(1) gives the withdrawal list.
     */
    public CommomFragment setCurrentOptions(int currentOptions) {
        this.mCurrentOptions = currentOptions;
        return this;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_commom;
    }

    @Override
    public void initView() {
        // Only the list picked here is handed to the adapter, so loadData must fill the list that
        // matches the same mode.
        if (mCurrentOptions == 0) {
            initRefresh(new ContentAdapter(mMoneyRecordData));
        } else {
            initRefresh(new ContentAdapter(mWithdrawalsRecordData));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadData(int pageNo, int pageRows, final LoadDataType loadDataType) {
        if (mCurrentOptions == 0) {
            // The blocking dialog appears only on the first load, and other load types show none.
            // Cancelling it cancels the request tagged incomeList.
            if (loadDataType == LoadDataType.FirstLoad) {
                showProgressDialog("请稍等...", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        VolleyUtils.cancel(sCommonUrl, "incomeList");
                    }
                });
            }
            HttpService.getIncomeList(pageNo, pageRows, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // Called before parsing, so the refresh state ends even when the body fails to
                    // parse or the server returns an error code.
                    refreshComplete();
                    try {
                        MoneyRecordBean bean = new Gson().fromJson(s, MoneyRecordBean.class);
                        if (bean.getCode() == Response_Success_Code) {
                            // A first or refresh load replaces the rows, and any other type
                            // appends them. For example, a first load of 10 rows followed by
                            // another type with 10 more leaves 20 rows.
                            if (loadDataType == LoadDataType.FirstLoad || loadDataType == LoadDataType.RefreshLoad) {
                                mMoneyRecordData.clear();
                            }
                            List<MoneyRecordBean.DataBean> list = bean.getData();
                            mMoneyRecordData.addAll(list);
                            refreshNotifyDataSetChanged();
                        } else {
                            toast(bean.getMsg());
                        }
                    } catch (Exception e) {
                        // A parse failure or a missing data list goes to the same error handler as
                        // a network error.
                        onErrorResponse(null);
                    }
                }
            }, this);
        } else {
            if (loadDataType == LoadDataType.FirstLoad) {
                showProgressDialog("请稍等...", new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling the first-load dialog cancels the request tagged
                        // withdrawalsRecord.
                        VolleyUtils.cancel(sCommonUrl, "withdrawalsRecord");
                    }
                });
            }
            HttpService.getWithdrawalsRecord(pageNo, pageRows, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    refreshComplete();
                    try {
                        WithdrawalsRecordBean bean = new Gson().fromJson(s, WithdrawalsRecordBean.class);
                        if (bean.getCode() == Response_Success_Code) {
                            WithdrawalsRecordBean.DataBean data = bean.getData();
                            // Same replace-or-append rule as the income branch, applied to the
                            // withdrawal list.
                            if (loadDataType == LoadDataType.FirstLoad || loadDataType == LoadDataType.RefreshLoad) {
                                mWithdrawalsRecordData.clear();
                            }
                            // The income and cash totals arrive with every page and are pushed to
                            // the host activity, so WithdrawalsRecordActivity.getInstance() must
                            // return the live activity here.
                            WithdrawalsRecordActivity.getInstance().setMoneyValues(data.getAllIncome(), data.getAlreadyCash());
                            List<WithdrawalsRecordBean.DataBean.ListBean> list = data.getList();
                            mWithdrawalsRecordData.addAll(list);
                            refreshNotifyDataSetChanged();
                        } else {
                            toast(bean.getMsg());
                        }
                    } catch (Exception e) {
                        // Unlike the income branch, a parse failure here, including a missing data
                        // object or list, shows a no-data toast instead of calling the error
                        // handler.
                        toast("暂无数据");
                    }
                }
            }, this);
        }
    }

    private class ContentAdapter extends CommonAdapter {

        public ContentAdapter(List data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Both modes inflate the same row layout and fill the same four text views, so only
            // the values differ between them.
            ViewHolder holder = ViewHolder.get(convertView, getContext(), R.layout.view_withdrawals_record_item);
            if (mCurrentOptions == 0) {
                MoneyRecordBean.DataBean bean = (MoneyRecordBean.DataBean) mData.get(position);
                holder.<TextView>getView(R.id.tv_timer).setText(bean.getAddTime());
                holder.<TextView>getView(R.id.tv_source).setText(bean.getTaskName());
                holder.<TextView>getView(R.id.tv_money).setText(String.format("%s元", bean.getMoney()));
                holder.<TextView>getView(R.id.tv_state).setText("已到账");
            } else {
                WithdrawalsRecordBean.DataBean.ListBean bean = (WithdrawalsRecordBean.DataBean.ListBean) mData.get(position);
                // Status 0 shows pending review and 1 shows approved. Any other value, for example
                // 2 or -1, shows rejected.
                if (bean.getStatus() == 0) {
                    holder.<TextView>getView(R.id.tv_state).setText("审核中");
                } else if (bean.getStatus() == 1) {
                    holder.<TextView>getView(R.id.tv_state).setText("通过");
                } else {
                    holder.<TextView>getView(R.id.tv_state).setText("不通过");
                }
                holder.<TextView>getView(R.id.tv_source).setText("提现到支付宝");
                holder.<TextView>getView(R.id.tv_money).setText(String.format("%s元", bean.getMoney()));
                holder.<TextView>getView(R.id.tv_timer).setText(bean.getAddTime());
            }
            return holder.getConverView();
        }

    }

}

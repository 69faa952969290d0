/*
 * List-screen base that fills a pull-to-refresh list page by page through the subclass's loadData.
 * initEnd loads page 1 as a first load and a pull-down reloads page 1. A pull-up asks for the next
 * page unless the adapter shows the last page came back short. mPageNo and mLoadDataType are
 * shared between the pull handlers and onErrorResponse, which closes the spinner and rolls back a
 * failed next-page request. initRefresh must run before any pull or refreshNotifyDataSetChanged,
 * since both read the adapter it stores.
 */
package com.example.ydm.jiuyao.utils;

import android.os.Bundle;
import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.ydm.jiuyao.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wt.framework.adapter.CommonAdapter;
import com.wt.framework.utils.LoadDataType;

public abstract class RefreshActivityUtils extends ActivityUtils implements PullToRefreshBase.OnRefreshListener2, Response.ErrorListener {

    /**
     * Created in onCreate on the thread that runs it, so refreshComplete works only after
     * onCreate.
     */
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
    }

    private PullToRefreshListView mPullToRefreshListView;
    private LoadDataType mLoadDataType = LoadDataType.FirstLoad;
    private int mPageNo = 1;
    private int mPageRows = 10;

    public abstract void loadData(int pageNo, int pageRows, LoadDataType loadDataType);

    @Override
    public void initEnd() {
        loadData(mPageNo, mPageRows, mLoadDataType);
    }

    private CommonAdapter mContentAdapter;

    public void initRefresh(CommonAdapter adapter) {
        mContentAdapter = adapter;
        mPullToRefreshListView = getView(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setAdapter(adapter);
    }

    public void refreshNotifyDataSetChanged() {
        mContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mLoadDataType = LoadDataType.RefreshLoad;
        mPageNo = 1;
        loadData(mPageNo, mPageRows, mLoadDataType);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mLoadDataType = LoadDataType.MoreLoad;
        mPageNo++;
        // With 10 rows and 25 items shown, a pull-up makes mPageNo 4, and since 25 < 30 no request
        // is made. With 30 items, page 4 is requested.
        if (mContentAdapter.getCount() < (mPageNo - 1) * mPageRows) {
            refreshComplete();
            toast("数据全部加载完毕,没有更多数据.");
        } else {
            loadData(mPageNo, mPageRows, mLoadDataType);
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        refreshComplete();
        // A page that failed to load is asked for again on the next pull-up.
        if (mLoadDataType == LoadDataType.MoreLoad) {
            mPageNo--;
        }
        toast("网络异常,请重试!");
    }

    public void refreshComplete() {
        dismissProgress();
        // The list's indicator closes 100 ms later through the handler, while the progress dialog
        // closes at once.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshListView.onRefreshComplete();
            }
        }, 100);
    }

}

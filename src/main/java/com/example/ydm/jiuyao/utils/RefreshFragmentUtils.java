/*
 * Base for a fragment that pages a pull-to-refresh list: subclasses implement loadData to fetch
 * page pageNo of pageRows rows and fill the adapter. initBegin creates the Handler, initRefresh
 * must then bind the list and adapter, and initEnd starts the first load with page 1 and
 * FirstLoad. Pull-down resets to page 1, and pull-up advances the page unless the adapter shows
 * the last page came back short. A Volley error ends the refresh animation and steps back a failed
 * page.
 */
package com.example.ydm.jiuyao.utils;

import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.example.ydm.jiuyao.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wt.framework.adapter.CommonAdapter;
import com.wt.framework.utils.LoadDataType;

/**
 * 带有下拉刷新上拉加载更多的fragment
 *
 */
public abstract class RefreshFragmentUtils extends FragmentUtils implements PullToRefreshBase.OnRefreshListener2,
        Response.ErrorListener {
    /**
     * 1-based page number passed to loadData; mPageRows is the page size and is also used to
     * detect the end of the data.
     */
    private int mPageNo = 1;
    private int mPageRows = 10;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Mode of the latest request, read by onErrorResponse to decide whether to roll the page
     * number back.
     */
    private LoadDataType mLoadDataType = LoadDataType.FirstLoad;
    private Handler mHandler;
    private CommonAdapter mContentAdapter;

    @Override
    public void initBegin() {
        super.initBegin();

        mHandler = new Handler();
    }

    @Override
    public void initEnd() {

        loadData(mPageNo, mPageRows, mLoadDataType);
    }

    /**
     * 主动调用下拉刷新的方法
     */
    public void refresh() {
        mPullToRefreshListView.getRefreshableView().setSelection(0);
        mPullToRefreshListView.setRefreshing(true);
        // pull-to-refresh 2.1.1 does not call the listener on setRefreshing, so load here.
        onPullDownToRefresh(mPullToRefreshListView);
    }

    /**
     * 初始化刷新组件
     *
     * @param adapter 适配器
     */
    public void initRefresh(CommonAdapter adapter) {
        mContentAdapter = adapter;
        mPullToRefreshListView = getView(R.id.pull_refresh_list);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setAdapter(adapter);
    }

    public abstract void loadData(int pageNo, int pageRows , LoadDataType dataType);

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

        // Stops when fewer rows are shown than the full pages before this one: with 10 rows per
        // page and 7 items, mPageNo 2 gives 7 < 10, so nothing more is requested.
        if (mContentAdapter.getCount() < (mPageNo - 1) * mPageRows) {
            refreshComplete();
            toast("数据全部加载完毕,没有更多数据.");
        } else {
            loadData(mPageNo, mPageRows, mLoadDataType);
        }
    }

    /**
     * 请求数据失败后的提示消息
     *
     * @param error 错误信息
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        refreshComplete();
        // A page that failed to load is asked for again on the next pull-up.
        if (mLoadDataType == LoadDataType.MoreLoad) {
            mPageNo--;
        }
        toast("网络异常,请重试!");
    }

    public void refreshComplete() {
        dismissProgress();

        // Posts on the Handler made in initBegin and touches the list bound in initRefresh, so
        // both must have run first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPullToRefreshListView.onRefreshComplete();
            }
        }, 100);
    }

    /**
     * 刷新数据适配器
     */
    public void refreshNotifyDataSetChanged() {
        mContentAdapter.notifyDataSetChanged();
    }
}

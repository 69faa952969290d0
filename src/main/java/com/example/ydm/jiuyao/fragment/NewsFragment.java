/*
 * Shows a paged news list for one category, which is set through setCategoryId before loading.
 * loadData requests a page; a first or refresh load replaces the contents of mContentData, and
 * other load types append to it. The adapter renders each item's title, share and browse counts,
 * per-read income and image. Tapping a row opens that item through startWeb.
 */
package com.example.ydm.jiuyao.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.bean.NewsBean;
import com.example.ydm.jiuyao.utils.HttpService;
import com.example.ydm.jiuyao.utils.RefreshFragmentUtils;
import com.google.gson.Gson;
import com.wt.framework.adapter.CommonAdapter;
import com.wt.framework.adapter.ViewHolder;
import com.wt.framework.utils.ImageLoaderUtils;
import com.wt.framework.utils.LoadDataType;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends RefreshFragmentUtils {
    /**
     * Sent with every list request; it is null if setCategoryId was never called.
     */
    private String mCategoryId;
    /**
     * Filled by loadData and handed to the adapter in initView; this one instance is cleared and
     * appended to, never replaced.
     */
    private List<NewsBean.DataBean> mContentData = new ArrayList<>();

    /**
     * Returns this so the call can be chained after construction, e.g. new
     * NewsFragment().setCategoryId(id).
     */
    public NewsFragment setCategoryId(String categoryId) {
        mCategoryId = categoryId;
        return this;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView() {
        initRefresh(new ContentAdapter(mContentData));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void loadData(int pageNo, int pageRows, LoadDataType loadDataType) {
        HttpService.NewsList(pageNo, pageRows, mCategoryId, 1, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // refreshComplete runs before parsing, so the refresh state ends on every
                // response, including ones that fail to parse.
                refreshComplete();
                try {
                    NewsBean newsBean = new Gson().fromJson(s, NewsBean.class);
                    if (newsBean.getCode() == Response_Success_Code) {
                        // A first or refresh load empties the list before adding. Any other load
                        // type appends, so page 2's items follow page 1's.
                        if (loadDataType == LoadDataType.FirstLoad || loadDataType == LoadDataType.RefreshLoad) {
                            mContentData.clear();
                        }
                        // A null data list makes addAll throw, which the catch routes to
                        // onErrorResponse.
                        mContentData.addAll(newsBean.getData());
                        refreshNotifyDataSetChanged();
                    }
                } catch (Exception e) {
                    onErrorResponse(null);
                }
            }
        }, this);
    }

    private class ContentAdapter extends CommonAdapter implements View.OnClickListener {

        public ContentAdapter(List data) {
            super(data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The cast expects the adapter's list to hold NewsBean.DataBean items, which is what
            // loadData adds.
            final NewsBean.DataBean bean = (NewsBean.DataBean) mData.get(position);
            ViewHolder holder = ViewHolder.get(convertView, getContext(), R.layout.view_news_list_item);
            ((TextView) holder.getView(R.id.tv_news_title)).setText(bean.getTitle());
            ((TextView) holder.getView(R.id.tv_shareCount)).setText(bean.getShareCount());
            ((TextView) holder.getView(R.id.tv_browseCount)).setText(bean.getBrowseCount());
            ((TextView) holder.getView(R.id.tv_allIncome)).setText(String.format("%.2f元/1次阅读", Double.valueOf(bean.getMoney())));

            ImageLoaderUtils.loaderDefaultPic(bean.getImgUrl(), holder.getView(R.id.iv_content));

            // The bean is stored as the row's tag so the shared click listener can tell which item
            // was tapped without knowing its position.
            holder.getView(R.id.ll_news_item).setTag(bean);
            holder.getView(R.id.ll_news_item).setOnClickListener(this);
            return holder.getConverView();
        }

        @Override
        public void onClick(View v) {
            // The tag set in getView supplies the item to open, since one listener instance serves
            // every row.
            final NewsBean.DataBean bean = (NewsBean.DataBean) v.getTag();
            switch (v.getId()) {
                case R.id.ll_news_item:
                    startWeb(bean);
                    break;
            }
        }
    }
}

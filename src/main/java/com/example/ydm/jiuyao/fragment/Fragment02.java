/*
 * Article-sharing tab: a ViewPager of NewsFragment pages with a sliding tab strip, one page per
 * news category fetched from the server. initView wires up the pager and tabs while they are still
 * empty. initEnd requests the categories and, on success, replaces mTitles and tells both the
 * adapter and the tab strip to rebuild. Pages enter mNewsFragmentHashMap as the pager creates or
 * restores them, and page selection and the delayed first load use that map to reach the
 * NewsFragment to refresh.
 */
package com.example.ydm.jiuyao.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.bean.NewsCategoryBean;
import com.example.ydm.jiuyao.utils.FragmentUtils;
import com.example.ydm.jiuyao.utils.HttpService;
import com.google.gson.Gson;
import com.wt.framework.empty.WtOnPageChangeListener;
import com.wt.framework.utils.VolleyUtils;
import com.wt.framework.widget.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Fragment02 extends FragmentUtils {

    private List<NewsCategoryBean.DataBean> mTitles = new ArrayList<>();
    private ContentPagerAdapter mContentPagerAdapter;
    private ViewPager mViewPager;
    private SlidingTabLayout mSlidingTabLayout;
    /**
     * Position to page, filled in instantiateItem. onPageSelected and the delayed first refresh look
     * pages up here, so a position the pager has not shown yet has no entry.
     */
    private HashMap<Integer, NewsFragment> mNewsFragmentHashMap = new HashMap<>();

    @Override
    public int getContentView() {
        return R.layout.fragment_fragment02;
    }

    @Override
    public void initView() {
        getViewTv(R.id.actionbar_tv_name).setText("分享文章");
        mViewPager = getView(R.id.viewpager);
        // Uses the child fragment manager, so the pages are managed by this fragment rather than
        // by the activity.
        mContentPagerAdapter = new ContentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mContentPagerAdapter);
        mSlidingTabLayout = getView(R.id.sliding_tabs);
        mSlidingTabLayout.setCustomTabView(R.layout.view_share_tab_item, 0);
        mSlidingTabLayout.setSelectedIndicatorColors(0);
        //设置tab的背景色
        mSlidingTabLayout.setBackgroundColor(Color.WHITE);

        // Bound after the pager has its adapter, while the count is still zero; the tabs appear
        // once the category response arrives.
        mSlidingTabLayout.setViewPager(mViewPager);

        mSlidingTabLayout.setOnPageChangeListener(new WtOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Pages are refreshed when selected rather than when created, so a category
                // reloads its articles each time its tab is selected.
                mNewsFragmentHashMap.get(position).refresh();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initEnd() {
        // Cancelling the dialog cancels the request tagged newsCategory.
        showProgressDialog("请稍等...", new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                VolleyUtils.cancel(sCommonUrl, "newsCategory");
            }
        });
        HttpService.NewsCategory(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dismissProgress();
                try {
                    NewsCategoryBean bean = new Gson().fromJson(s,NewsCategoryBean.class);
                    if (bean.getCode() == Response_Success_Code) {
                        // Replacing rather than appending means a repeated call yields exactly the
                        // server's current category list.
                        mTitles.clear();
                        mTitles.addAll(bean.getData());
                        mContentPagerAdapter.notifyDataSetChanged();
                        // Rebuilds the tabs from the adapter's new count and titles.
                        mSlidingTabLayout.updateViewPager();
                        //默认加载第一个
                        mViewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Runs 500 ms later rather than at once, giving the pager time to
                                // put page 0 into the map; with no categories there is no page 0.
                                if (mNewsFragmentHashMap.containsKey(0)) {
                                    mNewsFragmentHashMap.get(0).refresh();
                                }
                            }
                        }, 500);
                    }else if (bean.getCode() == Response_Un_Login_Code) {
                        unLoginOut();
                    }else {
                        // Any other code goes to the shared error handler, while a parse exception
                        // below is only logged.
                        onErrorResponse(null);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onResponse 解析出错");
                }
            }
        }, this);
    }

    private class ContentPagerAdapter extends FragmentPagerAdapter {

        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter looks pages up by position, so this runs only when the fragment
            // manager holds no page for that position.
            NewsCategoryBean.DataBean bean = mTitles.get(position);
            NewsFragment newsFragment = new NewsFragment().setCategoryId(bean.getCategoryId());
            mNewsFragmentHashMap.put(position, newsFragment);
            return newsFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A page that the fragment manager restored skips getItem, so it gets its category and
            // its entry here.
            NewsFragment newsFragment = ((NewsFragment) super.instantiateItem(container, position))
                    .setCategoryId(mTitles.get(position).getCategoryId());
            mNewsFragmentHashMap.put(position, newsFragment);
            return newsFragment;
        }

        @Override
        public int getCount() {
            // Zero until the category request succeeds, so the pager starts with no pages.
            return mTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Category names become the tab labels.
            return mTitles.get(position).getCategoryName();
        }

    }

}

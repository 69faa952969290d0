/*
 * Shows income records and withdrawal records as two swipeable pages linked to a tab strip, each
 * page a CommomFragment given its page index. The latest instance is kept in a static field. Other
 * code can reach it through getInstance and fill in the total income and withdrawn amounts in the
 * header with setMoneyValues.
 */
package com.example.ydm.jiuyao.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.fragment.CommomFragment;
import com.example.ydm.jiuyao.utils.ActivityUtils;
import com.wt.framework.widget.SlidingTabLayout;

//提现记录
public class WithdrawalsRecordActivity extends ActivityUtils {

    /**
     * Assigned each time getContentView runs and never cleared by this class. getInstance returns
     * null before the first layout request, and afterwards the most recent instance, even one
     * already closed.
     */
    private static WithdrawalsRecordActivity sInstance;
    private SlidingTabLayout mSlidingTabLayout;
    private ViewPager mViewPager;
    /**
     * Page titles. Their count sets the number of pages, and index i is both the tab label and the
     * options value given to page i.
     */
    private String[] mTitles = {"收入记录","提现记录"};
    private ContentPagerAdapter mContentPagerAdapter;

    public static WithdrawalsRecordActivity getInstance(){
        return sInstance;
    }

    @Override
    public int getContentView() {
        sInstance = this;
        return R.layout.activity_withdrawals_record;
    }

    @Override
    public void initView() {
        getView(R.id.actionbar_btn_left).setVisibility(View.VISIBLE);
        getViewTv(R.id.actionbar_tv_name).setText("我的收益");

        mViewPager = getView(R.id.viewpager);
        mContentPagerAdapter = new ContentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mContentPagerAdapter);
        mSlidingTabLayout = getView(R.id.sliding_tabs);
        mSlidingTabLayout.setCustomTabView(R.layout.view_ext_tab_item, 0);
        mSlidingTabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.default_app_main_color));
        mSlidingTabLayout.setBackgroundColor(Color.WHITE);
        mSlidingTabLayout.setViewPager(mViewPager);
    }

    /**
     * Writes the given strings unchanged into the two header totals. It needs the layout to be
     * inflated, so a caller should use it only after getInstance returns non-null.
     */
    public void setMoneyValues(String allIncome,String alreadyCash){
        getViewTv(R.id.tv_allIncome).setText(allIncome);
        getViewTv(R.id.tv_alreadyCash).setText(alreadyCash);
    }

    private class ContentPagerAdapter extends FragmentPagerAdapter {
        public ContentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when it holds no fragment for a position.
            // Position 0 or 1 is handed to the fragment through setCurrentOptions, which returns
            // that fragment.
            return new CommomFragment().setCurrentOptions(position);
        }
        @Override
        public int getCount() {
            return mTitles.length;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }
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
}

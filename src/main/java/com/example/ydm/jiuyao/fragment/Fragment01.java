/*
 * Home tab: a grid of shortcut tiles under a header that shows the user's avatar and income
 * totals. initBegin builds the tile list, initView binds it to the GridView through
 * ContentAdapter, and initViewData may cut the list down to one tile when a stored flag is false.
 * A tap on a tile is dispatched by the tile's title text, which either opens an activity or
 * switches the main pager. The header is reloaded from HttpService.getHomeIndex on every onResume.
 */
package com.example.ydm.jiuyao.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.example.ydm.jiuyao.R;
import com.example.ydm.jiuyao.activity.IncomeHelpActivity;
import com.example.ydm.jiuyao.activity.IncomeRankActivity;
import com.example.ydm.jiuyao.activity.MainActivity;
import com.example.ydm.jiuyao.activity.WithdrawalsActivity;
import com.example.ydm.jiuyao.activity.WithdrawalsRecordActivity;
import com.example.ydm.jiuyao.bean.HomeBean;
import com.example.ydm.jiuyao.bean.HomePagerBean;
import com.example.ydm.jiuyao.utils.FragmentUtils;
import com.example.ydm.jiuyao.utils.HttpService;
import com.google.gson.Gson;
import com.wt.framework.adapter.CommonAdapter;
import com.wt.framework.adapter.ViewHolder;
import com.wt.framework.utils.ImageLoaderUtils;
import com.wt.framework.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class Fragment01 extends FragmentUtils {

    /**
     * Tile data read by both the adapter and the click handler; click positions index this list
     * directly.
     */
    private List<HomePagerBean> mBeanList = new ArrayList<>();
    private GridView mGvHome;
    private ContentAdapter mContentAdapter;

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the totals are fetched again each time the fragment returns to
        // the foreground, each time with a progress dialog.
        getHomeData();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_fragment01;
    }

    @Override
    public void initBegin() {
        // Each title doubles as the click key in initListener, so a title changed here must also
        // change there, or the tile does nothing when tapped.
        mBeanList.add(new HomePagerBean(R.mipmap.cash_icon_homepage, "提现", "点击提现收益"));
        mBeanList.add(new HomePagerBean(R.mipmap.income_icon_homepage, "收入排行榜", "查看本周排行"));
        mBeanList.add(new HomePagerBean(R.mipmap.transmit_icon_homepage, "转发赚钱", "快快转发赚钱吧~"));
        mBeanList.add(new HomePagerBean(R.mipmap.myincome_icon_homepage, "我的收益", "本周赚钱记录"));
        mBeanList.add(new HomePagerBean(R.mipmap.invite_icon_homepage, "邀请赚钱", "快去邀请好友吧"));
        mBeanList.add(new HomePagerBean(R.mipmap.how_icon_homepage, "如何赚钱", "快去加入我们吧"));
    }

    @Override
    public void initView() {
        mGvHome = getView(R.id.gv_home_page);
        mContentAdapter = new ContentAdapter(mBeanList);
        mGvHome.setAdapter(mContentAdapter);
    }

    @Override
    public void initViewData() {
        // Defaults to true when the key was never stored, so the full six-tile grid and the cash
        // button are the default.
        boolean isCheck = SharedPreferencesUtils.getBoolean(BUNDLE_KEY_IS_CHECK_ANDROID, true);
        if (!isCheck) {
            getView(R.id.iv_cash).setVisibility(View.GONE);
            getView(R.id.ll_share_bg_homepage).setVisibility(View.GONE);
            // Leaves a single tile, so position 0 is the only position clicks can hit, and it maps
            // to the income ranking.
            mBeanList.clear();
            mBeanList.add(new HomePagerBean(R.mipmap.income_icon_homepage, "收入排行榜", "查看本周排行"));
        }
    }

    @Override
    public void initListener() {
        mGvHome.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomePagerBean bean = mBeanList.get(position);
                // String switch on the title; a title with no matching case is ignored.
                switch (bean.title) {
                    case "提现":
                        startWindow(WithdrawalsActivity.class);
                        break;
                    case "收入排行榜":
                        startWindow(IncomeRankActivity.class);
                        break;
                    case "我的收益":
                        startWindow(WithdrawalsRecordActivity.class);
                        break;
                    // The two paging cases cast the host to MainActivity and pass a tab name read
                    // from string resources, so these taps work only while hosted by MainActivity.
                    case "转发赚钱":
                        ((MainActivity) getActivity()).setCurrentPager(MainActivity.getInstance().getResources().getString(R.string.makemoney));
                        break;
                    case "邀请赚钱":
                        ((MainActivity) getActivity()).setCurrentPager(MainActivity.getInstance().getResources().getString(R.string.recalltroops));
                        break;
                    case "如何赚钱":
                        startWindow(IncomeHelpActivity.class);
                        break;
                }
            }
        });
        // The fragment itself handles the cash button, and onClick below routes it to the same
        // screen as the first tile.
        getView(R.id.iv_cash).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cash:
                startWindow(WithdrawalsActivity.class);
                break;
        }
    }

    private void getHomeData() {
        // Shown without a cancel listener; dismissProgress at the top of the response closes it
        // before parsing.
        showProgressDialog("请稍等...");
        HttpService.getHomeIndex(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                dismissProgress();
                try {
                    HomeBean bean = new Gson().fromJson(s, HomeBean.class);
                    if (bean.getCode() == Response_Success_Code) {
                        HomeBean.DataBean data = bean.getData();
                        //头像
                        ImageLoaderUtils.loaderDefaultPic(data.getHeadImgUrl(), getViewIv(R.id.iv_home_touxiang));
                        //累计收益
                        getViewTv(R.id.tv_total).setText(data.getAllIncome());
                        //今日收益
                        getViewTv(R.id.tv_today).setText(data.getTodayIncome());
                    } else if (bean.getCode() == Response_Un_Login_Code) {
                        // A not-logged-in code logs the user out instead of showing the server
                        // message.
                        unLoginOut();
                    }else {
                        toast(bean.getMsg());
                    }
                } catch (Exception e) {
                    // A parse failure, including a missing data object, falls back to the shared
                    // error handler.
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
            // Each cell binds its icon, title and subtitle straight from the HomePagerBean fields.
            HomePagerBean bean = (HomePagerBean) mData.get(position);
            ViewHolder holder = ViewHolder.get(convertView, getContext(), R.layout.view_home_page_list_item);
            holder.<ImageView>getView(R.id.iv_content).setImageResource(bean.resId);
            holder.<TextView>getView(R.id.tv_title).setText(bean.title);
            holder.<TextView>getView(R.id.tv_content).setText(bean.content);
            return holder.getConverView();
        }

    }

}

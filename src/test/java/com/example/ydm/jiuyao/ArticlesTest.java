/*
 * Tests the articles tab of MainActivity. The Backend's news categories become tabs in a sliding
 * tab strip, and each ViewPager page holds a pull-to-refresh list of news rows. open logs in,
 * switches to the tab and fills the articles field inside its waitFor condition, so tabs() and
 * list() work only after that. list(page) finds page fragments by the "android:switcher:<pager
 * id>:<page>" tag. pull invokes the list's private listener directly, and settle idles until the
 * refresh ends.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ydm.jiuyao.activity.MainActivity;
import com.example.ydm.jiuyao.bean.NewsBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wt.framework.utils.VolleyUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.Backend;

public class ArticlesTest extends AppTestSupport {
    private Fragment articles;

    @Test
    public void categoriesBecomeTabsTheFirstListLoadsAndARowOpensItsArticle() {
        MainActivity main = open();
        ViewGroup tabs = tabs();
        // The data has three categories. The third one's title is 生活.
        assertEquals(3, tabs.getChildCount());
        assertEquals("生活", ((TextView) tabs.getChildAt(2)).getText().toString());
        View row = row(list(0), 0);
        assertEquals("每天阅读十分钟,坚持一年会怎样", text(row, R.id.tv_news_title));
        assertEquals("128", text(row, R.id.tv_shareCount));
        assertEquals("3021", text(row, R.id.tv_browseCount));
        assertEquals("0.50元/1次阅读", text(row, R.id.tv_allIncome));
        // Images load asynchronously. The memory cache's keys begin with the image URI, so the
        // test waits for one with that prefix.
        waitFor(() -> ImageLoader.getInstance().getMemoryCache().keys().stream()
                .anyMatch(k -> k.startsWith("http://api.sample-host.example/img/news1.png")));

        row.findViewById(R.id.ll_news_item).performClick();
        Activity web = next(main);
        assertEquals("activity.WebActivity", web.getLocalClassName());
        assertEquals("101", ((NewsBean.DataBean) web.getIntent().getSerializableExtra("BUNDLE_KEY_News_Bean")).getId());
    }

    @Test
    public void pullDownReloadsPageOnePullUpAppendsUntilFewerRowsThanAsked() throws Exception {
        open();
        PullToRefreshListView list = list(0);
        Map<String, List<Map<String, String>>> news = Backend.data.newsList;
        // With newsList null, the Backend fails the page request and the app shows its network
        // error toast.
        Backend.data.newsList = null; // the stand-in fails the next page
        pull(list, false);
        waitFor(() -> "网络异常,请重试!".equals(toast()));
        Backend.data.newsList = news;
        pull(list, false);
        // 13 = the 10 rows of page one plus 3 from page two, fewer than the 10 asked for, which
        // marks the list as complete.
        waitFor(() -> rows(list) == 13);
        int calls = Backend.calls.size();
        pull(list, false);
        assertEquals("数据全部加载完毕,没有更多数据.", toast());
        // The third pull is answered locally with a toast. The unchanged call count shows no
        // request went out.
        assertEquals(calls, Backend.calls.size());

        // Removing the first article of category "1" and then pulling down reloads page one. It
        // again holds 10 rows, now starting with the next title.
        Backend.data.newsList.get("1").remove(0);
        pull(list, true);
        waitFor(() -> rows(list) == 10);
        assertEquals("春季养生:这五种蔬菜一定要多吃", text(row(list, 0), R.id.tv_news_title));
    }

    @Test
    public void selectingAnotherTabRefreshesItsList() {
        open();
        PullToRefreshListView list = list(1);
        waitFor(() -> rows(list) == 2);
        // The second category drops from 2 articles to 1. Only a refresh on tab selection can show
        // that.
        Backend.data.newsList.get("2").remove(0);
        tabs().getChildAt(1).performClick();
        settle(list);
        assertEquals(1, rows(list));
    }

    @Test
    public void pagesThatARecreatedScreenRestoresGetTheirCategoriesAndRefresh() {
        MainActivity old = open();
        old.recreate();
        // Waits for a new MainActivity instance whose restored articles fragment has again built
        // its three tabs.
        waitFor(() -> MainActivity.getInstance() != old && (articles = MainActivity.getInstance().getSupportFragmentManager()
                .findFragmentByTag(old.getString(R.string.makemoney))) != null && tabs().getChildCount() == 3);
        // Lets the first page's delayed refresh fire before settling the list.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS); // the first page's delayed refresh
        settle(list(0));
        assertEquals(10, rows(list(0)));
        tabs().getChildAt(1).performClick();
        settle(list(1));
        assertEquals(2, rows(list(1)));
    }

    @Test
    public void withNoCategoriesTheTabStaysEmpty() {
        Backend.data.newsCategory = List.of();
        MainActivity main = (MainActivity) login();
        AtomicBoolean answered = new AtomicBoolean();
        // The flag turns true once a request tagged with a name ending in newsCategory finishes,
        // and stays true after that.
        VolleyUtils.getRequestQueue().addRequestFinishedListener(r -> answered.compareAndSet(false, r.getTag().toString().endsWith("newsCategory")));
        main.setCurrentPager(main.getString(R.string.makemoney));
        waitFor(answered::get);
        // Gives any delayed handling time to run before the tab count is checked.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        articles = main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.makemoney));
        assertEquals(0, tabs().getChildCount());
    }

    /** Logs in, shows the articles tab, lets its first list load and its delayed refresh end. */
    private MainActivity open() {
        MainActivity main = (MainActivity) login();
        String tag = main.getString(R.string.makemoney);
        main.setCurrentPager(tag);
        waitFor(() -> (articles = main.getSupportFragmentManager().findFragmentByTag(tag)) != null
                && list(0) != null && rows(list(0)) == 10);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        settle(list(0));
        return main;
    }

    private ViewGroup tabs() {
        // The strip's first child is the container that holds one view per tab.
        return (ViewGroup) ((ViewGroup) articles.getView().findViewById(R.id.sliding_tabs)).getChildAt(0);
    }

    private PullToRefreshListView list(int page) {
        Fragment f = articles.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
        // Null while the page fragment or its view doesn't exist yet, so callers can poll.
        return f == null || f.getView() == null ? null : (PullToRefreshListView) f.getView().findViewById(R.id.pull_refresh_list);
    }

    private static int rows(PullToRefreshListView list) {
        // Header views make the ListView wrap its adapter. The wrapped adapter counts only data
        // rows.
        return ((HeaderViewListAdapter) list.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    private static View row(PullToRefreshListView list, int i) {
        ListView lv = list.getRefreshableView();
        // Skips header positions so that i is a data index.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    /** Calls the list's OnRefreshListener2 as the library does when a pull is released. */
    private static void pull(PullToRefreshListView list, boolean down) throws Exception {
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) f.get(list);
        if (down) {
            listener.onPullDownToRefresh(list);
        } else {
            listener.onPullUpToRefresh(list);
        }
    }

    /** Lets time pass until the list's refresh has completed. */
    private static void settle(PullToRefreshListView list) {
        waitFor(() -> {
            // Each poll advances the main looper by 100 ms.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return !list.isRefreshing();
        });
    }
}

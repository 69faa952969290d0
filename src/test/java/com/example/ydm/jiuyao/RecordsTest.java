/*
 * Drives the earnings records screen, which is reached from the home grid after login, and checks
 * its two tabs against the stub Backend's records. open returns the pager activity, tab finds the
 * fragment the pager created for a page index, and rows turns each list row's four text fields
 * into one string. The first test checks the tab titles, switching tabs by click, the first rows
 * and the two totals. The second adds six older incomes and pages through them with pull up and
 * pull down. Lists fill asynchronously, so every count is polled through waitFor.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ydm.jiuyao.fragment.CommomFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.time.LocalDate;

import stub.Backend;

public class RecordsTest extends AppTestSupport {

    private static FragmentActivity open() {
        Activity main = login();
        ((GridView) main.findViewById(R.id.gv_home_page)).performItemClick(null, 3, 3); // 我的收益
        return (FragmentActivity) next(main);
    }

    private static CommomFragment tab(FragmentActivity a, int position) {
        // FragmentPagerAdapter tags each page fragment "android:switcher:<pager id>:<position>",
        // so this finds page 0 or 1 once the pager has created it, and null before that.
        return (CommomFragment) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    /** The rows the tab's list holds, their fields joined by "|". */
    private static String[] rows(CommomFragment f) {
        ListView list = ((PullToRefreshListView) f.getView(R.id.pull_refresh_list)).getRefreshableView();
        // The pull list adds a header row and a footer row, so 6 incomes give getCount() 8 and 6
        // rows.
        String[] rows = new String[list.getCount() - 2]; // less the pull's header and footer
        for (int i = 0; i < rows.length; i++) {
            // Position i + 1 skips the header; a null convertView makes the adapter inflate a
            // fresh row instead of reusing one on screen.
            View row = list.getAdapter().getView(i + 1, null, list);
            rows[i] = text(row, R.id.tv_timer) + "|" + text(row, R.id.tv_source) + "|" + text(row, R.id.tv_money) + "|" + text(row, R.id.tv_state);
        }
        return rows;
    }

    @Test
    public void theTabsListIncomesAndWithdrawalsUnderTheTotals() {
        FragmentActivity a = open();
        // The tab layout's first child is the strip that holds one TextView per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) a.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals("收入记录", ((TextView) strip.getChildAt(0)).getText());
        assertEquals("提现记录", ((TextView) strip.getChildAt(1)).getText());
        strip.getChildAt(1).performClick();
        assertEquals(1, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());

        // Waits for both lists to finish loading, with six income rows and three withdrawal rows.
        waitFor(() -> rows(tab(a, 0)).length == 6 && rows(tab(a, 1)).length == 3);
        // Expected dates are relative to today, so a withdrawal made yesterday at 21:00 reads as
        // LocalDate.now().minusDays(1) + " 21:00".
        String today = LocalDate.now().toString();
        assertEquals(today + " 09:30|阅读文章|1.50元|已到账", rows(tab(a, 0))[0]);
        String[] withdrawals = rows(tab(a, 1));
        assertEquals(LocalDate.now().minusDays(1) + " 21:00|提现到支付宝|10.00元|审核中", withdrawals[0]);
        assertEquals(LocalDate.now().minusDays(5) + " 15:20|提现到支付宝|20.00元|不通过", withdrawals[1]);
        assertEquals(LocalDate.now().minusDays(9) + " 11:00|提现到支付宝|10.00元|通过", withdrawals[2]);
        assertEquals("107.30", ((TextView) a.findViewById(R.id.tv_allIncome)).getText());
        assertEquals("10.00", ((TextView) a.findViewById(R.id.tv_alreadyCash)).getText());
    }

    @Test
    public void pullsPageTheIncomesAndStopAfterTheLastPage() {
        // These six incomes run from 2020-01-01 to 2020-01-06 and join the user's existing six,
        // which makes 12 incomes.
        for (int i = 1; i <= 6; i++) {
            Backend.Record r = new Backend.Record();
            r.taskName = "阅读文章";
            r.money = 0.5;
            r.addTime = "2020-01-0" + i + " 10:00";
            Backend.user(MOBILE).incomes.add(r);
        }
        FragmentActivity a = open();
        CommomFragment f = tab(a, 0);
        // A page holds 10 rows, so one pull up loads the last 2 of the 12; row 11 is the oldest,
        // which shows the list runs newest first.
        waitFor(() -> rows(f).length == 10);
        f.onPullUpToRefresh(null);
        waitFor(() -> rows(f).length == 12);
        assertEquals("2020-01-01 10:00|阅读文章|0.50元|已到账", rows(f)[11]);

        // The call count is kept so the next pull can be shown to send no request.
        int sent = Backend.calls.size();
        f.onPullUpToRefresh(null);
        assertEquals("数据全部加载完毕,没有更多数据.", toast());
        assertEquals(sent, Backend.calls.size());

        // Pull down reloads from the first page, so the list drops back to 10 rows.
        f.onPullDownToRefresh(null);
        waitFor(() -> rows(f).length == 10);
    }
}

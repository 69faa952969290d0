/*
 * Opens the income rank from the second home tile and checks its action bar, its rows and a
 * pull-down reload. Rows are read through row, which joins the rank, name and total income of one
 * list child into a single string, so each assertion compares one line of text. open waits until
 * the fourth row exists, so the list has been filled before a test reads it.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ydm.jiuyao.activity.IncomeRankActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stub.Backend;

public class IncomeRankTest extends AppTestSupport {

    private static IncomeRankActivity open() {
        Activity main = login();
        ((GridView) main.findViewById(R.id.gv_home_page)).performItemClick(null, 1, 1); // 收入排行榜
        IncomeRankActivity a = (IncomeRankActivity) next(main);
        waitFor(() -> row(a, 3) != null);
        return a;
    }

    /** The row the list shows at the position (after the pull's header), or null while it shows none. */
    private static String row(Activity a, int position) {
        View row = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView().getChildAt(position + 1);
        // Children without a tv_sort view count as no row.
        return row == null || row.findViewById(R.id.tv_sort) == null ? null : text(row, R.id.tv_sort) + " "
                + text(row, R.id.tv_name) + " " + text(row, R.id.tv_allIncome);
    }

    @Test
    public void theRankListsPlaceNameAvatarAndIncomeUnderTheRedBar() {
        IncomeRankActivity a = open();
        assertEquals("收入排行榜", ((TextView) a.findViewById(R.id.actionbar_tv_name)).getText());
        assertEquals(Color.parseColor("#F75E46"), ((ColorDrawable) a.findViewById(R.id.rl_actionbar).getBackground()).getColor());
        assertEquals("1 阿强 200.00", row(a, 0));
        assertEquals("2 小明 107.30", row(a, 1));
        // Searching the whole list finds the avatar view of the first row that has one.
        ImageView avatar = a.findViewById(R.id.pull_refresh_list).findViewById(R.id.iv_usericon);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 32); // the stand-in's 32x32 avatar
    }

    @Test
    public void aPullReloadsTheRankAndStopsItsIndicator() {
        IncomeRankActivity a = open();
        Backend.Record r = new Backend.Record();
        r.money = 150;
        r.addTime = "2020-01-01 10:00";
        // Adding 150 to user 13800000002 lifts 小红 to first place with 225.50, which only a reload
        // can show.
        Backend.user("13800000002").incomes.add(r);

        PullToRefreshListView pull = a.findViewById(R.id.pull_refresh_list);
        pull.setRefreshing(); // what a released pull does: the indicator runs, then the listener is called
        a.onPullDownToRefresh(pull);
        waitFor(() -> "1 小红 225.50".equals(row(a, 0)));
        // Advancing the clock by a second lets any delayed stop of the indicator run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(pull.isRefreshing());
    }
}

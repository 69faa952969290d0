package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ydm.jiuyao.activity.IncomeRankActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stub.Backend;

public class IncomeRankTest extends AppTestSupport {

    private static Activity open() {
        Activity main = login();
        ((GridView) main.findViewById(R.id.gv_home_page)).performItemClick(null, 1, 1); // 收入排行榜
        return next(main);
    }

    private static View row(Activity a, int position) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        ListAdapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        return adapter.getCount() <= position ? null : adapter.getView(position, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void theRankListsPlaceNameAvatarAndIncomeUnderTheRedBar() {
        Activity a = open();
        assertEquals("收入排行榜", text(a.getWindow().getDecorView(), R.id.actionbar_tv_name));
        assertEquals(Color.parseColor("#F75E46"), ((ColorDrawable) a.findViewById(R.id.rl_actionbar).getBackground()).getColor());
        waitFor(() -> row(a, 3) != null);
        View first = row(a, 0), second = row(a, 1);
        assertEquals("1 阿强 200.00", text(first, R.id.tv_sort) + " " + text(first, R.id.tv_name) + " " + text(first, R.id.tv_allIncome));
        assertEquals("2 小明 107.30", text(second, R.id.tv_sort) + " " + text(second, R.id.tv_name) + " " + text(second, R.id.tv_allIncome));
        ImageView avatar = second.findViewById(R.id.iv_usericon);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == 32);
    }

    @Test
    public void aPullReloadsTheRankAndStopsItsIndicator() {
        Activity a = open();
        waitFor(() -> row(a, 3) != null);
        Backend.Record r = new Backend.Record();
        r.money = 150;
        r.addTime = "2020-01-01 10:00";
        Backend.user("13800000002").incomes.add(r);

        PullToRefreshListView pull = a.findViewById(R.id.pull_refresh_list);
        pull.setRefreshing(); // what a released pull does: the indicator runs, then the listener is called
        ((IncomeRankActivity) a).onPullDownToRefresh(pull);
        waitFor(() -> "小红".equals(text(row(a, 0), R.id.tv_name)));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(pull.isRefreshing());
    }
}

/*
 * Opens the how-to-earn help list from the sixth home tile and checks its paging and rows: a first
 * page of ten, a failed next page that only shows a network toast, a retried page that adds two
 * rows, and a row whose title toggles its content open and shut.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ydm.jiuyao.activity.IncomeHelpActivity;
import com.example.ydm.jiuyao.bean.IncomeHelpBean;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import stub.Backend;

public class IncomeHelpTest extends AppTestSupport {

    @Test
    public void pagedTitlesOpenAndCloseTheirContent() {
        Activity main = login();
        ((GridView) main.findViewById(R.id.gv_home_page)).performItemClick(null, 5, 5); // 如何赚钱
        IncomeHelpActivity a = (IncomeHelpActivity) next(main);
        PullToRefreshListView pull = a.findViewById(R.id.pull_refresh_list);
        ListView list = pull.getRefreshableView();
        waitFor(() -> list.getAdapter().getCount() == 12); // 10 rows and the pull's header and footer
        // The list is kept in help so the next page can be served again after the failure.
        List<Map<String, String>> help = Backend.data.incomeHelp;
        Backend.data.incomeHelp = null; // the stand-in fails the next page
        a.onPullUpToRefresh(pull);
        waitFor(() -> "网络异常,请重试!".equals(toast()));
        // Restored, so the retried pull-up adds its two rows, taking the count from 12 to 14.
        Backend.data.incomeHelp = help;
        a.onPullUpToRefresh(pull);
        waitFor(() -> list.getAdapter().getCount() == 14);
        // Position 12 is the first added row, as position 0 is the pull's header.
        assertEquals("提现说明", ((IncomeHelpBean.DataBean) list.getItemAtPosition(12)).getTaskName());

        // Child 1 is the first data row, after the header at child 0.
        View row = list.getChildAt(1);
        assertEquals("阅读文章", ((TextView) row.findViewById(R.id.tv_title)).getText());
        View content = row.findViewById(R.id.rl_content);
        assertEquals(View.GONE, content.getVisibility());
        row.findViewById(R.id.rl_title).performClick();
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals("好友每阅读一次你分享的文章,可得0.10元至0.50元。", ((TextView) row.findViewById(R.id.tv_content)).getText());
        row.findViewById(R.id.rl_title).performClick();
        assertEquals(View.GONE, content.getVisibility());
    }
}

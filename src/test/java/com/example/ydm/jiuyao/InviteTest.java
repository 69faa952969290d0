/*
 * Checks the invite tab, reached through open, which logs in, switches MainActivity to the tab
 * named by R.string.recalltroops and waits until that fragment and its view exist; the field
 * invite holds the fragment for text and the tests. One test reads the totals, reloads them by a
 * pull-down after changing the Backend reward, and copies the invite link from the share dialog;
 * the other stores the review flag as false and expects the invite button and both share panels
 * hidden.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.example.ydm.jiuyao.activity.MainActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.wt.framework.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.Backend;

public class InviteTest extends AppTestSupport {
    private Fragment invite;

    @Test
    public void totalsShowAndReloadOnPullDownAndInviteOpensTheShareDialog() {
        MainActivity main = open();
        View root = invite.getView();
        waitFor(() -> text(R.id.tv_allIncome).equals("107.30"));
        assertEquals("1", text(R.id.tv_prenticeCount));
        assertEquals("2", text(R.id.tv_prenticeRewardPer));

        Backend.data.prenticeRewardPer = 3;
        PullToRefreshListView list = (PullToRefreshListView) root.findViewById(R.id.pull_refresh_list);
        ((PullToRefreshBase.OnRefreshListener2) invite).onPullDownToRefresh(list);
        waitFor(() -> text(R.id.tv_prenticeRewardPer).equals("3"));

        root.findViewById(R.id.tv_invite).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("邀请好友", ((TextView) dialog.getWindow().findViewById(R.id.tv_title)).getText().toString());
        GridView grid = (GridView) dialog.getWindow().findViewById(R.id.share_gridView);
        // The copy entry is taken to be the last cell of the share grid.
        int copy = grid.getCount() - 1;
        grid.performItemClick(null, copy, copy);
        assertEquals("小明邀请你一起用九摇赚钱   http://api.sample-host.example/i/1", ((ClipboardManager) main
                .getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void underReviewTheInviteButtonAndSharePanelsAreGone() {
        // The flag is overwritten only once the app's own start-up answer has stored it, so that
        // answer cannot replace the false.
        waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("wt_framework", 0)
                .contains("BUNDLE_KEY_IS_CHECK_ANDROID"));
        SharedPreferencesUtils.setBoolean("BUNDLE_KEY_IS_CHECK_ANDROID", false);
        open();
        View root = invite.getView();
        for (int id : new int[]{R.id.tv_invite, R.id.rl_share_content1, R.id.rl_share_content2}) {
            assertEquals(View.GONE, root.findViewById(id).getVisibility());
        }
    }

    private MainActivity open() {
        MainActivity main = (MainActivity) login();
        String tag = main.getString(R.string.recalltroops);
        main.setCurrentPager(tag);
        // The assignment inside the condition keeps the found fragment in invite for the helpers.
        waitFor(() -> (invite = main.getSupportFragmentManager().findFragmentByTag(tag)) != null && invite.getView() != null);
        return main;
    }

    private String text(int id) {
        return ((TextView) invite.getView().findViewById(id)).getText().toString();
    }
}

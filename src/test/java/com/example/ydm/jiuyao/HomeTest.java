/*
 * Checks the home tab after login: the total and today's income from the Backend, the avatar
 * downloaded into the image loader's disk cache, a fresh income fetch on each resume, the grid
 * tiles and cash button that open screens or switch tabs, and the home layout when the stored
 * review flag is false. Helper started reads the class of the next activity the given one started;
 * Robolectric removes it from its queue, so each call sees only the latest start.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.ydm.jiuyao.activity.IncomeHelpActivity;
import com.example.ydm.jiuyao.activity.IncomeRankActivity;
import com.example.ydm.jiuyao.activity.WithdrawalsActivity;
import com.example.ydm.jiuyao.activity.WithdrawalsRecordActivity;
import com.example.ydm.jiuyao.utils.IConstantPool;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wt.framework.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;

import stub.Backend;

public class HomeTest extends AppTestSupport {

    @Test
    public void homeShowsTheUsersAvatarTotalAndTodaysIncome() throws Exception {
        Activity main = login();
        // The figures arrive asynchronously, so the total is awaited before today's value is read.
        waitFor(() -> text(main, R.id.tv_total).equals("107.30"));
        assertEquals("2.30", text(main, R.id.tv_today));
        ImageView avatar = main.findViewById(R.id.iv_home_touxiang);
        // The file is looked up by the avatar URL the Backend holds for the user; it may not exist
        // yet, hence the wait below.
        File cached = ImageLoader.getInstance().getDiskCache().get(Backend.user(MOBILE).headImgUrl);
        // A created-from resource id of -1 means the drawable did not come from a resource, so the
        // downloaded bitmap has replaced any resource image.
        waitFor(() -> cached.exists() && shadowOf(avatar.getDrawable()).getCreatedFromResId() == -1);
        assertArrayEquals(Files.readAllBytes(Path.of("stubs/backend/img/avatar1.png")), Files.readAllBytes(cached.toPath()));
    }

    @Test
    public void incomesAreFetchedAgainOnEachResume() {
        Activity main = login();
        waitFor(() -> text(main, R.id.tv_total).equals("107.30"));
        Backend.Record income = new Backend.Record();
        income.money = 1;
        // Dated today, so the 1.00 enters both the total (107.30 → 108.30) and today's income
        // (2.30 → 3.30).
        income.addTime = LocalDate.now() + " 10:00";
        Backend.user(MOBILE).incomes.add(income);
        // as Android pauses and resumes it when another screen covers it and goes away
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
        waitFor(() -> text(main, R.id.tv_total).equals("108.30"));
        assertEquals("3.30", text(main, R.id.tv_today));
    }

    @Test
    public void tilesAndCashButtonOpenTheirScreensOrSwitchTabs() {
        Activity main = login();
        FragmentTabHost host = main.findViewById(R.id.tabHost);
        Object[] targets = {WithdrawalsActivity.class, IncomeRankActivity.class, "转发",
                WithdrawalsRecordActivity.class, "邀请", IncomeHelpActivity.class};
        // Tiles are clicked at positions 0 to 5 and matched with targets: a Class means a started
        // screen, a String the tab the tile switches to.
        for (int i = 0; i < 6; i++) {
            // The home tab is selected again each round because the previous tile may have
            // switched away from it.
            host.setCurrentTabByTag("首页");
            // Idling runs the tab change posted to the main looper before the grid is used.
            ShadowLooper.idleMainLooper();
            ((GridView) main.findViewById(R.id.gv_home_page)).performItemClick(null, i, i);
            ShadowLooper.idleMainLooper();
            if (targets[i] instanceof String) {
                assertEquals(targets[i], host.getCurrentTabTag());
            } else {
                assertEquals(((Class<?>) targets[i]).getName(), started(main));
            }
        }
        host.setCurrentTabByTag("首页");
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.iv_cash).performClick();
        assertEquals(WithdrawalsActivity.class.getName(), started(main));
    }

    @Test
    public void withTheReviewFlagStoredFalseOnlyTheRankTileRemains() {
        // the app stores the flag from its own start-up request: let that answer land first
        waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("wt_framework", 0)
                .contains(IConstantPool.BUNDLE_KEY_IS_CHECK_ANDROID));
        // With the flag false the cash button and share panel are hidden and the grid keeps only
        // the rank tile, so position 0 opens IncomeRankActivity.
        SharedPreferencesUtils.setBoolean(IConstantPool.BUNDLE_KEY_IS_CHECK_ANDROID, false);
        Activity main = login();
        assertEquals(View.GONE, main.findViewById(R.id.iv_cash).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_share_bg_homepage).getVisibility());
        GridView tiles = main.findViewById(R.id.gv_home_page);
        assertEquals(1, tiles.getCount());
        tiles.performItemClick(null, 0, 0);
        assertEquals(IncomeRankActivity.class.getName(), started(main));
    }

    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }
}

/*
 * Checks the 更多 tab that profile opens after login: the version text, the three rows that start
 * user info, cooperation and feedback, the logout confirmation, and the cooperation page's back
 * button. Logout is checked in two rounds on the same dialog: cancel must leave everything as it
 * was, then ensure must clear the saved user, start LoginActivity and finish main, with the
 * Backend logout call arriving afterwards and clearing the user's token.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentTabHost;
import android.widget.TextView;

import com.example.ydm.jiuyao.activity.CooperationActivity;
import com.example.ydm.jiuyao.activity.FeedbackActivity;
import com.example.ydm.jiuyao.activity.LoginActivity;
import com.example.ydm.jiuyao.activity.UserInfoActivity;
import com.wt.framework.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stub.Backend;

public class ProfileTest extends AppTestSupport {

    @Test
    public void profileShowsTheVersionAndItsRowsOpenTheirScreens() {
        Activity main = profile();
        assertEquals("当前版本 V1.0", ((TextView) main.findViewById(R.id.tv_version)).getText().toString());
        int[] rows = {R.id.rl_userinfo, R.id.rl_cooperation, R.id.rl_fb};
        Class<?>[] screens = {UserInfoActivity.class, CooperationActivity.class, FeedbackActivity.class};
        for (int i = 0; i < 3; i++) {
            // getNextStartedActivity removes what it returns, so each round sees only the screen
            // its own row started.
            main.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void logoutAsksFirstCancelKeepsAllEnsureLogsOutToLogin() {
        Activity main = profile();
        main.findViewById(R.id.user_info_quit).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前帐号？", ((TextView) ask.findViewById(R.id.dialog_tv_hint)).getText().toString());
        ask.findViewById(R.id.dialog_btn_cancel).performClick();
        // Idling lets the dismissal run before the dialog is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(ask.isShowing());
        assertFalse(Backend.calls.contains("user/logout"));
        assertNotNull(SharedPreferencesUtils.getCurrentUserInfo());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        main.findViewById(R.id.user_info_quit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ensure).performClick();
        // The saved user is cleared and LoginActivity started on the click itself, before the
        // logout request completes, which is why the Backend side is awaited only after these
        // checks.
        assertNull(SharedPreferencesUtils.getCurrentUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        waitFor(() -> Backend.calls.contains("user/logout"));
        // The Backend clears the token once it receives user/logout.
        assertNull(Backend.user(MOBILE).token);
    }

    @Test
    public void cooperationShowsItsTitleAndItsBackButtonClosesIt() {
        Activity main = profile();
        main.findViewById(R.id.rl_cooperation).performClick();
        Activity page = next(main);
        assertEquals("商务合作", ((TextView) page.findViewById(R.id.actionbar_tv_name)).getText().toString());
        page.findViewById(R.id.actionbar_btn_left).performClick();
        assertTrue(page.isFinishing());
    }

    private static Activity profile() {
        Activity main = login();
        ((FragmentTabHost) main.findViewById(R.id.tabHost)).setCurrentTabByTag("更多");
        // Idling lets the tab switch commit its fragment before the rows are looked up.
        ShadowLooper.idleMainLooper();
        return main;
    }
}

/*
 * Checks that a request refused because the account logged in elsewhere ends the session from both
 * the home screen and the user info screen. loginThenLoginElsewhere logs in, waits until the home
 * request has gone out, and then changes the user's token in the Backend so the app's stored token
 * is refused. assertLoggedOut expects the toast, the cleared stored user, both activities
 * finishing and the login screen started.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.example.ydm.jiuyao.activity.LoginActivity;
import com.example.ydm.jiuyao.activity.MainActivity;
import com.example.ydm.jiuyao.activity.UserInfoActivity;
import com.wt.framework.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.Backend;

public class SessionExpiryTest extends AppTestSupport {

    @Test
    public void code105OnTheHomeTabLogsOutToLogin() {
        loginThenLoginElsewhere();
        assertLoggedOut(show(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
    }

    @Test
    public void code105OnUserInfoLogsOutToLogin() {
        loginThenLoginElsewhere();
        assertLoggedOut(show(new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class)));
    }

    private static void loginThenLoginElsewhere() {
        login();
        waitFor(() -> Backend.calls.contains("home/homeIndex"));
        Backend.user(MOBILE).token = "elsewhere"; // this token ends
    }

    private static void assertLoggedOut(Activity from) {
        waitFor(() -> "帐号被异地登录,请重新登录.".equals(toast()));
        assertNull(SharedPreferencesUtils.getCurrentUserInfo());
        assertTrue(from.isFinishing());
        // MainActivity must be finishing as well, so no screen from the old session stays under
        // login.
        assertTrue(MainActivity.getInstance().isFinishing());
        assertTrue(next(from) instanceof LoginActivity);
    }
}

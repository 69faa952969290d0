/*
 * Covers the login screen: a Backend user logs in and reaches MainActivity with the token saved,
 * input checks stop a bad number or an empty password before any request, a wrong password gets
 * the Backend's message, the links open register and forgot-password, and backing out of the
 * progress dialog drops the answer. loginWith shows the login screen once per test, keeps it in
 * the field login, then fills it and taps the button, so successive calls in one test reuse the
 * same screen.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ydm.jiuyao.activity.ForgetActivity;
import com.example.ydm.jiuyao.activity.LoginActivity;
import com.example.ydm.jiuyao.activity.MainActivity;
import com.example.ydm.jiuyao.activity.RegisterActivity;
import com.example.ydm.jiuyao.bean.LoginBean;
import com.example.ydm.jiuyao.utils.IConstantPool;
import com.wt.framework.utils.SharedPreferencesUtils;
import com.wt.framework.utils.VolleyUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.Backend;

public class LoginTest extends AppTestSupport {

    @Test
    public void aUserOfTheDataFileLogsInAndReachesMain() {
        Activity main = login();
        assertTrue(main instanceof MainActivity);
        LoginBean user = (LoginBean) SharedPreferencesUtils.getCurrentUserInfo();
        // The saved user's token must be the one the Backend issued.
        assertEquals(Backend.user(MOBILE).token, user.getData().getUserToken());
        // the home figures come only to a request that carries the user's userId/userToken
        TextView total = main.findViewById(R.id.tv_total);
        waitFor(() -> "107.30".equals(total.getText().toString()));
    }

    @Test
    public void aBadNumberOrEmptyPasswordSendsNothingAndAWrongPasswordGetsTheStandInsMessage() {
        // Ten digits, so the number check refuses it before any request.
        Activity login = loginWith("1380000000", "123456");
        assertEquals("手机号码有误,请重新输入!", toast());
        loginWith(MOBILE, "");
        assertEquals("密码不能为空,请重新输入!", toast());
        // Neither refused attempt reached user/loginUser.
        assertFalse(Backend.calls.contains("user/loginUser"));
        loginWith(MOBILE, "654321");
        waitFor(() -> "手机号或密码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // A failed login saves no user.
        assertNull(SharedPreferencesUtils.getCurrentUserInfo());
    }

    @Test
    public void itsLinksOpenRegisterAndForgotPassword() {
        Activity login = show(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        login.findViewById(R.id.tv_register).performClick();
        assertTrue(next(login) instanceof RegisterActivity);
        login.findViewById(R.id.tv_forget).performClick();
        assertTrue(next(login) instanceof ForgetActivity);
    }

    @Test
    public void backingOutOfTheProgressDialogCancelsTheLoginSoItsAnswerOpensNothing() {
        List<Object> finished = new CopyOnWriteArrayList<>();
        // Every finished Volley request records its tag; the login request is found by its tag,
        // the common URL plus loginUser.
        VolleyUtils.getRequestQueue().addRequestFinishedListener(request -> finished.add(request.getTag()));
        Activity login;
        // the stand-in answers under its lock: holding it keeps the answer back until the dialog's
        // cancel listener has run on the main looper
        synchronized (Backend.class) {
            login = loginWith(MOBILE, "123456");
            // Back on the progress dialog cancels it, whose cancel listener is expected to cancel
            // the request.
            ShadowDialog.getLatestDialog().onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Volley also reports a cancelled request as finished, so this marks the point after which
        // the answer would have been handled.
        waitFor(() -> finished.contains(IConstantPool.sCommonUrl + "loginUser"));
        assertFalse(login.isFinishing());
        // Nothing started, nothing finished and no user saved shows the late answer was dropped.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(SharedPreferencesUtils.getCurrentUserInfo());
    }

    private Activity login;

    /** Fills the login screen (shown once per test) and taps 登录. */
    private Activity loginWith(String mobile, String pwd) {
        if (login == null) {
            login = show(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        }
        ((EditText) login.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }
}

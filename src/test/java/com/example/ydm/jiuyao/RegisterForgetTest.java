/*
 * Covers the registration and password reset screens against the stub Backend. Both screens share
 * the field ids et_mobile, et_code and et_pwd and the code button tv_afresh_send, so sendCode and
 * fill work on either one, and only the submit button id differs. The tests cover registering into
 * main, the disabled countdown on the code button, a reset that changes which password logs in,
 * and input checks that refuse bad values before any request is sent.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ydm.jiuyao.activity.ForgetActivity;
import com.example.ydm.jiuyao.activity.LoginActivity;
import com.example.ydm.jiuyao.activity.MainActivity;
import com.example.ydm.jiuyao.activity.RegisterActivity;
import com.example.ydm.jiuyao.bean.LoginBean;
import com.wt.framework.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stub.Backend;

public class RegisterForgetTest extends AppTestSupport {
    /**
     * This is the number a new account is registered under; the reset test uses MOBILE instead,
     * the account that login() signs into.
     */
    private static final String NEW = "13900000009";

    @Test
    public void aNewNumberGetsACodeAndRegistersIntoMain() {
        Activity register = screen(RegisterActivity.class);
        sendCode(register, NEW);
        // Backend.smsCode reads back the code the Backend issued for the number, so the right code
        // is entered.
        fill(register, NEW, Backend.smsCode(NEW), "abc123", R.id.btn_register);
        waitFor(register::isFinishing);
        assertTrue(next(register) instanceof MainActivity);
        // The user stored in shared preferences must carry the userId that the Backend gave the
        // new account.
        LoginBean user = (LoginBean) SharedPreferencesUtils.getCurrentUserInfo();
        assertEquals(Backend.user(NEW).userId, user.getData().getUserId());
    }

    @Test
    public void theCodeButtonCountsDownDisabledFor120SecondsAfterACodeIsSent() {
        Activity register = screen(RegisterActivity.class);
        sendCode(register, NEW);
        TextView button = register.findViewById(R.id.tv_afresh_send);
        // The label starts counting down from 119 while the button is disabled; idling the main
        // looper 120 seconds runs the timer out and restores both.
        assertEquals("119重新发送", button.getText().toString());
        assertFalse(button.isEnabled());
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertEquals("获取验证码", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void aResetPasswordLogsInAndTheOldOneIsRefused() {
        Activity forget = screen(ForgetActivity.class);
        sendCode(forget, MOBILE);
        fill(forget, MOBILE, Backend.smsCode(MOBILE), "abcdef", R.id.btn_sure);
        waitFor(forget::isFinishing);
        assertEquals("密码已重置,请登录", toast());
        Activity login = screen(LoginActivity.class);
        // A null code leaves et_code alone, because the login screen has no such field.
        fill(login, MOBILE, null, "123456", R.id.btn_login);
        // After the reset, the old password 123456 is refused with the wrong-credentials toast.
        waitFor(() -> "手机号或密码错误".equals(toast()));
        fill(login, MOBILE, null, "abcdef", R.id.btn_login);
        waitFor(login::isFinishing);
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void bothScreensRefuseBadInputsWithoutARequestAndAWrongCodeWithTheStandInsMessage() {
        // i == 0 runs the checks on the register screen and i == 1 on the reset screen.
        for (int i = 0; i < 2; i++) {
            Activity screen = screen(i == 0 ? RegisterActivity.class : ForgetActivity.class);
            int submit = i == 0 ? R.id.btn_register : R.id.btn_sure;
            String mobile = i == 0 ? NEW : MOBILE;
            // A 10-digit number fails the local check, so no SMS request is made.
            sendCode(screen, "1390000000");
            assertEquals("手机号码有误,请重新输入!", toast());
            fill(screen, "1390000000", "12345", "abc123", submit);
            assertEquals("手机号码有误,请重新输入!", toast());
            fill(screen, mobile, "", "abc123", submit);
            assertEquals("验证码不能为空,请重新输入!", toast());
            fill(screen, mobile, "12345", "", submit);
            assertEquals("密码不能为空,请重新输入!", toast());
            // None of the refused inputs may have produced an SMS or submit request.
            assertFalse(Backend.calls.contains("public/appSendSmsVerifyCode")
                    || Backend.calls.contains(i == 0 ? "user/registUser" : "user/pwdReset"));
            // 12345 passes the local checks, so this request is sent; the Backend refuses the
            // code, its message appears as a toast, and the screen stays open.
            fill(screen, mobile, "12345", "abc123", submit);
            waitFor(() -> "验证码错误".equals(toast()));
            assertFalse(screen.isFinishing());
        }
    }

    private static Activity screen(Class<? extends Activity> type) {
        return show(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Taps 获取验证码; waits for the stand-in's answer when the number is well formed. */
    private static void sendCode(Activity screen, String mobile) {
        ((EditText) screen.findViewById(R.id.et_mobile)).setText(mobile);
        screen.findViewById(R.id.tv_afresh_send).performClick();
        // Only an 11-digit number leads to a request; shorter ones are refused locally, so the
        // sent toast never comes for them.
        if (mobile.length() == 11) {
            waitFor(() -> "验证码已发送".equals(toast()));
        }
    }

    private static void fill(Activity screen, String mobile, String code, String pwd, int button) {
        ((EditText) screen.findViewById(R.id.et_mobile)).setText(mobile);
        if (code != null) {
            ((EditText) screen.findViewById(R.id.et_code)).setText(code);
        }
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(pwd);
        screen.findViewById(button).performClick();
    }
}

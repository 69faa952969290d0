/*
 * Tests the change-password dialog opened from UserInfoActivity. Sending a code starts a countdown
 * on the send button. The right code changes the password, after which logging in with the new
 * password reaches MainActivity. Bad mobile, code or password input is refused with a toast before
 * any request. submit fills the four fields in order and taps the confirm button.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.ydm.jiuyao.activity.LoginActivity;
import com.example.ydm.jiuyao.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stub.Backend;

public class ChangePasswordTest extends AppTestSupport {
    private Dialog dialog;

    private void openDialog() {
        UserInfoTest.open().findViewById(R.id.ll_change_pwd).performClick();
        dialog = ShadowDialog.getLatestDialog();
    }

    /** Types the values into mobile, code, new password and its repeat, then taps 确定. */
    private void submit(String... values) {
        // values must hold at least four entries, in the order of these ids.
        int[] ids = {R.id.et_mobile, R.id.et_code, R.id.et_new_pwd, R.id.et_new_pwd2};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) dialog.findViewById(ids[i])).setText(values[i]);
        }
        dialog.findViewById(R.id.change_pwd_btn_ensure).performClick();
    }

    @Test
    public void aRightCodeChangesThePasswordAndTheNewOneLogsIn() {
        openDialog();
        TextView send = dialog.findViewById(R.id.tv_afresh_send);
        ((EditText) dialog.findViewById(R.id.et_mobile)).setText(MOBILE);
        send.performClick();
        waitFor(() -> "验证码已发送".equals(toast()));
        String left = send.getText().toString();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The button reads "<seconds>重新发送" and loses one per second, so if it read 60重新发送 it now
        // reads 59重新发送.
        assertEquals(Integer.parseInt(left.replace("重新发送", "")) - 1 + "重新发送", send.getText().toString());
        assertFalse(send.isEnabled());
        // 120 more seconds outlast the countdown, so the button returns to 获取验证码 and is enabled
        // again.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());

        // Backend.smsCode gives the code the Backend issued for that number.
        submit(MOBILE, Backend.smsCode(MOBILE), "abc123", "abc123");
        waitFor(() -> !dialog.isShowing());
        assertEquals("密码修改成功", toast());

        Activity login = show(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_mobile)).setText(MOBILE);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("abc123");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        assertTrue(next(login) instanceof MainActivity);
    }

    @Test
    public void badInputIsRefusedUnsentAndAWrongCodeKeepsTheDialog() {
        openDialog();
        ((EditText) dialog.findViewById(R.id.et_mobile)).setText("1380000000");
        dialog.findViewById(R.id.tv_afresh_send).performClick();
        assertEquals("手机号码有误,请重新输入!", toast());
        submit("1380000000", "123456", "abc123", "abc123");
        assertEquals("手机号码有误,请重新输入!", toast());
        submit(MOBILE, "", "abc123", "abc123");
        assertEquals("验证码不能为空,请重新输入!", toast());
        submit(MOBILE, "123456", "", "");
        assertEquals("密码不能为空,请重新输入!", toast());
        submit(MOBILE, "123456", "abc123", "abc124");
        assertEquals("两次密码输入不一致,请重新输入!", toast());
        // None of the refused inputs reached the Backend: neither the SMS request nor the password
        // change was called.
        assertFalse(Backend.calls.contains("public/appSendSmsVerifyCode") || Backend.calls.contains("member/pwdChange"));

        submit(MOBILE, "000000", "abc123", "abc123");
        // A wrong code is rejected by the server, and the dialog stays open for another try.
        waitFor(() -> "验证码错误".equals(toast()));
        assertTrue(dialog.isShowing());
    }
}

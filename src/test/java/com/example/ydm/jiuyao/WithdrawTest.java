/*
 * Tests the withdrawal screen opened from the home page's cash button. open waits until the
 * balance no longer reads "￥  0.00", the text shown before the balance arrives. check picks an
 * amount button; confirm opens the withdrawal dialog, fills in name and account, presses ensure
 * and idles the main looper so the click is handled. The tests cover a successful withdrawal with
 * a reloaded balance, refusals for empty fields and for a balance that has dropped, an amount
 * above the balance sending the user to earn more, and a button with no offered amount behind it.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.ydm.jiuyao.activity.MainActivity;
import com.example.ydm.jiuyao.activity.WithdrawalsRecordActivity;
import com.example.ydm.jiuyao.utils.IConstantPool;
import com.example.ydm.jiuyao.widget.WithdrawalsDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.Backend;

public class WithdrawTest extends AppTestSupport {

    /** Opens the screen from the home page's cash button and waits for the balance. */
    private static Activity open() {
        Activity main = login();
        main.findViewById(R.id.iv_cash).performClick();
        Activity withdraw = next(main);
        waitFor(() -> !"￥  0.00".equals(text(withdraw, R.id.tv_money)));
        return withdraw;
    }

    private static void check(Activity a, int id) {
        ((RadioButton) a.findViewById(id)).setChecked(true);
    }

    private static Dialog confirm(Activity a, String name, String account) {
        a.findViewById(R.id.btn_withdrawals).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_realName)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_aliPayName)).setText(account);
        dialog.findViewById(R.id.withdrawals_btn_ensure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void aWithdrawalWithinTheBalanceIsSentAndTheBalanceReloads() {
        Activity a = open();
        assertEquals("￥  87.30", text(a, R.id.tv_money));
        // The four buttons show the offered amounts in order, and the first is checked by default.
        assertEquals("10 20 50 100", text(a, R.id.rb_withdrawals_1) + " " + text(a, R.id.rb_withdrawals_2) + " "
                + text(a, R.id.rb_withdrawals_3) + " " + text(a, R.id.rb_withdrawals_4));
        assertTrue(((RadioButton) a.findViewById(R.id.rb_withdrawals_1)).isChecked());

        check(a, R.id.rb_withdrawals_2);
        Dialog dialog = confirm(a, "王小明", "13800000001");
        View state = dialog.findViewById(R.id.ll_withdrawals_state);
        // On success the dialog stays open and swaps its form for the state panel.
        waitFor(() -> state.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_tx).getVisibility());
        // The request appended a fourth record of 20 to the user's withdrawals.
        assertEquals(4, Backend.user(MOBILE).withdrawals.size());
        assertEquals(20, Backend.user(MOBILE).withdrawals.get(3).money, 0);

        // Ensure on the state panel closes the dialog, and the balance reloads: 87.30 minus 20
        // gives 67.30.
        dialog.findViewById(R.id.withdrawals_btn_ensure).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> "￥  67.30".equals(text(a, R.id.tv_money)));

        // The action bar button opens the withdrawal records screen.
        a.findViewById(R.id.actionbar_sub_name).performClick();
        assertTrue(next(a) instanceof WithdrawalsRecordActivity);
    }

    @Test
    public void aRefusedWithdrawalKeepsTheFormAndTellsWhy() {
        Activity a = open();
        // An empty name or an empty account is refused locally with the same toast, and no request
        // is sent.
        confirm(a, "", "13800000001");
        assertEquals("提现帐号与姓名不能为空,请重新输入!", toast());
        Dialog dialog = confirm(a, "王小明", "");
        assertEquals("提现帐号与姓名不能为空,请重新输入!", toast());
        assertTrue(dialog.isShowing());
        assertFalse(Backend.calls.contains("home/addWithdrawals"));

        Backend.Record other = new Backend.Record(); // meanwhile the balance drops to 7.30 elsewhere
        // An extra 80 withdrawal takes the Backend's balance from 87.30 to 7.30.
        other.money = 80;
        Backend.user(MOBILE).withdrawals.add(other);
        // The default amount of 10 is above 7.30, so the Backend refuses it; the form stays, no
        // state panel shows, and no record is added.
        dialog = confirm(a, "王小明", "13800000001");
        waitFor(() -> "可提现余额不足".equals(toast()));
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_withdrawals_state).getVisibility());
        assertEquals(4, Backend.user(MOBILE).withdrawals.size());
    }

    @Test
    public void anAmountAboveTheBalanceSendsTheUserToShareForMore() {
        Activity a = open();
        // 100 is above 87.30, so a hint dialog opens instead of the withdrawal dialog.
        check(a, R.id.rb_withdrawals_4);
        a.findViewById(R.id.btn_withdrawals).performClick();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("可供提现金额不足,快去分享赚钱吧！", ((TextView) hint.findViewById(R.id.dialog_tv_hint)).getText().toString());

        hint.findViewById(R.id.dialog_btn_ensure).performClick();
        // Ensure opens MainActivity with the channel extra set to the makemoney string and
        // finishes this screen.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(a.getString(R.string.makemoney), intent.getStringExtra(IConstantPool.BROAD_KEY_ALL_CHANNEL_NAME));
        assertTrue(a.isFinishing());
    }

    @Test
    public void aButtonBeyondTheOfferedAmountsReloadsThemInsteadOfWithdrawing() {
        // Only two amounts are offered, so the third and fourth buttons have none behind them.
        Backend.data.withdrawalAmounts = List.of(10, 20);
        Activity a = open();
        check(a, R.id.rb_withdrawals_3);
        a.findViewById(R.id.btn_withdrawals).performClick();
        Dialog reload = ShadowDialog.getLatestDialog();
        waitFor(() -> !reload.isShowing());
        // That dialog is not the withdrawal dialog; it closes by itself once the amounts have been
        // fetched again.
        assertFalse(reload instanceof WithdrawalsDialog);
        // Two home/withdrawals requests: one when the screen opened and one for the reload.
        assertEquals(2, Backend.calls.stream().filter("home/withdrawals"::equals).count());
    }
}

/*
 * Drives the feedback screen opened from the profile row: a filled message is sent, lands in the
 * Backend user's feedback list and brings up a finish dialog whose close icon dismisses it and
 * finishes the screen. An empty message only raises a toast and never reaches member/submitFb.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.example.ydm.jiuyao.activity.FeedbackActivity;
import com.example.ydm.jiuyao.widget.FeedbackFinishDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stub.Backend;

public class FeedbackTest extends AppTestSupport {

    @Test
    public void sentFeedbackIsKeptAndTheFinishDialogClosesTheScreen() {
        FeedbackActivity feedback = (FeedbackActivity) UserInfoTest.fromProfile(R.id.rl_fb);
        feedback.getViewEt(R.id.et_content).setText("希望多些科技文章");
        feedback.findViewById(R.id.tv_send).performClick();
        // Waiting for the dialog before reading the Backend list gives the send request time to
        // complete first.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FeedbackFinishDialog);
        assertEquals(List.of("希望多些科技文章"), Backend.user(MOBILE).feedbacks);
        Dialog finish = ShadowDialog.getLatestDialog();
        finish.findViewById(R.id.iv_finish).performClick();
        assertFalse(finish.isShowing());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefusedUnsent() {
        FeedbackActivity feedback = (FeedbackActivity) UserInfoTest.fromProfile(R.id.rl_fb);
        feedback.findViewById(R.id.tv_send).performClick();
        assertEquals("输入反馈内容不能为空，请重新输入！", toast());
        // One assertion covers both outcomes: no submit call was made and the screen stays open.
        assertFalse(Backend.calls.contains("member/submitFb") || feedback.isFinishing());
    }
}

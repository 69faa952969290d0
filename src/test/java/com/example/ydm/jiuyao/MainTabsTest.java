/*
 * Checks MainActivity's tab bar and its back-key and new-intent handling. Each of the four tabs is
 * looked up with its label as tag; its indicator must show that label and an icon whose selected
 * state switches to the _c mipmap, and selecting the tab must put the matching fragment in
 * realcontent. The back test needs two presses within about a second to close, and the withdrawal
 * test follows the intent back to main onto the tab it names.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ydm.jiuyao.fragment.Fragment01;
import com.example.ydm.jiuyao.fragment.Fragment02;
import com.example.ydm.jiuyao.fragment.Fragment03;
import com.example.ydm.jiuyao.fragment.Fragment04;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class MainTabsTest extends AppTestSupport {

    @Test
    public void fourTabsAreLabelledAndIconedFromTheBarArraysAndShowTheirFragments() {
        Activity main = login();
        FragmentTabHost host = main.findViewById(R.id.tabHost);
        String[] labels = {"首页", "转发", "邀请", "更多"};
        int[] icons = {R.drawable.home_icon_homepage, R.drawable.share_icon_homepage,
                R.drawable.friends_icon_homepage, R.drawable.more_icon_homepage};
        int[] selected = {R.mipmap.home_icon_homepage_c, R.mipmap.share_icon_homepage_c,
                R.mipmap.friends_icon_homepage_c, R.mipmap.more_icon_homepage_c};
        Class<?>[] fragments = {Fragment01.class, Fragment02.class, Fragment03.class, Fragment04.class};
        for (int i = 0; i < 4; i++) {
            View tab = shadowOf(shadowOf(host).getSpecByTag(labels[i])).getIndicatorAsView();
            assertEquals(labels[i], ((TextView) tab.findViewById(R.id.item_name)).getText().toString());
            Drawable icon = ((ImageView) tab.findViewById(R.id.indicate_img)).getDrawable();
            // The unselected drawable comes from the drawable resource; setting the selected state
            // then switches getCurrent to the selected mipmap.
            assertEquals(icons[i], shadowOf(icon).getCreatedFromResId());
            icon.setState(new int[]{android.R.attr.state_selected});
            assertEquals(selected[i], shadowOf(icon.getCurrent()).getCreatedFromResId());
            host.setCurrentTabByTag(labels[i]);
            ShadowLooper.idleMainLooper();
            assertTrue(fragments[i].isInstance(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.realcontent)));
        }
    }

    @Test
    public void oneBackPressWarnsAndStaysASecondWithinOneSecondCloses() throws Exception {
        Activity main = login();
        // Resetting clears toasts shown during login, so the count below covers only these
        // presses.
        ShadowToast.reset();
        back(main);
        assertEquals("再按一次退出应用", toast());
        assertFalse(main.isFinishing());
        // Waiting 1.1 seconds lets the first press expire, so the second press warns again instead
        // of closing; the third comes at once and closes.
        Thread.sleep(1100);
        back(main);
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void skipAllWindowBringsMainBackOnTheNamedTab() {
        Activity main = login();
        ((GridView) main.findViewById(R.id.gv_home_page)).performItemClick(null, 0, 0);
        Activity withdraw = next(main);
        // The withdrawable amount must be loaded before the form is used.
        waitFor(() -> ((TextView) withdraw.findViewById(R.id.tv_money)).getText().toString().endsWith("87.30"));
        withdraw.findViewById(R.id.rb_withdrawals_4).performClick();
        withdraw.findViewById(R.id.btn_withdrawals).performClick();
        // Confirming starts MainActivity again; the test delivers that intent to the running main
        // through callActivityOnNewIntent.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ensure).performClick();
        Intent again = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(main.getComponentName(), again.getComponent());
        ShadowInstrumentation.getInstrumentation().callActivityOnNewIntent(main, again);
        ShadowLooper.idleMainLooper();
        // The intent names the 转发 tab, so the tab host and the content fragment both switch to it.
        assertEquals("转发", ((FragmentTabHost) main.findViewById(R.id.tabHost)).getCurrentTabTag());
        assertTrue(((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.realcontent) instanceof Fragment02);
    }

    // as Android delivers a key: down, then up, through the activity
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}

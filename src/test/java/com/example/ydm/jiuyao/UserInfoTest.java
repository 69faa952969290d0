/*
 * Tests the user info screen reached from the 更多 tab of main. fromProfile keeps only version "1"
 * so no update dialog opens, logs in, switches tab, idles the looper and clicks a row, keeping
 * main in a static field. open waits for the mobile text because the fields fill only after a
 * request. The tests check the displayed nickname, mobile and avatar, and a logout that asks for
 * confirmation before ending the session.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ydm.jiuyao.activity.LoginActivity;
import com.example.ydm.jiuyao.activity.MainActivity;
import com.example.ydm.jiuyao.activity.UserInfoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.wt.framework.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.Backend;

public class UserInfoTest extends AppTestSupport {
    /**
     * Set by each fromProfile call, so the logout test can check that main finishes too.
     */
    static MainActivity main;

    /** Logs in (no update offered) and taps a row of the 更多 tab; returns the screen it opens. */
    static Activity fromProfile(int row) {
        Backend.data.versions.removeIf(v -> !v.versionNo.equals("1"));
        main = (MainActivity) login();
        main.setCurrentPager("更多");
        // Idling lets the tab switch take effect before its row is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(row).performClick();
        return next(main);
    }

    static UserInfoActivity open() {
        UserInfoActivity info = (UserInfoActivity) fromProfile(R.id.rl_userinfo);
        waitFor(() -> text(info, R.id.tv_mobile).length() > 0);
        return info;
    }

    /** The view shows the bitmap the image loader holds for the URL. */
    static boolean shows(ImageView view, String url) {
        // Passes only when the view's bitmap is the same object the loader's memory cache holds
        // for that URI; a drawable of any other type fails at once.
        return view.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(url,
                ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) view.getDrawable()).getBitmap());
    }

    @Test
    public void showsNicknameTwiceMobileAndAvatarOfTheUser() {
        UserInfoActivity info = open();
        assertEquals("小明", text(info, R.id.tv_name));
        assertEquals("小明", text(info, R.id.tv_username));
        assertEquals(MOBILE, text(info, R.id.tv_mobile));
        // The avatar loads asynchronously, hence the wait.
        waitFor(() -> shows(info.getViewIv(R.id.iv_headerIcon), Backend.user(MOBILE).headImgUrl));
    }

    @Test
    public void logoutAsksFirstThenEndsTheSessionAndClosesBothScreensForLogin() {
        UserInfoActivity info = open();
        info.findViewById(R.id.user_info_quit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定退出当前帐号？", ((TextView) confirm.findViewById(R.id.dialog_tv_hint)).getText().toString());
        confirm.findViewById(R.id.dialog_btn_cancel).performClick();
        // Cancel closes only the dialog, and the screen stays open.
        assertFalse(confirm.isShowing() || info.isFinishing());

        info.findViewById(R.id.user_info_quit).performClick();
        // Ensure clears the stored user, starts login and finishes both this screen and main.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn_ensure).performClick();
        assertNull(SharedPreferencesUtils.getCurrentUserInfo());
        assertEquals(LoginActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        assertTrue(info.isFinishing() && main.isFinishing());
        // The logout request then clears the user's token in the Backend, asynchronously.
        waitFor(() -> Backend.user(MOBILE).token == null);
    }
}

/*
 * Tests the share dialog of the article screen. article builds the bean for the first news entry
 * of category "1" and opens WebActivity with it. share taps the action bar button and waits for
 * the AlertDialog. tiles reads each grid item's Title, and tap clicks a tile by that title, so
 * tiles are addressed by label rather than by position. The tests cover the full tile set with
 * copy, QQ and close; the smaller set shown when the Weixin AppID is empty and Weibo is off; and
 * the share button hidden when BUNDLE_KEY_IS_CHECK_ANDROID is false.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.example.ydm.jiuyao.activity.WebActivity;
import com.example.ydm.jiuyao.bean.NewsBean;
import com.google.gson.Gson;
import com.umeng.socialize.PlatformConfig;
import com.wt.framework.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stub.Backend;

public class ShareTest extends AppTestSupport {
    /**
     * The article title, three spaces and the short link; the copied text and the send intents all
     * carry it.
     */
    private static final String TEXT = "每天阅读十分钟,坚持一年会怎样   http://api.sample-host.example/s/101";

    @Test
    public void theArticleLoadsAndItsShareDialogCopiesSharesAndCloses() {
        Activity web = article();
        assertEquals("http://api.sample-host.example/article/101.html",
                shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        AlertDialog dialog = share(web);
        // The two share requests are the second and third recorded calls, in this order.
        assertEquals(List.of("public/shareInterface", "public/shareTemplate"), Backend.calls.subList(1, 3));
        assertEquals("分享文章", ((TextView) dialog.getWindow().findViewById(R.id.tv_title)).getText().toString());
        assertEquals(List.of("微信", "朋友圈", "QQ", "QQ空间", "微博", "复制链接"), tiles(dialog));

        tap(dialog, "复制链接");
        ClipboardManager clipboard = (ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(TEXT, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("成功生成专属口令,请黏贴给好友", toast());

        tap(dialog, "QQ");
        // The QQ tile starts an ACTION_SEND activity and shows the success toast at once.
        assertEquals(Intent.ACTION_SEND, shadowOf(web).getNextStartedActivity().getAction());
        assertEquals("分享成功", toast());

        dialog.getWindow().findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutWeixinAndWeiboKeysWeixinGoesStraightToWeChatAndMoreOpensTheChooser() {
        PlatformConfig.setWeixin("", ""); // the key an earlier test registered stays in the JVM
        Backend.data.shareInterface.get("wxList").AppID = "";
        // isShare 0 removes the Weibo tile; together with the empty Weixin key, the moments tile
        // goes and 更多分享 appears.
        Backend.data.shareInterface.get("sinaList").isShare = 0;
        Activity web = article();
        AlertDialog dialog = share(web);
        assertEquals(List.of("微信", "QQ", "QQ空间", "更多分享", "复制链接"), tiles(dialog));

        tap(dialog, "微信");
        Intent weixin = shadowOf(web).getNextStartedActivity();
        // Without a Weixin key, the Weixin tile targets WeChat's share activity directly and
        // passes the text as EXTRA_TEXT.
        assertEquals("com.tencent.mm/.ui.tools.ShareImgUI", weixin.getComponent().flattenToShortString());
        assertEquals(TEXT, weixin.getStringExtra(Intent.EXTRA_TEXT));

        tap(dialog, "更多分享");
        Intent chooser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent that carries the same text.
        assertEquals(TEXT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void underReviewTheShareButtonIsGone() {
        // Waits until the app has written the flag to the "wt_framework" preferences, so the value
        // set next is the one in place when the article opens.
        waitFor(() -> RuntimeEnvironment.getApplication().getSharedPreferences("wt_framework", 0)
                .contains("BUNDLE_KEY_IS_CHECK_ANDROID"));
        SharedPreferencesUtils.setBoolean("BUNDLE_KEY_IS_CHECK_ANDROID", false);
        assertEquals(View.GONE, article().findViewById(R.id.actionbar_sub_name).getVisibility());
    }

    /** Opens WebActivity as a row of the first category does. */
    private static Activity article() {
        Map<String, String> a = Backend.data.newsList.get("1").get(0);
        // A Gson round trip maps the string fields onto NewsBean.DataBean by name, which gives the
        // same bean a list row would pass.
        NewsBean.DataBean bean = new Gson().fromJson(new Gson().toJson(a), NewsBean.DataBean.class);
        return show(new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("BUNDLE_KEY_News_Bean", bean));
    }

    private static AlertDialog share(Activity web) {
        web.findViewById(R.id.actionbar_sub_name).performClick();
        // The dialog opens only after the share requests have been answered, hence the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<Object> tiles(AlertDialog dialog) {
        ListAdapter adapter = ((GridView) dialog.getWindow().findViewById(R.id.share_gridView)).getAdapter();
        List<Object> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each adapter item is a map, and its "Title" value is the label shown on the tile.
            titles.add(((Map<?, ?>) adapter.getItem(i)).get("Title"));
        }
        return titles;
    }

    private static void tap(AlertDialog dialog, String tile) {
        // The tile's index in the adapter serves as both position and id.
        int i = tiles(dialog).indexOf(tile);
        ((GridView) dialog.getWindow().findViewById(R.id.share_gridView)).performItemClick(null, i, i);
    }
}

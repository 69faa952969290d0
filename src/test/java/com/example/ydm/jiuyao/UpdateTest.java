/*
 * Tests the update check that the login and main screens run against the Backend's version list.
 * updateDialog waits for an UpdateDialog whose base context is the given activity, so a dialog
 * from another screen is never picked. checkOnLogin waits for the updateInfo request to finish,
 * for the cases where no dialog is expected to appear. The tests cover downloading through
 * UpdataService and handing the file to the installer, a forced update that cannot be dismissed,
 * an optional one that closes, and no output when nothing newer exists or the Backend is down.
 */
package com.example.ydm.jiuyao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.example.ydm.jiuyao.activity.LoginActivity;
import com.wt.framework.update.UpdataService;
import com.wt.framework.update.UpdateDialog;
import com.wt.framework.utils.VolleyUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import stub.Backend;

public class UpdateTest extends AppTestSupport {

    @Test
    public void aNewerVersionOnLoginIsDownloadedAndHandedToTheInstaller() throws Exception {
        Dialog dialog = updateDialog(showLogin());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("最新版本: 1.1 \n\n更新内容:\n1. 新增收入排行榜\n2. 修复已知问题", text(dialog, R.id.wt_update_content));
        dialog.findViewById(R.id.wt_update_id_ok).performClick();
        assertFalse(dialog.isShowing());

        // Pressing OK starts UpdataService with the APK address in Extra_Download_Url; the service
        // is then built from that same intent.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("http://api.demo-app.example/download/jiuyao-1.1.apk", start.getStringExtra("Extra_Download_Url"));
        UpdataService service;
        synchronized (Backend.class) { // holds the stand-in's answer, so no progress shows yet
            // startCommand(0, 1) hands over the intent with start id 1, so the download begins
            // while the Backend's answer is still held back.
            service = Robolectric.buildService(UpdataService.class, start).create().startCommand(0, 1).get();
            assertEquals("开始下载", toast());
        }
        // The service stops itself once the download has been written.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        File apk = new File(service.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "jiuyao.apk");
        assertArrayEquals(Backend.apkBytes("1.1"), Files.readAllBytes(apk.toPath()));
        // The last progress toast shows downloaded and total size in MB; the file is about 0.1 MB,
        // so the first figure reads 0.0 or 0.1.
        assertTrue(toast(), toast().matches("正在下载 0\\.[01]M/0\\.1M"));
        Intent install = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the downloaded file and uses the APK MIME type.
        assertEquals(apk.getPath(), install.getData().getPath());
    }

    @Test
    public void mainChecksTooAndAForcedUpdateCannotBeDismissed() {
        // Index 1 is the newer version, as removing it below leaves nothing to offer; forceUpdate
        // 1 makes it mandatory.
        Backend.data.versions.get(1).forceUpdate = 1;
        // login() ends on main, so this dialog comes from main's own check.
        Dialog dialog = updateDialog(login());
        assertEquals("重要更新", text(dialog, R.id.wt_update_title));
        assertEquals(View.GONE, dialog.findViewById(R.id.wt_update_id_cancel).getVisibility());
        // Neither back nor a touch outside may close a forced update.
        dialog.onBackPressed();
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(dialog.isShowing());
    }

    @Test
    public void anOptionalUpdateClosesOnCancelOrATouchOutside() {
        Dialog dialog = updateDialog(showLogin());
        assertEquals("发现新版本", text(dialog, R.id.wt_update_title));
        dialog.findViewById(R.id.wt_update_id_cancel).performClick();
        assertFalse(dialog.isShowing());

        // A new login screen runs its own check and shows a fresh dialog.
        dialog = updateDialog(showLogin());
        dialog.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertFalse(dialog.isShowing());
        // Neither way of dismissing the dialog may start the download service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void withNoNewerVersionOrWithoutTheBackendNothingShows() throws Exception {
        Backend.data.versions.remove(1);
        checkOnLogin();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertNull(toast());

        // With the Backend stopped the check fails; finally restarts it even if the check throws,
        // so later tests still have it.
        Backend.stop();
        try {
            checkOnLogin();
        } finally {
            Backend.start();
        }
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertNull(toast()); // a check in the background tells nothing of a failure either
    }

    private static Activity showLogin() {
        return show(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** Starts the login screen and waits until the update check's answer has been handled. */
    private static void checkOnLogin() {
        AtomicBoolean done = new AtomicBoolean();
        // The listener is added before the screen starts, so the check cannot finish unseen; it
        // fires for every request and marks done only for updateInfo.
        VolleyUtils.getRequestQueue().addRequestFinishedListener(r -> {
            if (r.getUrl().contains("updateInfo")) done.set(true);
        });
        showLogin();
        waitFor(done::get);
    }

    /** Waits for the update dialog of the given screen. */
    private static Dialog updateDialog(Activity owner) {
        Dialog[] found = new Dialog[1];
        // The array lets the lambda keep the match, since a lambda can only capture effectively
        // final locals.
        waitFor(() -> (found[0] = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof UpdateDialog
                && ((ContextWrapper) d.getContext()).getBaseContext() == owner).findFirst().orElse(null)) != null);
        return found[0];
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}

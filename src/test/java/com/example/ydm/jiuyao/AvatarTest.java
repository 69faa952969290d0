/*
 * Tests changing the avatar from UserInfoActivity. Tapping the avatar opens a popup with gallery,
 * camera and cancel buttons. Each test feeds the started intent's result back with receiveResult
 * and checks that the Backend stored the uploaded bytes and that the screen shows the new image.
 * choose opens the screen and sets info, so every test calls it first.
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
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ydm.jiuyao.activity.UserInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import stub.Backend;

public class AvatarTest extends AppTestSupport {
    private UserInfoActivity info;

    /** Taps the avatar, then the popup's button; returns the intent that button started for a result. */
    private Intent choose(int button) {
        info = UserInfoTest.open();
        info.findViewById(R.id.iv_headerIcon).performClick();
        PopupWindow popup = shadowOf(info.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        assertFalse(popup.isShowing());
        // Cancel starts nothing, so null is returned. Otherwise the intent started for a result is
        // returned, to be answered later.
        return button == R.id.mypersonalhome_userbgselect_cancel ? null : shadowOf(info).getNextStartedActivityForResult().intent;
    }

    /** Waits until the uploaded file is the user's avatar and shows on the screen. */
    private void assertUploaded(byte[] file) {
        // Waits both for the Backend to store an avatar and for the header image to show the
        // user's new headImgUrl.
        waitFor(() -> Backend.avatar(MOBILE) != null
                && UserInfoTest.shows(info.getViewIv(R.id.iv_headerIcon), Backend.user(MOBILE).headImgUrl));
        assertArrayEquals(file, Backend.avatar(MOBILE));
    }

    @Test
    public void anAlbumImageIsUploadedWithProgressAndShown() throws Exception {
        Intent pick = choose(R.id.mypersonalhome_userbgselect_gallery);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        byte[] image = Files.readAllBytes(Path.of("stubs/backend/img/avatar1.png"));
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Lets the app read the picked content Uri through its ContentResolver.
        shadowOf(info.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(image));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertUploaded(image);
        // The last progress text shown was 99%, and the dialog closes once the upload is done.
        assertEquals("正在上传中 99%", ((TextView) progress.findViewById(R.id.tv_message)).getText().toString());
        assertFalse(progress.isShowing());
    }

    @Test
    public void aPhotoIsSavedToTheCacheAndUploaded() throws Exception {
        Intent capture = choose(R.id.mypersonalhome_userbgselect_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // With no EXTRA_OUTPUT, the camera returns its picture as a Bitmap in the "data" extra.
        // The app writes that bitmap to camara.jpg in the cache dir, which is the file compared
        // here.
        assertNull(capture.getExtras());
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        assertUploaded(Files.readAllBytes(new File(info.getCacheDir(), "camara.jpg").toPath()));
    }

    @Test
    public void aFileUriIsUploadedFromItsPathUnlessNoFileIsThere() throws Exception {
        Intent pick = choose(R.id.mypersonalhome_userbgselect_gallery);
        File missing = new File(info.getFilesDir(), "gone.png");
        // A file Uri whose file does not exist is refused with a toast before any upload request.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        assertEquals("本地文件不存在,无法上传!", toast());
        assertFalse(Backend.calls.contains("member/headImgModify"));

        Files.copy(Path.of("stubs/backend/img/avatar1.png"), missing.toPath());
        // The same pick intent is answered again, now with the file in place.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(missing)));
        assertUploaded(Files.readAllBytes(missing.toPath()));
    }

    @Test
    public void cancelClosesThePopup() {
        assertNull(choose(R.id.mypersonalhome_userbgselect_cancel));
        assertNull(shadowOf(info).getNextStartedActivity());
    }
}

/*
 * Base activity that fixes a setup order and bundles common helpers. onCreate sets the layout from
 * getContentView, then calls initView, initViewData, initListener and initEnd, so subclasses find
 * views before filling data or adding listeners. It keeps one lazily built loading dialog and
 * starts screens with slide animations. Photo capture and album picking come back through
 * onActivityResult, which saves or copies the image into the cache directory when needed and hands
 * its path to setCamaraResult.
 */
package com.wt.framework.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wt.framework.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class ActivityBaseUtils extends FragmentActivity {
    /**
     * The two request codes route results in onActivityResult; subclasses must not reuse 1 or 2
     * for their own requests.
     */
    private static final int REQUEST_CODE_CAMARA = 1;
    private static final int REQUEST_CODE_ALBUM = 2;

    /**
     * Simple class name of the runtime subclass, used as the log tag.
     */
    protected String TAG = getClass().getSimpleName();
    /**
     * Created on the first showProgressDialog call and reused afterwards.
     */
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentView());
        initView();
        initViewData();
        initListener();
        initEnd();
    }

    public abstract int getContentView();

    public void initView() {
    }

    public void initViewData() {
    }

    public void initListener() {
    }

    public void initEnd() {
    }

    public <T extends View> T getView(int id) {
        // The generic return lets callers assign to any View subtype without a cast; a wrong type
        // fails at the assignment with ClassCastException.
        return findViewById(id);
    }

    public TextView getViewTv(int id) {
        return findViewById(id);
    }

    public EditText getViewEt(int id) {
        return findViewById(id);
    }

    public ImageView getViewIv(int id) {
        return findViewById(id);
    }

    public void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showProgressDialog(String message) {
        showProgressDialog(message, null);
    }

    /**
     * @param cancelListener 按返回键取消对话框时回调
     */
    public void showProgressDialog(String message, DialogInterface.OnCancelListener cancelListener) {
        // Built once; later calls only swap the cancel listener and the message.
        if (mProgressDialog == null) {
            mProgressDialog = new Dialog(this, R.style.wt_loading_dialog_style);
            mProgressDialog.setContentView(R.layout.wt_loading_dialog);
            // Touching outside does not close the dialog, but the back key still cancels it and
            // fires cancelListener.
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        // Set on every call, so passing null clears a listener left by an earlier call.
        mProgressDialog.setOnCancelListener(cancelListener);
        showProgressMessage(message);
        mProgressDialog.show();
    }

    /**
     * Needs the dialog to exist, so call it only after showProgressDialog.
     */
    public void showProgressMessage(String message) {
        ((TextView) mProgressDialog.findViewById(R.id.tv_message)).setText(message);
    }

    public void dismissProgress() {
        // Does nothing if the dialog was never created.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    public void startWindow(Class<?> cls) {
        startActivity(new Intent(this, cls));
        // The new screen slides in from the right while this one leaves to the left; the call must
        // follow startActivity to apply to that transition.
        overridePendingTransition(R.anim.window_right_in, R.anim.window_left_out);
    }

    public void windowRightOut() {
        finish();
        // Reverse slide, called right after finish so it applies to the closing transition.
        overridePendingTransition(R.anim.window_left_in, R.anim.window_right_out);
    }

    public String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string if looking up this app's own package fails.
            return "";
        }
    }

    /**
     * 拍照, 结果在setCamaraResult中返回
     */
    public void startCamara() {
        // With no output URI, the camera app returns only a small thumbnail Bitmap in the data
        // extra.
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CODE_CAMARA);
    }

    /**
     * 从相册选择图片, 结果在setCamaraResult中返回
     */
    public void startUpAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_CODE_ALBUM);
    }

    /**
     * 拍照或相册选择的结果
     *
     * @param path 本地图片路径
     */
    public void setCamaraResult(String path) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, and setCamaraResult is not called.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_CAMARA) {
            // The camera's thumbnail is first written to a cache file, and that path is reported.
            setCamaraResult(getCamaraPath((Bitmap) data.getParcelableExtra("data")));
        } else if (requestCode == REQUEST_CODE_ALBUM) {
            setCamaraResult(getAlbumPath(data.getData()));
        }
    }

    // 相机返回的图片保存到缓存目录
    private String getCamaraPath(Bitmap bitmap) {
        // Fixed file name, so each capture overwrites the previous one; use the returned path
        // before the next capture.
        File file = new File(getCacheDir(), "camara.jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            // Written as JPEG at quality 90.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (Exception e) {
            Log.e(TAG, "getCamaraPath 保存图片出错", e);
            file.delete();
        }
        return file.getPath();
    }

    // 相册返回的content://图片复制到缓存目录
    private String getAlbumPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File file = new File(getCacheDir(), "album.jpg");
        try {
            // The content resolver opens the picked item through whatever provider backs the URI.
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            Log.e(TAG, "getAlbumPath 复制图片出错", e);
            file.delete();
        }
        return file.getPath();
    }
}

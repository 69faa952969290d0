/*
 * Background service that downloads an APK from the URL passed in the start intent, shows progress
 * through one reused toast, then opens the system installer. onStartCommand picks the target file
 * and starts a worker thread. download streams the bytes and posts UI work to the main thread
 * through mHandler, since toasts need the main looper. On any exception it shows a failure toast
 * and stops itself.
 */
package com.wt.framework.update;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载新版本的apk, 完成后打开安装界面
 */
public class UpdataService extends Service {
    /**
     * Bound to the main looper, so Runnables posted from the download thread run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * One toast reused for every message; it is created in onStartCommand before the worker thread
     * starts.
     */
    private Toast mToast;

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service; binding is not supported.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent.getStringExtra("Extra_Download_Url");
        // App-specific external downloads folder; it is null when shared storage is unavailable,
        // so the internal files dir is the fallback.
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = getFilesDir();
        }
        final File file = new File(dir, intent.getStringExtra("Extra_Download_Name"));
        mToast = Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT);
        mToast.show();
        new Thread() {
            @Override
            public void run() {
                download(url, file);
            }
        }.start();
        // Not sticky: if the process is killed, the system does not recreate the service, and an
        // unfinished download is dropped.
        return START_NOT_STICKY;
    }

    private void download(String url, final File file) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength gives -1 when the server sends no length, and that value goes into
            // the progress text as the total.
            long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long current = 0;
            long lastTime = 0;
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                // Throttles progress toasts to at most one per 500 ms; lastTime starts at 0, so
                // the first chunk reports immediately.
                if (System.currentTimeMillis() - lastTime > 500) {
                    lastTime = System.currentTimeMillis();
                    showProgress(String.format("正在下载 %sM/%sM", UpdateDialog.formatByteFile(current), UpdateDialog.formatByteFile(total)));
                }
            }
            out.close();
            in.close();
            connection.disconnect();
            // The install intent is posted only after the whole body is written and the streams
            // are closed, so the installer gets the complete file.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    // Needed because the activity is started from a service context, not from an
                    // activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    // The service's work ends once the installer screen is launched.
                    stopSelf();
                }
            });
        } catch (Exception e) {
            // Reached on bad URLs and on network or file errors; the failure text is posted, then
            // the service stops.
            Log.e("down", "download 下载出错", e);
            showProgress("下载失败");
            stopSelf();
        }
    }

    private void showProgress(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // setText on the existing toast replaces the message instead of stacking new
                // toasts.
                mToast.setText(text);
                mToast.show();
            }
        });
    }
}

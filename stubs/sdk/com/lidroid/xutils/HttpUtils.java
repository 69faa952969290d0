/*
 * Builds a multipart body from the request's headers and body parts and sends it with a fixed
 * length over HttpURLConnection on a new thread. It posts upload progress to the main looper, then
 * the UTF-8 body on a 2xx answer or a failure otherwise.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xUtils 2's HttpUtils: sends a multipart/form-data request through HttpURLConnection
 * (so the JVM's proxy setting applies) on a background thread, and posts the callbacks to the main
 * thread.
 */
public class HttpUtils {
    private final int timeoutMs;

    public HttpUtils(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    /**
     * Returns void, unlike xUtils 2, whose send returns an HttpHandler for cancelling the request.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<String> callBack) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String boundary = "----xutils" + System.currentTimeMillis();
                // Parts are byte[] or File; the File's content is streamed when the body goes out.
                List<Object> parts = new ArrayList<>();
                for (Map.Entry<String, Object> entry : params.getBodyParams().entrySet()) {
                    String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey() + "\"";
                    if (entry.getValue() instanceof File) {
                        File file = (File) entry.getValue();
                        parts.add(bytes(head + "; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n"));
                        parts.add(file);
                        parts.add(bytes("\r\n"));
                    } else {
                        parts.add(bytes(head + "\r\n\r\n" + entry.getValue() + "\r\n"));
                    }
                }
                parts.add(bytes("--" + boundary + "--\r\n"));
                long total = 0;
                for (Object part : parts) {
                    total += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
                }

                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(timeoutMs);
                conn.setReadTimeout(timeoutMs);
                conn.setRequestMethod(method.name());
                for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(total);
                long current = 0;
                long lastReport = 0;
                byte[] buffer = new byte[8192];
                try (OutputStream out = conn.getOutputStream()) {
                    for (Object part : parts) {
                        try (InputStream in = part instanceof File ? new FileInputStream((File) part) : new ByteArrayInputStream((byte[]) part)) {
                            for (int n; (n = in.read(buffer)) != -1; ) {
                                out.write(buffer, 0, n);
                                current += n;
                                long now = System.currentTimeMillis();
                                if (current == total || now - lastReport >= callBack.getRate()) {
                                    lastReport = now;
                                    long sent = current;
                                    long size = total;
                                    main.post(() -> callBack.onLoading(size, sent, true));
                                }
                            }
                        }
                    }
                }

                int code = conn.getResponseCode();
                if (code / 100 != 2) {
                    String message = code + " " + conn.getResponseMessage();
                    main.post(() -> callBack.onFailure(new HttpException(message), message));
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = conn.getInputStream()) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        body.write(buffer, 0, n);
                    }
                }
                String result = new String(body.toByteArray(), StandardCharsets.UTF_8);
                main.post(() -> callBack.onSuccess(new ResponseInfo<>(result)));
            } catch (IOException e) {
                main.post(() -> callBack.onFailure(new HttpException(e), e.getMessage()));
            }
        }).start();
    }

    private static byte[] bytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}

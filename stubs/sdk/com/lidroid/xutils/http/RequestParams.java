package com.lidroid.xutils.http;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for xUtils 2's RequestParams: the headers and the multipart body parts (Strings or
 * Files) of a request of HttpUtils.
 */
public class RequestParams {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, Object> bodyParams = new LinkedHashMap<>();

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.put(name, value);
    }

    public void addBodyParameter(String name, File file) {
        bodyParams.put(name, file);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, Object> getBodyParams() {
        return bodyParams;
    }
}

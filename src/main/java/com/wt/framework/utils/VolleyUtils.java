/*
 * Wraps one shared Volley RequestQueue with static helpers. They build string GET and POST
 * requests, attach optional headers and form params, tag each request and queue it. init must come
 * before any request or cancel, because every helper reads the static queue directly. Responses
 * and errors go straight to the caller's listeners.
 */
package com.wt.framework.utils;

import android.content.Context;
import android.net.Uri;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

public class VolleyUtils {
    private static RequestQueue mRequestQueue;

    private VolleyUtils() {
    }

    public static void init(Context context) {
        // Each call replaces the queue. Requests already added stay on the old queue, where the
        // cancel methods no longer reach them.
        mRequestQueue = Volley.newRequestQueue(context);
    }

    public static RequestQueue getRequestQueue() {
        // Unlike the request helpers, which read the field directly, this accessor throws
        // IllegalStateException when init has not run.
        if (mRequestQueue == null) {
            throw new IllegalStateException("RequestQueue not initialized");
        }
        return mRequestQueue;
    }

    public static void get(String url, final Response.Listener<String> successL, final Response.ErrorListener errorL) {
        StringRequest request = new StringRequest(Request.Method.GET, url, successL, errorL);
        // The url itself is the tag, which cancel(url) later passes to cancelAll.
        request.setTag(url);
        mRequestQueue.add(request);
    }

    public static void get(String url, final Map<String, String> headers, final Response.Listener<String> successL, final Response.ErrorListener errorL) {
        StringRequest request = new StringRequest(Request.Method.GET, url, successL, errorL) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A null or empty map falls back to Volley's default headers. Otherwise the
                // caller's map is sent as is, in place of the defaults.
                if (headers == null || headers.size() == 0) {
                    return super.getHeaders();
                } else {
                    return headers;
                }
            }
        };
        request.setTag(url);
        mRequestQueue.add(request);
    }

    //----------------------------------------GET--------------------------------------------------

    public static void get(String url, final Map<String, String> headers, final Map<String, String> params, final Response.Listener<String> successL, final Response.ErrorListener errorL) {
        // Volley sends a GET without a body, so the params go into the query string.
        Uri.Builder query = Uri.parse(url).buildUpon();
        // Null params leave the url unchanged. Each entry is appended encoded, so url u with {a=1}
        // becomes u?a=1.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        StringRequest request = new StringRequest(Request.Method.GET, query.toString(), successL, errorL) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (headers == null || headers.size() == 0) {
                    return super.getHeaders();
                } else {
                    return headers;
                }
            }
        };
        // The tag is the url as passed in, not the one with the query appended.
        request.setTag(url);
        mRequestQueue.add(request);
    }

    //--------------------------------POST--------------------------------------------------------

    public static void post(String url, final Map<String, String> params, final Response.Listener<String> successL, final Response.ErrorListener errorL) {
        // Volley form-encodes the params map into the request body. A null or empty map sends no
        // body.
        StringRequest request = new StringRequest(Request.Method.POST, url, successL, errorL) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        request.setTag(url);
        mRequestQueue.add(request);

    }

    public static void post(String url, final Map<String, String> params, final Map<String, String> headers, final Response.Listener<String> successL, final Response.ErrorListener errorL) {
        StringRequest request = new StringRequest(Request.Method.POST, url, successL, errorL) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (headers == null || headers.size() == 0) {
                    return super.getHeaders();
                } else {
                    return headers;
                }
            }
        };
        // Volley's cancelAll compares tags by reference, so url plus the "m" param is interned to
        // be the same String that cancel(url, tag) builds. params must not be null here, and a
        // missing "m" appends the text null.
        request.setTag((url + params.get("m")).intern());
        mRequestQueue.add(request);
    }

    public static void cancel(String url) {
        mRequestQueue.cancelAll(url);
    }

    public static void cancel(String url, String tag) {
        // Reaches requests from the five-argument post whose url and "m" value join to the same
        // text.
        mRequestQueue.cancelAll((url + tag).intern());
    }

}

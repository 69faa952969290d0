package com.lidroid.xutils.http.client;

/**
 * Stand-in for xUtils 2's HttpRequest: only its HttpMethod, of which POST is the one called.
 */
public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}

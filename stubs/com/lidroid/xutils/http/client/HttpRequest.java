/*
 * Stand-in for the unserved xUtils 2 HttpRequest: only its HttpMethod choice, which HttpUtils.send
 * takes.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}

/*
 * Stand-in for the unserved xUtils 2 ResponseInfo: carries the result of a successful request (the
 * reply text, or the downloaded file).
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}

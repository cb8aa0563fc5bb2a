/*
 * Stand-in for the unserved xUtils 2 HttpException: a failed request, with the HTTP status code (0
 * when the server was not reached).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String msg) {
        super(msg);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(String msg, Throwable cause) {
        super(msg, cause);
        this.exceptionCode = 0;
    }
}

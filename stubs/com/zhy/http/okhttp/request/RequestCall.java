/*
 * Stand-in for the unserved okhttputils (com.zhy) RequestCall: runs the built POST on okhttp3's own
 * background threads and delivers the reply (or the failure) to the callback on the main thread.
 */
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestCall {

    /**
     * Every callback gets id 0, since no id can be set on these builders; okhttputils passes the
     * id given to the builder.
     */
    private static final int ID = 0;

    private final String url;
    private final RequestBody body;

    public RequestCall(String url, RequestBody body) {
        this.url = url;
        this.body = body;
    }

    public void execute(final StringCallback callback) {
        final Call call;
        // okhttputils lets the IllegalArgumentException from a bad url escape execute; here it
        // reaches onError with a null Call.
        try {
            call = OkHttpUtils.getOkHttpClient().newCall(new Request.Builder().url(url).post(body).build());
        } catch (final IllegalArgumentException e) {
            // A url okhttp cannot parse (no server configured yet) fails like an unreachable one.
            fail(null, e, callback);
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                fail(c, e, callback);
            }

            @Override
            public void onResponse(final Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(c, new IOException("request failed, response's code is : " + response.code()), callback);
                        return;
                    }
                    final String text = response.body().string();
                    OkHttpUtils.getDelivery().post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(text, ID);
                        }
                    });
                } catch (IOException e) {
                    fail(c, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(final Call call, final Exception e, final StringCallback callback) {
        OkHttpUtils.getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }
}

/*
 * A screen sets one listener, then calls getNetGetRequest for each request; xUtils sends the form
 * as a POST, and the callback passes the reply or failure text back with the request's url, so one
 * listener can serve several requests. isNetConnected is a separate static check of the active
 * network.
 */
package com.solrinix.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * One per screen: sends a form POST to the ERP server and hands the reply to the screen's
 * listener.
 */
public class NetUtil {

    /**
     * Read when the reply arrives, not when the request is sent; if it is null then, the reply is
     * dropped.
     */
    private OnResponseNetFinishListener mOnResponseNetFinishListener;

    public void setmOnResponseNetFinishListener(OnResponseNetFinishListener listener) {
        this.mOnResponseNetFinishListener = listener;
    }

    /**
     * Posts the parameters to url; the reply text (or the failure text) goes to the listener
     * together with the url.
     */
    public void getNetGetRequest(final String url, RequestParams params) {
        // Every request goes as a POST, with a new HttpUtils each time.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (mOnResponseNetFinishListener != null) {
                    mOnResponseNetFinishListener.onResponseSucceed(responseInfo.result, url);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                if (mOnResponseNetFinishListener != null) {
                    // When the library gives no message, the exception's string form is sent
                    // instead.
                    mOnResponseNetFinishListener.onResponseFailure(msg != null ? msg : String.valueOf(error), url);
                }
            }
        });
    }

    public static boolean isNetConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A null ConnectivityManager or no active network both give false.
        return info != null && info.isConnected();
    }

    public interface OnResponseNetFinishListener {
        void onResponseSucceed(String result, String url);

        void onResponseFailure(String msg, String url);
    }
}

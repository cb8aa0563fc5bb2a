/*
 * Each run compares the current wall-clock time with the stored window and reads the last position
 * cached by the application. It posts that position as a form with the token, longitude, latitude
 * and city. A run outside the window, without a position or without a server address ends as
 * success, so the periodic schedule simply waits for its next run. Only a network failure asks
 * WorkManager to retry.
 */
package com.solrinix.app.service;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZcApplication;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import androidx.work.Worker;
import androidx.work.WorkerParameters;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The periodic work of automatic location: within the working hours from the login reply
 * (SP locating_start_time / locating_end_time, "HH:mm"), sends the last position to the server's
 * trail (ConnectUtil.TRAJECTORY_SUBMIT) when the location has a fix.
 */
public class MyWorker extends Worker {

    /**
     * One static client shared by every run, so its connection pool is reused instead of built
     * each time.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public MyWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {
        SpUtils sp = SpUtils.getInstance(getApplicationContext());
        // Zero-padded 24-hour strings sort like times, so compareTo acts as a time comparison: now
        // "08:30" against start "09:00" is negative, so the run is skipped.
        String now = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
        String start = sp.getString(SpUtils.LOCATING_START_TIME, "");
        String end = sp.getString(SpUtils.LOCATING_END_TIME, "");
        // An empty bound is open, and both empty means always in the window. The window cannot
        // cross midnight: with start "22:00" and end "06:00", every time fails one of the two
        // checks.
        if ((!TextUtils.isEmpty(start) && now.compareTo(start) < 0) || (!TextUtils.isEmpty(end) && now.compareTo(end) > 0)) {
            return Result.success();
        }
        ZcApplication app = ZcApplication.getInstance();
        BDLocation location = app == null ? null : app.getBDLocation();
        String baseUrl = sp.getString(SpUtils.BASE_URL, "");
        // without a fix the location SDK reports its "unknown" coordinates, Double.MIN_VALUE
        if (location == null || location.getLatitude() == Double.MIN_VALUE || TextUtils.isEmpty(baseUrl)) {
            return Result.success();
        }
        FormBody body = new FormBody.Builder()
                .add("tokenId", sp.getString(SpUtils.TOKEN_ID, ""))
                .add("longitude", String.valueOf(location.getLongitude()))
                .add("latitude", String.valueOf(location.getLatitude()))
                .add("city", location.getCity() == null ? "" : location.getCity())
                .build();
        Request request = new Request.Builder().url(baseUrl + ConnectUtil.TRAJECTORY_SUBMIT).post(body).build();
        try {
            // Any HTTP reply, even an error status, counts as success; the body is never read.
            Response response = CLIENT.newCall(request).execute();
            // Closing the response returns its connection to the shared client's pool.
            response.close();
            return Result.success();
        } catch (IOException e) {
            // An IOException, such as an unreachable server or a timeout, makes WorkManager run
            // this work again after its backoff.
            return Result.retry();
        }
    }
}

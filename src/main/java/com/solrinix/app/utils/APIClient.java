package com.solrinix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.ProgressBar;

import com.solrinix.app.bean.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app update: the version the server offers, the APK download and its install. The calls
 * block; the screens run them on their own threads.
 */
public class APIClient {

    /** Where the downloaded APK goes (cache/update/, shared through the FileProvider). */
    private static File apkFile;

    /** The download under way, so that its dialog's cancel can stop it. */
    private static volatile Call download;

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    /**
     * Asks base_url + ConnectUtil.URL_APK_UPDATE for the version the server offers.
     */
    public static UpdateInfo getUpdateInfo(Context context) throws IOException {
        String url = SpUtils.getInstance(context).getString(SpUtils.BASE_URL, "") + ConnectUtil.URL_APK_UPDATE;
        Request request = new Request.Builder().url(url).post(new FormBody.Builder().build()).build();
        Response response = CLIENT.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            UpdateInfo info = ParseUtils.parseJson(response.body().string(), UpdateInfo.class);
            if (info == null) {
                throw new IOException("empty update info");
            }
            return info;
        } finally {
            response.close();
        }
    }

    /**
     * Makes the empty file the download writes into.
     */
    public static void createApkFile(Context context) {
        File dir = new File(context.getCacheDir(), "update");
        dir.mkdirs();
        apkFile = new File(dir, "update.apk");
        if (apkFile.exists()) {
            apkFile.delete();
        }
        try {
            apkFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads url into the APK file, moving the progress bar; throws when it fails or is cancelled.
     */
    public static void downloadApk(String url, ProgressBar progressBar) throws IOException {
        download = CLIENT.newCall(new Request.Builder().url(url).build());
        Response response = download.execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            if (progressBar != null && total > 0) {
                progressBar.setMax((int) total);
            }
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(apkFile);
            try {
                byte[] buffer = new byte[8192];
                int len;
                long done = 0;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (progressBar != null && total > 0) {
                        progressBar.setProgress((int) done);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            response.close();
        }
    }

    /**
     * Stops the download under way; downloadApk then throws.
     */
    public static void cancelDownload() {
        Call call = download;
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Hands the downloaded APK to the system installer.
     */
    public static void installApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkFile.getParentFile().setExecutable(true, false);
            apkFile.setReadable(true, false);
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}

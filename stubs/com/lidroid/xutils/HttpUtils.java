/*
 * Stand-in for the unserved xUtils 2 HttpUtils, on the served okhttp3: send() makes a form POST
 * (urlencoded, or multipart/form-data when a file was added), download() saves a GET reply to a
 * file. The call runs on okhttp3's background threads; the callback is delivered on the main
 * thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"?([^\";]+)\"?");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The method argument is ignored and every request goes out as a POST, where xUtils sends the
     * given method; this stub also returns nothing, where xUtils returns a handler that can cancel
     * the request.
     */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        final Request request;
        try {
            request = new Request.Builder().url(url).post(body(params)).build();
        } catch (IllegalArgumentException e) {
            fail(callBack, new HttpException(e.toString(), e));
            return;
        }
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(describe(e), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(callBack, new HttpException(response.code(), response.message()));
                        return;
                    }
                    succeed(callBack, response.body().string());
                } catch (IOException e) {
                    fail(callBack, new HttpException(describe(e), e));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Returns nothing, where xUtils returns a handler that can cancel the download. The callback
     * here gets only success or failure, never the start and progress notices that xUtils'
     * RequestCallBack receives.
     */
    public void download(String url, String target, final boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        final File file = new File(target);
        final long have = autoResume && file.isFile() ? file.length() : 0;
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url);
        } catch (IllegalArgumentException e) {
            fail(callBack, new HttpException(e.toString(), e));
            return;
        }
        if (have > 0) {
            builder.header("Range", "bytes=" + have + "-");
        }
        CLIENT.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(describe(e), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.code() == 416 && have > 0) {
                        succeed(callBack, file); // nothing left to fetch
                        return;
                    }
                    if (!response.isSuccessful()) {
                        fail(callBack, new HttpException(response.code(), response.message()));
                        return;
                    }
                    File parent = file.getAbsoluteFile().getParentFile();
                    if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                        throw new IOException("cannot create " + parent);
                    }
                    boolean append = response.code() == 206;
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file, append);
                    try {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                        }
                    } finally {
                        out.close();
                    }
                    File result = file;
                    String disposition = response.header("Content-Disposition");
                    if (autoRename && disposition != null) {
                        Matcher m = FILE_NAME.matcher(disposition);
                        if (m.find()) {
                            File renamed = new File(parent, new File(m.group(1)).getName());
                            if (!renamed.exists() && file.renameTo(renamed)) {
                                result = renamed;
                            }
                        }
                    }
                    succeed(callBack, result);
                } catch (IOException e) {
                    fail(callBack, new HttpException(describe(e), e));
                } finally {
                    response.close();
                }
            }
        });
    }

    private static RequestBody body(RequestParams params) {
        if (params == null) {
            return new FormBody.Builder().build();
        }
        if (params.getFileParams().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] p : params.getBodyParams()) {
                form.add(p[0], p[1] == null ? "" : p[1]);
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] p : params.getBodyParams()) {
            multipart.addFormDataPart(p[0], p[1] == null ? "" : p[1]);
        }
        for (Map.Entry<String, File> f : params.getFileParams().entrySet()) {
            multipart.addFormDataPart(f.getKey(), f.getValue().getName(),
                    RequestBody.create(MediaType.parse("application/octet-stream"), f.getValue()));
        }
        return multipart.build();
    }

    /** The exception and its causes, e.g. "...ConnectException: Failed to connect ... (...: Connection refused)". */
    private static String describe(Throwable e) {
        StringBuilder sb = new StringBuilder(e.toString());
        for (Throwable c = e.getCause(); c != null; c = c.getCause()) {
            sb.append(" (").append(c).append(')');
        }
        return sb.toString();
    }

    private <T> void succeed(final RequestCallBack<T> callBack, final T result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(new ResponseInfo<T>(result));
            }
        });
    }

    private <T> void fail(final RequestCallBack<T> callBack, final HttpException error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}

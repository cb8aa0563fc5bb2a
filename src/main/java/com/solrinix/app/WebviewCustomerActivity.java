/*
 * Shows the page from the intent's "url" extra, with the "title" extra as the header, in a WebView
 * with JavaScript and DOM storage enabled. Links starting with "alipays" are handed to the system,
 * and other links load inside the WebView. Page file-chooser requests open the camera's video
 * capture. The recorded video is returned through the saved callback in onActivityResult. Back
 * goes through the page history first, and onDestroy tears down the WebView.
 */
package com.solrinix.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrinix.app.photo.utils.SelectPicPopupWindow;
import com.solrinix.zhichengsoft.R;

public class WebviewCustomerActivity extends BaseActivity {

    private WebView webview;
    private String url;
    private TextView mTitle;
    @BindView(R.id.ib_baseactivity_back)
    ImageButton mIbBaseactivityBack;//返回键
    /**
     * Hold the pending file-chooser callback from the chooser request until onActivityResult
     * answers it. The older single-Uri form and the array form each have their own field.
     */
    private static ValueCallback<Uri> mUploadMessage;
    private static ValueCallback<Uri[]> mUploadMessageLollipop;
    private static final int VIDEO_REQUEST = 120;
    private static final int FILE_CHOOSER_RESULT_CODE = 18;
    private static final int PHOTO_REQUEST = 1000;
    private SelectPicPopupWindow menuWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webiew);
        ButterKnife.bind(this);
        webview = (WebView) findViewById(R.id.webview);
        mTitle = (TextView) findViewById(R.id.tv_baseactivity_title);
        mIbBaseactivityBack = (ImageButton) findViewById(R.id.ib_baseactivity_back);

        url = getIntent().getStringExtra("url");
        mTitle.setText(getIntent().getStringExtra("title"));
        Log.e("vvv", url);
        webview.setWebChromeClient(new MyWebChromeClient());
        webview.setWebViewClient(new WebViewClient());
        webview.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);//支持javascript
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setDomStorageEnabled(true);
        webview.loadUrl(url);
        // setWebViewClient keeps only the last client set, so this one handles every navigation.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //为 alipays 打头的链接用系统方法处理
                if (url.startsWith("alipays")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

    }

    private class MyWebChromeClient extends WebChromeClient {

        //For Android 4.1
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,         String capture) {
            Log.d("hel", "openFileChooser 4.1");
            mUploadMessage = uploadMsg;
            recordVideo();
        }


        // For Android 5.0+
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            Log.d("hel", "openFileChooser 5.0+");
            mUploadMessageLollipop = filePathCallback;
            recordVideo();
            return true;
        }
    }

    private void recordVideo() {
        Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks for high-quality video, and the recording is limited to 10 seconds.
        i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);//10s
        startActivityForResult(i, VIDEO_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("hel", "onActivityResult requestCode=" + requestCode);
        if (requestCode == VIDEO_REQUEST) {
            // Without a pending callback there is nothing to answer.
            if (null == mUploadMessage && null == mUploadMessageLollipop) return;
            // Null when the capture was cancelled or returned no data.
            Uri result = data == null || resultCode != RESULT_OK ? null: data.getData();

            // Each callback is answered once and then cleared. Cancelling sends an empty array
            // here or Uri.EMPTY in the older form, so the page is not left waiting.
            if (mUploadMessageLollipop != null) {
                if (resultCode == RESULT_OK) {
                    mUploadMessageLollipop.onReceiveValue(new Uri[]{result});
                    mUploadMessageLollipop = null;
                } else {
                    mUploadMessageLollipop.onReceiveValue(new Uri[]{});
                    mUploadMessageLollipop = null;
                }
            } else if (mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }
        }
    }

    /**
     * Reached both through the ButterKnife binding and any other listener that calls it; only the
     * back button finishes the activity.
     */
    @OnClick(R.id.ib_baseactivity_back)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_baseactivity_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks back through the WebView history and closes the activity only when
        // there is no earlier page.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both clients, loads a blank page and clears history before destroy, then drops
        // the reference so later calls see null.
        if (webview != null) {
            webview.setWebViewClient(null);
            webview.setWebChromeClient(null);
            webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webview.clearHistory();
            webview.destroy();
            webview = null;
        }
    }
}

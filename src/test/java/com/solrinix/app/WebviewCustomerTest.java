package com.solrinix.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrinix.app.client.ClientHomeActivity;
import com.solrinix.app.client.StateMentOfAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import erpserver.ErpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 对账单 signed on a web page: the statement opens the page the server names, which can record a video or hand over to Alipay. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WebviewCustomerTest {

    @Test
    public void statementToSignOpensItsPage() throws Exception {
        ErpServer server = Ui.serve();
        server.set("mall", "isEnableQys", "1");
        try {
            Ui.login("演示贸易有限公司2024", "kehu01", "123456");
            Ui.waitForScreen(ClientHomeActivity.class);
            Ui.waitForText("有未确认的对账单，是否去确认？");
            Ui.clickText("确定");
            Ui.waitForScreen(StateMentOfAccountActivity.class);
            Ui.waitForText("上月对账单");
            Ui.click("btn_affirm");
            WebviewCustomerActivity page = Ui.waitForScreen(WebviewCustomerActivity.class);
            assertEquals("对账单", String.valueOf(((TextView) Ui.view("tv_baseactivity_title")).getText()));
            WebView web = page.findViewById(com.solrinix.zhichengsoft.R.id.webview);
            ShadowWebView shadow = shadowOf(web);
            String url = shadow.getLastLoadedUrl();
            assertTrue(url, url.startsWith("http://127.0.0.1:" + server.port() + "/ClientDuiZhangDanAffirmAction.do?method=viewDzd4App&id=1202"));
            assertTrue(web.getSettings().getJavaScriptEnabled());
            assertTrue(web.getSettings().getDomStorageEnabled());

            // the page asks for a file: a video of at most 10 s is recorded, a cancelled one answers nothing
            Uri[][] chosen = new Uri[1][];
            shadow.getWebChromeClient().onShowFileChooser(web, new ValueCallback<Uri[]>() {
                @Override
                public void onReceiveValue(Uri[] value) {
                    chosen[0] = value;
                }
            }, null);
            ShadowActivity.IntentForResult video = shadowOf(page).getNextStartedActivityForResult();
            assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, video.intent.getAction());
            assertEquals(10, video.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
            shadowOf(page).receiveResult(video.intent, Activity.RESULT_CANCELED, null);
            assertEquals(0, chosen[0].length);

            // an Alipay link goes to the system; other links stay in the page, and back walks the page's history first
            assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?appId=20000067"));
            Intent alipay = shadowOf(page).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, alipay.getAction());
            assertEquals("alipays://platformapi/startapp?appId=20000067", String.valueOf(alipay.getData()));
            String next = "http://127.0.0.1:" + server.port() + "/sign.html";
            shadow.getWebViewClient().shouldOverrideUrlLoading(web, next);
            assertEquals(next, shadow.getLastLoadedUrl());
            // the pages the web view has shown (its own history, which the shadow does not keep by itself)
            shadow.pushEntryToHistory(url);
            shadow.pushEntryToHistory(next);
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertEquals(1, shadow.getGoBackInvocations());
            assertTrue(!page.isFinishing());
            Ui.click("ib_baseactivity_back");
            Ui.waitForScreen(StateMentOfAccountActivity.class);
        } finally {
            server.set("mall", "isEnableQys", "0");
        }
    }
}

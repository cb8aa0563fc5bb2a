/*
 * Robolectric tests for the 关于 screen, driven through the Ui helper. Each test first runs open(),
 * which starts the server, logs in, goes through Home and waits for the company address. The first
 * test checks the company details, the 展开/收起 toggle and the payment-code images. Those images open
 * PhotoActivity with a URL built from the stored base_url and token_id. It then checks that a
 * phone row starts a dial intent and that the version row opens VersionInfoActivity as staff. The
 * second test checks that the version row follows the stored new_version_sign flag.
 */
package com.solrinix.app.more;

import android.content.Intent;

import com.solrinix.app.Ui;
import com.solrinix.app.home.HomeActivity;
import com.solrinix.app.photo.utils.PhotoActivity;
import com.solrinix.app.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 关于: the company's details, its phones and payment codes, the version. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ZCMessageTest {

    /** Logs in from the start as staff and opens 关于 from Home. */
    private static ZCMessageActivity open() throws Exception {
        Ui.serve();
        Ui.login("演示贸易有限公司2024", "zhangsan", "123456");
        Ui.waitForScreen(HomeActivity.class);
        Ui.click("tv_about");
        ZCMessageActivity about = Ui.waitForScreen(ZCMessageActivity.class);
        // Waiting for the address means the company details have loaded, so the text assertions
        // below do not read empty fields.
        Ui.waitForText("示例市示例路1号");
        return about;
    }


    @Test
    public void showsTheCompanyAndOpensItsCodesPhonesAndVersionNotes() throws Exception {
        ZCMessageActivity about = open();
        // Read after login so the expected image URLs use whatever base URL and token the login
        // stored; a missing key yields an empty string.
        String base = SpUtils.getInstance(Ui.app()).getString("base_url", "");
        String token = SpUtils.getInstance(Ui.app()).getString("token_id", "");
        assertEquals("关于我们", Ui.text("tv_baseactivity_title"));
        assertTrue(Ui.text("tv_about_us_com").startsWith("演示贸易有限公司是一家轮胎"));
        assertEquals("http://www.example.com", Ui.text("tv_netaddress"));
        assertEquals("demo@example.com", Ui.text("tvZhifubao"));
        assertEquals("demo_wx", Ui.text("tvWeixin"));
        assertTrue(Ui.view("llImgTwo").isShown());

        // The starting label is not assumed: if it reads 展开, one click must show 收起 and a second
        // click restores 展开, and the reverse also holds.
        String shown = Ui.text("moremessage");
        Ui.click("moremessage");
        assertEquals("展开".equals(shown) ? "收起" : "展开", Ui.text("moremessage"));
        Ui.click("moremessage");
        assertEquals(shown, Ui.text("moremessage"));

        Ui.click("ivWeixin");
        PhotoActivity photo = Ui.waitForScreen(PhotoActivity.class);
        // The default of 0 makes a missing TAG extra fail instead of passing by accident.
        assertEquals(4, photo.getIntent().getIntExtra("TAG", 0));
        // Expected value is the stored base, then "/img/pay/wx.png&tokenId=", then the token,
        // joined as plain strings.
        assertEquals(base + "/img/pay/wx.png&tokenId=" + token, photo.getIntent().getStringExtra("IMAGEPATH"));
        photo.finish();
        // The next click must land on the 关于 screen, so the test waits for it to be on top again
        // after finishing the photo.
        Ui.waitForScreen(ZCMessageActivity.class);
        Ui.click("ivZhifubao");
        assertEquals(base + "/img/pay/zfb.png&tokenId=" + token,
                Ui.waitForScreen(PhotoActivity.class).getIntent().getStringExtra("IMAGEPATH"));
        Ui.top().finish();
        Ui.waitForScreen(ZCMessageActivity.class);

        Ui.click("tv_about_us_phone2");
        Intent dial = shadowOf(Ui.app()).getNextStartedActivity();
        // The shadow queues every started activity, including the two PhotoActivity starts above,
        // so the loop skips intents until it reaches the ACTION_DIAL one.
        while (dial != null && !Intent.ACTION_DIAL.equals(dial.getAction())) {
            dial = shadowOf(Ui.app()).getNextStartedActivity();
        }
        assertEquals("tel:010-00000002", String.valueOf(dial.getData()));

        Ui.click("llVersionInfo");
        // The default of true means the assertion passes only when isClient is present and false.
        assertFalse(Ui.waitForScreen(VersionInfoActivity.class).getIntent().getBooleanExtra("isClient", true));
        Ui.top().finish();
        Ui.waitForScreen(ZCMessageActivity.class);
        // Identity comparison checks that the very same 关于 instance is back on top, not a
        // recreated one.
        assertTrue(about == Ui.top());
    }

    @Test
    public void versionRowOffersTheDownloadOnlyWhenANewerVersionExists() throws Exception {
        open();
        boolean latest = SpUtils.getInstance(Ui.app()).getBoolean("new_version_sign", false);
        // The new-version marker must be visible exactly when the stored flag is false.
        assertEquals(!latest, Ui.top().findViewById(com.solrinix.zhichengsoft.R.id.iv_has_newversion).isShown());
        Ui.click("ll_about_us_version");
        // Branching on the stored flag lets the test hold whichever value the login left.
        if (latest) {
            Ui.waitForToast("当前是最新版本");
        } else {
            Ui.waitForText("是否下载最新版本");
            Ui.click("btn_alert_no");
            assertFalse(Ui.screen().contains("是否下载最新版本"));
        }
    }
}

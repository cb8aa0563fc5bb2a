/*
 * Logs in or opens the home shell and checks what it shows at start-up, how its tabs, floating
 * coupon button and back key behave, and that claims reach the stored rows read through Mall.
 * Start-up pop-ups sit in their own windows, so tests reach them with Mall.window or by scanning
 * Ui.windows rather than through the top activity's views.
 */
package com.solrinix.app.client;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.solrinix.app.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The mall's home shell: start-up dialogs, coupons, tabs and leaving. */
@RunWith(RobolectricTestRunner.class)
public class ClientHomeTest {

    @Test
    public void couponOfferedAtStartIsClaimedWithATap() throws Exception {
        Mall.login();
        // The coupon pop-up is found as the window holding dataLayout, and its claim button is
        // clicked on that window's own views.
        View offer = Mall.window("dataLayout");
        offer.findViewById(Mall.id("getRedPackIv")).performClick();
        // Claiming makes dataLayout shown inside the same window, which then carries the claimed
        // text.
        Ui.waitFor("the claimed coupon", () -> offer.findViewById(Mall.id("dataLayout")).isShown());
        assertTrue(Ui.screen().contains("满减券\n已领取"));
        // The claim must be stored as a receipt for client 201 and coupon 901.
        assertNotNull(Mall.first("couponReceipts", "clientId", "201", "couponsId", "901"));
    }

    @Test
    public void versionNoticeShowsUntilIgnored() throws Exception {
        Ui.serve().reset("operators"); // kehu01 as a new user: the notice unread
        Mall.login();
        Ui.clickText("忽略");
        // The wait ends only once operator 12's readVersionInfos starts with version 1, which is
        // how ignoring is stored.
        Ui.waitFor("the notice marked read", () -> Mall.first("operators", "id", "12").toString().contains("\"readVersionInfos\":[\"1\""));
        Mall.login();
        // Settling gives the notice time to appear after the second login if it were still unread.
        Ui.settle(500);
        assertFalse(Ui.screen().contains("1.0 版本更新说明"));
    }

    @Test
    public void promotionPopUpLeadsToTheFlashSale() throws Exception {
        Mall.login();
        for (View root : Ui.windows()) {
            // The promotion pop-up carries the same claim button id as the coupon pop-up but no
            // dataLayout, which is what tells the two windows apart.
            if (root.findViewById(Mall.id("getRedPackIv")) != null && root.findViewById(Mall.id("dataLayout")) == null) {
                root.findViewById(Mall.id("getRedPackIv")).performClick();
            }
        }
        Ui.waitForScreen(LimitedPromotionActivity.class);
        Ui.waitForText("限量50");
    }

    @Test
    public void unconfirmedStatementPromptOpensThatStatement() throws Exception {
        Mall.login();
        // The unconfirmed statement is read before the prompt so its title can be looked for on
        // the screen it opens; the test expects client 201 to have one.
        JsonObject open = Mall.first("statements", "clientId", "201", "affirmSign", "0");
        Ui.waitForText("有未确认的对账单，是否去确认？");
        Ui.clickText("确定");
        Ui.waitForScreen(StateMentOfAccountActivity.class);
        Ui.waitForText(open.get("title").getAsString());
    }

    @Test
    public void floatingCouponButtonOpensTheCentreWhereCouponsAreTaken() throws Exception {
        Mall.home();
        View button = Ui.view("touchLayout");
        long now = SystemClock.uptimeMillis();
        // A raw down then up pair 50 ms apart at the same point (10, 10) makes a short tap on the
        // touch layout with no movement between the two events.
        button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        Ui.waitForScreen(RedPickCenterActivity.class);
        Ui.waitForText("大单满减券");
        // Coupon 905 needs an order of at least 5000 and can still be claimed at this point.
        assertEquals("满¥5000.00可用", Mall.textIn("大单满减券", "canUserMoneyTv"));
        assertEquals("领取", Mall.textIn("大单满减券", "getBt"));
        Mall.tapIn("大单满减券", "getBt");
        Ui.waitForToast("领取成功");
        assertEquals("已领", Mall.textIn("大单满减券", "getBt"));
        assertNotNull(Mall.first("couponReceipts", "clientId", "201", "couponsId", "905"));

        // a coupon taken before, and one whose time has not come, are refused on the spot
        Mall.tapIn("大单满减券", "getBt");
        Ui.waitForToast("您已领过此红包了");
        assertEquals("未开始", Mall.textIn("下月活动券", "getBt"));
        Mall.tapIn("下月活动券", "getBt");
        Ui.waitForToast("领取时间暂未开始");
        assertTrue(Mall.textIn("下月活动券", "dateTv").endsWith("开始"));
        // However often the coupon is tapped, only one receipt for coupon 905 may exist.
        assertEquals(1, Mall.rows("couponReceipts").stream().filter(r -> "905".equals(r.get("couponsId").getAsString())).count());
    }

    @Test
    public void tabsSwitchBetweenCategoriesDiscoverAndMine() throws Exception {
        Mall.home();
        Ui.clickText("分类");
        // The categories tab counts as shown once its entries appear and the storefront's flash
        // sale text is gone.
        Ui.waitFor("the categories", () -> Mall.front().contains("汽车配件") && !Mall.front().contains("限时促销"));
        Ui.clickText("发现");
        Ui.waitForText("春季轮胎促销");
        Ui.clickText("春季轮胎促销"); // a promotion row opens its page
        Ui.waitForScreen(SaleDetailActivity.class);
        Mall.waitForFront("示例牌 205/55R16 公路花纹");
        // Finishing the sale page must return to the home shell with its tabs still working.
        Ui.top().finish();
        Ui.waitForScreen(ClientHomeActivity.class);
        Ui.clickText("我的");
        Ui.waitForText("kehu01");
        // Going back to categories after the mine tab shows the switch still works, and the
        // lubricant category must list only oils.
        Ui.clickText("分类");
        Ui.clickText("润滑油");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        Mall.waitForFront("示例半合成机油 10W-40 4L");
        assertFalse(Mall.front().contains("轮胎"));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesTheMall() throws Exception {
        Mall.home();
        ClientHomeActivity home = (ClientHomeActivity) Ui.top();
        // The first back press only warns and keeps the activity; both presses are sent back to
        // back, so the second falls well inside the two seconds and finishes it.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Ui.waitForToast("再按一次退出程序");
        assertFalse(home.isFinishing());
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(home.isFinishing());
    }
}

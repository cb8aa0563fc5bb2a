/*
 * Exercises the flash sale screen, whose cart rows are kept apart from the normal cart by limit 1
 * and a policyGoodsId, and its checkout, which raises the line's finishNum inside limitSales row
 * 701. flashSale opens the screen from the home module, while inFlashCart and finishNum read the
 * stored state so each test can compare quantities and sold counts before and after a step. The
 * two lines used have bounds per client, 2 to 8 for the tyre and 1 to 5 for the oil, which the
 * tests probe at and beyond each end.
 */
package com.solrinix.app.client;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.WrapperListAdapter;

import com.google.gson.JsonObject;
import com.solrinix.app.Ui;
import com.solrinix.app.client.adapter.PromotionGoodsAdapter;
import com.solrinix.app.client.bean.LimitedPromotionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The flash sale (限时抢购): its own cart within the limits of each line, and its queued order. */
@RunWith(RobolectricTestRunner.class)
public class FlashSaleTest {

    private static final String TYRE = "远行牌 195/65R15 混合花纹"; // line 7011: 299.00, 2 to 8 a client
    private static final String OIL = "示例全合成机油 5W-30 4L"; // line 7012: 168.00, 1 to 5 a client

    private static void flashSale() throws Exception {
        // Opens the sale from the home storefront and waits for its list, so callers can tap rows
        // at once.
        Mall.home();
        Ui.clickText("更多"); // the first module of the storefront is the flash sale
        Ui.waitForScreen(LimitedPromotionActivity.class);
        Mall.waitForFront("限量50");
    }

    private static int inFlashCart(String lineId) {
        // Looks the flash row up by sale line id, not goods id; a missing row gives zero.
        JsonObject c = Mall.first("cart", "operatorId", "12", "policyGoodsId", lineId, "limit", "1");
        return c == null ? 0 : c.get("num").getAsInt();
    }

    /** Pieces of a flash-sale line sold so far. */
    private static int finishNum(String lineId) {
        // Walks the goods array of flash sale 701 and returns the matching line's sold count; an
        // unknown line fails the test instead of returning zero, so a wrong id cannot pass as
        // nothing sold.
        for (com.google.gson.JsonElement line : Mall.first("limitSales", "id", "701").getAsJsonArray("goods")) {
            if (lineId.equals(line.getAsJsonObject().get("id").getAsString())) {
                return line.getAsJsonObject().get("finishNum").getAsInt();
            }
        }
        throw new AssertionError("no line " + lineId);
    }

    @Test
    public void homeCountsDownAndAComingSlotStaysComing() throws Exception {
        Mall.home();
        String time = Ui.text("tv_module_time");
        // The home module's countdown text must change on its own within the wait.
        Ui.waitFor("the home countdown to move", () -> !time.equals(Ui.text("tv_module_time")));
        Ui.clickText("更多");
        Ui.waitForScreen(LimitedPromotionActivity.class);
        Mall.waitForFront("限量50");
        Ui.clickText("10:00"); // slot 702 starts tomorrow at 10:00
        Mall.waitForFront("示例牌 225/45R17 运动花纹");
        assertTrue(Mall.front().contains("即将开抢 先下单先得哦"));
        assertTrue(!Mall.front().contains("抢购中 先下单先得哦"));
        // Goods of a slot that has not opened do nothing when tapped, so the sale screen stays on
        // top.
        Ui.clickText("示例牌 225/45R17 运动花纹");
        assertTrue(Ui.top() instanceof LimitedPromotionActivity);
    }

    @Test
    public void flashCartIsCheckedOutAsAQueuedOrder() throws Exception {
        flashSale();
        int finished = finishNum("7011");
        Mall.tapIn(TYRE, "rl_add_cart"); // the first tap puts in the least a client may take
        Ui.waitFor("two in the cart", () -> "2".equals(Mall.textIn(TYRE, "et_goodsNum")));
        Mall.tapIn(TYRE, "rl_add_cart");
        Ui.waitFor("three in the cart", () -> "3".equals(Mall.textIn(TYRE, "et_goodsNum")));
        assertEquals(3, inFlashCart("7011"));
        // Three tyres at 299 make 897; this label shows one decimal, unlike the two-decimal money
        // of the order.
        Ui.waitFor("the total", () -> Ui.text("tv_price_amout").equals("￥897.0"));

        // The order count before checkout gives the index of the new order, which is expected at
        // the end of the rows.
        List<JsonObject> orders = Mall.rows("orders");
        Ui.click("tv_buy");
        Ui.waitForScreen(ShopOrderActivity.class);
        Mall.waitForFront("X3");
        Ui.click("tv_submitOrder");
        Ui.waitForText("请选择支付方式");
        Ui.clickText("货到付款");
        Ui.waitForScreen(MyOrderActivity.class);
        Ui.waitForToast("下单成功");
        JsonObject order = Mall.rows("orders").get(orders.size());
        assertEquals("897.00", order.get("money").getAsString());
        assertTrue(order.get("details").toString().contains("\"clientSalesPolicyGoodsNewId\":\"7011\""));
        assertEquals(0, inFlashCart("7011"));
        // Checkout adds the three pieces to the line's sold count.
        assertEquals(finished + 3, finishNum("7011"));
    }

    @Test
    public void flashCartKeepsWithinTheLimitsOfTheLine() throws Exception {
        flashSale();
        Ui.click("tv_buy");
        // Buying with an empty flash cart is refused before any order screen opens.
        Ui.waitForToast("请添加购物车");
        // The oil line's least is 1, so each tap adds one, from 1 up to its most of 5.
        for (int i = 1; i <= 5; i++) {
            String n = String.valueOf(i);
            Mall.tapIn(OIL, "rl_add_cart");
            Ui.waitFor(n + " in the cart", () -> n.equals(Mall.textIn(OIL, "et_goodsNum")));
        }
        Mall.tapIn(OIL, "rl_add_cart");
        // A sixth tap is refused and the stored quantity stays at 5.
        Ui.waitForToast("抢购不能超过最大限购数量5");
        assertEquals(5, inFlashCart("7012"));
        // Minus steps back one at a time while the quantity is above the least of 1.
        for (int i = 4; i >= 1; i--) {
            String n = String.valueOf(i);
            Mall.tapIn(OIL, "rl_subtractAmount_cart");
            Ui.waitFor(n + " in the cart", () -> n.equals(Mall.textIn(OIL, "et_goodsNum")));
        }
        Mall.tapIn(OIL, "rl_subtractAmount_cart"); // at the least a client may take: out of the cart, without a toast
        Ui.waitFor("out of the cart", () -> Mall.first("cart", "operatorId", "12", "policyGoodsId", "7012") == null);
    }

    @Test
    public void flashGoodsBoughtFromTheirDetailKeepTheLimitsAndQueue() throws Exception {
        flashSale();
        Ui.clickText(TYRE);
        Ui.waitForScreen(GoodsDetailFragmentActivity.class);
        Mall.waitForFront("299.00");
        // The quantity field is set directly before each buy attempt.
        android.widget.EditText num = Ui.view("et_goodsNum");
        assertEquals("2", String.valueOf(num.getText())); // starts at the least a client may take
        num.setText("9");
        Ui.click("tv_goods_buy");
        // 9 is above the tyre's most of 8 and 1 below its least of 2; both are refused and the
        // detail stays on top.
        Ui.waitForToast("抢购不能超过最大限购数量8");
        num.setText("1");
        Ui.click("tv_goods_buy");
        Ui.waitForToast("抢购不能小于限购最小数量2");
        assertTrue(Ui.top() instanceof GoodsDetailFragmentActivity);

        int finished = finishNum("7011");
        List<JsonObject> orders = Mall.rows("orders");
        num.setText("2");
        Ui.click("tv_goods_buy");
        Ui.waitForScreen(ShopOrderActivity.class);
        Mall.waitForFront("X2");
        Ui.click("tv_submitOrder");
        Ui.waitForText("请选择支付方式");
        assertTrue(!Mall.front().contains("对公转账")); // a method closed to flash sales
        Ui.clickText("货到付款");
        OrderDetailsActivity detail = Ui.waitForScreen(OrderDetailsActivity.class); // queued, then saved
        JsonObject order = Mall.rows("orders").get(orders.size());
        // The order detail is opened with the new order's id in its ids extra.
        assertEquals(order.get("id").getAsString(), detail.getIntent().getStringExtra("ids"));
        // Two tyres at 299 make 598.00.
        assertEquals("598.00", order.get("money").getAsString());
        assertEquals(finished + 2, finishNum("7011"));
    }

    @Test
    public void soldBarIsFilledBySoldOfStockAboveAHundred() throws Exception {
        flashSale();
        View v = Ui.view("pbProgress");
        // Climbs from the first progress bar up to its list, whose adapter is a wrapper that must
        // be unwrapped to reach the promotion adapter and its data.
        while (!(v instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        PromotionGoodsAdapter adapter = (PromotionGoodsAdapter) ((WrapperListAdapter) ((AdapterView<?>) v).getAdapter()).getWrappedAdapter();
        LimitedPromotionBean.DataBaen.DetailBaen line = adapter.getDataList().get(0);
        // With stock 300 and 150 sold the bar must take the stock as its max and the sold count as
        // its progress, and the label reads 限量300.
        line.setFinishNum("150");
        line.setStoreNum("300");
        adapter.notifyDataSetChanged();
        Mall.waitForFront("限量300");
        ProgressBar bar = Ui.view("pbProgress");
        assertEquals(300, bar.getMax());
        assertEquals(150, bar.getProgress());
    }

    @Test
    public void plusTappedAgainBeforeTheCartAnswersKeepsScreenAndCartAlike() throws Exception {
        flashSale();
        // The plus view is held so both clicks hit the same row without looking it up again.
        View plus = Mall.viewIn(OIL, "rl_add_cart");
        try {
            plus.performClick();
            Thread.sleep(300); // the cart has answered, the screen has not taken the answer yet
            plus.performClick();
            // Settling lets both cart answers reach the screen before the row quantity and the
            // total badge are compared with the stored row.
            Ui.settle(1000);
            assertTrue(!Ui.screen().contains("登录超时请重新登录"));
            assertEquals(String.valueOf(inFlashCart("7012")), Mall.textIn(OIL, "et_goodsNum"));
            assertEquals(String.valueOf(inFlashCart("7012")), Ui.text("tv_goodsAmount"));
        } finally {
            // The cart is reset even when an assertion fails, so rows left by this test do not
            // skew later ones.
            Ui.serve().reset("cart");
        }
    }
}

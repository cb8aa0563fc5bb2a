package com.solrinix.app.client;

import com.google.gson.JsonObject;
import com.solrinix.app.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "我的" tab's records: the points ledger, the purchase records and the quick re-order from them. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private static void mine(String entry) throws Exception {
        Mall.home();
        Mall.tap("我的");
        Mall.tap(entry);
    }

    @Test
    public void pointsLedgerListsThePointsAndOpensTheirOrder() throws Exception {
        mine("积分明细");
        Ui.waitForScreen(UserLookJifenActivity.class);
        Mall.waitForFront("下单赠送");
        assertEquals("+1200", Mall.textIn("下单赠送", "jifenTv"));
        assertEquals("(单号XD20240001)", Mall.textIn("下单赠送", "orderTv"));
        Ui.clickText("下单赠送");
        OrderDetailsActivity detail = Ui.waitForScreen(OrderDetailsActivity.class);
        assertEquals("1101", detail.getIntent().getStringExtra("ids"));
    }

    @Test
    public void purchaseRecordsAreSearchedByGoodsName() throws Exception {
        mine("购买记录");
        Ui.waitForScreen(StockQueryActivity.class);
        Ui.click("tv_recent_month");
        Mall.waitForFront("城东轮胎店"); // the client's purchases of the last month, newest first
        Ui.type("et_input", "气门嘴");
        Ui.click("ib_sale_query");
        Mall.waitForFront("XD20240021");
        assertFalse(Mall.front().contains("远行牌 195/65R15 混合花纹"));
        assertTrue(Mall.front().contains("轮胎气门嘴（套）"));
        Ui.clickText("XD20240021");
        Ui.waitForScreen(StockQueryDetailActivity.class);
    }

    @Test
    public void quickOrderBuysAgainWhatWasBoughtBefore() throws Exception {
        mine("快速下单");
        Ui.waitForScreen(QuickOrderActivity.class);
        String tyre = "远行牌 195/65R15 混合花纹";
        Mall.waitForFront(tyre);
        Ui.click("ll_payment");
        Mall.waitForToast("未选中任何商品");

        Mall.tapIn(tyre, "item_cbCheck");
        Mall.tapIn(tyre, "item_tvAdd");
        assertEquals("2", Mall.textIn(tyre, "item_tvGoodsNmuber"));
        List<JsonObject> orders = Mall.rows("orders");
        Ui.click("ll_payment");
        Ui.waitForScreen(ShopOrderActivity.class);
        Mall.waitForFront(tyre);
        Ui.click("tv_submitOrder");
        Ui.waitForText("请选择支付方式");
        Ui.clickText("货到付款");
        Ui.waitForScreen(MyOrderActivity.class);
        Mall.waitForToast("下单成功");
        JsonObject order = Mall.rows("orders").get(orders.size());
        JsonObject line = order.getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals("302", line.get("goodsId").getAsString());
        assertEquals(2, line.get("num").getAsInt());
        assertEquals("660.00", order.get("money").getAsString());
    }
}

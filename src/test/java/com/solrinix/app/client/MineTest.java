/*
 * Drives the 我的 tab of the mall client under Robolectric. Each test reaches the home screen
 * through mine, opens one entry and checks the front window's text against the server's fixture
 * rows. The re-order test also checks the order the server stores. The sort and above helpers work
 * together: sort applies choices in the quick-order sort window, and above then compares where two
 * goods names fall in the front window's text.
 */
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
        // Mall.home logs in and closes the start-up dialogs first, so the 我的 tap reaches the tab
        // and not a dialog.
        Mall.home();
        Ui.clickText("我的");
        Ui.clickText(entry);
    }

    @Test
    public void pointsLedgerListsThePointsAndOpensTheirOrder() throws Exception {
        mine("积分明细");
        Ui.waitForScreen(UserLookJifenActivity.class);
        Mall.waitForFront("下单赠送");
        // textIn climbs from the 下单赠送 text to the row that holds it, so these values come from
        // that same ledger row.
        assertEquals("+1200", Mall.textIn("下单赠送", "jifenTv"));
        assertEquals("(单号XD20240001)", Mall.textIn("下单赠送", "orderTv"));
        Ui.clickText("下单赠送");
        // waitForScreen returns the opened activity, so its launch intent can be read; the row
        // must pass the order's id 1101 as ids.
        OrderDetailsActivity detail = Ui.waitForScreen(OrderDetailsActivity.class);
        assertEquals("1101", detail.getIntent().getStringExtra("ids"));
    }

    @Test
    public void purchaseRecordsAreSearchedByGoodsName() throws Exception {
        mine("购买记录");
        Ui.waitForScreen(StockQueryActivity.class);
        Ui.type("et_input", "长城牌");
        Ui.click("ib_sale_query");
        Mall.waitForFront("XD20240022"); // bought on the 1st, listed from the month's start "yyyy-M-1"
        // Switches the range to the recent month; the wait then needs the client's own name in the
        // list.
        Ui.click("tv_recent_month");
        Mall.waitForFront("城东轮胎店"); // the client's purchases of the last month, newest first
        Ui.type("et_input", "气门嘴");
        // A second name search must drop the tyre line and keep the valve line, which shows the
        // filter runs on goods names.
        Ui.click("ib_sale_query");
        Mall.waitForFront("XD20240021");
        assertFalse(Mall.front().contains("远行牌 195/65R15 混合花纹"));
        assertTrue(Mall.front().contains("轮胎气门嘴（套）"));
        Ui.clickText("XD20240021");
        Ui.waitForScreen(StockQueryDetailActivity.class);
    }

    /** Picks choice i (0 ascending, 1 descending, 2 default) of each titled row of the sort window, then 确定. */
    private static void sort(String... rowAndChoice) throws Exception {
        Ui.click("tvSort");
        // The window lays out a title TextView followed by the ViewGroup of its choices, so child
        // i+1 holds the choices for title i. For example, sort("历史销量", "2", "标签", "1") taps choice
        // 2 under 历史销量 and choice 1 under 标签, and a single 确定 applies both. A title that matches
        // no row taps nothing.
        android.view.ViewGroup rows = (android.view.ViewGroup) Mall.window("ll_window_rows").findViewById(Mall.id("ll_window_rows"));
        for (int k = 0; k < rowAndChoice.length; k += 2) {
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (rows.getChildAt(i) instanceof android.widget.TextView
                        && rowAndChoice[k].equals(((android.widget.TextView) rows.getChildAt(i)).getText().toString())) {
                    ((android.view.ViewGroup) rows.getChildAt(i + 1)).getChildAt(Integer.parseInt(rowAndChoice[k + 1])).performClick();
                }
            }
        }
        Ui.click("btn_window_enter");
    }

    /** The goods row a shows above the goods row b (b may lie below the shown rows). */
    private static boolean above(String a, String b) {
        String front = Mall.front();
        // front holds only the front window. When b is missing the result is still true, because b
        // may be scrolled off below the shown rows; a itself must be present.
        return front.contains(a) && (!front.contains(b) || front.indexOf(a) < front.indexOf(b));
    }

    @Test
    public void quickOrderSortsByUnitsBoughtAndByTag() throws Exception {
        mine("快速下单");
        Ui.waitForScreen(QuickOrderActivity.class);
        String bought4 = "示例牌 205/55R16 公路花纹"; // 4 bought (brand tag 1), listed first by default
        Mall.waitForFront(bought4);
        // Ascending by units bought, so the item bought twice must rise above the one bought four
        // times.
        sort("历史销量", "0");
        Ui.waitFor("fewest bought first", () -> above("长城牌 7.50R16 载重花纹", bought4)); // 2 bought on the 1st
        // One window resets units bought to default and sorts tags descending.
        sort("历史销量", "2", "标签", "1");
        Ui.waitFor("the brand tags descending", () -> above("轮胎气门嘴（套）", bought4)); // tag 3 after 长城牌
    }

    @Test
    public void quickOrderQuantityClearedInTheEditorIsRaisedFromNothing() throws Exception {
        mine("快速下单");
        Ui.waitForScreen(QuickOrderActivity.class);
        String tyre = "远行牌 195/65R15 混合花纹";
        Mall.waitForFront(tyre);
        Mall.tapIn(tyre, "item_tvGoodsNmuber");
        // Empties the quantity field, so the two taps on + below must count up from nothing to 2.
        Ui.type("alert_etgoodsNum", "");
        Ui.click("ib_addAmount");
        Ui.click("ib_addAmount");
        Ui.click("alert_btnAffirm");
        assertEquals("2", Mall.textIn(tyre, "item_tvGoodsNmuber"));
    }

    @Test
    public void quickOrderBuysAgainWhatWasBoughtBefore() throws Exception {
        mine("快速下单");
        Ui.waitForScreen(QuickOrderActivity.class);
        String tyre = "远行牌 195/65R15 混合花纹";
        Mall.waitForFront(tyre);
        Ui.click("ll_payment");
        // With no row checked, checkout is refused with a toast and no screen change.
        Ui.waitForToast("未选中任何商品");

        Mall.tapIn(tyre, "item_cbCheck");
        // Checking the row and then tapping + once must give 2 units.
        Mall.tapIn(tyre, "item_tvAdd");
        assertEquals("2", Mall.textIn(tyre, "item_tvGoodsNmuber"));
        // Taken before checkout; the new order is expected at this index, so the server must
        // append orders at the end.
        List<JsonObject> orders = Mall.rows("orders");
        Ui.click("ll_payment");
        Ui.waitForScreen(ShopOrderActivity.class);
        Mall.waitForFront(tyre);
        Ui.click("tv_submitOrder");
        Ui.waitForText("请选择支付方式");
        Ui.clickText("货到付款");
        Ui.waitForScreen(MyOrderActivity.class);
        Ui.waitForToast("下单成功");
        JsonObject order = Mall.rows("orders").get(orders.size());
        JsonObject line = order.getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals("302", line.get("goodsId").getAsString());
        assertEquals(2, line.get("num").getAsInt());
        // 2 units of goods 302 at 330.00 each give 660.00.
        assertEquals("660.00", order.get("money").getAsString());
        assertEquals("轿车轮胎", order.get("invoiceContent").getAsString()); // the class of the goods ordered
    }
}

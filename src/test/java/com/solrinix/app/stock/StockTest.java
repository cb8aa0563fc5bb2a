/*
 * Robolectric tests for 备货列表 and the picking-order detail screen, checked against the picking
 * state held by the ErpServer. open() stores the server returned by Ui.serve in a static field, so
 * choiceSign only works after open() in the same test. The asserted states are 1 after starting, 2
 * after finishing and 0 after cancelling. top() limits text checks to the screen part above the
 * "----" marker. stock() switches the 未备货/已备货 filter and waits until its label shows the choice.
 */
package com.solrinix.app.stock;


import com.solrinix.app.Ui;
import com.solrinix.app.home.HomeActivity;
import com.solrinix.app.stock.activity.StockActivity;
import com.solrinix.app.stock.activity.StockDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 备货列表 and one picking order: start, finish, cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class StockTest {
    /**
     * Set by open(); it stays null until then, so choiceSign must not run first.
     */
    private static erpserver.ErpServer server;

    /** Logs in as the warehouse operator and opens 备货列表 from Home. */
    private static StockActivity open() throws Exception {
        server = Ui.serve();
        Ui.login("演示贸易有限公司2024", "zhangsan", "123456");
        Ui.waitForScreen(HomeActivity.class);
        Ui.waitForText("备货列表");
        Ui.clickText("备货列表");
        return Ui.waitForScreen(StockActivity.class);
    }

    /** The picking state the server keeps for a picking order. */
    private static int choiceSign(String id) throws Exception {
        // Parses the server's "choices" table as a JSON array of objects that carry id and
        // choiceSign, and scans it in order for the first matching id.
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(server.table("choices")).getAsJsonArray()) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get("choiceSign").getAsInt();
            }
        }
        // -1 marks an unknown id, which differs from the 0, 1 and 2 states the tests expect.
        return -1;
    }

    private static String top() {
        String all = Ui.screen();
        // The screen text must contain "----"; otherwise indexOf returns -1 and substring throws.
        return all.substring(0, all.indexOf("----"));
    }

    private static boolean shown(String idName) {
        // Resolves the id by name in the app package, so the name must exist there for
        // findViewById to return a view.
        return Ui.top().findViewById(Ui.app().getResources().getIdentifier(idName, "id", Ui.app().getPackageName())).isShown();
    }

    private static void stock(String which) throws Exception {
        Ui.click("tvStock");
        Ui.clickText(which);
        // Only the filter label is awaited, not the reloaded rows, so callers still wait for text
        // or settle before reading the list.
        Ui.waitFor(which, () -> which.equals(String.valueOf(((android.widget.TextView) Ui.view("tvStock")).getText())));
    }

    @Test
    public void startAndFinishPickingAnOrder() throws Exception {
        open();
        Ui.waitForText("单号：BH20240001");
        assertTrue(top().contains("客户：城东轮胎店"));
        Ui.clickText("单号：BH20240001");
        StockDetailsActivity details = Ui.waitForScreen(StockDetailsActivity.class);
        // The tapped row hands id "1901" to the detail screen, and that is the key choiceSign
        // looks up.
        assertEquals("1901", details.getIntent().getStringExtra("id"));
        Ui.waitForText("远行牌 195/65R15 混合花纹");
        assertTrue(top().contains("3"));
        assertTrue(shown("btnStartStock"));
        assertFalse(shown("llStock"));
        Ui.click("btnStartStock");
        // Waiting for btnEnd first means the start request has completed before the server's state
        // is read.
        Ui.waitFor("the finish button", () -> shown("btnEnd"));
        assertEquals(1, choiceSign("1901"));
        assertTrue(shown("btnCancel"));
        assertFalse(shown("btnStartStock"));
        Ui.click("btnEnd");
        Ui.waitForScreen(StockActivity.class);
        assertEquals(2, choiceSign("1901"));
        // the list reloads: the order has left 未备货 and shows under 已备货
        Ui.waitFor("the reload", () -> !top().contains("单号：BH20240001"));
        stock("已备货");
        Ui.waitForText("单号：BH20240001");
    }

    @Test
    public void cancelAPickedOrderAndLeaveWithoutChange() throws Exception {
        open();
        stock("已备货");
        Ui.waitForText("单号：BH20240002");
        Ui.clickText("单号：BH20240002");
        Ui.waitForScreen(StockDetailsActivity.class);
        Ui.waitForText("轮胎气门嘴（套）");
        // a picked order can be cancelled but not finished again
        assertTrue(shown("btnCancel"));
        assertFalse(shown("btnEnd"));
        assertFalse(shown("btnStartStock"));
        Ui.click("btnCancel");
        Ui.waitForScreen(StockActivity.class);
        // Cancelling a picked order returns it to state 0, so it moves back under 未备货.
        assertEquals(0, choiceSign("1902"));
        Ui.waitFor("the reload", () -> !top().contains("单号：BH20240002"));
        stock("未备货");
        Ui.waitForText("单号：BH20240002");

        // leaving an order untouched does not reload the list
        Ui.clickText("单号：BH20240002");
        Ui.waitForScreen(StockDetailsActivity.class);
        Ui.waitForText("开始备货");
        Ui.click("ibBack");
        Ui.waitForScreen(StockActivity.class);
        // The pause gives any reload time to happen; without it, the row check could pass before a
        // reload had removed the row.
        Ui.settle(500);
        assertTrue(top().contains("单号：BH20240002"));
    }

    @Test
    public void carrierConditionAndNumberNarrowTheList() throws Exception {
        open();
        Ui.click("tvSearch");
        Ui.clickText("物流公司");
        Ui.waitForText("示例物流");
        Ui.clickText("示例物流");
        Ui.clickText("确定");
        Ui.settle(500);
        String notPicked = top();
        stock("已备货");
        Ui.settle(500);
        String picked = top();
        // The carrier condition hides BH20240002 under both filters.
        assertFalse(notPicked.contains("BH20240002") || picked.contains("BH20240002"));
        // The != is an exclusive or: BH20240001 must appear under exactly one of the two filters.
        assertTrue(notPicked.contains("单号：BH20240001") != picked.contains("单号：BH20240001"));

        Ui.type("etName", "NO-SUCH");
        Ui.click("btnSearch");
        Ui.waitForToast("暂无数据");
        // After a search with no match, no order number remains in the upper part of the screen.
        assertFalse(top().contains("单号："));
    }
}

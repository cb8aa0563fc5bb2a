/*
 * Robolectric UI tests drive the scan-out screen against a local ErpServer, and every test starts
 * with open(), which logs in, walks from Home through 仓库出货 and keeps the server so shipment() can
 * later read what a submission stored. Orders enter either by typing into orderEt or through the
 * capture screen, and pick() drives the car, driver and carrier pickers by search and click.
 * front() trims the screen dump to the top window so assertions ignore what lies behind it. The
 * tests check quantity totals, freight quotes, stored freight records, refusals of bad input and
 * the pickers' memory of recent choices.
 */
package com.solrinix.app.aftersale;

import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrinix.app.Ui;
import com.solrinix.app.client.scan.CaptureActivity;
import com.solrinix.app.home.HomeActivity;
import com.solrinix.app.supportsale.ClientInfoQueryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import erpserver.ErpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** 扫描出库: orders typed or scanned, car, drivers, carrier, freight, and the submission (with the pickers and mdb). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ScanOutTest {
    /**
     * Set only by open() and read by shipment(), so shipment() works only after open() has run in
     * the same test.
     */
    private ErpServer server;

    /** Logs in as the warehouse operator, opens 仓库出货 from Home and goes on to the scan-out screen with nothing selected. */
    private ScanOutActivity open() throws Exception {
        server = Ui.serve();
        Ui.login("演示贸易有限公司2024", "zhangsan", "123456");
        Ui.waitForScreen(HomeActivity.class);
        Ui.waitForText("仓库出货");
        Ui.clickText("仓库出货");
        Ui.waitForScreen(WareHouseDeliveryActivity.class);
        // Lets the delivery screen settle before its confirm button is pressed, which opens
        // scan-out with no order selected.
        Ui.settle(300);
        Ui.click("tv_confirm_deliver");
        return Ui.waitForScreen(ScanOutActivity.class);
    }

    /** What the front window shows. */
    private static String front() {
        String all = Ui.screen();
        // Ui.screen() separates windows with a "----" line, so the text before the first one
        // belongs to the front window; a dump with no such line makes indexOf return -1 and
        // substring throw.
        return all.substring(0, all.indexOf("----"));
    }


    /** Picks a row of a picker after a search with the typed name. */
    private static void pick(Class<?> picker, String query, String row) throws Exception {
        // Waits until the top activity is the given picker, using its simple name to describe the
        // wait.
        Ui.waitFor(picker.getSimpleName(), () -> picker.isInstance(Ui.top()));
        Ui.type("et_query_name", query);
        Ui.click("btn_query_search");
        Ui.waitForText(row);
        Ui.clickText(row);
        // Each use expects the picker to return to ScanOutActivity, so the helper only fits
        // pickers opened from that screen.
        Ui.waitForScreen(ScanOutActivity.class);
    }

    /** The freight records the server keeps for an order number. */
    private JsonObject shipment(String number) {
        JsonObject found = null;
        // The loop never breaks, so when several records share a number the last one wins; with no
        // match the result stays null, which the refusal test relies on.
        for (JsonElement e : JsonParser.parseString(server.table("freightRecords")).getAsJsonArray()) {
            if (number.equals(e.getAsJsonObject().get("outStoreNumber").getAsString())) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    private static String s(JsonObject o, String k) {
        // A missing key and a JSON null both read as "", so absent fields compare as empty
        // strings.
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    @Test
    public void shipsTypedAndScannedOrdersWithCarDriversCarrierAndFreight() throws Exception {
        open();
        Ui.type("orderEt", "XD20240004");
        Ui.click("addBt");
        // XD20240004 brings 20 units; after the scanned XD20240005 the total is 26, so that order
        // adds 6, the num later stored for it.
        Ui.waitForText("数量合计：20");
        Ui.click("tv_confirm_deliver");
        Ui.waitForScreen(CaptureActivity.class);
        // The code is typed into the capture screen's field instead of coming from the camera.
        Ui.type("et_capture_code", "XD20240005");
        Ui.click("btn_capture_confirm");
        Ui.waitForScreen(ScanOutActivity.class);
        Ui.waitForText("数量合计：26");

        Ui.click("selectCarLayout");
        pick(QueryCarActivity1.class, "A123", "示A12345");
        assertEquals("示A12345", Ui.text("carTv"));
        // Choosing a car also fills its main driver and the driver's phone.
        assertEquals("赵司机", Ui.text("driverEt"));
        assertEquals("13800000004", Ui.text("driverphone"));
        Ui.click("twodriverEt");
        pick(QueryDriverActivity.class, "王", "王分析");
        assertEquals("王分析", Ui.text("twodriverEt"));
        // Picking the second driver leaves the main driver the car brought.
        assertEquals("赵司机", Ui.text("driverEt"));

        Ui.click("selectWlLayout");
        pick(QueryWLActivity.class, "示例", "示例物流");
        assertEquals("示例物流", Ui.text("wlTv"));
        assertEquals("400-000-0001", Ui.text("logisticsPhone"));
        // rule of 示例物流: 5 a unit plus 20 an order: (20*5+20) + (6*5+20)
        Ui.waitFor("the freight quote", () -> "170.00".equals(Ui.text("txt_fahuomoney")));

        Ui.click("wdEt");
        Ui.waitForScreen(ClientInfoQueryActivity.class);
        Ui.waitForText("示例物流城东网点");
        Ui.clickText("示例物流城东网点");
        Ui.waitForScreen(ScanOutActivity.class);
        assertEquals("示例物流城东网点", Ui.text("wdEt"));

        Ui.type("wlEt", "WL0099");
        Ui.type("daohuoEt", "010-30000003");
        Ui.type("et_yunfei", "160");
        Ui.click("okBt");
        Ui.waitForToast("确认完成");
        Ui.waitForScreen(WareHouseDeliveryActivity.class);

        // The typed 160 comes back as 80.00 on XD20240004, that is 160 divided over the two
        // submitted orders.
        JsonObject a = shipment("XD20240004");
        JsonObject b = shipment("XD20240005");
        assertEquals("20", s(a, "num"));
        assertEquals("6", s(b, "num"));
        // Carrier, outlet, car and main driver are stored by the ids the server gives them, not by
        // the names shown.
        assertEquals("1", s(a, "freightComId"));
        assertEquals("1", s(a, "freightNetworkId"));
        assertEquals("1", s(a, "comCarId"));
        assertEquals("104", s(a, "mainDriverId"));
        assertEquals("赵司机", s(a, "driverName"));
        assertEquals("王分析", s(a, "assistantDriverName"));
        assertEquals("WL0099", s(a, "freightComNumber"));
        assertEquals("010-30000003", s(a, "freightComDestTel"));
        assertEquals("400-000-0001", s(a, "freightComTel"));
        // the typed freight is submitted, not the quote
        assertEquals("80.00", s(a, "selfFreightMoney"));
        // back in the reloaded list, the shipped orders have left it
        Ui.type("orderEt", "XD2024000");
        Ui.click("btn_search");
        // Waiting for XD20240006 first makes sure the reload has finished, so the absence check
        // below cannot pass on a list that is still empty.
        Ui.waitFor("the unshipped orders", () -> front().contains("单号：XD20240006"));
        assertTrue(!front().contains("单号：XD20240004") && !front().contains("单号：XD20240005"));
    }

    @Test
    public void refusesEmptyUnknownAndRepeatedNumbersAndFailedScans() throws Exception {
        open();
        Ui.click("addBt");
        // An empty number field is refused on the client with a hint to type or scan.
        Ui.waitForToast("请输入有效的单号或点击下方扫描单号");
        Ui.type("orderEt", "XD29999999");
        Ui.click("addBt");
        Ui.waitForToast("单号XD29999999不存在");
        // an order that was delivered long ago has nothing left to ship
        Ui.type("orderEt", "XD20240001");
        Ui.click("addBt");
        Ui.waitForToast("单号XD20240001已全部发货");
        // Refused numbers add nothing, so the total line stays blank.
        assertEquals("", Ui.text("allNumTv"));

        Ui.type("orderEt", "XD20240006");
        Ui.click("addBt");
        Ui.waitForText("数量合计：2");
        // The number is still in the field, so a second press tries the same order again and is
        // refused; the total and the button label stay as they were.
        Ui.click("addBt");
        Ui.waitForToast("重复添加");
        assertEquals("数量合计：2", Ui.text("allNumTv"));
        assertEquals("查询", Ui.text("addBt"));

        Ui.click("tv_confirm_deliver");
        Ui.waitForScreen(CaptureActivity.class);
        // Confirming with no code typed counts as a failed scan and leaves the list untouched.
        Ui.click("btn_capture_confirm");
        Ui.waitForToast("扫描失败，请重试");
        assertEquals("数量合计：2", Ui.text("allNumTv"));
    }

    @Test
    public void deletingARowRecountsAndRequotesAndAnEmptyListIsRefusedByTheServer() throws Exception {
        open();
        Ui.type("orderEt", "XD20240006");
        Ui.click("addBt");
        Ui.waitForText("数量合计：2");
        Ui.click("selectWlLayout");
        pick(QueryWLActivity.class, "快运", "快运物流");
        // rule of 快运物流: 4 a unit plus 30 an order
        Ui.waitFor("the freight quote", () -> "38.00".equals(Ui.text("txt_fahuomoney")));
        Ui.clickText("删除");
        Ui.waitForText("数量合计：0");
        // Removing the only row brings the total to 0, and the quote then reads ".00" with no
        // leading digit.
        Ui.waitFor("the quote of no orders", () -> ".00".equals(Ui.text("txt_fahuomoney")));

        // nothing stops a submission without orders, car or carrier: the server refuses it
        Ui.click("okBt");
        Ui.waitForToast("请先添加单号");
        // After the refusal the button reads 确认 again and the screen stays open.
        assertEquals("确认", Ui.text("okBt"));
        assertTrue(Ui.top() instanceof ScanOutActivity);
        // No freight record exists for the order, proving the refusal stored nothing.
        assertNull(shipment("XD20240006"));
    }

    @Test
    public void pickersRememberTheLastChoices() throws Exception {
        open();
        Ui.click("selectWlLayout");
        pick(QueryWLActivity.class, "快运", "快运物流");
        Ui.click("selectCarLayout");
        pick(QueryCarActivity1.class, "67890", "示A67890");
        // This car brings no driver, so the main driver field stays empty until picked by hand.
        assertEquals("", Ui.text("driverEt"));
        Ui.click("driverEt");
        pick(QueryDriverActivity.class, "赵", "赵司机");

        // the recent picks show before any search, each once however often it was picked
        Ui.click("selectWlLayout");
        Ui.waitForScreen(QueryWLActivity.class);
        Ui.waitForText("快运物流");
        // Before any search the picker lists only the recent pick, once, under the title, hint and
        // search button.
        assertEquals("物流公司\n请输入物流公司名称\n查询\n快运物流\n", front());
        Ui.clickText("快运物流");
        Ui.waitForScreen(ScanOutActivity.class);
        assertEquals("快运物流", Ui.text("wlTv"));
        Ui.click("selectWlLayout");
        Ui.waitForScreen(QueryWLActivity.class);
        Ui.waitForText("快运物流");
        // Picking the same carrier again still leaves a single row for it.
        assertEquals("物流公司\n请输入物流公司名称\n查询\n快运物流\n", front());
        Ui.click("ib_baseactivity_back");
        Ui.waitForScreen(ScanOutActivity.class);
        Ui.click("selectCarLayout");
        Ui.waitForScreen(QueryCarActivity1.class);
        Ui.waitForText("示A67890");
        // The car picker also starts from the recent pick alone, without the other car a search
        // would find.
        assertTrue(!front().contains("示A12345"));
        Ui.click("ib_baseactivity_back");
        Ui.waitForScreen(ScanOutActivity.class);
        Ui.click("driverEt");
        Ui.waitForScreen(QueryDriverActivity.class);
        Ui.waitForText("赵司机");
    }
}

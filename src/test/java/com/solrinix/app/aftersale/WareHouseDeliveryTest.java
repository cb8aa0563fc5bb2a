/*
 * Robolectric UI tests cover the warehouse delivery list, opened by open() after a fresh login.
 * The helpers read the front window: screenOfTop() cuts the dump at the first "----" line, rows()
 * counts lines that begin with 单号：, find() searches the view tree for a TextView with an exact
 * text, and clickInRow() climbs from that TextView to the nearest ancestor holding a view of the
 * given id so a control in the same list row is clicked. The tests cover search, selecting rows
 * and their counts, the status and sort menus, the carrier filter handed on to scan-out, a row's
 * detail screen and an empty result.
 */
package com.solrinix.app.aftersale;

import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.solrinix.app.Ui;
import com.solrinix.app.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 仓库出货: the orders to ship, their selection and the hand-over to the scan-out screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WareHouseDeliveryTest {

    /** Logs in from the start as the warehouse operator and opens 仓库出货 from the Home grid. */
    private static WareHouseDeliveryActivity open() throws Exception {
        // The returned server is not kept, since these tests only check the screens.
        Ui.serve();
        Ui.login("演示贸易有限公司2024", "zhangsan", "123456");
        Ui.waitForScreen(HomeActivity.class);
        Ui.waitForText("仓库出货");
        Ui.clickText("仓库出货");
        WareHouseDeliveryActivity screen = Ui.waitForScreen(WareHouseDeliveryActivity.class);
        Ui.settle(300);
        return screen;
    }

    /** Clicks the view with this id inside the list row that shows the text. */
    private static void clickInRow(String rowText, String idName) throws Exception {
        // Turns the id name into an id of the app's own package, so the same names used with
        // Ui.click work here.
        int id = Ui.app().getResources().getIdentifier(idName, "id", Ui.app().getPackageName());
        View v = find(Ui.top().getWindow().getDecorView(), rowText);
        if (v == null) {
            throw new AssertionError("no row shows " + rowText + ":\n" + Ui.screen());
        }
        // Climbs ancestors until one contains the id; for a list, the first such ancestor is the
        // row that shows the text, so the click hits that row's own control.
        while (v.findViewById(id) == null) {
            ViewParent p = v.getParent();
            v = (View) p;
        }
        v.findViewById(id).performClick();
        // Gives the click's effects time to reach the screen before the next assertion.
        Ui.settle(200);
    }

    private static View find(View v, String text) {
        // Matches the whole text, not a part of it, and the depth-first search returns the first
        // match in tree order.
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }


    /**
     * Each order row shows one line beginning with 单号：, so the count equals the rows in the front
     * window.
     */
    private static int rows() {
        int n = 0;
        for (String l : screenOfTop().split("\n")) {
            if (l.startsWith("单号：")) {
                n++;
            }
        }
        return n;
    }

    /** The texts the front screen shows. */
    private static String screenOfTop() {
        String all = Ui.screen();
        return all.substring(0, all.indexOf("----"));
    }

    private static void tick(String idName) throws Exception {
        Ui.view(idName).performClick();
        Ui.settle(200);
    }

    @Test
    public void selectedOrderIsShippedThroughScanOut() throws Exception {
        open();
        Ui.type("orderEt", "XD20240003");
        Ui.click("btn_search");
        Ui.waitForText("单号：XD20240003");
        assertTrue(screenOfTop().contains("未发数量：5"));
        assertTrue(screenOfTop().contains("客户：北站货运部"));
        clickInRow("单号：XD20240003", "selectLayout");
        // One order selected with its 5 unshipped units, the 未发数量 its row shows.
        assertEquals("1", Ui.text("danjuNum"));
        assertEquals("5", Ui.text("fahuoNum"));
        Ui.click("tv_confirm_deliver");
        ScanOutActivity scanOut = Ui.waitForScreen(ScanOutActivity.class);
        // The selected order number reaches scan-out in the "number" extra, which fills its list.
        assertEquals("XD20240003", scanOut.getIntent().getStringExtra("number"));
        Ui.waitForText("数量合计：5");
        Ui.click("okBt");
        Ui.waitForToast("确认完成");
        Ui.waitForScreen(WareHouseDeliveryActivity.class);
        // the list reloads on return: the shipped order has left the unshipped list, the selection is gone
        Ui.waitForToast("无内容");
        assertFalse(screenOfTop().contains("单号：XD20240003"));
        // The reload also clears the selection, so the selected-order count is back to 0.
        assertEquals("0", Ui.text("danjuNum"));
    }

    @Test
    public void aNewSearchDropsTheSelectionOfRowsItNoLongerLists() throws Exception {
        open();
        Ui.type("orderEt", "XD20240003");
        Ui.click("btn_search");
        Ui.waitForText("单号：XD20240003");
        clickInRow("单号：XD20240003", "selectLayout");
        Ui.type("orderEt", "XD20240004");
        Ui.click("btn_search");
        Ui.waitForText("单号：XD20240004");
        clickInRow("单号：XD20240004", "selectLayout");
        // The count is 1, not 2: the first selection was dropped when the new search stopped
        // listing XD20240003, and only XD20240004 is handed to scan-out.
        assertEquals("1", Ui.text("danjuNum"));
        Ui.click("tv_confirm_deliver");
        ScanOutActivity scanOut = Ui.waitForScreen(ScanOutActivity.class);
        assertEquals("XD20240004", scanOut.getIntent().getStringExtra("number"));
    }

    @Test
    public void shippedStatusSortAndRowDetail() throws Exception {
        open();
        Ui.click("iv_revocation_orders_clear");
        Ui.click("queryStartBt");
        Ui.clickText("已发货");
        Ui.waitForText("单号：XD20240001");
        assertEquals("已发货", Ui.text("queryStartBt"));
        assertTrue(screenOfTop().contains("单号：XD20240002"));
        assertTrue(screenOfTop().contains("未发数量：0"));
        String shown = screenOfTop();
        // Before a sort is chosen the list runs by number descending.
        assertTrue("number descending", shown.indexOf("单号：XD20240002") < shown.indexOf("单号：XD20240001"));
        Ui.click("queryFilterBt");
        Ui.clickText("单号升序");
        Ui.waitFor("ascending order", () -> screenOfTop().indexOf("单号：XD20240001") < screenOfTop().indexOf("单号：XD20240002"));
        assertEquals("单号升序", Ui.text("queryFilterBt"));

        tick("allSelectCb");
        assertEquals("全不选", Ui.text("allSelectCb"));
        // Select-all picks every listed row, so the count equals rows(); the second tick below
        // turns it off again.
        assertEquals(String.valueOf(rows()), Ui.text("danjuNum"));
        tick("allSelectCb");
        assertEquals("0", Ui.text("danjuNum"));

        Ui.clickText("单号：XD20240002");
        WareHouseDeliveryMingXiActivity detail = Ui.waitForScreen(WareHouseDeliveryMingXiActivity.class);
        // Tapping a row opens its detail with the order id and the status text chosen in the menu.
        assertEquals("1102", detail.getIntent().getStringExtra("id"));
        assertEquals("已发货", detail.getIntent().getStringExtra("hassend"));
    }

    @Test
    public void carrierFiltersTheListAndGoesToScanOutUntilCleared() throws Exception {
        open();
        Ui.click("queryStartBt");
        Ui.clickText("全部");
        // The prefix matches several orders, so the carrier filter alone decides which ones stay.
        Ui.type("orderEt", "XD2024000");
        Ui.click("wl_nameEt");
        Ui.waitForScreen(QueryWLActivity.class);
        Ui.click("btn_query_search");
        Ui.waitForText("快运物流");
        Ui.clickText("快运物流");
        Ui.waitForScreen(WareHouseDeliveryActivity.class);
        assertEquals("快运物流", Ui.text("wl_nameEt"));
        Ui.click("btn_search");
        Ui.waitFor("the orders of 快运物流", () -> screenOfTop().contains("单号：XD20240004") && !screenOfTop().contains("单号：XD20240003"));
        assertFalse(screenOfTop().contains("单号：XD20240005"));

        Ui.click("tv_confirm_deliver");
        ScanOutActivity scanOut = Ui.waitForScreen(ScanOutActivity.class);
        // The carrier's id goes to scan-out as "wlid", and scan-out shows its name without a
        // second pick.
        assertEquals("2", scanOut.getIntent().getStringExtra("wlid"));
        assertEquals("快运物流", Ui.text("wlTv"));
        Ui.click("ib_baseactivity_back");
        Ui.waitForScreen(WareHouseDeliveryActivity.class);

        Ui.click("iv_revocation_orders_clear1");
        assertEquals("", Ui.text("wl_nameEt"));
        Ui.click("tv_confirm_deliver");
        scanOut = Ui.waitForScreen(ScanOutActivity.class);
        // Once the carrier is cleared, scan-out gets no "wlid" at all and its carrier field stays
        // blank.
        assertFalse(scanOut.getIntent().hasExtra("wlid"));
        assertEquals("", Ui.text("wlTv"));
    }

    @Test
    public void noMatchingOrderShowsNoContent() throws Exception {
        open();
        Ui.type("orderEt", "NO-SUCH-ORDER");
        Ui.click("btn_search");
        Ui.waitForToast("无内容");
        // The loading indicator is hidden once the empty result arrives.
        assertFalse(Ui.top().findViewById(com.solrinix.zhichengsoft.R.id.progress).isShown());
        assertFalse(screenOfTop().contains("单号："));
    }
}

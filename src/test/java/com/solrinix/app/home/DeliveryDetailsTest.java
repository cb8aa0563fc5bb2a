/*
 * Tests the 出货详情 shipment list as the warehouse operator zhangsan. open resets the freightRecords
 * table, logs in, opens the screen and searches with a cleared field until the first row shows.
 * top and above read the front window's text, while clickInRow and find locate a row by its exact
 * text and click a view inside it. The tests check row fields, the filter popups and how they
 * narrow the list, the number kept under the SpUtils key chukudanhao, and the extras passed to the
 * screens a row opens.
 */
package com.solrinix.app.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrinix.app.Ui;
import com.solrinix.app.aftersale.AnnexActivity;
import com.solrinix.app.aftersale.DeliveryMingXiActivity;
import com.solrinix.app.aftersale.PiLiangPayYunFeiActivity;
import com.solrinix.app.aftersale.QueryDriverActivity;
import com.solrinix.app.aftersale.QueryWLActivity;
import com.solrinix.app.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 出货详情: shipments with their freight, the filters, and the hand-over to batch freight payment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class DeliveryDetailsTest {

    /** Logs in as the warehouse operator, opens 出货详情 from Home and lists every date. */
    private static void open() throws Exception {
        // Reset comes before login, so the list holds only the fixture shipments.
        Ui.serve().reset("freightRecords"); // shipments made by other tests stay out of the list
        Ui.login("演示贸易有限公司2024", "zhangsan", "123456");
        Ui.waitForScreen(HomeActivity.class);
        Ui.waitForText("出货详情");
        Ui.clickText("出货详情");
        Ui.waitForScreen(DeliveryDetailsActivity.class);
        Ui.click("iv_revocation_orders_clear");
        Ui.click("btn_search");
        Ui.waitForText("单号：XD20240001");
    }

    private static String top() {
        String all = Ui.screen();
        // Ui.screen must contain "----": otherwise indexOf gives -1 and substring throws.
        return all.substring(0, all.indexOf("----"));
    }


    /** Clicks the view with this id inside the list row that shows the text. */
    private static void clickInRow(String rowText, String idName) throws Exception {
        int id = Ui.app().getResources().getIdentifier(idName, "id", Ui.app().getPackageName());
        // Searches the top activity's view tree for a TextView whose text equals rowText exactly.
        View v = find(Ui.top().getWindow().getDecorView(), rowText);
        assertTrue("a row shows " + rowText, v != null);
        // Climbs from the matched text to the nearest ancestor whose subtree holds the id, which
        // is the row that holds it.
        while (v.findViewById(id) == null) {
            v = (View) v.getParent();
        }
        v.findViewById(id).performClick();
        // Lets the click's effects run before the caller reads the screen.
        Ui.settle(200);
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            // Depth-first in child order, so the first matching view in layout order wins.
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    @Test
    public void selectedFreightGoesToBatchPayment() throws Exception {
        open();
        // Takes the text from this row's number onward, and the checks below look for the row's
        // fields in it.
        String row = top().substring(top().indexOf("单号：XD20240001"));
        assertTrue(row.contains("运费状态：未支付"));
        assertTrue(row.contains("物流公司：示例物流"));
        assertTrue(row.contains("应付运费：40.00"));
        clickInRow("单号：XD20240001", "selectLayout");
        assertEquals("1", Ui.text("danjuNum"));
        // One document is selected, with freight 40.0, while the row itself shows 40.00.
        assertEquals("40.0", Ui.text("fahuoNum"));
        Ui.click("tv_confirm_deliver");
        PiLiangPayYunFeiActivity pay = Ui.waitForScreen(PiLiangPayYunFeiActivity.class);
        // The screen passes 2101, the value that AnnexActivity receives as storeId and the detail
        // receives as id.
        assertEquals("2101", pay.getIntent().getStringExtra("ID"));
    }

    /** Whether the list shows row a above row b. */
    private static boolean above(String a, String b) {
        int i = top().indexOf(a);
        // Unlike MineTest's above, a missing b gives false here; a must also be present.
        return i >= 0 && top().indexOf(b) > i;
    }

    @Test
    public void filterPopupStatusAttachmentsCarrierAndDriver() throws Exception {
        open();
        // by number at first; 日期降序 puts the latest shipment first
        assertTrue(above("单号：XD20240021", "单号：XD20240002"));
        Ui.click("queryFilterBt");
        Ui.clickText("日期降序");
        Ui.waitFor("date order", () -> above("单号：XD20240002", "单号：XD20240021"));
        Ui.click("queryBt");
        Ui.clickText("出库单号");
        Ui.type("et_pop_input", "XD20240001");
        Ui.clickText("车辆");
        Ui.waitForText("示A67890");
        Ui.clickText("示A67890");
        Ui.waitForText("车辆(1)");
        // Order number XD20240001 on vehicle 示A67890 matches nothing, so the list empties and
        // shows a toast.
        Ui.clickText("确定");
        Ui.waitForToast("无内容");
        assertFalse(top().contains("单号："));
        Ui.click("queryBt");
        // The vehicle chooser shows its count. Tapping 示A67890 again clears it, and 示A12345 is
        // then chosen.
        Ui.clickText("车辆(1)");
        Ui.waitForText("示A12345");
        Ui.clickText("示A67890");
        Ui.clickText("示A12345");
        Ui.clickText("确定");
        Ui.waitForText("单号：XD20240001");
        // The typed order number is kept in SpUtils under chukudanhao.
        assertEquals("XD20240001", SpUtils.getInstance(Ui.app()).getString("chukudanhao", ""));
        for (String line : top().split("\n")) {
            // Every line that starts with 单号： must belong to XD20240001.
            assertTrue(line, !line.startsWith("单号：") || line.equals("单号：XD20240001"));
        }

        Ui.click("queryStartBt");
        // No shipment is paid, so 已支付 empties the list, and 全部 brings the row back.
        Ui.clickText("已支付");
        Ui.waitForToast("无内容");
        assertFalse(top().contains("单号："));
        Ui.click("queryStartBt");
        Ui.clickText("全部");
        Ui.waitForText("单号：XD20240001");
        Ui.click("annexBt");
        // No shipment has an attachment, so filtering on uploaded attachments empties the list.
        Ui.clickText("上传附件");
        Ui.waitFor("no rows with attachments", () -> !top().contains("单号："));
        Ui.click("annexBt");
        Ui.clickText("未上传附件");
        Ui.waitForText("单号：XD20240001");

        Ui.click("tv_select_driver");
        Ui.waitForScreen(QueryDriverActivity.class);
        Ui.type("et_query_name", "王");
        Ui.click("btn_query_search");
        Ui.waitForText("王分析");
        Ui.clickText("王分析");
        Ui.waitForScreen(DeliveryDetailsActivity.class);
        assertEquals("王分析", Ui.text("tv_select_driver"));
        Ui.click("btn_search");
        Ui.waitFor("no shipment of 王分析", () -> !top().contains("单号："));
        // Clears the driver first, so only the carrier filters the next search.
        Ui.click("iv_clear_driver");
        Ui.click("wl_nameEt");
        Ui.waitForScreen(QueryWLActivity.class);
        Ui.click("btn_query_search");
        Ui.waitForText("快运物流");
        Ui.clickText("快运物流");
        Ui.waitForScreen(DeliveryDetailsActivity.class);
        Ui.click("btn_search");
        // Both conditions must hold: the row is gone and the 无内容 toast was shown.
        Ui.waitFor("no shipment of 快运物流", () -> !top().contains("单号：XD20240001") && ShadowToast.showedToast("无内容"));

        // leaving the screen forgets the typed numbers
        Ui.click("ib_baseactivity_back");
        Ui.waitForScreen(HomeActivity.class);
        // With "x" as the default, a missing key would fail this check; the key must still hold an
        // empty string.
        assertEquals("", SpUtils.getInstance(Ui.app()).getString("chukudanhao", "x"));
    }

    @Test
    public void rowOpensItsDetailAndItsAttachments() throws Exception {
        open();
        // The attachment button passes the order's id 1101 and the shipment's 2101.
        clickInRow("单号：XD20240001", "item_tvAnnex");
        AnnexActivity annex = Ui.waitForScreen(AnnexActivity.class);
        assertEquals("1101", annex.getIntent().getStringExtra("id"));
        assertEquals("2101", annex.getIntent().getStringExtra("storeId"));
        annex.finish();
        Ui.waitForScreen(DeliveryDetailsActivity.class);
        // Waits for the list to show again after returning, before its row is tapped.
        Ui.waitForText("单号：XD20240001");
        Ui.clickText("单号：XD20240001");
        DeliveryMingXiActivity detail = Ui.waitForScreen(DeliveryMingXiActivity.class);
        assertEquals("2101", detail.getIntent().getStringExtra("id"));
    }
}

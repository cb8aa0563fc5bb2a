/*
 * Robolectric screen tests for the analysis operator's charts. open starts the ERP test server,
 * logs in and waits for the chart screen; choose switches charts on in settings and returns. top
 * cuts the screen text down to the front-most window, and time picks a range and waits for it to
 * show. sales recomputes a day's order money from the server's own table, so detail totals are
 * checked against the data and not against a fixed number. Each test begins with open, because
 * sales reads the server field that open sets.
 */
package com.solrinix.app;


import com.solrinix.app.home.HomeActivity;
import com.solrinix.app.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The analysis operator's charts: which ones show (图表设置) and their details. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AnalysisChartTest {
    /**
     * Set only by open; sales reads its orders table, so calling sales before open would fail.
     */
    private static erpserver.ErpServer server;

    /** Logs in from the start as the analysis operator, whom login sends to the charts. */
    private static void open() throws Exception {
        server = Ui.serve();
        Ui.login("演示贸易有限公司2024", "fenxi", "123456");
        // For this operator, login leads straight to the chart screen, not to Home.
        Ui.waitForScreen(AnalysisChartActivity.class);
    }

    /** Switches charts on in the settings and comes back. */
    private static void choose(String... charts) throws Exception {
        Ui.click("btn_analysis_setting");
        Ui.waitForScreen(CustomChartActivity.class);
        for (String chart : charts) {
            Ui.clickText(chart);
        }
        // Goes back from settings and waits for the chart screen, so later reads see the list
        // after the new choice.
        Ui.click("ibBack");
        Ui.waitForScreen(AnalysisChartActivity.class);
    }

    private static String top() {
        String all = Ui.screen();
        // Ui.screen closes each window's text with "----", so this keeps only the front-most
        // window. With no window shown, indexOf gives -1 and substring throws.
        return all.substring(0, all.indexOf("----"));
    }


    /** The money of the orders the server holds for a day (today plus days). */
    private static String sales(int days) {
        Calendar c = Calendar.getInstance();
        // A negative offset goes back in time: -1 is yesterday, and Calendar carries the change
        // across month ends.
        c.add(Calendar.DAY_OF_MONTH, days);
        // Locale.ROOT keeps ASCII digits. The day is then matched as a prefix of each order's
        // orderDate.
        String day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT).format(c.getTime());
        double sum = 0;
        for (com.google.gson.JsonElement o : com.google.gson.JsonParser.parseString(server.table("orders")).getAsJsonArray()) {
            if (o.getAsJsonObject().get("orderDate").getAsString().startsWith(day)) {
                sum += o.getAsJsonObject().get("money").getAsDouble();
            }
        }
        // Two decimals match the screen's form: a day with no orders gives "0.00", and 330 gives
        // "330.00".
        return String.format(java.util.Locale.ROOT, "%.2f", sum);
    }

    private static void time(String interval) throws Exception {
        Ui.click("llTimeInterval");
        Ui.clickText(interval);
        // Waits until the label shows the new range; the settle after it gives the reload time
        // before totals are read.
        Ui.waitFor(interval, () -> interval.equals(Ui.text("tvTimeInterval")));
        Ui.settle(300);
    }

    @Test
    public void chosenChartsShowAndTheRegionChartFollowsTheTime() throws Exception {
        open();
        Ui.waitForText("请点击设置选择要显示的图表");
        // 营收趋势 is not permitted to this operator: each switch still keeps its own chart
        choose("销售区域统计", "商品销售统计");
        // The choice is stored in SpUtils per chart key: one key must be on and another must stay
        // off.
        assertTrue(SpUtils.getInstance(Ui.app()).getBoolean("chart_03", false));
        assertFalse(SpUtils.getInstance(Ui.app()).getBoolean("chart_02", false));
        assertTrue(top().contains("销售区域统计"));
        assertTrue(top().contains("商品销售统计"));
        assertFalse(top().contains("退货统计"));

        Ui.clickText("销售区域统计");
        Ui.waitForScreen(ChartDetailsActivity.class);
        // The detail screen opens on its default range, checked here before any change.
        assertEquals("本月", Ui.text("tvTimeInterval"));
        Ui.waitForText("示例省");
        assertTrue(Ui.view("llOrderInfo").isShown());
        time("今日");
        // Each try re-reads the server's orders and compares strings exactly with tvOrderMoney.
        Ui.waitFor("today's totals", () -> sales(0).equals(Ui.text("tvOrderMoney")));
        time("昨日");
        Ui.waitFor("yesterday's totals", () -> sales(-1).equals(Ui.text("tvOrderMoney")));
    }

    @Test
    public void goodsAndReturnStatisticsAndTheHomeScreen() throws Exception {
        open();
        choose("商品销售统计", "退货统计");
        Ui.clickText("商品销售统计");
        Ui.waitForScreen(ChartDetailsActivity.class);
        Ui.waitForText("销售一部");
        // Unlike the region chart, where llOrderInfo is shown, this chart's detail keeps it
        // hidden.
        assertFalse(Ui.top().findViewById(com.solrinix.zhichengsoft.R.id.llOrderInfo).isShown());
        Ui.click("llSearch");
        Ui.waitForText("销售二部");
        Ui.clickText("销售一部");
        Ui.clickText("确定");
        Ui.settle(300);
        assertTrue(top().contains("销售一部"));
        Ui.click("ibBack");
        Ui.waitForScreen(AnalysisChartActivity.class);

        Ui.clickText("退货统计");
        Ui.waitForScreen(ChartDetailsActivity.class);
        // the return TH20240001 of four days ago: 330.00 of 远行牌 195/65R15 in 销售二部
        if (Calendar.getInstance().get(Calendar.DAY_OF_MONTH) <= 4) {
            // The return is four days old. On the 4th or earlier it falls in the previous month,
            // so the default month range would miss it. For example, on the 3rd, four days earlier
            // is the 30th or 31st of the month before.
            time("上月");
        }
        Ui.waitForText("330.00元");
        assertTrue(top().contains("销售二部"));
        Ui.click("ibBack");
        Ui.waitForScreen(AnalysisChartActivity.class);

        // The home button leaves the charts for HomeActivity.
        Ui.click("btn_analysis_home");
        Ui.waitForScreen(HomeActivity.class);
    }
}

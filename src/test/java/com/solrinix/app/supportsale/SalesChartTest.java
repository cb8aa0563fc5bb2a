package com.solrinix.app.supportsale;

import android.view.View;
import android.widget.TextView;

import com.solrinix.app.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 销量查询 (Home 400702): the yearly chart YSaleVolume_Room1 by quantity and by collected money. */
@RunWith(RobolectricTestRunner.class)
public class SalesChartTest {

    private static void openChart(String button) throws Exception {
        Staff.openMenu("销量查询");
        Ui.waitForScreen(SaleQueryActivity.class);
        Ui.clickText(button);
        Ui.waitForScreen(YSaleVolume_Room1.class);
        Ui.waitForText("12月");
    }

    /** The value shown in the month's row of the list under the chart. */
    private static double valueOf(LocalDate day) {
        for (TextView v : Ui.views(TextView.class)) {
            if (v.getId() == com.solrinix.zhichengsoft.R.id.tv_name && (day.getMonthValue() + "月").equals(v.getText().toString())) {
                View row = (View) v.getParent();
                return Double.parseDouble(((TextView) row.findViewById(com.solrinix.zhichengsoft.R.id.tv_num)).getText().toString());
            }
        }
        throw new AssertionError("no row for " + day.getMonthValue() + "月:\n" + Ui.screen());
    }

    /** 年销量: quantities per month with the goods filter on offer; this month counts the goods of today's orders. */
    @Test
    public void yearlyQuantityChartListsEveryMonth() throws Exception {
        openChart("年销量");
        assertTrue(Ui.screen().contains("年销量分析图"));
        assertEquals("数量", Ui.text("tv_acount"));
        assertTrue(Ui.view("btn_search").isShown());
        assertTrue(valueOf(LocalDate.now()) >= 31);
    }

    /** 年回款额: collected money per month, without the goods filter. */
    @Test
    public void yearlyIncomeChartShowsMoneyWithoutTheGoodsFilter() throws Exception {
        openChart("年回款额");
        assertEquals("金额", Ui.text("tv_acount"));
        assertFalse(Ui.screen().contains("筛选"));
        assertEquals(500, valueOf(LocalDate.now()), 0.001);
    }
}

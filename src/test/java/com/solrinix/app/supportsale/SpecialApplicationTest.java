package com.solrinix.app.supportsale;

import com.solrinix.app.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 特价申请 (Home 400747 特殊申请): the applications by status, client and dates, and their lines. */
@RunWith(RobolectricTestRunner.class)
public class SpecialApplicationTest {

    private static void openWithoutDates() throws Exception {
        Staff.openMenu("特殊申请");
        Ui.waitForScreen(SpecialApplicationActivity.class);
        Ui.click("iv_revocation_orders_clear");
        Ui.click("btn_search");
        Ui.waitForText("申请单：1601");
    }

    /** 未审核 first, 已审核 on its tab; a finished application opens its goods lines. */
    @Test
    public void statusTabsListTheApplicationsAndARowShowsItsLines() throws Exception {
        openWithoutDates();
        assertFalse(Ui.screen().contains("申请单：1602"));
        Ui.click("tv_has_checked");
        Ui.waitForText("申请单：1602");
        assertFalse(Ui.screen().contains("申请单：1601"));
        Ui.clickText("申请单：1602");
        Ui.waitForScreen(SpecialApplicationDetailsActivity.class);
        Ui.waitForText("示例牌 205/55R16 公路花纹");
        assertTrue(Ui.screen().contains("395.00"));
    }

    /** The picked client and the date range filter the list; a range without applications says 暂无数据. */
    @Test
    public void clientAndDateRangeFilterTheList() throws Exception {
        openWithoutDates();
        Ui.click("tv_all");
        Ui.waitForText("申请单：1602");
        Ui.click("et_input");
        Ui.waitForScreen(ClientInfoQueryActivity.class);
        Ui.waitForText("西郊汽修厂");
        Ui.clickText("西郊汽修厂");
        Ui.waitForScreen(SpecialApplicationActivity.class);
        Ui.click("btn_search");
        Ui.waitFor("the list narrowed", () -> !Ui.screen().contains("申请单：1602"));
        assertTrue(Ui.screen().contains("申请单：1601"));
        Staff.pickDate("tv_date_start", "2020-01-01");
        Staff.pickDate("tv_date_end", "2020-01-31");
        Ui.click("btn_search");
        Ui.waitForToast("暂无数据");
        assertFalse(Ui.screen().contains("申请单：1601"));
        assertFalse(Ui.screen().contains("合计数量："));
    }
}

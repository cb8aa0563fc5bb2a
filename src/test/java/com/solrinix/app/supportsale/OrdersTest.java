package com.solrinix.app.supportsale;

import com.solrinix.app.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertTrue;

/** 订单撤销 (Home 400705): an order's lines (ClientOrdersRevocationAndCheckAdapter) and their promotion policies (J10). */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** A tapped order shows its lines; a line's discount title lists the policies that gave it. */
    @Test
    public void orderLinesShowTheirDiscountAndItsPromotionPolicies() throws Exception {
        Staff.openMenu("订单撤销");
        Ui.waitForScreen(OrdersRevocationActivity.class);
        String order = "XD20240001  " + LocalDate.now().minusDays(20) + " 10:00:00  1680.00";
        Ui.waitFor("the orders", () -> Ui.screen().contains("XD2024"));
        Staff.scrollTo(order);
        Ui.clickText(order);
        Ui.waitForText("示例牌 205/55R16 公路花纹");
        assertTrue(Ui.screen().contains("80.00"));
        assertTrue(Ui.screen().contains("总仓"));
        Ui.clickText("优惠金额(查看促销政策)：");
        Ui.waitForText("春季轮胎促销");
        Ui.click("closeDialogIv");
        Ui.waitFor("the dialog closed", () -> !Ui.screen().contains("春季轮胎促销"));
    }
}

package com.solrinix.app.supportsale;

import android.widget.ListView;

import com.solrinix.app.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 订单撤销 (Home 400705) and the order checks: the orders, an order's lines (ClientOrdersRevocationAndCheckAdapter) and their promotion policies. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** What the order list holds, scrolled into view or not. */
    private static String orders() {
        ListView list = Ui.view("lv_orders");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getCount(); i++) {
            sb.append(list.getItemAtPosition(i)).append('\n');
        }
        return sb.toString();
    }

    /** Only orders nothing of which has shipped may be revoked; a tapped one shows its lines, a line's discount its policies. */
    @Test
    public void revocableOrdersShowTheirLinesDiscountAndPromotionPolicies() throws Exception {
        Staff.openMenu("订单撤销");
        Ui.waitForScreen(OrdersRevocationActivity.class);
        String order = "XD20240007  " + LocalDate.now().minusDays(3) + " 14:00:00  1600.00";
        Ui.waitFor("the orders", () -> orders().contains(order));
        assertFalse("shipped", orders().contains("XD20240002"));
        assertFalse("shipped and invoiced", orders().contains("XD20240001"));
        Ui.clickText(order);
        Ui.waitForText("示例牌 205/55R16 公路花纹");
        assertTrue(Ui.screen().contains("80.00"));
        assertTrue(Ui.screen().contains("总仓"));
        Ui.clickText("优惠金额(查看促销政策)：");
        Ui.waitForText("春季轮胎促销");
        Ui.click("closeDialogIv");
        Ui.waitFor("the dialog closed", () -> !Ui.screen().contains("春季轮胎促销"));
    }

    /** 库存订单审核 lists the orders awaiting the check, not those checked already. */
    @Test
    public void checkListsOnlyOrdersAwaitingTheCheck() throws Exception {
        Staff.openMenu("库存订单审核");
        Ui.waitForScreen(SaleOrdersCheckActivity.class);
        Ui.waitFor("the orders", () -> orders().contains("XD20240006"));
        assertFalse(orders().contains("XD20240007"));
    }
}

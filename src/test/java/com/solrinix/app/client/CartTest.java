/*
 * Drives the shopping cart tab through the screens and checks each change against the stored cart
 * and order rows that Mall reads back. Most tests start from oilInTheCart, which adds one can of
 * the oil goods from its category list and lands on the cart tab with that row in front. oilInCart
 * and total then give the stored quantity and the shown sum, so a test can compare screen and data
 * before and after a step. Checks on the total count on a price of 198 a can, so each can added or
 * removed moves the total by exactly 198.
 */
package com.solrinix.app.client;

import com.google.gson.JsonObject;
import com.solrinix.app.Ui;
import com.solrinix.app.view.AddBatchGoodsWindow;
import com.solrinix.app.view.AddGoodsWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The shopping cart: quantities, ticking, deleting and going to checkout. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    /**
     * Row label used both to find the oil on screen and to tap controls inside its row; in the
     * stored rows the same oil is goods 305.
     */
    private static final String OIL = "示例全合成机油 5W-30 4L";

    /** Puts one can of oil (goods 305, kept without batches) into the cart from its list and opens the cart tab. */
    private static void oilInTheCart() throws Exception {
        Mall.home();
        Ui.clickText("润滑油");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        Mall.waitForFront(OIL);
        // Since the oil is kept without batches, its cart icon opens the plain quantity window,
        // not the batch window.
        Mall.tapIn(OIL, "iv_clientshopcar");
        Ui.waitForScreen(AddGoodsWindow.class);
        Ui.click("tv_affirm");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        // The cart is a tab of the home shell, so the list is left before the tab is picked.
        Ui.click("ib_back");
        Ui.waitForScreen(ClientHomeActivity.class);
        Ui.clickText("购物车");
        // Waiting for the row keeps every later tapIn from running against a cart list that has
        // not loaded yet.
        Mall.waitForFront(OIL);
    }

    private static int oilInCart() {
        // Limit 0 picks the normal cart row and keeps any flash-sale row of the same goods out; a
        // missing row counts as zero, which lets deletion and checkout be checked with it too.
        JsonObject c = Mall.first("cart", "operatorId", "12", "goodsId", "305", "limit", "0");
        return c == null ? 0 : c.get("num").getAsInt();
    }

    private static double total() {
        // Drops the first character, the currency sign, before parsing, so a label of ¥396.00
        // gives 396.0; a label without that one-character prefix would lose a digit or fail to
        // parse.
        return Double.parseDouble(Ui.text("tv_totalMoney").substring(1));
    }

    @Test
    public void quantityChangesByStepAndByTypingAndTheTotalFollows() throws Exception {
        oilInTheCart();
        int n = oilInCart();
        // The row must show the stored quantity before any step, so n serves as the baseline for
        // both screen and data.
        assertEquals(String.valueOf(n), Mall.textIn(OIL, "tv_goodsAmount"));
        double before = total();
        Mall.tapIn(OIL, "tv_addAmount");
        // Waiting on the label before reading the row gives the cart request time to finish.
        Ui.waitFor("one more", () -> String.valueOf(n + 1).equals(Mall.textIn(OIL, "tv_goodsAmount")));
        assertEquals(n + 1, oilInCart());
        // One more can at 198 raises the total by 198, e.g. from 198.00 to 396.00 when n is 1; the
        // 0.001 delta absorbs double rounding.
        assertEquals(before + 198, total(), 0.001);
        Mall.tapIn(OIL, "tv_subtractAmount");
        Ui.waitFor("one less", () -> String.valueOf(n).equals(Mall.textIn(OIL, "tv_goodsAmount")));
        assertEquals(n, oilInCart());

        // Tapping the quantity label opens the dialog where the quantity is typed.
        Mall.tapIn(OIL, "tv_goodsAmount");
        Ui.type("alert_etgoodsNum", "0");
        Ui.click("alert_btnAffirm");
        // Zero is refused with a toast and the stored quantity stays n; the dialog stays open, so
        // the next value is typed into the same field.
        Ui.waitForToast("商品数量不能小于1");
        assertEquals(n, oilInCart());
        Ui.type("alert_etgoodsNum", "5");
        Ui.click("alert_btnAffirm");
        Ui.waitFor("five", () -> "5".equals(Mall.textIn(OIL, "tv_goodsAmount")));
        assertEquals(5, oilInCart());
        // Going from n to 5 moves the total by (5 - n) * 198, e.g. 4 * 198 = 792 more when n is 1.
        assertEquals(before + (5 - n) * 198, total(), 0.001);
    }

    @Test
    public void quantityClearedInTheEditorIsRaisedFromNothingByPlus() throws Exception {
        oilInTheCart();
        Mall.tapIn(OIL, "tv_goodsAmount");
        // An emptied field has no number in it, yet two presses of plus must count up from nothing
        // to 2 instead of failing to parse.
        Ui.type("alert_etgoodsNum", "");
        Ui.click("ib_addAmount");
        Ui.click("ib_addAmount");
        Ui.click("alert_btnAffirm");
        Ui.waitFor("two", () -> "2".equals(Mall.textIn(OIL, "tv_goodsAmount")));
        assertEquals(2, oilInCart());
    }

    @Test
    public void checkoutWithNothingTickedIsRefused() throws Exception {
        oilInTheCart();
        Ui.click("ct_checkAll"); // untick all
        // With nothing ticked the shown total must be zero.
        assertEquals("¥0.00", Ui.text("tv_totalMoney"));
        Ui.click("ll_payment");
        Ui.waitForToast("请先选择商品");
        // Settling gives a wrongly opened order screen time to appear before the check that the
        // home shell is still on top.
        Ui.settle(300);
        assertTrue(Ui.top() instanceof ClientHomeActivity);
    }

    @Test
    public void deletingAsksFirstAndRemovesOnlyTheTickedRows() throws Exception {
        oilInTheCart();
        int rowsBefore = Mall.rows("cart").size();
        Ui.click("tv_baseactivity_operate"); // 编辑: every row unticked
        assertEquals("完成", Ui.text("tv_baseactivity_operate"));
        // In edit mode every row starts unticked, so ticking the oil makes it the only row that
        // delete acts on.
        Mall.tapIn(OIL, "cb_check");
        Ui.click("tv_delete");
        Ui.waitForText("是否删除选中的商品？");
        Ui.clickText("取消");
        // Cancelling the question must leave every cart row in place.
        assertEquals(rowsBefore, Mall.rows("cart").size());
        Ui.click("tv_delete");
        Ui.clickText("确定");
        Ui.waitForToast("删除成功");
        // The row leaves the screen only after the deletion is answered, so the stored rows are
        // checked after this wait.
        Ui.waitFor("the row gone", () -> !Mall.front().contains(OIL));
        assertEquals(0, oilInCart());
        assertEquals(rowsBefore - 1, Mall.rows("cart").size());
    }

    @Test
    public void checkoutOrdersTheTickedRowsAndLeavesTheOthersInTheCart() throws Exception {
        oilInTheCart();
        int n = oilInCart();
        // Unticking all and then ticking the oil leaves it the only selected row, so the order
        // screen must not list the tyre goods.
        Ui.click("ct_checkAll");
        Mall.tapIn(OIL, "cb_check");
        Ui.click("ll_payment");
        Ui.waitForScreen(ShopOrderActivity.class);
        // The order line shows the count as X followed by the quantity.
        Mall.waitForFront("X" + n);
        assertFalse(Mall.front().contains("轮胎"));
        // Locale.ROOT keeps a point as the decimal mark whatever the device locale, so n of 2
        // gives 396.00.
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", n * 198.0), Ui.text("tv_sp_price"));
        // Only the oil row should leave the cart on checkout; every other row of the cart stays.
        int others = Mall.rows("cart").size() - 1;
        Ui.click("tv_submitOrder");
        Ui.waitForText("请选择支付方式");
        // Cash on delivery completes the order without an online payment, which the payOnLineSign
        // of 0 below checks.
        Ui.clickText("货到付款");
        Ui.waitForScreen(MyOrderActivity.class);
        Ui.waitForToast("下单成功");
        assertEquals(0, oilInCart());
        assertEquals(others, Mall.rows("cart").size());
        JsonObject order = null;
        // The loop keeps the last of operator 12's orders whose JSON holds goods 305, so the last
        // match in row order wins.
        for (JsonObject o : Mall.rows("orders")) {
            if ("12".equals(o.get("operatorId").getAsString()) && o.toString().contains("\"goodsId\":\"305\"")) {
                order = o;
            }
        }
        assertNotNull(order);
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f", n * 198.0), order.get("money").getAsString());
        assertEquals("0", order.get("payOnLineSign").getAsString());
        assertNull(Mall.first("cart", "operatorId", "12", "goodsId", "305", "limit", "0"));
    }

    @Test
    public void checkoutOfOneShortRowWithRowsAfterItAsksToPreOrder() throws Exception {
        Mall.home();
        Ui.clickText("汽车配件");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        Mall.waitForFront("轮胎气门嘴（套）");
        Mall.tapIn("轮胎气门嘴（套）", "iv_clientshopcar"); // no stock
        Mall.waitForFront("当前商品库存为0，是否继续添加？");
        Ui.clickText("确定");
        Ui.waitForScreen(AddGoodsWindow.class);
        Ui.type("et_buy_amount", "2");
        Ui.click("tv_affirm");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        Ui.click("ib_back");
        Ui.waitForScreen(ClientHomeActivity.class);
        Ui.clickText("卡车轮胎");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        Mall.waitForFront("长城牌 7.50R16 载重花纹");
        Mall.tapIn("长城牌 7.50R16 载重花纹", "iv_clientshopcar"); // a row after the short one
        Ui.waitForScreen(AddBatchGoodsWindow.class);
        Ui.click("tv_affirm");
        Ui.waitForToast("添加成功");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        Ui.click("ib_back");
        Ui.waitForScreen(ClientHomeActivity.class);
        Ui.clickText("购物车");
        Mall.waitForFront("长城牌 7.50R16 载重花纹");
        Ui.click("ct_checkAll"); // untick all
        // Only the out-of-stock valve set is ticked; the tyre row added after it stays unticked.
        Mall.tapIn("轮胎气门嘴（套）", "cb_check");
        Ui.click("ll_payment");
        // The ticked row is short of stock, so checkout asks to pre-order before the order screen
        // opens, even with another row after it.
        Mall.waitForFront("为预定商品,是否继续?");
        Ui.clickText("确定");
        Ui.waitForScreen(ShopOrderActivity.class);
    }
}

/*
 * Takes kehu01 through checkout, from a goods detail to ShopOrderActivity and into the server's
 * orders table. buyOil reaches checkout with a chosen quantity. Each test then changes choices
 * there, submits, picks a payment method, and reads the orders added since a count taken just
 * before submit, through newOrders. Several tests check refusals instead: a coupon with pay on
 * delivery, an order above the credit line and too few points. These assert that the count of
 * orders stays the same. The last test confirms receipt of a delivered order from the order list.
 */
package com.solrinix.app.client;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.solrinix.app.Ui;
import com.solrinix.app.supportsale.ClientInfoQueryActivity;
import com.solrinix.app.view.AddBatchGoodsWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Checkout and the orders after it: address, invoice, coupon, payment method, credit line, points, receipt. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** Opens the detail of a goods item from the 润滑油 list, sets the quantity and buys it now. */
    private static void buyOil(String name, int num) throws Exception {
        Mall.home();
        Ui.clickText("润滑油");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        Mall.waitForFront(name);
        Ui.clickText(name);
        Ui.waitForScreen(GoodsDetailFragmentActivity.class);
        Mall.waitForFront(name);
        // Points goods show 积分 where priced goods show 元/桶; either one means the goods' data has
        // arrived, so the quantity is set only after that.
        Ui.waitFor("the goods' data", () -> Mall.front().contains("元/桶") || Mall.front().contains("积分"));
        ((EditText) Ui.view("et_goodsNum")).setText(String.valueOf(num));
        Ui.click("tv_goods_buy");
        Ui.waitForScreen(ShopOrderActivity.class);
        // The checkout lists the line as X followed by the quantity, for example X2 for num 2,
        // which shows the quantity carried over.
        Mall.waitForFront("X" + num);
    }

    /** The orders of kehu01 (operator 12) placed after the given count of orders. */
    private static List<JsonObject> newOrders(int before) {
        List<JsonObject> all = Mall.rows("orders");
        // before is the size taken just before submit. For example, with 5 orders before and one
        // placed, this returns the single order at index 5.
        return all.subList(before, all.size());
    }

    @Test
    public void orderGoesToTheChosenAddressWithTheInvoiceAndSendModeChosen() throws Exception {
        buyOil("示例全合成机油 5W-30 4L", 1);
        // The checkout starts at the default address with 陈老板; choosing 店员小李 changes it, which the
        // phone number then confirms.
        Ui.waitForText("陈老板");
        Ui.click("ll_sp_my_address");
        Ui.waitForScreen(AddAdressActivity.class);
        Ui.clickText("店员小李");
        Ui.waitForScreen(ShopOrderActivity.class);
        Mall.waitForFront("13900000011");

        Ui.click("ll_invoice");
        Ui.waitForScreen(InvoicActivity.class);
        Ui.view("rb_company").performClick();
        // A company invoice needs a title, so the first confirm is refused with a toast and the
        // screen stays.
        Ui.click("tv_invoice_ok");
        Ui.waitForToast("请输入发票抬头");
        Ui.type("et_invoice_title", "城东轮胎店");
        Ui.click("tv_invoice_ok");
        Ui.waitForScreen(ShopOrderActivity.class);
        assertEquals("纸质-单位", Ui.text("tv_goods_invoice"));

        Ui.click("llSendMode");
        Ui.waitForScreen(ClientInfoQueryActivity.class);
        Ui.waitForText("客户自提");
        Ui.clickText("客户自提");
        Ui.waitForScreen(ShopOrderActivity.class);
        Mall.waitForFront("客户自提");

        int before = Mall.rows("orders").size();
        Ui.click("tv_submitOrder");
        Ui.waitForText("请选择支付方式");
        Ui.clickText("货到付款");
        Ui.waitForScreen(MyOrderActivity.class);
        Ui.waitForToast("下单成功");
        JsonObject order = newOrders(before).get(0);
        // The stored order carries the chosen address's person 1002 and consignee, the typed title
        // and send mode 2.
        assertEquals("1002", order.get("clientPersonnelId").getAsString());
        assertEquals("店员小李", order.get("consignee").getAsString());
        assertEquals("城东轮胎店", order.get("invoiceTitle").getAsString());
        assertEquals("2", order.get("sendModeId").getAsString());
        // payOnLineSign 0 goes with 货到付款; one unit costs 198.00.
        assertEquals("0", order.get("payOnLineSign").getAsString());
        assertEquals("198.00", order.get("money").getAsString());
    }

    @Test
    public void couponComesOffTheTotalButNotWithPayOnDelivery() throws Exception {
        buyOil("示例全合成机油 5W-30 4L", 2);
        // redPackMoneyTv changes to 请选择 only once a usable coupon is found, so the coupon list is
        // opened after that.
        Ui.waitFor("a usable coupon", () -> "请选择".equals(Ui.text("redPackMoneyTv")));
        Ui.click("redPackLayout");
        Ui.waitForScreen(SeletRedPacketActivity.class);
        Ui.waitForText("优惠券  ¥20");
        Ui.clickText("优惠券  ¥20");
        Ui.waitForScreen(ShopOrderActivity.class);
        // 2 units at 198.00 make 396.00, less the ¥20 coupon, which gives 376.00.
        Ui.waitFor("the total less the coupon", () -> "376.00".equals(Ui.text("tv_sp_price")));

        int before = Mall.rows("orders").size();
        Ui.click("tv_submitOrder");
        Ui.waitForText("请选择支付方式");
        Ui.clickText("货到付款");
        // The refused method places no order, and the chooser stays open, so 对公转账 is picked in it
        // directly.
        Ui.waitForToast("该支付方式不允许使用优惠券,请重新选择!");
        assertEquals(before, Mall.rows("orders").size());
        Ui.clickText("对公转账");
        Ui.waitForScreen(OrderSuccessActivity.class);
        JsonObject order = newOrders(before).get(0);
        assertEquals("20.00", order.get("couponsMoney").getAsString());
        assertEquals("376.00", order.get("money").getAsString());
        assertEquals("7", order.get("onlinePaymentModeId").getAsString());
        // The coupon receipt 951 is marked used once the order is placed.
        assertEquals(1, Mall.first("couponReceipts", "id", "951").get("used").getAsInt());
    }

    @Test
    public void orderAboveTheCreditLineWarnsAndIsNotPlacedWhenCalledOff() throws Exception {
        Mall.home();
        Ui.clickText("卡车轮胎");
        Ui.waitForScreen(ClientAddGoodsActivity.class);
        Mall.waitForFront("长城牌 7.50R16 载重花纹");
        Ui.clickText("长城牌 7.50R16 载重花纹");
        Ui.waitForScreen(GoodsDetailFragmentActivity.class);
        Mall.waitForFront("780.00元/条");
        Ui.click("tv_goods_buy");
        Ui.waitForScreen(AddBatchGoodsWindow.class);
        Ui.type("et_buy_amount", "70");
        Ui.click("tv_affirm");
        // A quantity of 70 makes the goods a pre-order, which must be confirmed before the
        // checkout opens.
        Ui.waitForText("为预定商品,是否继续?");
        Ui.clickText("确定");
        Ui.waitForScreen(ShopOrderActivity.class);
        Mall.waitForFront("X70");

        int before = Mall.rows("orders").size();
        Ui.click("tv_submitOrder");
        Ui.waitForText("请选择支付方式");
        Ui.clickText("货到付款");
        // 70 units at 780.00 make 54600.00, which lies above the client's available credit.
        Ui.waitForText("本次下单金额54600.00元,超出可用信用额度");
        assertTrue(Mall.front().contains("继续下单将会影响您的信用额度。是否继续？"));
        Ui.clickText("取消");
        // Lets any pending work run before the count is compared, so a late order would still be
        // seen.
        Ui.settle(300);
        assertEquals(before, Mall.rows("orders").size());
        assertTrue(Ui.top() instanceof ShopOrderActivity);
        // Calling off leaves the checkout open with submit still clickable, so the client can
        // choose again.
        assertTrue(Ui.view("tv_submitOrder").isClickable());
    }

    @Test
    public void everyOnlinePaymentIsOfferedAndNoneIsTakenSoTheOrdersStayUnpaid() throws Exception {
        buyOil("示例全合成机油 5W-30 4L", 1);
        String[][] methods = {{"1", "支付宝", "未付款"}, {"5", "微信支付", "当前微信版本不支持支付"}, {"3", "银联支付", "支付失败！"},
                {"4", "连连支付", "支付失败:支付服务不可用"}, {"9", "收银宝", "未付款"}, {"10", "全民付", "未付款"}};
        for (String[] m : methods) {
            if (!(Ui.top() instanceof ShopOrderActivity)) { // a failed payment closes the checkout: buy again
                Ui.click("tv_goods_buy");
                Ui.waitForScreen(ShopOrderActivity.class);
                Mall.waitForFront("X1");
            }
            int before = Mall.rows("orders").size();
            Ui.click("tv_submitOrder"); // one more order for each method
            Ui.waitForText("请选择支付方式");
            Ui.clickText(m[1]);
            // The order row is stored before the payment outcome is known, so it is read while the
            // payment is still pending.
            Ui.waitFor("the order for " + m[1], () -> Mall.rows("orders").size() > before);
            JsonObject order = newOrders(before).get(0);
            if ("4".equals(m[0])) { // LianLian asks for the payer's card first
                Ui.waitForScreen(lLSaveMessageActivity.class);
                Ui.type("et_name", "陈老板");
                Ui.type("et_idCard", "110101199001011234");
                Ui.type("et_bandcard", "6222000000000000001");
                Ui.click("btn_save");
            }
            // Methods marked 未付款 expect a toast built from the new order's number, such as 订单
            // followed by that number and 未付款; the others expect their own failure text.
            Ui.waitForToast("未付款".equals(m[2]) ? "订单" + order.get("number").getAsString() + "未付款" : m[2]);
            // The row is read again by id because the payment attempt may have changed it since it
            // was first read.
            JsonObject now = Mall.first("orders", "id", order.get("id").getAsString());
            assertEquals(m[0], now.get("onlinePaymentModeId").getAsString());
            assertEquals("1", now.get("payOnLineSign").getAsString());
            // Every method records itself and the online flag but leaves payState at 0.
            assertEquals(0, now.get("payState").getAsInt());
        }
    }

    @Test
    public void pointsGoodsAreExchangedForPointsWhileThePointsLast() throws Exception {
        buyOil("示例半合成机油 10W-40 4L", 2); // 2 x 800 points, more than the client holds
        Ui.waitForToast("积分不足, 不允许下单");
        assertTrue(!Ui.view("tv_submitOrder").isClickable());
        // Read after the refusal, so the deduction below is measured from the points the client
        // holds now.
        int points = Mall.first("clients", "id", "201").get("points").getAsInt();

        // Finishing the checkout returns to the goods detail, where the quantity can be lowered to
        // 1.
        Ui.top().finish();
        Ui.waitForScreen(GoodsDetailFragmentActivity.class);
        ((EditText) Ui.view("et_goodsNum")).setText("1");
        Ui.click("tv_goods_buy");
        Ui.waitForScreen(ShopOrderActivity.class);
        Mall.waitForFront("X1");
        // For points goods the total field shows the points needed, 800.00 for one unit, labelled
        // 所需积分.
        Ui.waitFor("the points total", () -> "800.00".equals(Ui.text("tv_sp_price")));
        assertTrue(Mall.front().contains("所需积分"));
        int before = Mall.rows("orders").size();
        Ui.click("tv_submitOrder");
        // No payment chooser appears for a points order; submit goes straight to the order list.
        Ui.waitForScreen(MyOrderActivity.class);
        Ui.waitForToast("下单成功");
        assertEquals(points - 800, Mall.first("clients", "id", "201").get("points").getAsInt());
        assertEquals(800, newOrders(before).get(0).get("points").getAsInt());
        JsonObject order = newOrders(before).get(0); // its points row opens it
        // The points record with linkedSign 1 and this order's number must point back to the
        // order's id.
        assertEquals(order.get("id").getAsString(), Mall.first("integralRecords", "number", order.get("number").getAsString(),
                "linkedSign", "1").get("clientInStoreOrderId").getAsString());
    }

    @Test
    public void deliveredOrderIsConfirmedAsReceived() throws Exception {
        Mall.home();
        Ui.clickText("我的");
        Ui.clickText("我的订单");
        Ui.waitForScreen(MyOrderActivity.class);
        Mall.waitForFront("XD20240021");
        // tapIn finds the receive button in the row showing this order number.
        Mall.tapIn("XD20240021", "tv_order_receive");
        Ui.waitForText("请先确认收货人已经签收货物避免发生不必要的纠纷，是否确认收货？");
        Ui.clickText("确定");
        Ui.waitForToast("确认收货成功");
        Ui.waitFor("the row gone", () -> !Mall.front().contains("XD20240021"));
        assertEquals(3, Mall.first("orders", "id", "1121").get("outStoreState").getAsInt());
        // Order 1121 no longer matches with outStoreState 2; it moved to state 3 on confirmation.
        assertNull(Mall.first("orders", "id", "1121", "outStoreState", "2"));
    }
}

/*
 * Robolectric tests for 发票管理 and 发票审核. Most tests start with newInvoice(), which opens the add
 * form and picks a client and an invoice type. addGoodsLine() then adds a free goods line, so it
 * relies on a client already being chosen. The tests cover saving and reopening an invoice, and
 * submitting it and cancelling that submission. They also cover the form's own checks, the dialog
 * shown when an amount exceeds what is left to invoice, and document lines filtered by date and
 * limited by quantity. The last test covers the review list.
 */
package com.solrinix.app.supportsale;

import com.solrinix.app.Ui;
import com.solrinix.app.aftersale.ClaimGoodsActivity;
import com.solrinix.app.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 发票管理 (Home 400767): the invoice list, a new invoice with its lines, saving, submitting and its detail. */
@RunWith(RobolectricTestRunner.class)
public class InvoiceTest {

    /** Home → 发票管理 → 新增, then the client and the invoice type picked through ClientInfoQueryActivity. */
    private static void newInvoice(String client) throws Exception {
        Staff.openMenu("发票管理");
        Ui.waitForScreen(InvoiceListActivity.class);
        // Waiting for the seeded invoice makes sure the list has loaded before 新增 is tapped.
        Ui.waitForText("KP20240001");
        Ui.click("tv_baseactivity_operate");
        Ui.waitForScreen(InvoiceAddActivity.class);
        Ui.waitForText("增加(单)");
        // The staff field starts out filled with the logged-in user's name.
        assertEquals("张三", Ui.text("tvStaff"));
        Ui.click("tvClient");
        Ui.waitForScreen(ClientInfoQueryActivity.class);
        Ui.waitForText(client);
        Ui.clickText(client);
        Ui.waitForScreen(InvoiceAddActivity.class);
        Ui.click("tvInvoiceType");
        Ui.waitForText("增值税普通发票");
        Ui.clickText("增值税普通发票");
        Ui.waitForScreen(InvoiceAddActivity.class);
    }

    /** A free line through 增加货物: goods picked in ClaimGoodsActivity, price and quantity typed, 保存 then 否. */
    private static void addGoodsLine(String price, String num) throws Exception {
        Ui.click("btnAddGoods");
        Ui.waitForScreen(InvoiceAddGoodsActivity.class);
        Ui.click("tvGoodsName");
        Ui.waitForScreen(ClaimGoodsActivity.class);
        Ui.type("et_input", "205/55R16");
        Ui.click("btn_search");
        Ui.waitForText("示例牌 205/55R16 公路花纹");
        // The first search proves the goods picker lists only the invoice company's goods; the
        // second search picks the oil that is used as the line.
        assertFalse("goods of the invoice's company only", Ui.screen().contains("远行牌 205/55R16 混合花纹"));
        Ui.type("et_input", "10W-40");
        Ui.click("btn_search");
        Ui.waitForText("示例半合成机油 10W-40 4L");
        Ui.clickText("示例半合成机油 10W-40 4L");
        Ui.waitForScreen(InvoiceAddGoodsActivity.class);
        // Picking the goods fills the tax rate 13.00 before any price is typed.
        assertEquals("13.00", Ui.text("etTax"));
        Ui.type("etPrice", price);
        Ui.type("etNumber", num);
        Ui.click("tvSave");
        // Answering 否 to the dialog after 保存 leads back to the add form, as the next wait expects.
        Ui.clickText("否");
        Ui.waitForScreen(InvoiceAddActivity.class);
    }

    /** A line from a shipped order (InvoiceAddWindowActivity) and a free one; saved, the invoice is listed and opens again. */
    @Test
    public void newInvoiceWithDocumentAndFreeLinesIsSavedAndListed() throws Exception {
        newInvoice("城东轮胎店");
        Ui.click("btnAddDetail");
        Ui.waitForScreen(InvoiceAddDetailActivity.class);
        // Clearing the filter before searching lists the client's documents, including XD20240002.
        Ui.click("ivClear");
        Ui.click("btnSearch");
        Ui.waitForText("XD20240002");
        Ui.clickText("XD20240002");
        Ui.waitForScreen(InvoiceAddWindowActivity.class);
        Ui.type("et_buy_amount", "1");
        // Typing quantity 1 fills the money field with 330.0, so the amount follows the quantity.
        assertEquals("330.0", Ui.text("etMoney"));
        Ui.click("tv_affirm");
        Ui.waitForScreen(InvoiceAddDetailActivity.class);
        Ui.click("ibBack");
        Ui.waitForScreen(InvoiceAddActivity.class);
        addGoodsLine("10", "2");
        // The free line's total is price times quantity: 10 × 2 = 20.00.
        Ui.waitForText("20.00");
        Ui.click("btnSave");
        Ui.waitForToast("保存成功");
        // Saving assigns a KP number, which is then used to find the invoice in the list.
        String number = Ui.text("tvOrderNumber");
        assertTrue(number, number.startsWith("KP"));
        Ui.click("ibBack");
        Ui.waitForScreen(InvoiceListActivity.class);
        Ui.waitForText(number);
        Ui.clickText(number);
        // A saved but unsubmitted invoice reopens in the add form showing both lines.
        Ui.waitForScreen(InvoiceAddActivity.class);
        Ui.waitForText("示例半合成机油 10W-40 4L");
        assertTrue(Ui.screen().contains("远行牌 195/65R15 混合花纹"));
        Ui.click("ibBack");
        Ui.waitForScreen(InvoiceListActivity.class);
        Ui.click("ib_baseactivity_back");
        Ui.waitForScreen(HomeActivity.class);
    }

    /** A saved invoice is submitted; the list opens its detail, where 取消提交 makes it editable again. */
    @Test
    public void submittedInvoiceShowsItsDetailAndItsSubmissionCanBeCancelled() throws Exception {
        newInvoice("城东轮胎店");
        addGoodsLine("10", "1");
        Ui.click("tvClientName");
        Ui.waitForScreen(ClientInfoQueryActivity.class);
        Ui.waitForText("城东轮胎店");
        Ui.clickText("城东轮胎店");
        Ui.waitForScreen(InvoiceAddActivity.class);
        // Picking the 开票单位 fills in that client's tax number.
        assertEquals("91000000000000001A", Ui.text("tvTaxNumber"));
        Ui.click("tvPayType");
        Ui.waitForText("承兑汇票");
        Ui.clickText("承兑汇票");
        Ui.waitForScreen(InvoiceAddActivity.class);
        Ui.click("btnSave");
        Ui.waitForToast("保存成功");
        String number = Ui.text("tvOrderNumber");
        Ui.click("tvSubmit");
        Ui.waitForToast("提交成功");
        Ui.waitForScreen(InvoiceListActivity.class);
        Ui.waitForText(number);
        Ui.clickText(number);
        // A submitted invoice opens in the read-only detail screen instead of the add form.
        Ui.waitForScreen(InvoiceDetailActivity.class);
        Ui.waitForText("承兑汇票");
        assertEquals("城东轮胎店", Ui.text("tvClient"));
        assertEquals("1.00", Ui.text("tvTotalNum"));
        assertEquals("10.00", Ui.text("tvTotalMoney"));
        // With the 13.00 tax rate, the amount matches 10.00 / 1.13 = 8.849…, shown as 8.85.
        assertEquals("8.85", Ui.text("tvMoney"));
        Ui.click("btnCancel");
        Ui.waitForToast("取消成功");
        Ui.waitForScreen(InvoiceListActivity.class);
        Ui.waitForText(number);
        Ui.clickText(number);
        // Once its submission is cancelled, the invoice opens in the add form again.
        Ui.waitForScreen(InvoiceAddActivity.class);
    }

    /** The form's own checks: lines need a client, saving needs lines, submitting needs the invoice company. */
    @Test
    public void formChecksStopAddingSavingAndSubmitting() throws Exception {
        Staff.openMenu("发票管理");
        Ui.waitForScreen(InvoiceListActivity.class);
        Ui.click("tv_baseactivity_operate");
        Ui.waitForScreen(InvoiceAddActivity.class);
        Ui.waitForText("增加(单)");
        Ui.click("btnAddGoods");
        // The checks fire in order: no client blocks lines, no type blocks saving, no lines block
        // saving, and no 开票单位 blocks submitting.
        Ui.waitForToast("请先选择客户");
        Ui.click("btnSave");
        Ui.waitForToast("请先选择发票类型后再保存");
        Ui.click("tvInvoiceType");
        Ui.waitForText("增值税专用发票");
        Ui.clickText("增值税专用发票");
        Ui.waitForScreen(InvoiceAddActivity.class);
        Ui.click("btnSave");
        Ui.waitForToast("请先添加明细后再保存");
        Ui.click("tvSubmit");
        Ui.waitForToast("请选择开票单位后再提交");
        // The order number stays empty because none of these attempts saved anything.
        assertEquals("", Ui.text("tvOrderNumber"));
    }

    /** testingOutRange: over what is left to invoice asks (取消 saves nothing, 继续 saves); a zero amount is refused. */
    @Test
    public void amountCheckAsksOverWhatIsLeftAndRefusesZero() throws Exception {
        newInvoice("南站车行");
        addGoodsLine("1000000", "1");
        Ui.click("btnSave");
        Ui.waitForText("是否继续？");
        // The dialog shows the typed amount with two decimals: 1000000 becomes 1000000.00.
        assertTrue(Ui.screen().contains("开票金额1000000.00超出未开票销售金额"));
        Ui.clickText("取消");
        Ui.settle(300);
        // After 取消 and a pause the number is still empty, which proves nothing was saved.
        assertEquals("", Ui.text("tvOrderNumber"));
        Ui.click("btnSave");
        Ui.waitForText("是否继续？");
        Ui.clickText("继续");
        Ui.waitForToast("保存成功");
        assertTrue(Ui.text("tvOrderNumber").startsWith("KP"));
        addGoodsLine("0", "1");
        // On a saved invoice the update button runs the check, and a zero price gives a zero
        // amount, which is refused.
        Ui.click("btnUpdate");
        Ui.waitForText("开票数量和金额必须大于0, 操作不成功!");
        Ui.clickText("确定");
        Ui.settle(300);
        assertTrue(Ui.top() instanceof InvoiceAddActivity);
        // After 确定 the form stays open and is not finishing.
        assertFalse(Ui.top().isFinishing());
    }

    /** Lines from documents: the date range filters them, an end before the start is refused, a line takes no more than is left. */
    @Test
    public void documentLinesFollowTheDateRangeAndTheQuantityLeft() throws Exception {
        newInvoice("城东轮胎店");
        Ui.click("btnAddDetail");
        Ui.waitForScreen(InvoiceAddDetailActivity.class);
        Ui.click("tvGoodsName");
        Ui.waitForText("远行牌 195/65R15 混合花纹");
        assertFalse("goods the client may invoice only", Ui.screen().contains("示例牌 225/45R17 运动花纹"));
        Ui.clickText("远行牌 195/65R15 混合花纹");
        Ui.waitForScreen(InvoiceAddDetailActivity.class);
        Staff.pickDate("tvStartDate", "2020-01-01");
        Staff.pickDate("tvEndDate", "2020-01-31");
        Ui.click("btnSearch");
        // A January 2020 range finds no document, so 暂无数据 is shown and XD20240002 is absent.
        Ui.waitForToast("暂无数据");
        assertFalse(Ui.screen().contains("XD20240002"));
        Staff.pickDate("tvStartDate", "2020-02-01");
        Ui.click("btnSearch");
        // A start of 2020-02-01 against the end still set to 2020-01-31 is refused.
        Ui.waitForToast("结束日期不能再开始日期之前");
        // A range from three days ago to today includes XD20240002.
        Staff.pickDate("tvStartDate", LocalDate.now().minusDays(3).toString());
        Staff.pickDate("tvEndDate", LocalDate.now().toString());
        Ui.click("btnSearch");
        Ui.waitForText("XD20240002");
        Ui.clickText("XD20240002");
        Ui.waitForScreen(InvoiceAddWindowActivity.class);
        Ui.type("et_buy_amount", "9");
        Ui.click("tv_affirm");
        // A quantity of 9 exceeds what is left on the document, so the window stays open.
        Ui.waitForToast("添加数量不能大于单据购买数量");
        assertTrue(Ui.top() instanceof InvoiceAddWindowActivity);
        Ui.type("et_buy_amount", "00");
        Ui.click("tv_affirm");
        // "00" is refused as an invalid quantity, and the window again stays open.
        Ui.waitForToast("请您输入有效数量...");
        assertTrue(Ui.top() instanceof InvoiceAddWindowActivity);
    }

    /** 发票审核: the submitted requests; a tapped one shows its lines below (InvoiceExamineDetailsAdapter). */
    @Test
    public void reviewListShowsTheLinesOfASubmittedInvoice() throws Exception {
        Staff.openMenu("发票审核");
        Ui.waitForScreen(InvoiceExamineListActivity.class);
        Ui.waitForText("KP20240001");
        Ui.clickText("KP20240001");
        Ui.waitForText("示例牌 205/55R16 公路花纹");
        // Tapping a request shows its lines beneath it, with the source order and the line amount.
        assertTrue(Ui.screen().contains("XD20240001"));
        assertTrue(Ui.screen().contains("1486.73"));
    }
}

/*
 * Covers the statement-of-account screens for kehu01, entered from the start-up prompt that
 * Mall.login waits for. openFromThePrompt looks up the client's first unconfirmed statement on the
 * server, taps 确定 on the prompt, and waits until the bill cycle shows that statement's title. The
 * tests then switch company, go through history, save a remark or confirm, and check the
 * statements table afterwards.
 */
package com.solrinix.app.client;

import com.google.gson.JsonObject;
import com.solrinix.app.Ui;
import com.solrinix.app.client.menu.Client_Receivables_OutStoreActivity;
import com.solrinix.app.client.menu.Client_Receivables_RepayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The statement of account (对账单): reading it, its history, its remark and its confirmation. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // a tall phone: the bill rows sit below the statement's summary
public class StatementTest {

    /** Opens the statement the start-up prompt names (the client's first unconfirmed one). */
    private static JsonObject openFromThePrompt() throws Exception {
        // Mall.login leaves the 对账单 prompt open, unlike Mall.home, which cancels it.
        Mall.login();
        // Read before the tap, so the expected title comes from the client's first row with
        // affirmSign 0.
        JsonObject open = Mall.first("statements", "clientId", "201", "affirmSign", "0");
        Ui.clickText("确定");
        Ui.waitForScreen(StateMentOfAccountActivity.class);
        // A matching title proves that the screen loaded this very statement.
        Ui.waitFor("the statement", () -> open.get("title").getAsString().equals(Ui.text("tv_billCycle")));
        return open;
    }

    @Test
    public void statementOfTheOtherCompanyIsFoundAndConfirmedAfterAsking() throws Exception {
        openFromThePrompt();
        Ui.click("tv_comName");
        Ui.clickText("演示贸易分公司");
        // Choosing the company offers its departments, and a department must be picked before
        // history is opened.
        Ui.clickText("分公司销售部"); // choosing the company offers its departments
        Ui.click("tv_historyBill");
        Ui.waitForScreen(HistoryStateMentOfAccountActivity.class);
        String end = Mall.first("statements", "id", "1221").get("date2").getAsString();
        // Builds the history label from date2: the first four characters, then 年, then the two
        // month characters, then 月对账单. date2 must therefore start in year-dash-month form.
        String label = end.substring(0, 4) + "年" + end.substring(5, 7) + "月对账单";
        Ui.waitForText(label);
        Ui.clickText(label);
        Ui.waitForScreen(StateMentOfAccountActivity.class);
        Ui.waitFor("the branch's statement", () -> "分公司上月对账单".equals(Ui.text("tv_billCycle")));

        // An unconfirmed statement offers 确认, and a confirmed one offers 查看.
        assertEquals("确认", Ui.text("btn_affirm"));
        Ui.click("btn_affirm");
        Ui.waitForText("是否确认该对账单？");
        Ui.clickText("取消");
        // Cancelling the question leaves the server row unconfirmed.
        assertEquals(0, Mall.first("statements", "id", "1221").get("affirmSign").getAsInt());
        Ui.click("btn_affirm");
        Ui.clickText("确定"); // the company's only open statement: confirmed on its own
        Ui.waitFor("the confirmed statement", () -> "查看".equals(Ui.text("btn_affirm")));
        assertEquals(1, Mall.first("statements", "id", "1221").get("affirmSign").getAsInt());
        // Statement 1202 of the other company stays open, so confirming one company's statement
        // leaves the others alone.
        assertEquals(0, Mall.first("statements", "id", "1202").get("affirmSign").getAsInt());
    }

    @Test
    public void remarkIsSavedOnlyWhenWritten() throws Exception {
        JsonObject open = openFromThePrompt();
        Ui.click("btn_remark");
        // An empty remark is refused with a toast and nothing is saved.
        Ui.click("btn_ok");
        Ui.waitForToast("请输入备注");
        Ui.type("et_input", "十二月货款已核对");
        Ui.click("btn_ok");
        Ui.waitForToast("保存成功");
        assertEquals("十二月货款已核对", Mall.first("statements", "id", open.get("id").getAsString()).get("remark").getAsString());
    }

    @Test
    public void historyOpensAnEarlierStatementWhoseRowsOpenTheirBills() throws Exception {
        openFromThePrompt();
        Ui.click("tv_historyBill");
        Ui.waitForScreen(HistoryStateMentOfAccountActivity.class);
        String end = Mall.first("statements", "id", "1201").get("date2").getAsString();
        String label = end.substring(0, 4) + "年" + end.substring(5, 7) + "月对账单";
        Ui.waitForText(label);
        Ui.clickText(label);
        Ui.waitForScreen(StateMentOfAccountActivity.class);
        Ui.waitFor("the earlier statement", () -> "前期对账单".equals(Ui.text("tv_billCycle")));
        // This earlier statement is already confirmed, so only 查看 is offered.
        assertEquals("查看", Ui.text("btn_affirm"));
        assertEquals("2000.00", Ui.text("qc_debt"));
        assertEquals("1680.00", Ui.text("qm_debt"));

        // Bill rows open by their kind: a 销货单 opens the out-store bill with the order's id, and a
        // 收款单 opens the repayment with its own id and a source that names it.
        Ui.clickText("销货单 XD20240001");
        Client_Receivables_OutStoreActivity bill = Ui.waitForScreen(Client_Receivables_OutStoreActivity.class);
        assertEquals("1101", bill.getIntent().getStringExtra("id"));
        // Finishing the bill returns to the statement, so the next row can be tapped.
        bill.finish();
        Ui.waitForScreen(StateMentOfAccountActivity.class);
        Ui.clickText("收款单 SK20240001");
        Client_Receivables_RepayActivity repay = Ui.waitForScreen(Client_Receivables_RepayActivity.class);
        assertEquals("1301", repay.getIntent().getStringExtra("id"));
        assertTrue(repay.getIntent().getStringExtra("source").contains("收款单"));
    }
}

/*
 * Exercises the 应收台账 list and detail screens against the server's warehouseRecords table. list
 * resets that table and opens the list from Home, and open enters one record by its code. The
 * tests then confirm or cancel lines through row buttons, the detail screen's buttons, or ticked
 * records in the list. Rows are found by climbing from a TextView with the wanted text to the view
 * whose parent is an AdapterView. Server state is checked by reading a detail line by its autoid.
 * Every test calls list first, so each starts from the seeded records whatever earlier tests
 * confirmed.
 */
package com.solrinix.app.ledger;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrinix.app.Ui;
import com.solrinix.app.home.HomeActivity;
import com.solrinix.app.ledger.activity.LedgerDetailsActivity;
import com.solrinix.app.ledger.activity.LedgerListActivity;
import com.solrinix.zhichengsoft.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import erpserver.ErpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 应收台账: the warehouse records and the confirmation of their lines. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LedgerTest {
    /**
     * Set by list and read by line, so line may only be used after list in the same test.
     */
    private static ErpServer server;

    /** Logs in as the staff operator and opens 应收台账 from Home, its records as the data seeds them. */
    private static void list() throws Exception {
        server = Ui.serve();
        // Resetting warehouseRecords before login keeps confirmations made by other tests out of
        // this one.
        server.reset("warehouseRecords");
        Ui.login("演示贸易有限公司2024", "zhangsan", "123456");
        Ui.waitForScreen(HomeActivity.class);
        Ui.waitForText("应收台账");
        Ui.clickText("应收台账");
        Ui.waitForScreen(LedgerListActivity.class);
    }

    /** Opens a record from the list. */
    private static LedgerDetailsActivity open(String ccode) throws Exception {
        Ui.waitForText(ccode);
        Ui.clickText(ccode);
        LedgerDetailsActivity details = Ui.waitForScreen(LedgerDetailsActivity.class);
        // The detail lines load after the screen appears. The wait ends once the screen text shows
        // a 确认 or 取消 entry, the labels of a line's button.
        Ui.waitFor("the lines", () -> Ui.screen().contains("确认\n") || Ui.screen().contains("取消\n"));
        return details;
    }

    /** The list row that shows the text. */
    private static View row(String text) {
        // Starts from the first TextView whose whole text matches, then climbs parents until the
        // next one up is an AdapterView, leaving v as the row view the adapter made. The text must
        // sit inside a list row for the climb to stop.
        View v = find(Ui.top().getWindow().getDecorView(), text);
        assertTrue("a row shows " + text, v != null);
        while (!(v.getParent() instanceof android.widget.AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static <T extends View> T inRow(String text, String idName) {
        // Resolves the id by name and searches only inside that row, so the same id in other rows
        // is ignored; the result is cast to the caller's T unchecked.
        return row(text).findViewById(Ui.app().getResources().getIdentifier(idName, "id", Ui.app().getPackageName()));
    }

    /**
     * Depth-first: returns the first TextView in child order whose whole text equals text, or
     * null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }


    private static void waitText(String idName, String value) throws Exception {
        // Polls until the view's text equals value. The description doubles as the wait's label,
        // for example "tvActualNumber = 38".
        Ui.waitFor(idName + " = " + value, () -> value.equals(Ui.text(idName)));
    }

    /** The line of a warehouse record as the server keeps it. */
    private static JsonObject line(String autoid) {
        // Reads the table fresh from the server and searches every record's details array for the
        // autoid, returning the first match or null when no line has it.
        for (JsonElement w : JsonParser.parseString(server.table("warehouseRecords")).getAsJsonArray()) {
            for (JsonElement d : w.getAsJsonObject().getAsJsonArray("details")) {
                if (autoid.equals(d.getAsJsonObject().get("autoid").getAsString())) {
                    return d.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * RK20240001 has a target of 100 made of lines of 40 and 60. Confirming the first line at 38
     * makes the actual total 38, confirming the rest adds 60 for 98, and cancelling all returns it
     * to 0.
     */
    @Test
    public void confirmOneLineWithItsAmountAndRemarkThenAllThenCancelAll() throws Exception {
        list();
        open("RK20240001");
        assertEquals("RK20240001", Ui.text("tvOrderNumber"));
        assertEquals("总仓", Ui.text("tvStock"));
        assertEquals("100", Ui.text("tvTargetNumber"));
        waitText("tvActualNumber", "0");
        String goods = "示例牌 205/55R16 公路花纹";
        // The amount field starts at the line's own quantity of 40, which the typed 38 replaces.
        assertEquals("40", String.valueOf(((EditText) inRow(goods, "item_etActualNumber")).getText()));
        ((EditText) inRow(goods, "item_etActualNumber")).setText("38");
        ((EditText) inRow(goods, "item_etRemake")).setText("少两条");
        // The row's confirm sends that line's typed amount and remark, and the header total then
        // follows the server, going from 0 to 38.
        inRow(goods, "item_tvEnter").performClick();
        waitText("tvActualNumber", "38");
        assertTrue(ShadowToast.showedToast("确认成功!"));
        assertEquals("1", line("20011").get("affirmSign").getAsString());
        assertEquals("38", line("20011").get("affirmNum").getAsString());
        // the reloaded line shows the remark the server keeps
        assertEquals("少两条", String.valueOf(((EditText) inRow(goods, "item_etRemake")).getText()));
        // A confirmed row shows a cancel button in place of its confirm button.
        assertTrue(inRow(goods, "item_tvCancel").isShown());

        // btnEnter confirms the lines still open: only 20011 was confirmed, so 20012 goes in with
        // its full 60 and the total becomes 38 + 60 = 98.
        Ui.click("btnEnter");
        waitText("tvActualNumber", "98");
        assertEquals("60", line("20012").get("affirmNum").getAsString());
        Ui.click("btnCancel");
        waitText("tvActualNumber", "0");
        assertTrue(ShadowToast.showedToast("已取消确认!"));
        assertEquals("0", line("20011").get("affirmSign").getAsString());
        assertTrue(inRow(goods, "item_tvEnter").isShown());

        // back in the list, which reads the records again and drops the selection
        Ui.click("ibBack");
        Ui.waitForScreen(LedgerListActivity.class);
        Ui.waitForText("RK20240001");
        ((android.widget.CheckBox) inRow("RK20240001", "item_cbCheck")).performClick();
        // One ticked record gives a count of 1 and a sum of 100, the record's target, although
        // none of it is confirmed now.
        Ui.waitForText("已选1单，数量合计：100");
    }

    /**
     * Types 38 in the first line, taps another row, then confirms the first line; the server must
     * receive 38, not the line's original amount.
     */
    @Test
    public void typedAmountOutlivesTappingAnotherLine() throws Exception {
        list();
        open("RK20240001");
        String goods = "示例牌 205/55R16 公路花纹";
        ((EditText) inRow(goods, "item_etActualNumber")).setText("38");
        row("远行牌 195/65R15 混合花纹").performClick();
        // The short settle lets whatever the row tap triggers finish before the confirm click.
        Ui.settle(200);
        inRow(goods, "item_tvEnter").performClick();
        waitText("tvActualNumber", "38");
        assertEquals("38", line("20011").get("affirmNum").getAsString());
    }

    /**
     * CK20240001 holds one line of 2. btnEnter confirms it, a second btnEnter with nothing left
     * open is refused, and the row's own cancel then undoes that line.
     */
    @Test
    public void confirmingWhenEveryLineIsConfirmedIsRefusedAndARowCancelsAlone() throws Exception {
        list();
        open("CK20240001");
        String goods = "长城牌 7.50R16 载重花纹";
        Ui.click("btnEnter");
        waitText("tvActualNumber", "2");
        // nothing is left to confirm: an empty list goes out and the server refuses it
        Ui.click("btnEnter");
        Ui.waitForToast("没有可操作的明细");
        // The refused request leaves the total as it was.
        assertEquals("2", Ui.text("tvActualNumber"));
        // The row's own cancel undoes just that line, bringing the total back to 0 and the server
        // flag to 0.
        inRow(goods, "item_tvCancel").performClick();
        waitText("tvActualNumber", "0");
        assertEquals("0", line("20021").get("affirmSign").getAsString());
    }

    /**
     * Before any tick, the title-bar button answers with a toast. After ticking both records, one
     * click confirms them together.
     */
    @Test
    public void twoTickedRecordsAreConfirmedAtOnce() throws Exception {
        list();
        Ui.click("tv_baseactivity_operate");
        Ui.waitForToast("请选择要确认的单据");
        for (String ccode : new String[]{"RK20240001", "CK20240001"}) {
            Ui.waitForText(ccode);
            ((android.widget.CheckBox) inRow(ccode, "item_cbCheck")).performClick();
        }
        // The summary sums the two records' quantities: 100 + 2 = 102.
        Ui.waitForText("已选2单，数量合计：102");
        Ui.click("tv_baseactivity_operate");
        Ui.waitForToast("确认成功!");
        // After the confirm the ticks are cleared, so the summary returns to zero.
        Ui.waitForText("已选0单，数量合计：0");
        for (String ccode : new String[]{"RK20240001", "CK20240001"}) {
            open(ccode);
            ListView lines = Ui.view("lvLedgerDetails");
            // getChildCount counts the ListView's drawn child views, not its adapter's items, so
            // only the rows currently on screen are checked.
            for (int i = 0; i < lines.getChildCount(); i++) {
                assertTrue(ccode + " line " + i + " confirmed", lines.getChildAt(i).findViewById(R.id.item_tvCancel).isShown());
            }
            // With every line confirmed at its full amount, the actual total equals the target.
            assertEquals(Ui.text("tvTargetNumber"), Ui.text("tvActualNumber"));
            Ui.click("ibBack");
            Ui.waitForScreen(LedgerListActivity.class);
        }
    }
}

package com.solrinix.app.supportsale;

import com.solrinix.app.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Stock: 预留及退回查询 (Home 400703) with its per-place detail, and 库存预警 (Home 400730). */
@RunWith(RobolectricTestRunner.class)
public class ReserveTest {

    /** Opens 预留及退回查询 from Home and searches the goods. */
    private static void search(String goods) throws Exception {
        Staff.openMenu("预留及退回查询");
        Ui.waitForScreen(ReserveQueryActivity.class);
        Ui.type("et_input", goods);
        Ui.click("btn_search");
    }

    /** A goods search lists stock per goods and company with the totals; a row shows where it lies. */
    @Test
    public void stockSearchListsGoodsAndARowShowsItsPlaces() throws Exception {
        search("公路花纹");
        Ui.waitForText("示例牌 205/55R16 公路花纹");
        assertFalse(Ui.screen().contains("示例牌 225/45R17 运动花纹"));
        assertTrue(Ui.screen().contains("总合计"));
        Ui.clickText("示例牌 205/55R16 公路花纹");
        Ui.waitForScreen(ReserveDetailActivity.class);
        Ui.waitForText("A-01");
        assertTrue(Ui.screen().contains("总仓"));
    }

    /** A screen with no clicks of its own closes by the title bar's back arrow: a category cell's StockDetailActivity. */
    @Test
    public void backArrowClosesAScreenWithoutClicksOfItsOwn() throws Exception {
        search("公路花纹");
        Ui.waitForText("轮胎类");
        Ui.clickText("轮胎类");
        Ui.waitForScreen(StockDetailActivity.class);
        Ui.click("ib_baseactivity_back");
        Ui.waitForScreen(ReserveQueryActivity.class);
    }

    /** The search needs the configured minimum of characters; zero stock shows only when asked for. */
    @Test
    public void searchNeedsTheMinimumLengthAndZeroStockIsShownOnRequest() throws Exception {
        search("载");
        Ui.waitForToast("输入的内容不能少于2个字");
        Ui.type("et_input", "载重花纹");
        Ui.click("btn_search");
        Ui.waitForText("长城牌 7.50R16 载重花纹");
        assertFalse(Ui.screen().contains("演示贸易分公司"));
        Ui.click("tv_saleTag");
        Ui.waitForText("演示贸易分公司");
        assertEquals("显示库存为0", Ui.text("tv_saleTag"));
    }

    /** The alarm list opens unfiltered; a picked warehouse (result 3) or a typed goods name narrows it. */
    @Test
    public void stockAlarmsFollowThePickedWarehouseAndTheGoodsName() throws Exception {
        Staff.openMenu("预留及库存调整");
        Ui.waitForScreen(ReserveEarlyWareActivity.class);
        Ui.waitForText("长城牌 7.50R16 载重花纹");
        assertTrue(Ui.screen().contains("高于库存上限"));
        Ui.click("tv_reserveearlyware_select");
        Ui.clickText("仓    库");
        Ui.click("et_inputComName");
        Ui.waitForScreen(ClientInfoQueryActivity.class);
        Ui.waitForText("城东仓");
        Ui.clickText("城东仓");
        Ui.waitForScreen(ReserveEarlyWareActivity.class);
        Ui.waitFor("the list narrowed", () -> !Ui.screen().contains("长城牌 7.50R16 载重花纹"));
        assertTrue(Ui.screen().contains("示例牌 225/45R17 运动花纹"));
        Ui.click("tv_reserveearlyware_select");
        Ui.clickText("商    品");
        Ui.type("et_inputComName", "机油");
        Ui.click("ib_reserveearly_query");
        Ui.waitForText("示例全合成机油 5W-30 4L");
        assertFalse(Ui.screen().contains("示例牌 225/45R17 运动花纹"));
    }
}

package com.solrinix.app.supportsale;

import com.solrinix.app.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 回访状态 (Home 400714): the goods rows of my unfinished visit, added, edited and deleted. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {

    /** The unfinished visit's rows come from getUnFinishWorkLog (the seeded visit holds 轿车胎). */
    private static void openVisitRows() throws Exception {
        Ui.serve().reset("workLogs");
        Staff.openMenu("回访状态");
        Ui.waitForScreen(WorkerVisitActivity.class);
        Ui.clickText("拜访明细");
        Ui.waitForScreen(VisitGoodsListActivity.class);
    }

    private static void pick(String field, String value) throws Exception {
        Ui.click(field);
        Ui.waitForScreen(ClientInfoQueryActivity.class);
        Ui.waitForText(value);
        Ui.clickText(value);
        Ui.waitForScreen(AddVisitGoodsActivity.class);
    }

    /** 添加 brings a new row (result 66); tapping it edits that row (result 88); both are on the server when 拜访明细 opens again. */
    @Test
    public void addedAndEditedRowsShowWhenTheRowsAreOpenedAgain() throws Exception {
        openVisitRows();
        Ui.click("tv_baseactivity_operate");
        Ui.waitForScreen(AddVisitGoodsActivity.class);
        pick("tv_type", "载重胎");
        pick("tv_tag", "长城牌");
        Ui.type("et_num", "2");
        Ui.type("et_money", "1560");
        Ui.click("btn_save");
        Ui.waitForScreen(VisitGoodsListActivity.class);
        Ui.waitForText("载重胎");
        assertTrue(Ui.screen().contains("1560"));
        Ui.clickText("载重胎");
        Ui.waitForScreen(AddVisitGoodsActivity.class);
        Ui.type("et_money", "2340");
        Ui.click("btn_save");
        Ui.waitForScreen(VisitGoodsListActivity.class);
        Ui.waitForText("2340");
        Ui.top().finish();
        Ui.waitForScreen(WorkerVisitActivity.class);
        Ui.clickText("拜访明细");
        Ui.waitForScreen(VisitGoodsListActivity.class);
        Ui.waitForText("长城牌");
        assertTrue(Ui.screen().contains("2340"));
        assertFalse(Ui.screen().contains("1560"));
    }

    /** Deleting asks first; a row saved on the server (the seeded one, an added one) is deleted there after 确定. */
    @Test
    public void deletingAsksFirstAndRemovesSavedRowsOnTheServer() throws Exception {
        openVisitRows();
        Ui.waitForText("轿车胎");
        Ui.click("tv_baseactivity_operate");
        Ui.waitForScreen(AddVisitGoodsActivity.class);
        pick("tv_type", "润滑油");
        Ui.click("btn_save");
        Ui.waitForScreen(VisitGoodsListActivity.class);
        Ui.waitForText("润滑油");
        Ui.clickText("删除");
        Ui.waitForText("确定删除吗？");
        Ui.click("btn_alert_ok");
        Ui.waitForToast("删除成功");
        assertFalse(Ui.screen().contains("轿车胎"));
        assertFalse(Ui.serve().table("workLogs").contains("18011"));
        Ui.clickText("删除");
        Ui.click("btn_alert_ok");
        Ui.waitFor("the added row removed", () -> !Ui.screen().contains("润滑油"));
    }
}

package com.solrinix.app.trip;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrinix.app.Ui;
import com.solrinix.app.home.HomeActivity;
import com.solrinix.app.supportsale.ClientInfoQueryActivity;
import com.solrinix.app.trip.activity.TripAddActivity;
import com.solrinix.app.trip.activity.TripListActivity;
import com.solrinix.app.trip.activity.TripVisitRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import erpserver.ErpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 行程地址: the trip list and the trip form, new and edited. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TripTest {
    private static ErpServer server;

    /** Logs in as the staff operator and opens 行程地址 from Home. */
    private static void open() throws Exception {
        server = Ui.serve();
        Ui.login("演示贸易有限公司2024", "zhangsan", "123456");
        Ui.waitForScreen(HomeActivity.class);
        Ui.waitForText("行程地址");
        Ui.clickText("行程地址");
        Ui.waitForScreen(TripListActivity.class);
        Ui.waitForText("邻州市客户回访");
    }


    /** Picks a row of the shared query screen (addresses, cost names). */
    private static void pick(View opener, String name) throws Exception {
        opener.performClick();
        Ui.waitForScreen(ClientInfoQueryActivity.class);
        Ui.waitForText(name);
        Ui.clickText(name);
        Ui.waitForScreen(TripAddActivity.class);
    }

    private static JsonObject trip(String reason) {
        for (JsonElement t : JsonParser.parseString(server.table("schedules")).getAsJsonArray()) {
            if (reason.equals(t.getAsJsonObject().get("reason").getAsString())) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    private static void cost(int position, String name, String money, String remark) throws Exception {
        pick(Ui.view("item_tvCostName" + "#" + (position + 1)), name);
        ((EditText) Ui.view("item_etCostMoney" + "#" + (position + 1))).setText(money);
        ((EditText) Ui.view("item_etCostRemark" + "#" + (position + 1))).setText(remark);
        Ui.settle(100);
    }

    @Test
    public void addATripWithCostsAndReturnToTheList() throws Exception {
        open();
        Ui.click("tv_baseactivity_operate");
        Ui.waitForScreen(TripAddActivity.class);
        Ui.settle(300);
        assertEquals(3, ((android.widget.ListView) Ui.top().findViewById(com.solrinix.zhichengsoft.R.id.lvCost)).getCount());
        Ui.type("etReason", "省城展会");
        pick(Ui.view("tvStartAddress"), "示例市");
        pick(Ui.view("tvEndAddress"), "省城");
        assertEquals("省城", Ui.text("tvEndAddress"));
        cost(0, "交通费", "150", "大巴");
        cost(1, "住宿费", "80.5", "");
        assertEquals("230.5", Ui.text("tvMoney"));
        Ui.click("btnSave");
        Ui.waitForText("保存成功,是否继续添加");
        Ui.click("btn_alert_no");
        Ui.waitForScreen(TripListActivity.class);
        Ui.waitForText("省城展会");
        assertTrue(Ui.screen().contains("示例市 → 省城"));
        assertTrue(Ui.screen().contains("费用：230.5"));

        JsonObject saved = trip("省城展会");
        assertEquals("1", saved.get("startScheduleLocationId").getAsString());
        assertEquals("3", saved.get("stopScheduleLocationId").getAsString());
        // the blank third row is dropped
        assertEquals(2, saved.getAsJsonArray("details").size());
        assertEquals("2", saved.getAsJsonArray("details").get(1).getAsJsonObject().get("comChargeItemId").getAsString());
    }

    @Test
    public void editATripKeepsItsCostRows() throws Exception {
        open();
        Ui.clickText("邻州市客户回访");
        TripAddActivity form = Ui.waitForScreen(TripAddActivity.class);
        Ui.settle(300);
        assertEquals("示例市", Ui.text("tvStartAddress"));
        assertEquals("邻州市", Ui.text("tvEndAddress"));
        assertEquals("560.0", Ui.text("tvMoney"));
        assertEquals("高铁", String.valueOf(((EditText) Ui.view("item_etCostRemark#1")).getText()));
        ((EditText) Ui.view("item_etCostMoney#2")).setText("300");
        Ui.settle(100);
        assertEquals("500.0", Ui.text("tvMoney"));
        Ui.type("etReason", "邻州市客户回访及催款");
        Ui.click("btnSave");
        Ui.waitForScreen(TripListActivity.class);
        Ui.waitForText("邻州市客户回访及催款");
        assertTrue(Ui.screen().contains("费用：500.0"));
        JsonObject saved = trip("邻州市客户回访及催款");
        assertEquals("2201", saved.get("id").getAsString());
        assertEquals("300", saved.getAsJsonArray("details").get(1).getAsJsonObject().get("money").getAsString());
        assertTrue(form.isFinishing() || form.isDestroyed());
    }

    @Test
    public void refusesMissingPlacesAndIncompleteCosts() throws Exception {
        open();
        Ui.click("tv_baseactivity_operate");
        Ui.waitForScreen(TripAddActivity.class);
        Ui.settle(300);
        Ui.click("btnSave");
        Ui.waitForToast("请选择地点");
        pick(Ui.view("tvStartAddress"), "示例市");
        pick(Ui.view("tvEndAddress"), "邻州市");
        ((EditText) Ui.view("item_etCostMoney#1")).setText("50");
        Ui.settle(100);
        Ui.click("btnSave");
        Ui.waitForToast("请完善费用明细");
        assertTrue(Ui.top() instanceof TripAddActivity);
    }

    /** 拜访记录 lists my visits in the trip's dates (the seeded visit is today's); the chosen one's client fills 拜访客户. */
    @Test
    public void theChosenVisitRecordFillsTheVisitClient() throws Exception {
        open();
        Ui.click("tv_baseactivity_operate");
        Ui.waitForScreen(TripAddActivity.class);
        Ui.settle(300);
        Ui.click("btnVisitRecord");
        Ui.waitForScreen(TripVisitRecordActivity.class);
        Ui.waitForText("城东轮胎店");
        Ui.clickText("城东轮胎店");
        Ui.waitForScreen(TripAddActivity.class);
        assertEquals("城东轮胎店", Ui.text("tvVisitClient"));
    }
}

package com.solrinix.app.trip;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import erpserver.ErpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 行程地址: the trip list and the trip form, new and edited (J20). */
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

    /** The view with this id in the cost row at this position. */
    private static <T extends View> T cost(int position, String idName) {
        android.widget.ListView list = Ui.top().findViewById(com.solrinix.zhichengsoft.R.id.lvCost);
        return list.getChildAt(position).findViewById(Ui.app().getResources().getIdentifier(idName, "id", Ui.app().getPackageName()));
    }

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
        pick(cost(position, "item_tvCostName"), name);
        ((EditText) cost(position, "item_etCostMoney")).setText(money);
        ((EditText) cost(position, "item_etCostRemark")).setText(remark);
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
        assertEquals("高铁", String.valueOf(((EditText) cost(0, "item_etCostRemark")).getText()));
        ((EditText) cost(1, "item_etCostMoney")).setText("300");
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
    public void refusesMissingPlacesAndIncompleteCostsAndOpensTheVisitRecord() throws Exception {
        open();
        Ui.click("tv_baseactivity_operate");
        Ui.waitForScreen(TripAddActivity.class);
        Ui.settle(300);
        Ui.click("btnSave");
        Ui.waitFor("请选择地点", () -> ShadowToast.showedToast("请选择地点"));
        pick(Ui.view("tvStartAddress"), "示例市");
        pick(Ui.view("tvEndAddress"), "邻州市");
        ((EditText) cost(0, "item_etCostMoney")).setText("50");
        Ui.settle(100);
        Ui.click("btnSave");
        Ui.waitFor("请完善费用明细", () -> ShadowToast.showedToast("请完善费用明细"));
        assertTrue(Ui.top() instanceof TripAddActivity);

        Ui.click("btnVisitRecord");
        TripVisitRecordActivity visits = Ui.waitForScreen(TripVisitRecordActivity.class);
        assertEquals("101", visits.getIntent().getStringExtra("comPersonnelId"));
        assertEquals("1", visits.getIntent().getStringExtra("comId"));
        assertEquals(Ui.text("tvStartDate"), visits.getIntent().getStringExtra("startDate"));
    }
}

package com.solrinix.app.supportsale;

import com.solrinix.app.Ui;
import com.solrinix.app.home.HomeActivity;
import com.solrinix.app.view.MyMapViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 客户信息 (Home 400701): the client list of ClientInfoQueryActivity outside query mode. */
@RunWith(RobolectricTestRunner.class)
public class ClientInfoQueryTest {

    private static void openClients() throws Exception {
        Staff.openMenu("客户信息");
        Ui.waitForScreen(ClientInfoListActivity.class);
        Ui.waitForText("西郊汽修厂");
    }

    /** The typed name narrows the list; a row opens that client. */
    @Test
    public void searchNarrowsTheListAndARowOpensTheClient() throws Exception {
        openClients();
        assertTrue(Ui.screen().contains("城东轮胎店"));
        Ui.type("et_input", "南站");
        Ui.click("btn_search");
        Ui.waitFor("the list narrowed", () -> !Ui.screen().contains("西郊汽修厂"));
        assertTrue(Ui.screen().contains("南站车行"));
        assertFalse(Ui.screen().contains("城东轮胎店"));
        Ui.clickText("南站车行");
        ClientInfoDetailActivity detail = Ui.waitForScreen(ClientInfoDetailActivity.class);
        assertTrue("203".equals(detail.getIntent().getStringExtra("clientId")));
    }

    /** 添加 opens the add screen; its 继续添加 (result 1) brings a fresh add screen. */
    @Test
    public void addingAClientOffersAnotherAddScreen() throws Exception {
        openClients();
        Ui.type("et_input", "新客户");
        Ui.clickText("添加");
        ClientInfoDetailActivity first = Ui.waitForScreen(ClientInfoDetailActivity.class);
        assertTrue("新客户".equals(first.getIntent().getStringExtra("clientName")));
        Ui.clickText("继续添加");
        Ui.waitFor("a fresh add screen", () -> Ui.top() instanceof ClientInfoDetailActivity && Ui.top() != first);
        assertTrue(Ui.top().getIntent().getBooleanExtra(ClientInfoQueryActivity.ISADD, false));
    }

    /** The add form's location field opens the map; its 确定 brings the place's region back into the form. */
    @Test
    public void addFormShowsThePlacePickedOnTheMap() throws Exception {
        openClients();
        Ui.clickText("添加");
        Ui.waitForScreen(ClientInfoDetailActivity.class);
        Ui.click("tv_client_location");
        Ui.waitForScreen(MyMapViewActivity.class);
        Ui.click("tv_baseactivity_operate");
        Ui.waitForScreen(ClientInfoDetailActivity.class);
        assertEquals("示例省示例市西郊区", Ui.text("tv_client_location"));
    }

    /** Staff allowed to add clients but not to edit them still get 添加 on the list. */
    @Test
    public void staffWhoMayOnlyAddSeeTheAddButton() throws Exception {
        Ui.serve();
        Ui.login("演示贸易分公司2024", "lisi", "654321");
        Ui.waitForScreen(HomeActivity.class);
        Ui.waitForText("客户信息");
        Ui.clickText("客户信息");
        ClientInfoListActivity list = Ui.waitForScreen(ClientInfoListActivity.class);
        Ui.waitForText("分公司直营店");
        assertTrue(list.mTextViewOperate.isShown());
    }
}

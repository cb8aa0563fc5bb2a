/*
 * Covers the login screen end to end: the server-settings dialog and its saved history, the server
 * picker, and the account-set screen. It also covers successful logins reaching the staff, client
 * or analysis home, and logins that are refused or cannot reach the server. The static helpers are
 * shared with AfterLoginTest. login serves the ErpServer and logs in from launch, sp gives the
 * app's preferences, history decodes the saved server list, and startAtLogin grants permissions
 * and opens LoginActivity. Most checks read what the app wrote to preferences after each step.
 */
package com.solrinix.app.login;

import android.app.Activity;

import com.solrinix.app.AnalysisChartActivity;
import com.solrinix.app.Ui;
import com.solrinix.app.bean.IPOrPortBean;
import com.solrinix.app.client.ClientHomeActivity;
import com.solrinix.app.home.HomeActivity;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;

import erpserver.ErpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server settings and their history, the account-set choice, the login and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The server offers both sets; the tests read back zt_id 1 for SET1 and 2 for SET2.
     */
    static final String SET1 = "演示贸易有限公司2024";
    static final String SET2 = "演示贸易分公司2024";

    static SpUtils sp() {
        return SpUtils.getInstance(Ui.app());
    }

    static List<IPOrPortBean> history() throws Exception {
        // Each call decodes the string stored under ip_histry afresh. The picker tests edit the
        // returned list and must store it again with SceneList2String for the app to see it.
        return SpUtils.String2SceneList(sp().getString("ip_histry", ""));
    }


    static void startAtLogin() throws Exception {
        // Permissions are granted before launch so no permission prompt stands between the start
        // and LoginActivity.
        Ui.allowPermissions();
        Ui.launch();
        Ui.waitForScreen(LoginActivity.class);
    }

    /** From the app's start against the server stand-in: the account set chosen, the user's name and password sent. */
    static ErpServer login(String set, String user, String pwd) throws Exception {
        ErpServer server = Ui.serve();
        Ui.login(set, user, pwd);
        return server;
    }

    /**
     * A staff login stores its session values in preferences and appends this server, with the
     * user and set but no password, to the history.
     */
    @Test
    public void staffLogsInAndReachesHome() throws Exception {
        login(SET1, "zhangsan", "123456");
        Activity home = Ui.waitForScreen(HomeActivity.class);
        // The default of false makes this fail if Home is started without the versionInfo extra.
        assertTrue(home.getIntent().getBooleanExtra("versionInfo", false));
        assertFalse(sp().getString("token_id", "").isEmpty());
        assertEquals("11", sp().getString("operator_id", ""));
        assertEquals("张三", sp().getString("operator_name", ""));
        assertEquals("职员", sp().getString("correlation_type", ""));
        assertEquals("演示贸易有限公司", sp().getString("company_name", ""));
        assertEquals(SET1, sp().getString("account_set_name", ""));
        assertEquals("zhangsan", sp().getString("user_name", ""));
        assertEquals(1, sp().getInt("login_sign", 0));
        // The latest history entry is the last in the list and records this login's user name and
        // account set.
        IPOrPortBean server = history().get(history().size() - 1);
        assertEquals("zhangsan", server.getNickname());
        assertEquals(SET1, server.getZhangtao());
        assertEquals("", server.getPassword()); // 记住密码 not ticked: the password is kept nowhere
        assertEquals("", sp().getString("pwd", null));
    }

    @Test
    public void rememberedPasswordIsFilledInAtTheNextStart() throws Exception {
        // is_rem set before login ticks 记住密码, so the password is saved and filled in when the
        // login screen opens again.
        sp().putBoolean("is_rem", true);
        login(SET1, "zhangsan", "123456");
        Ui.waitForScreen(HomeActivity.class);
        startAtLogin();
        assertEquals("123456", Ui.text("et_login_pwd"));
    }

    @Test
    public void clientWithTheMallReachesTheMall() throws Exception {
        login(SET1, "kehu01", "123456");
        Ui.waitForScreen(ClientHomeActivity.class);
        // A client with the mall gets 1 under mall_sgin, and its correlated person is the client's
        // shop name.
        assertEquals(1, sp().getInt("mall_sgin", 0));
        assertEquals("城东轮胎店", sp().getString("correlation_person", ""));
    }

    @Test
    public void analysisOperatorReachesTheCharts() throws Exception {
        login(SET1, "fenxi", "123456");
        Ui.waitForScreen(AnalysisChartActivity.class);
        assertTrue(Constant.ANALYSIS_MENU_IDS.contains("400734"));
    }

    /**
     * Tapping the account-set field opens ZTActivity with the server's sets. Picking the second
     * saves zt_id 2 and the brand name before any login, and the login then records that set.
     */
    @Test
    public void accountSetChoiceSendsTheChosenSet() throws Exception {
        Ui.serve();
        startAtLogin();
        Ui.click("tv_login_database");
        Ui.waitForScreen(ZTActivity.class);
        Ui.waitForText(SET2);
        assertTrue(Ui.screen().contains(SET1));
        Ui.clickText(SET2);
        Ui.waitForScreen(LoginActivity.class);
        assertEquals(SET2, Ui.text("tv_login_database"));
        assertEquals("2", sp().getString("zt_id", ""));
        assertEquals("演示贸易", sp().getString("diy_name", ""));
        Ui.type("et_login_username", "lisi");
        Ui.type("et_login_pwd", "654321");
        Ui.click("btn_login");
        Ui.waitForScreen(HomeActivity.class);
        assertEquals(SET2, sp().getString("account_set_name", ""));
    }

    @Test
    public void serverSettingsDialogKeepsAHistory() throws Exception {
        // An empty company name or IP is refused with a toast and nothing is saved. A valid save
        // updates com_name and base_url and appends to the history, taking it from one entry to
        // two.
        ErpServer server = Ui.serve();
        startAtLogin();
        Ui.click("tv_setting");
        assertEquals("127.0.0.1", Ui.text("et_setting_ip"));
        Ui.type("et_setting_com", "");
        Ui.click("btn_setconfig_set");
        Ui.waitForToast("请您务必填写公司名称");
        Ui.type("et_setting_com", "分公司服务器");
        Ui.type("et_setting_ip", "");
        Ui.click("btn_setconfig_set");
        Ui.waitForToast("请您务必填写IP地址");
        // the dialog stays open and nothing is saved
        Ui.type("et_setting_ip", "127.0.0.1");
        assertEquals("演示贸易", sp().getString("com_name", ""));
        assertEquals(1, history().size());
        Ui.click("btn_setconfig_set");
        assertEquals("分公司服务器", sp().getString("com_name", ""));
        // base_url joins the typed IP with the port the dialog already held, the served port.
        assertEquals("http://127.0.0.1:" + server.port(), sp().getString("base_url", ""));
        assertEquals(2, history().size());
        // the history: a row fills the fields and takes the first account set that server's listAccounts answers
        Ui.click("tv_setting");
        Ui.click("tv_tv_history");
        Ui.waitForText("127.0.0.1:" + server.port());
        Ui.clickText("演示贸易");
        // zt_id is written only when that server's listAccounts answer arrives, so it is polled
        // rather than read at once.
        Ui.waitFor("the account set of that server", () -> "1".equals(sp().getString("zt_id", "")));
        assertEquals("演示贸易", Ui.text("et_setting_com"));
        Ui.click("btn_setconfig_set");
        assertEquals("演示贸易", sp().getString("com_name", ""));
    }

    @Test
    public void serverPickerTakesTheAccountSetAndBrandingOfTheServer() throws Exception {
        // Appends a second history entry for the same served port before launch. Picking it by
        // company name takes the first account set and the branding ids that server returns.
        ErpServer server = Ui.serve();
        List<IPOrPortBean> servers = history();
        IPOrPortBean other = new IPOrPortBean();
        other.setComName("分公司服务器");
        other.setIp("127.0.0.1");
        other.setPort(String.valueOf(server.port()));
        servers.add(other);
        sp().putString("ip_histry", SpUtils.SceneList2String(servers));
        startAtLogin();
        Ui.click("ipTv");
        Ui.clickText("分公司服务器");
        Ui.waitFor("the first account set", () -> SET1.equals(Ui.text("tv_login_database")));
        assertEquals("分公司服务器", sp().getString("com_name", ""));
        assertEquals("1", sp().getString("zt_id", ""));
        assertEquals("2024000001", sp().getString("diy_id", ""));
        assertEquals("演示贸易", sp().getString("diy_name", ""));
    }

    @Test
    public void serverPickerFillsTheUserOfThePickedServerBehindTheHiddenHost() throws Exception {
        // Puts an entry with another host first and one carrying a saved user and password last.
        // Picking the latter by name must still fill that entry's own user and password.
        ErpServer server = Ui.serve();
        List<IPOrPortBean> servers = history();
        IPOrPortBean hidden = new IPOrPortBean();
        hidden.setComName("默认服务器");
        hidden.setIp("app-host.example");
        hidden.setPort("2603");
        servers.add(0, hidden);
        IPOrPortBean other = new IPOrPortBean();
        other.setComName("分公司服务器");
        other.setIp("127.0.0.1");
        other.setPort(String.valueOf(server.port()));
        other.setNickname("lisi");
        other.setPassword("654321");
        servers.add(other);
        sp().putString("ip_histry", SpUtils.SceneList2String(servers));
        startAtLogin();
        Ui.click("ipTv");
        Ui.clickText("分公司服务器");
        assertEquals("lisi", Ui.text("et_login_username"));
        assertEquals("654321", Ui.text("et_login_pwd"));
    }

    @Test
    public void refusedLoginsStayOnLogin() throws Exception {
        // An empty user name is refused with its own toast, and a wrong password with a different
        // one. The app stays on login and no token is stored.
        login(SET1, "", "123456");
        Ui.waitForToast("用户名不能为空");
        Ui.type("et_login_username", "zhangsan");
        Ui.type("et_login_pwd", "654321");
        Ui.click("btn_login");
        Ui.waitForToast("用户名或密码错误");
        assertTrue(Ui.top() instanceof LoginActivity);
        assertEquals("", sp().getString("token_id", ""));
    }

    @Test
    public void unreachableServerIsReported() throws Exception {
        Ui.serve();
        int closed;
        // Binding port 0 takes a free port, and closing it at once leaves a port nothing listens
        // on, so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        // Preferences point at that closed port with an account set already chosen, so the login
        // is sent straight there.
        sp().putString("post", String.valueOf(closed));
        sp().putString("base_url", "http://127.0.0.1:" + closed);
        sp().putString("zt_name", SET1);
        sp().putString("zt_id", "1");
        startAtLogin();
        Ui.type("et_login_username", "zhangsan");
        Ui.type("et_login_pwd", "123456");
        Ui.click("btn_login");
        // A refused connection at login shows the maintenance toast, while the account-set screen
        // reports the same failure with its own toast.
        Ui.waitForToast("系统正在升级维护中，请稍后再试");
        Ui.click("tv_login_database");
        Ui.waitForScreen(ZTActivity.class);
        Ui.waitForToast("检查服务器是否开启");
    }
}

/*
 * Drives the staff Home screen through Robolectric against a locally served ErpServer. Each test
 * logs in with Ui.login and waits for HomeActivity. It then clicks views found by resource name or
 * by text, and checks which screen opens, which sections are visible, and what the server's
 * operators table holds afterwards. The static server field is set by each login call and read by
 * operator, so operator is only meaningful after a login in the same test. Several tests reset the
 * operators table first, because shortcuts and read release notes are kept on the server and
 * another test's changes would otherwise carry over.
 */
package com.solrinix.app.home;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrinix.app.Ui;
import com.solrinix.app.client.StateMentOfAccountActivity;
import com.solrinix.app.more.MessageActivity;
import com.solrinix.app.more.ReceivePoliceActivity;
import com.solrinix.app.more.VersionInfoActivity;
import com.solrinix.app.supportsale.ClientInfoDetailActivity;
import com.solrinix.app.supportsale.OrderQueryActivity;
import com.solrinix.app.supportsale.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import erpserver.ErpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The staff Home screen: its menu and top buttons by permission, shortcut removal, operator checks, release notes, leaving. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTest {
    /**
     * Account-set name used by most logins here; the branch set used by the permission tests is
     * written inline instead.
     */
    private static final String SET1 = "演示贸易有限公司2024";
    /**
     * Replaced on every login call; operator and the shortcut restore in longPressRemovesAShortcut
     * read whichever server the latest login served.
     */
    private static ErpServer server;

    /** Logs in from the start and waits for Home with its menu. */
    private static HomeActivity login(String set, String user, String pwd) throws Exception {
        // The server is served before Ui.login sends the login, and its handle is kept so later
        // steps can read its tables.
        server = Ui.serve();
        Ui.login(set, user, pwd);
        HomeActivity home = Ui.waitForScreen(HomeActivity.class);
        // The half-second settle lets Home finish laying out its menu after the screen appears, so
        // callers can check visibility right away.
        Ui.settle(500);
        return home;
    }

    /**
     * Resolves the id by name through Resources.getIdentifier, then asks whether the view on the
     * top activity and all its ancestors are visible. An unknown name finds no view, and the call
     * then fails with a NullPointerException rather than returning false.
     */
    private static boolean shown(String idName) {
        return Ui.top().findViewById(Ui.app().getResources().getIdentifier(idName, "id", Ui.app().getPackageName())).isShown();
    }

    /**
     * Parses the server's operators table, a JSON array, on every call and returns the first entry
     * whose userName matches, or null when none does. The result therefore reflects the server
     * state at the moment of the call.
     */
    private static JsonObject operator(String userName) {
        for (JsonElement o : JsonParser.parseString(server.table("operators")).getAsJsonArray()) {
            if (userName.equals(o.getAsJsonObject().get("userName").getAsString())) {
                return o.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView, or a subclass such as a button, whose whole text equals
     * text. Children are tried in index order and the first match wins; null means no view under v
     * shows it.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /**
     * Resets operators so this user's release note is unread again, then opens each menu entry and
     * top button in turn, checks the extras Home puts in the intent, and returns to Home before
     * the next click.
     */
    @Test
    public void menuAndTopButtonsOpenTheirScreensAndBackLeavesTwice() throws Exception {
        Ui.serve().reset("operators");
        login(SET1, "zhangsan", "123456");
        Ui.waitForText("1.0 版本更新说明"); // the unread release note comes first: closed, so back reaches Home
        Ui.clickText("忽略");
        Ui.waitForText("备货列表");
        // The staff account sees the warehouse and staff sections and the staff about row, but not
        // the client's about-me row that clientOperatorSeesItsClientAndTheStatementButton checks.
        assertTrue(shown("llWarehouse"));
        assertTrue(shown("llStaff"));
        assertTrue(shown("rl_about"));
        assertFalse(shown("rl_home_about_my"));

        Ui.clickText("业务员签到");
        Ui.waitForScreen(SignInActivity.class);
        // Finishing the opened screen from the test returns to Home, which must be on top again
        // before the next click can hit its views.
        Ui.top().finish();
        Ui.waitForScreen(HomeActivity.class);
        Ui.click("tv_home_my_leave_message");
        MessageActivity message = Ui.waitForScreen(MessageActivity.class);
        // getIntExtra falls back to 0 when the extra is absent, so this also fails if Home sends
        // no powerId at all.
        assertEquals(4, message.getIntent().getIntExtra("powerId", 0));
        message.finish();
        Ui.waitForScreen(HomeActivity.class);
        Ui.click("tv_home_my_order");
        assertEquals("下单查询", Ui.waitForScreen(OrderQueryActivity.class).getIntent().getStringExtra("menuTitle"));
        Ui.top().finish();
        Ui.waitForScreen(HomeActivity.class);
        Ui.click("tv_home_my_police_message");
        Ui.waitForScreen(ReceivePoliceActivity.class).finish();
        Ui.waitForScreen(HomeActivity.class);
        Ui.click("llWarehouseAdd");
        // The warehouse section's add button opens MoreMenuActivity with Id 6; llStaffAdd in the
        // shortcut test opens the same screen.
        assertEquals(6, Ui.waitForScreen(MoreMenuActivity.class).getIntent().getIntExtra("Id", 0));
        Ui.top().finish();
        HomeActivity home = Ui.waitForScreen(HomeActivity.class);

        // The first back only shows the exit toast and leaves Home running; the second one ends
        // it. Either finishing or destroyed is accepted, since the activity may already be further
        // along its lifecycle when checked.
        Ui.back();
        Ui.waitForToast("再按一次退出程序");
        assertFalse(home.isFinishing());
        Ui.back();
        assertTrue(home.isFinishing() || home.isDestroyed());
    }

    /**
     * Adds a shortcut through the staff section's add screen and checks it appears on the running
     * Home, then again on the Home built by a fresh login.
     */
    @Test
    public void anAddedShortcutShowsOnHomeAndAfterTheNextLogin() throws Exception {
        Ui.serve().reset("operators");
        HomeActivity home = login(SET1, "zhangsan", "123456");
        Ui.waitForText("回访状态");
        // Before adding, no view in the whole window shows the menu name, so the later find can
        // only succeed through the new shortcut.
        assertNull(find(home.getWindow().getDecorView(), "我的职位"));
        Ui.click("llStaffAdd");
        Ui.waitForScreen(MoreMenuActivity.class);
        Ui.waitForText("我的职位");
        Ui.clickText("我的职位");
        // The title-bar operate button saves the ticked menu. The wait is on the old home
        // instance, so Home must update without being reopened.
        Ui.click("tv_baseactivity_operate");
        Ui.waitFor("the shortcut on Home", () -> find(home.getWindow().getDecorView(), "我的职位") != null);
        // login serves and logs in again from the start and returns the new HomeActivity, which is
        // searched instead of the old one.
        HomeActivity next = login(SET1, "zhangsan", "123456");
        Ui.waitFor("the shortcut after the next login", () -> find(next.getWindow().getDecorView(), "我的职位") != null);
    }

    /**
     * The branch user lacks the order, police-message and leave-message permissions. Each of those
     * buttons answers with the refusal toast, Home stays on top, and the warehouse and finance
     * sections stay hidden.
     */
    @Test
    public void missingPermissionsRefuseTheTopButtonsAndHideTheirSections() throws Exception {
        login("演示贸易分公司2024", "lisi", "654321");
        Ui.waitForText("预留及退回查询");
        assertTrue(shown("ll_home_content_supportsale"));
        assertFalse(shown("llWarehouse"));
        assertFalse(shown("ll_home_content_finance"));
        for (String button : new String[]{"tv_home_my_order", "tv_home_my_police_message", "tv_home_my_leave_message"}) {
            // Clearing the recorded toasts before each click makes the wait see this click's
            // toast, not the one from the previous button.
            ShadowToast.reset();
            Ui.click(button);
            Ui.waitForToast("您没有操作此菜单权限");
            assertTrue(Ui.top() instanceof HomeActivity);
        }
    }

    /**
     * Long-pressing a shortcut asks for confirmation: 否 keeps it, and 是 removes it from the screen
     * and from the operator's shortcuts on the server. Operators is not reset here, so the finally
     * block saves the menu again for later tests.
     */
    @Test
    public void longPressRemovesAShortcut() throws Exception {
        login("演示贸易分公司2024", "lisi", "654321");
        Ui.waitForText("预留及退回查询");
        try {
            Ui.hold("预留及退回查询");
            Ui.waitForText("是否删除该菜单");
            Ui.clickText("否");
            // Refusing the dialog leaves the label in the screen text.
            assertTrue(Ui.screen().contains("预留及退回查询"));
            Ui.hold("预留及退回查询");
            Ui.clickText("是");
            Ui.waitFor("the shortcut gone", () -> !Ui.screen().contains("预留及退回查询"));
            // Another shortcut stays, so the removal took only the long-pressed entry.
            assertTrue(Ui.screen().contains("客户信息"));
            // The operator's shortcuts array on the server no longer holds the removed menu id.
            assertFalse(operator("lisi").getAsJsonArray("shortcuts").toString().contains("400703"));
        } finally {
            // the operator's shortcuts are the server's: give this one back for the other tests
            String token = com.solrinix.app.utils.SpUtils.getInstance(Ui.app()).getString("token_id", "");
            // The token the app stored at login authenticates the request. The removed menu id is
            // posted back to saveShortcutMenu on the same port the app used.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port()
                    + "/MobilePhoneAction.do?method=saveShortcutMenu").openConnection();
            // With setDoOutput and a body written through getOutputStream, HttpURLConnection sends
            // a POST.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("menuIds=400703&tokenId=" + token).getBytes(StandardCharsets.UTF_8));
            }
            // Opening the input stream waits for the response and throws on an error status, so a
            // failed restore fails the test; closing it releases the connection.
            c.getInputStream().close();
        }
    }

    /**
     * A client-type operator gets the about-me row instead of the staff about row. Its client-info
     * shortcut opens the detail of client 202, and the about-me button opens the statement of
     * account.
     */
    @Test
    public void clientOperatorSeesItsClientAndTheStatementButton() throws Exception {
        login(SET1, "kehu02", "123456");
        Ui.waitForText("客户信息");
        assertFalse(shown("rl_about"));
        assertTrue(shown("rl_home_about_my"));
        Ui.clickText("客户信息");
        ClientInfoDetailActivity detail = Ui.waitForScreen(ClientInfoDetailActivity.class);
        assertEquals("202", detail.getIntent().getStringExtra("clientId"));
        detail.finish();
        Ui.waitForScreen(HomeActivity.class);
        Ui.click("tv_home_about_my");
        Ui.waitForScreen(StateMentOfAccountActivity.class);
    }

    /**
     * Follows the release note over three logins. 查看 opens the version info, but the note still
     * shows at the next login; 忽略 marks it read on the server; the third login shows no note.
     */
    @Test
    public void unreadReleaseNoteShowsUntilIgnored() throws Exception {
        Ui.serve().reset("operators");
        String set2 = "演示贸易分公司2024";
        login(set2, "lisi", "654321");
        Ui.waitForText("1.0 版本更新说明");
        Ui.clickText("查看");
        // The default of true passed to getBooleanExtra means this only passes when Home
        // explicitly sends isClient as false.
        assertFalse(Ui.waitForScreen(VersionInfoActivity.class).getIntent().getBooleanExtra("isClient", true));
        Ui.top().finish();
        Ui.waitForScreen(HomeActivity.class);
        login(set2, "lisi", "654321");
        Ui.waitForText("1.0 版本更新说明");
        Ui.clickText("忽略");
        // Polls the server's record for this operator until its readVersionInfos array starts with
        // version "1", the entry 忽略 sends.
        Ui.waitFor("the note marked read", () -> operator("lisi").toString().contains("\"readVersionInfos\":[\"1\""));
        login(set2, "lisi", "654321");
        Ui.waitForText("预留及退回查询");
        // The settle gives the note time to appear if it were going to, so the absence check is
        // not made too early.
        Ui.settle(500);
        assertFalse(Ui.screen().contains("1.0 版本更新说明"));
    }
}

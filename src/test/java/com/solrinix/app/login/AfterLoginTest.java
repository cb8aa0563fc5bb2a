/*
 * Checks the side effects a successful login starts besides opening the home screen. These are:
 * branding images downloaded and used at the next start, the launcher switched for a customized
 * brand, the push alias saved on the server, location reporting scheduled, and stored browse
 * traces uploaded. Login and preferences come from LoginTest's static helpers. Results are read
 * from the server's tables, the app's preferences and files, or Robolectric shadows.
 */
package com.solrinix.app.login;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.TextView;

import com.solrinix.app.KaiRenSplashActivity;
import com.solrinix.app.SplashActivity;
import com.solrinix.app.Ui;
import com.solrinix.app.client.ClientHomeActivity;
import com.solrinix.app.home.HomeActivity;
import com.solrinix.app.service.MyService;
import com.solrinix.app.service.MyWorker;
import com.solrinix.app.utils.TrackwareUtil;
import com.solrinix.app.utils.ZcApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;
import java.util.UUID;

import erpserver.ErpServer;

import static com.solrinix.app.login.LoginTest.SET1;
import static com.solrinix.app.login.LoginTest.login;
import static com.solrinix.app.login.LoginTest.sp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a login sets going besides the home screen. */
@RunWith(RobolectricTestRunner.class)
public class AfterLoginTest {

    @Test
    public void brandingIsDownloadedAndShownAtTheNextStart() throws Exception {
        login(SET1, "zhangsan", "123456");
        Ui.waitForScreen(HomeActivity.class);
        // The folder name begins with the diy_id that LoginTest reads back for this server. A
        // length above 0 accepts each image only once something has been written to it.
        File dir = new File(Environment.getExternalStorageDirectory(), "2024000001a");
        Ui.waitFor("the branding images", () -> new File(dir, "ivlogin.png").length() > 0 && new File(dir, "splash.png").length() > 0);
        // An empty class_name keeps the default launcher, so the next launch opens SplashActivity,
        // which shows the server's brand name.
        assertEquals("", sp().getString("class_name", ""));
        assertTrue(Ui.launch() instanceof SplashActivity);
        assertEquals("演示贸易", ((TextView) Ui.view("tv_comname")).getText().toString());
    }

    /** Robolectric's build is not debuggable (no FLAG_DEBUGGABLE), so changeIcon switches the launcher. */
    @Test
    public void customerBrandSwitchesTheLauncher() throws Exception {
        // diyName is changed on the server before login and restored in finally, so other tests
        // see the default name even if the login fails.
        ErpServer server = Ui.serve();
        server.set("server", "diyName", "示例甲商贸");
        try {
            login(SET1, "zhangsan", "123456");
            Ui.waitForScreen(HomeActivity.class);
        } finally {
            server.set("server", "diyName", "演示贸易");
        }
        // After this login the app has stored KaiRenSplashActivity as its launcher class and
        // disabled SplashActivity in the package manager, so Ui.launch starts the other splash.
        PackageManager pm = Ui.app().getPackageManager();
        assertEquals(KaiRenSplashActivity.class.getName(), sp().getString("class_name", ""));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(Ui.app(), SplashActivity.class)));
        assertTrue(Ui.launch() instanceof KaiRenSplashActivity);
    }

    @Test
    public void loginSavesThePushAlias() throws Exception {
        // The saved alias is 11, the operator_id LoginTest reads for this user, with aliasFrom
        // android; the wait polls the operators table until that pair appears.
        ErpServer server = login(SET1, "zhangsan", "123456");
        Ui.waitForScreen(HomeActivity.class);
        Ui.waitFor("the alias on the server", () -> server.table("operators").contains("\"alias\":\"11\",\"aliasFrom\":\"android\""));
    }

    @Test
    public void loginSchedulesTheLocationWork() throws Exception {
        ErpServer server = login(SET1, "zhangsan", "123456");
        Ui.waitForScreen(HomeActivity.class);
        // The interval and the 00:00 to 23:59 window are stored in preferences from the login.
        assertEquals("15", sp().getString("locating_interval", ""));
        assertEquals("00:00", sp().getString("locating_start_time", ""));
        assertEquals("23:59", sp().getString("locating_end_time", ""));
        // the host starts the foreground service the app asked for: the location client runs and reports
        Intent start = shadowOf(Ui.app()).getNextStartedService();
        // Robolectric only records started services: the shadow hands back the intent, and the
        // test builds MyService from it and delivers a start command itself.
        assertEquals(MyService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(MyService.class, start).create().startCommand(0, 1);
        // getBDLocation becomes non-null once the service's location client has delivered a
        // report.
        Ui.waitFor("a location report", () -> ZcApplication.getInstance().getBDLocation() != null);
        // the report has no fix (the stand-in has no location service), so the work's run sends no point
        int before = server.table("coordinates").split("\"operatorId\":\"11\"").length;
        // doWork is called directly on a MyWorker built with null parameters and must still report
        // success.
        assertEquals("success", new MyWorker(Ui.app(), null).doWork().toString());
        assertEquals(before, server.table("coordinates").split("\"operatorId\":\"11\"").length);
    }

    @Test
    public void browseTraceIsUploadedAtLogin() throws Exception {
        // A random uuid makes this trace recognisable among any other browse records on the
        // server.
        String uuid = UUID.randomUUID().toString();
        // The trace is stored locally before logging in as a client; after login it must reach the
        // server and the local list must be emptied.
        new TrackwareUtil(Ui.app()).addList(1, "首页", "推荐商品", "1", "1", 0, 0, "2024-05-01 10:00:00", uuid);
        ErpServer server = login(SET1, "kehu01", "123456");
        Ui.waitForScreen(ClientHomeActivity.class);
        Ui.waitFor("the trace on the server", () -> server.table("browseRecords").contains(uuid));
        Ui.waitFor("the local trace cleared", () -> {
            List<TrackwareUtil.Trackware> left = new TrackwareUtil(Ui.app()).getDataList("trackware");
            // Either no list or an empty list counts as cleared.
            return left == null || left.isEmpty();
        });
    }
}

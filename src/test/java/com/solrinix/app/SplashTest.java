/*
 * Robolectric tests of the start screen. On a first start it stores a default server, built from
 * resources, as the current address and as the single history entry. An existing history entry on
 * an older port is moved to the default port. It then compares the server's version with the
 * app's: equal versions go straight to Login, and a different one offers an update that can be
 * postponed or downloaded and installed. The version tests use the shared server from Ui.serve and
 * reset its version in finally, so a failed test does not leave later tests facing an update
 * offer.
 */
package com.solrinix.app;

import android.content.Intent;

import com.solrinix.app.bean.IPOrPortBean;
import com.solrinix.app.login.LoginActivity;
import com.solrinix.app.utils.SpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import erpserver.ErpServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start screen seeds the default server and checks for an update before it opens Login. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * The app's own preferences, where each test reads what the start screen stored.
     */
    private static SpUtils sp() {
        return SpUtils.getInstance(Ui.app());
    }

    private static String appVersion() throws Exception {
        // The installed versionName, the value the server reports when no update should be
        // offered.
        return Ui.app().getPackageManager().getPackageInfo(Ui.app().getPackageName(), 0).versionName;
    }

    @Test
    public void firstStartStoresTheDefaultServerFromResources() throws Exception {
        Ui.allowPermissions();
        // Ui.serve is not called first, so the stored server settings come only from the start
        // screen.
        Ui.launch();
        assertEquals("http://127.0.0.1:8089", sp().getString("base_url", ""));
        assertEquals("127.0.0.1", sp().getString("ip_address", ""));
        assertEquals("8089", sp().getString("post", ""));
        assertEquals(Ui.app().getString(com.solrinix.zhichengsoft.R.string.app_name), sp().getString("com_name", ""));
        assertTrue(sp().getBoolean("is_setting", false));
        // The history is parsed back from its stored string and holds exactly one entry after a
        // first start.
        List<IPOrPortBean> history = SpUtils.String2SceneList(sp().getString("ip_histry", ""));
        assertEquals(1, history.size());
        assertEquals("8089", history.get(0).getPort());
    }

    @Test
    public void laterStartMovesTheDefaultServerOffTheOldPort() throws Exception {
        // Seeds a history entry with the app's name on port 12603 before launch; after launch, the
        // first entry's port must be 8089.
        IPOrPortBean old = new IPOrPortBean();
        old.setComName(Ui.app().getString(com.solrinix.zhichengsoft.R.string.app_name));
        old.setIp("127.0.0.1");
        old.setPort("12603");
        sp().put("ip_histry", SpUtils.SceneList2String(new ArrayList<>(Collections.singletonList(old))));
        Ui.allowPermissions();
        Ui.launch();
        List<IPOrPortBean> history = SpUtils.String2SceneList(sp().getString("ip_histry", ""));
        assertEquals("8089", history.get(0).getPort());
    }

    @Test
    public void sameVersionGoesOnToLogin() throws Exception {
        // Makes the server report the app's own version, so no update dialog appears.
        Ui.serve().set("server", "version", appVersion());
        Ui.allowPermissions();
        Ui.launch();
        Ui.waitForScreen(LoginActivity.class);
        assertEquals(appVersion(), sp().getString("version", ""));
        // new_version_sign is stored true when the versions match, and false when they differ (as
        // checked further down).
        assertTrue(sp().getBoolean("new_version_sign", false));
    }

    @Test
    public void otherVersionOffersTheUpdateAndLaterGoesOnToLogin() throws Exception {
        ErpServer server = Ui.serve();
        // Any version other than the app's triggers the offer; the reported value is stored as is.
        server.set("server", "version", "9.9");
        try {
            Ui.allowPermissions();
            Ui.launch();
            Ui.waitForText("发现了新版本，请立即更新");
            assertEquals("9.9", sp().getString("version", ""));
            assertFalse(sp().getBoolean("new_version_sign", true));
            Ui.clickText("下次再说");
            Ui.waitForScreen(LoginActivity.class);
        } finally {
            // Restores the server's version even if an assertion failed, because the same server
            // object is reused by later tests.
            server.set("server", "version", appVersion());
        }
    }

    @Test
    public void offeredUpdateDownloadsAndGoesToTheInstaller() throws Exception {
        ErpServer server = Ui.serve();
        server.set("server", "version", "9.9");
        try {
            Ui.allowPermissions();
            Ui.launch();
            Ui.waitForText("发现了新版本，请立即更新");
            Ui.clickText("立即更新");
            // The one-element array lets the lambda keep the intent it took. Each try takes the
            // next started activity until one has the APK package-archive type.
            Intent[] next = new Intent[1];
            Ui.waitFor("the installer", () -> (next[0] = shadowOf(Ui.app()).getNextStartedActivity()) != null
                    && "application/vnd.android.package-archive".equals(next[0].getType()));
            // The download lands in the cache directory; File.length is 0 for a missing file too,
            // so > 0 shows the file exists and has content.
            assertTrue(new File(Ui.app().getCacheDir(), "update/update.apk").length() > 0);
        } finally {
            // Resets the server's version for later tests, whether or not the download check
            // passed.
            server.set("server", "version", appVersion());
        }
    }
}

package com.solrinix.app.login;

import com.solrinix.app.Ui;
import com.solrinix.app.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void staffLogsInAndReachesHome() throws Exception {
        Ui.serve();
        Ui.allowPermissions();
        Ui.launch();
        Ui.waitForScreen(LoginActivity.class);
        System.out.println(Ui.screen());
        Ui.click("tv_login_database");
        Ui.waitForScreen(ZTActivity.class);
        System.out.println(Ui.screen());
        Ui.clickText("演示贸易有限公司2024");
        Ui.waitForScreen(LoginActivity.class);
        Ui.type("et_login_username", "zhangsan");
        Ui.type("et_login_pwd", "123456");
        Ui.click("btn_login");
        Ui.waitForScreen(HomeActivity.class);
        System.out.println(Ui.screen());
    }
}

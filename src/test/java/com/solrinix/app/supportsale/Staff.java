package com.solrinix.app.supportsale;

import android.widget.DatePicker;

import com.solrinix.app.Ui;
import com.solrinix.app.home.HomeActivity;

/** What the support-sale tests share beyond Ui: the staff login, Home's menu, the date picker. */
final class Staff {
    private Staff() {
    }

    /** Logs in from the start as staff zhangsan (account set 演示贸易有限公司2024) and taps a Home menu entry. */
    static void openMenu(String title) throws Exception {
        Ui.serve();
        Ui.login("演示贸易有限公司2024", "zhangsan", "123456");
        Ui.waitForScreen(HomeActivity.class);
        Ui.waitForText(title);
        Ui.clickText(title);
    }

    /** Taps a date field and picks the day in the date picker that opens ("yyyy-MM-dd"), then 确定. */
    static void pickDate(String idName, String date) throws Exception {
        Ui.click(idName);
        String[] ymd = date.split("-");
        Ui.views(DatePicker.class).get(0).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        Ui.clickText("确定");
    }
}

package com.solrinix.app.supportsale;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.DatePicker;
import android.widget.TextView;

import com.solrinix.app.Ui;
import com.solrinix.app.home.HomeActivity;

import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What the support-sale tests share beyond Ui: the staff login, Home's menu, toasts, row taps, the date picker. */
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

    /** The text of the last toast shown. */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    static void waitForToast(String text) throws Exception {
        Ui.waitFor("toast \"" + text + "\" (last: " + toast() + ")", () -> text.equals(toast()));
    }


    /** Taps a list row that shows this text, as a finger does: the row's own click listener answers. */
    static void tapRow(String text) throws Exception {
        Ui.settle(250);
        View v = find(text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        Ui.settle(100);
    }

    /** Scrolls the shown list whose adapter holds an item with this text until that item is on screen. */
    static void scrollTo(String text) throws Exception {
        for (android.widget.AdapterView<?> list : shown(android.widget.AdapterView.class)) {
            for (int i = 0; i < list.getCount(); i++) {
                if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                    list.setSelection(i);
                    Ui.settle(100);
                    return;
                }
            }
        }
        throw new AssertionError("no list holds \"" + text + "\"; the screen shows:\n" + Ui.screen());
    }

    /** Taps a date field and picks the day in the date picker that opens ("yyyy-MM-dd"), then 确定. */
    static void pickDate(String idName, String date) throws Exception {
        Ui.click(idName);
        String[] ymd = date.split("-");
        shown(DatePicker.class).get(0).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        Ui.clickText("确定");
    }

    /** The shown views of this class in the front-most window that has any. */
    static <T extends View> List<T> shown(Class<T> cls) {
        for (View root : roots()) {
            List<T> out = new ArrayList<>();
            collect(root, cls, out);
            if (!out.isEmpty()) {
                return out;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " is shown; the screen shows:\n" + Ui.screen());
    }

    private static List<View> roots() {
        List<View> roots = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        Collections.reverse(roots);
        return roots;
    }

    private static <T extends View> void collect(View v, Class<T> cls, List<T> out) {
        if (!v.isShown()) {
            return;
        }
        if (cls.isInstance(v)) {
            out.add(cls.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), cls, out);
            }
        }
    }

    private static View find(String text) {
        for (View root : roots()) {
            List<TextView> texts = new ArrayList<>();
            collect(root, TextView.class, texts);
            for (TextView v : texts) {
                if (text.equals(String.valueOf(v.getText()))) {
                    return v;
                }
            }
        }
        throw new AssertionError("nothing shows \"" + text + "\"; the screen shows:\n" + Ui.screen());
    }
}

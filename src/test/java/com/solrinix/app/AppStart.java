package com.solrinix.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Android's part, under Robolectric. It starts the launcher activity from PackageManager's launch intent,
 * lets the app run, and prints what each screen shows. A user's steps come in -Dsteps, separated by ';':
 * "type ID TEXT" types into the view with that id, "click ID" clicks it, "tap TEXT" clicks what shows that text.
 * The README gives the command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Ui.allowPermissions();
        Ui.launch();
        show();
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].equals("type")) {
                Ui.type(words[1], words[2]);
            } else if (words[0].equals("click")) {
                Ui.click(words[1]);
            } else if (words[0].equals("tap")) {
                Ui.clickText(step.trim().substring(4));
            } else {
                continue;
            }
            show();
        }
    }

    private static void show() throws Exception {
        Ui.settle(1500);
        Activity top = Ui.top();
        System.out.println("== " + (top == null ? "(the app has closed)" : top.getClass().getName()) + "\n" + Ui.screen());
    }
}

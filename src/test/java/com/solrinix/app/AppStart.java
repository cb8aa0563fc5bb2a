package com.solrinix.app;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Android's part, under Robolectric. It starts the launcher activity from PackageManager's launch intent,
 * lets the app run, and prints what each screen shows and the toasts since the last step. A user's steps come in
 * -Dsteps, separated by ';': "type ID TEXT" types into the view with that id, "click ID" clicks it ("ID#N": the N-th
 * shown view with that id), "tap TEXT" taps what shows that text, "hold TEXT" presses long on it, "back" is the
 * system back key. The README gives the command.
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
            String text = step.trim().substring(words[0].length()).trim();
            if (words[0].equals("type")) {
                Ui.type(words[1], words[2]);
            } else if (words[0].equals("click")) {
                Ui.click(words[1]);
            } else if (words[0].equals("tap")) {
                Ui.clickText(text);
            } else if (words[0].equals("hold")) {
                Ui.hold(text);
            } else if (words[0].equals("back")) {
                Ui.back();
            } else {
                continue;
            }
            show();
        }
    }

    private static void show() throws Exception {
        Ui.settle(1500);
        Activity top = Ui.top();
        System.out.println("== " + (top == null ? "(the app has closed)" : top.getClass().getName()));
        for (String toast : Ui.toasts) {
            System.out.println("(toast) " + toast);
        }
        System.out.println(Ui.screen());
    }
}

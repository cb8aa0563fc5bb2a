package com.solrinix.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.solrinix.app.bean.IPOrPortBean;
import com.solrinix.app.login.LoginActivity;
import com.solrinix.app.login.ZTActivity;
import com.solrinix.app.utils.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import erpserver.ErpServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric leaves out, shared by the start and the tests: it starts the screens that the app
 * starts, hands results back to the screen that asked, and lets the main looper run while the network answers;
 * and a user's hands: type into a view, click it, tap, hold or go back as a finger does, read what the screens,
 * dialogs and toasts show.
 */
public final class Ui {
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }
    }

    private static final List<Screen> stack = new ArrayList<>();
    /** Every screen started since the last {@link #launch}, in order. */
    public static final List<Activity> shown = new ArrayList<>();
    /** The texts of the toasts shown since the user's last step (type, click, tap, hold, back). */
    public static final List<String> toasts = new ArrayList<>();
    private static int toastsSeen;
    private static ErpServer server;
    private static long lastStep = System.currentTimeMillis();
    private static long lastClick;

    private Ui() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The ERP server stand-in on a free port of this machine, and the app's server settings pointing at it. */
    public static ErpServer serve() throws Exception {
        if (server == null) {
            server = ErpServer.start(0);
        }
        SpUtils sp = SpUtils.getInstance(app());
        sp.putString("com_name", "演示贸易");
        sp.putString("ip_address", "127.0.0.1");
        sp.putString("post", String.valueOf(server.port()));
        sp.putString("base_url", "http://127.0.0.1:" + server.port());
        sp.putBoolean("is_setting", true);
        IPOrPortBean bean = new IPOrPortBean();
        bean.setComName("演示贸易");
        bean.setIp("127.0.0.1");
        bean.setPort(String.valueOf(server.port()));
        sp.put("ip_histry", SpUtils.SceneList2String(new ArrayList<>(Collections.singletonList(bean))));
        return server;
    }

    /** The user allows what the start screen asks for. */
    public static void allowPermissions() {
        shadowOf(app()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_CALENDAR,
                android.Manifest.permission.CAMERA, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** Starts the launcher activity as the home screen does, from PackageManager's launch intent. */
    public static Activity launch() throws Exception {
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return open(intent);
    }

    /** From the start to a login as this user: the account set chosen, name and password typed, 登录 clicked. */
    public static void login(String accountSet, String user, String password) throws Exception {
        allowPermissions();
        launch();
        waitForScreen(LoginActivity.class);
        click("tv_login_database");
        waitForScreen(ZTActivity.class);
        waitForText(accountSet);
        clickText(accountSet);
        waitForScreen(LoginActivity.class);
        type("et_login_username", user);
        type("et_login_pwd", password);
        click("btn_login");
    }

    /** Starts a screen as another app or the app itself would. */
    public static Activity open(Intent intent) throws Exception {
        stack.clear();
        shown.clear();
        toasts.clear();
        toastsSeen = ShadowToast.shownToastCount();
        push(intent, -1);
        settle(300);
        return top();
    }

    public static Activity open(Class<? extends Activity> screen) throws Exception {
        return open(new Intent(app(), screen));
    }

    private static void push(Intent intent, int requestCode) throws Exception {
        ComponentName component = intent.getComponent();
        Class<? extends Activity> cls = Class.forName(component.getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        // the first screen of the task is its root, as it is when the home screen starts the app
        shadowOf(controller.get()).setIsTaskRoot(stack.isEmpty());
        stack.add(new Screen(controller, intent, requestCode));
        shown.add(controller.get());
        controller.setup();
    }

    /** The screen in front. */
    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** One turn of the host: the main looper runs, started screens open, finished ones close and hand back results. */
    private static boolean step() throws Exception {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, now - lastStep)));
        lastStep = now;
        seeToasts();
        boolean changed = false;
        Activity front = top();
        ShadowActivity.IntentForResult next = front == null ? null : shadowOf(front).getNextStartedActivityForResult();
        if (next != null) {
            changed = true;
            if (next.intent.getComponent() == null || !next.intent.getComponent().getPackageName().equals(app().getPackageName())) {
                System.out.println("-> outside the app: " + next.intent);
            } else {
                Screen caller = stack.get(stack.size() - 1);
                boolean callerStays = !front.isFinishing();
                if (callerStays) {
                    caller.controller.pause();
                }
                push(next.intent, next.requestCode);
                if (callerStays) {
                    caller.controller.stop();
                }
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (s.controller.get().isFinishing()) {
                boolean wasTop = i == stack.size() - 1;
                stack.remove(i);
                ShadowActivity done = shadowOf(s.controller.get());
                s.controller.pause().stop().destroy();
                if (wasTop && i > 0) {
                    Screen caller = stack.get(i - 1);
                    caller.controller.restart();
                    if (s.requestCode >= 0) {
                        shadowOf(caller.controller.get()).receiveResult(s.intent, done.getResultCode(), done.getResultIntent());
                    }
                    caller.controller.resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    /** Lets the app run until nothing has changed for quietMs (10 s at most). */
    public static void settle(long quietMs) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < quietMs) {
            if (step()) {
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(10);
        }
    }

    /** Lets the app run until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain for " + what + "; toasts " + toasts + "; the screen shows:\n" + screen());
            }
            step();
            Thread.sleep(10);
        }
        settle(100);
    }

    /** Waits until the screen in front is of this class. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T waitForScreen(Class<T> screen) throws Exception {
        waitFor(screen.getSimpleName(), () -> screen.isInstance(top()));
        return (T) top();
    }

    /** Waits for a toast that shows this text since the user's last step. */
    public static void waitForToast(String text) throws Exception {
        waitFor("the toast \"" + text + "\"", () -> toasts.stream().anyMatch(t -> String.valueOf(t).contains(text)));
    }

    private static void seeToasts() {
        if (ShadowToast.shownToastCount() != toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            toasts.add(ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits until some window shows this text. */
    public static void waitForText(String text) throws Exception {
        waitFor("\"" + text + "\"", () -> screen().contains(text));
    }

    /** The shown windows, front-most first. */
    public static List<View> windows() {
        List<View> roots = new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews());
        Collections.reverse(roots);
        roots.removeIf(v -> !v.isShown());
        return roots;
    }

    /** The shown view with this id name in the front-most window that has one; "ID#N" the N-th (rows repeat ids). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T view(String idName) {
        String[] name = idName.split("#");
        int n = name.length > 1 ? Integer.parseInt(name[1]) : 1;
        int id = app().getResources().getIdentifier(name[0], "id", app().getPackageName());
        for (View root : windows()) {
            List<View> found = collect(root, v -> v.getId() == id, new ArrayList<>());
            if (found.size() >= n) {
                return (T) found.get(n - 1);
            }
        }
        throw new AssertionError("no view " + idName + " is shown; the screen shows:\n" + screen());
    }

    /** The shown views of this class in the front-most window that has any. */
    @SuppressWarnings("unchecked")
    public static <T extends View> List<T> views(Class<T> cls) {
        for (View root : windows()) {
            List<View> found = collect(root, cls::isInstance, new ArrayList<>());
            if (!found.isEmpty()) {
                return (List<T>) found;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " is shown; the screen shows:\n" + screen());
    }

    private static List<View> collect(View v, Predicate<View> which, List<View> out) {
        if (v.isShown()) {
            if (which.test(v)) {
                out.add(v);
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), which, out);
            }
        }
        return out;
    }

    /** What the shown view with this id name shows. */
    public static String text(String idName) {
        return String.valueOf(((TextView) view(idName)).getText());
    }

    public static void type(String idName, String text) throws Exception {
        seeToasts();
        toasts.clear();
        EditText editText = view(idName);
        editText.setText(text);
        settle(50);
    }

    /** A user's pace: the app takes clicks closer than 200 ms for a double click. A new step: older toasts are gone. */
    private static void pause() throws InterruptedException {
        long wait = lastClick + 250 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastClick = System.currentTimeMillis();
        seeToasts();
        toasts.clear();
    }

    public static void click(String idName) throws Exception {
        click(view(idName));
    }

    /** Clicks this view (one found beside a text in its row). */
    public static void click(View v) throws Exception {
        pause();
        if (!v.performClick()) {
            throw new AssertionError(v + " does not answer a click");
        }
        settle(100);
    }

    /**
     * Taps the front-most shown view that shows exactly this text, as a finger does: the touched view or the nearest
     * one above it inside the list row that takes clicks (its own click listener), else the list's item click.
     */
    public static void clickText(String text) throws Exception {
        pause();
        View v = touched(text, false);
        if (!v.isClickable() && v.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            int position = list.getPositionForView(v);
            list.performItemClick(v, position, list.getItemIdAtPosition(position));
        } else {
            v.performClick();
        }
        settle(100);
    }

    /** A long press on what shows this text: its own long-click listener, else (Android's way up) the list's item's. */
    public static void hold(String text) throws Exception {
        pause();
        touched(text, true).performLongClick();
        settle(100);
    }

    /** The system back key, to the front-most window: a dialog, a popup, else the screen in front. */
    public static void back() throws Exception {
        pause();
        View front = windows().get(0);
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        front.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(100);
    }

    /** The view that takes a touch on the text: a list scrolls down a page at a time to the row that shows it. */
    private static View touched(String text, boolean hold) throws Exception {
        View v = find(text);
        for (AbsListView list : v == null ? views(AbsListView.class) : new ArrayList<AbsListView>()) {
            for (int p = 0; v == null && p < list.getCount(); p = Math.max(p + 1, list.getLastVisiblePosition())) {
                list.setSelection(p);
                settle(50);
                v = find(text);
            }
        }
        if (v == null) {
            throw new AssertionError("nothing shows \"" + text + "\"; the screen shows:\n" + screen());
        }
        while (!(hold ? v.isLongClickable() : v.isClickable()) && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The front-most shown view that shows exactly this text, or null. */
    public static View find(String text) {
        for (View root : windows()) {
            List<View> found = collect(root, v -> v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText())),
                    new ArrayList<>());
            if (!found.isEmpty()) {
                return found.get(0);
            }
        }
        return null;
    }

    /** What the windows show, front-most first: each shown text, one a line. */
    public static String screen() {
        StringBuilder sb = new StringBuilder();
        for (View root : windows()) {
            texts(root, sb);
            sb.append("----\n");
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t.length() == 0 && v instanceof EditText) {
                t = ((EditText) v).getHint();
            }
            if (t != null && t.toString().trim().length() > 0) {
                sb.append(t.toString().trim()).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), sb);
            }
        }
    }
}

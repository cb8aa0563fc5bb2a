/*
 * Keeps one shared list of driver listeners: screens add and remove themselves, and driverCall
 * passes a picked driver's id, name and number to each one.
 */
package com.solrinix.app.aftersale;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the screens that wait for a picked driver.
 */
public class SelectDirverBack {

    private static SelectDirverBack sInstance;
    private final List<SelectDirverNotify> mNotifies = new ArrayList<>();

    public static synchronized SelectDirverBack get() {
        if (sInstance == null) {
            sInstance = new SelectDirverBack();
        }
        return sInstance;
    }

    public void add(SelectDirverNotify notify) {
        // The contains check keeps a listener from being added twice, so it hears each pick once.
        if (!mNotifies.contains(notify)) {
            mNotifies.add(notify);
        }
    }

    public void del(SelectDirverNotify notify) {
        mNotifies.remove(notify);
    }

    public void driverCall(String dirverId, String dirverName, String number) {
        // Loops over a copy, so a listener may call add or del while being notified without
        // breaking the loop.
        for (SelectDirverNotify notify : new ArrayList<>(mNotifies)) {
            notify.driverCall(dirverId, dirverName, number);
        }
    }

    public interface SelectDirverNotify {
        void driverCall(String dirverId, String dirverName, String number);
    }
}

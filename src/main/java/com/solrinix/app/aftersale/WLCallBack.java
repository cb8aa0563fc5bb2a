/*
 * Holds one shared listener list; QueryWLActivity's pick calls wlNotify, which passes the company
 * id, name and phone to each registered listener, with an empty string for the phone when the pick
 * has none.
 */
package com.solrinix.app.aftersale;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the screens that wait for a picked freight (logistics) company.
 */
public class WLCallBack {

    private static WLCallBack sInstance;
    private final List<WlNotify> mNotifies = new ArrayList<>();

    public static synchronized WLCallBack get() {
        if (sInstance == null) {
            sInstance = new WLCallBack();
        }
        return sInstance;
    }

    public void add(WlNotify notify) {
        // A second add of the same listener is ignored, so it is told once per pick.
        if (!mNotifies.contains(notify)) {
            mNotifies.add(notify);
        }
    }

    public void del(WlNotify notify) {
        mNotifies.remove(notify);
    }

    public void wlNotify(String freightComId, String freightComName, String freightComPhone) {
        // The copy lets a listener del itself during the call.
        for (WlNotify notify : new ArrayList<>(mNotifies)) {
            notify.wlNotify(freightComId, freightComName, freightComPhone);
        }
    }

    public interface WlNotify {
        void wlNotify(String freightComId, String freightComName, String freightComPhone);
    }
}

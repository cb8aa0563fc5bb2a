package com.solrinix.app.aftersale;

import java.util.ArrayList;
import java.util.List;

/**
 * Registry of the screens that wait for a picked car. A screen adds itself while it is alive,
 * the car picker reports its choice to every registered screen.
 */
public class SelectCallBack {

    private static SelectCallBack sInstance;
    private final List<SelectNotify> mNotifies = new ArrayList<>();

    public static synchronized SelectCallBack get() {
        if (sInstance == null) {
            sInstance = new SelectCallBack();
        }
        return sInstance;
    }

    public void add(SelectNotify notify) {
        if (!mNotifies.contains(notify)) {
            mNotifies.add(notify);
        }
    }

    public void del(SelectNotify notify) {
        mNotifies.remove(notify);
    }

    /**
     * A car and its main driver were picked.
     */
    public void carNotify1(String carId, String carName, String dirverId, String dirverName, String number) {
        for (SelectNotify notify : new ArrayList<>(mNotifies)) {
            notify.carNotify1(carId, carName, dirverId, dirverName, number);
        }
    }

    public interface SelectNotify {
        void carNotify(String carNo, String carNum);

        void carNotify1(String carId, String carName, String dirverId, String dirverName, String number);
    }
}

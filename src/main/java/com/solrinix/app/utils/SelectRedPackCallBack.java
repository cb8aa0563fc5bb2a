/*
 * A single shared list of listeners. Each order screen adds itself and the coupon screen calls
 * select. Every listener registered at that moment gets the coupon, in the order it was added.
 */
package com.solrinix.app.utils;

import com.solrinix.app.bean.MyRedPackBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the coupon picked on the coupon screen to the open order screens.
 */
public class SelectRedPackCallBack {

    public interface SelectRedPackCb {
        void selectRedPackcb(MyRedPackBean.ResultBean data);
    }

    private static final SelectRedPackCallBack INSTANCE = new SelectRedPackCallBack();
    private final List<SelectRedPackCb> callbacks = new ArrayList<>();

    public static SelectRedPackCallBack get() {
        return INSTANCE;
    }

    public void add(SelectRedPackCb cb) {
        // Adding a listener that is already in the list keeps one entry, so it is told only once.
        if (!callbacks.contains(cb)) {
            callbacks.add(cb);
        }
    }

    public void del(SelectRedPackCb cb) {
        callbacks.remove(cb);
    }

    public void select(MyRedPackBean.ResultBean data) {
        // The loop runs over a copy, so a listener may call del on itself while it is being told.
        for (SelectRedPackCb cb : new ArrayList<>(callbacks)) {
            cb.selectRedPackcb(data);
        }
    }
}

package com.solrinix.app.supportsale;

import com.solrinix.app.utils.ConnectUtil;

/**
 * 库存订单初始化审核: Home menu 400715. The orders awaiting check (ConnectUtil.FIND_ORDERS_FORCHECK_URL) and
 * their lines, shown as OrdersRevocationActivity shows them.
 */
public class OrdersCheckActivity extends OrdersRevocationActivity {

    @Override
    protected String listPath() {
        return ConnectUtil.FIND_ORDERS_FORCHECK_URL;
    }
}

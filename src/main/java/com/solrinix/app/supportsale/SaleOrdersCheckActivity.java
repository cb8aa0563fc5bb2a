package com.solrinix.app.supportsale;

import com.solrinix.app.utils.ConnectUtil;

/**
 * 库存订单审核: Home menu 400729. The orders awaiting check (ConnectUtil.FIND_ORDERS_FORCHECK_URL) and their
 * lines, shown as OrdersRevocationActivity shows them.
 */
public class SaleOrdersCheckActivity extends OrdersRevocationActivity {

    @Override
    protected String listPath() {
        return ConnectUtil.FIND_ORDERS_FORCHECK_URL;
    }
}

package com.solrinix.app.supportsale;

import com.solrinix.app.BaseActivity;

/**
 * 库存分类明细: started by ReserveQueryActivity from a category cell, with the query's conditions. The
 * app's code only starts this screen by class and describes nothing of it, so it is the smallest
 * screen that opens: the title bar of BaseActivity.
 */
public class StockDetailActivity extends BaseActivity {
}

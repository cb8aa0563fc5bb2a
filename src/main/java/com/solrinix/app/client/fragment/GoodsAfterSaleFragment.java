/*
 * Only stores the goods id under "goodsId" in the arguments; no view is built here.
 */
package com.solrinix.app.client.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The "售后" tab of the goods page.
 */
public class GoodsAfterSaleFragment extends Fragment {

    public GoodsAfterSaleFragment() {
    }

    public GoodsAfterSaleFragment(String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        setArguments(bundle);
    }
}

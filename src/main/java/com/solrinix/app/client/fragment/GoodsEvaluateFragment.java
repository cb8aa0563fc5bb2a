package com.solrinix.app.client.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The "评价" tab of the goods page.
 */
public class GoodsEvaluateFragment extends Fragment {

    public static Fragment getInstance(String goodsId, String comId) {
        GoodsEvaluateFragment fragment = new GoodsEvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        bundle.putString("comId", comId);
        fragment.setArguments(bundle);
        return fragment;
    }
}

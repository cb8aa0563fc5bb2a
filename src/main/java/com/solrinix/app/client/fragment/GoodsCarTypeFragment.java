package com.solrinix.app.client.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The "车型" tab of the goods page.
 */
public class GoodsCarTypeFragment extends Fragment {

    public GoodsCarTypeFragment() {
    }

    public GoodsCarTypeFragment(String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        setArguments(bundle);
    }
}

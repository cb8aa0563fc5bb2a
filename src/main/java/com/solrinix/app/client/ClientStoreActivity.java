/*
 * Shows a supplier's store page. It extends FragmentActivity rather than BaseActivity, so it reads
 * the token and server address from SpUtils and builds its own NetUtil. On a fresh start it
 * requests the store's most-collected goods, then adds a StoreHomeFragment holding that result and
 * the comId. mDestroyed stops a late response from touching an activity that is already gone.
 */
package com.solrinix.app.client;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.bean.ClientStoreBean;
import com.solrinix.app.client.fragment.StoreHomeFragment;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

/**
 * The store page of a supplier ("comId"): its most collected goods and its best sellers.
 */
public class ClientStoreActivity extends FragmentActivity {

    /**
     * Set in onDestroy and read by the response callback.
     */
    private boolean mDestroyed;

    @Override
    protected void onDestroy() {
        // Set before super so a callback arriving during teardown already sees the flag.
        mDestroyed = true;
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_client_store);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After recreation the fragment manager restores the fragment itself; requesting again
        // would add a second one.
        if (savedInstanceState == null || getSupportFragmentManager().findFragmentById(R.id.fl_store) == null) {
            getCollectInfos();
        }
    }

    /** The store's most collected goods, handed to StoreHomeFragment. */
    private void getCollectInfos() {
        // A local NetUtil, since this class has none from a base activity.
        NetUtil netUtil = new NetUtil();
        netUtil.setmOnResponseNetFinishListener(new NetUtil.OnResponseNetFinishListener() {
            @Override
            public void onResponseSucceed(String result, String url) {
                // Drops a response that arrives after the activity has been destroyed.
                if (mDestroyed) {
                    return;
                }
                ClientStoreBean bean = ParseUtils.parseJson(result, ClientStoreBean.class);
                if (bean.getState() == 1) {
                    // commitAllowingStateLoss lets the add go through even when the response
                    // arrives after the state was saved, where commit would throw.
                    getSupportFragmentManager().beginTransaction().add(R.id.fl_store,
                            StoreHomeFragment.getInstance(bean.getResult(), getIntent().getStringExtra("comId"))).commitAllowingStateLoss();
                } else {
                    ZCUtils.showMsg(ClientStoreActivity.this, bean.getMessage());
                }
            }

            @Override
            public void onResponseFailure(String msg, String url) {
                ZCUtils.showMsg(ClientStoreActivity.this, msg);
            }
        });
        RequestParams params = new RequestParams();
        // An empty string is sent when no token has been saved.
        params.addBodyParameter("tokenId", SpUtils.getInstance(this).getString("token_id", ""));
        params.addBodyParameter("comId", getIntent().getStringExtra("comId"));
        // An empty saved base_url leaves only the relative path as the address.
        netUtil.getNetGetRequest(SpUtils.getInstance(this).getString("base_url", "")
                + "/MobilePhoneGoodsCollectionAction.do?method=queryMostCollect4Store", params);
    }
}

package com.solrinix.app.client;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solrinix.app.bean.ClientStoreBean;
import com.solrinix.app.client.fragment.StoreHomeFragment;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;

/**
 * The store page of a supplier ("comId"): its best sellers.
 */
public class ClientStoreActivity extends FragmentActivity {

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
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_store,
                    StoreHomeFragment.getInstance(new ArrayList<ClientStoreBean.StoreCollectInfo>(),
                            getIntent().getStringExtra("comId"))).commit();
        }
    }
}

/*
 * Shows the orders screen by placing the awaiting-receipt order list fragment into its frame, and
 * the back button closes the activity.
 */
package com.solrinix.app.client;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solrinix.app.client.fragment.OrderUnReceiveFragment;
import com.solrinix.zhichengsoft.R;

/**
 * The client's orders: the delivered orders awaiting receipt ("待收货").
 */
public class MyOrderActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After a recreation the fragment manager restores the fragment it already holds. Adding
        // only on first creation keeps one list instead of stacking a second on top.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_my_order, new OrderUnReceiveFragment()).commit();
        }
    }
}

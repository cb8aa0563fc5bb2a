/*
 * Shows the name held in the static Constant.USERNAME and routes taps on four rows to four
 * activities through one switch on the view id. No request is made. The name is read once when the
 * view is created, so a later change to USERNAME shows only when the view is rebuilt.
 */
package com.solrinix.app.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrinix.app.client.MyOrderActivity;
import com.solrinix.app.client.QuickOrderActivity;
import com.solrinix.app.client.StockQueryActivity;
import com.solrinix.app.client.UserLookJifenActivity;
import com.solrinix.app.utils.Constant;
import com.solrinix.zhichengsoft.R;

/**
 * The "我的" tab of the mall: the user's name and the ways into its own records: orders, points,
 * purchase records and quick re-order.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_mine_name)).setText(Constant.USERNAME);
        view.findViewById(R.id.tv_mine_order).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_points).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_purchase).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_quick_order).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_mine_order:
                Intent intent = new Intent(mActivity, MyOrderActivity.class);
                // Passes position 0 to MyOrderActivity, which reads it.
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.tv_mine_points:
                startActivity(new Intent(mActivity, UserLookJifenActivity.class));
                break;
            case R.id.tv_mine_purchase:
                startActivity(new Intent(mActivity, StockQueryActivity.class));
                break;
            case R.id.tv_mine_quick_order:
                startActivity(new Intent(mActivity, QuickOrderActivity.class));
                break;
        }
    }
}

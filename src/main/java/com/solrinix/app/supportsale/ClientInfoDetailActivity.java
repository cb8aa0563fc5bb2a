package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrinix.app.BaseActivity;
import com.solrinix.app.view.MyMapViewActivity;
import com.solrinix.zhichengsoft.R;

/**
 * 客户信息 of one client, or a new client. Started by Home (menu 400701, clientId) and by
 * ClientInfoQueryActivity: a row opens it with isadd=false and clientId, its add button with
 * isadd=true (and the typed clientName) for result 1. The app describes nothing of the screen
 * itself, so it only does what its caller reads back: in add mode the title bar button 继续添加
 * returns result code 1, on which ClientInfoQueryActivity opens a fresh add screen; and what
 * MyMapViewActivity is there for: the add form's location field opens the map and shows the place
 * it hands back.
 */
public class ClientInfoDetailActivity extends BaseActivity {

    private TextView mTvLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(ClientInfoQueryActivity.ISADD, false)) {
            initContentView(R.layout.activity_client_info_detail);
            mTvLocation = (TextView) findViewById(R.id.tv_client_location);
            mTvLocation.setOnClickListener(this);
            mTextViewOperate.setVisibility(View.VISIBLE);
            mTextViewOperate.setText("继续添加");
            mTextViewOperate.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mTextViewOperate) {
            setResult(1);
            finish();
        } else if (v == mTvLocation) {
            startActivityForResult(new Intent(this, MyMapViewActivity.class), 1);
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // MyMapViewActivity hands back the region of the place picked, and its name when the map knows one
        if (resultCode == 1) {
            String locDesc = data.getStringExtra("locDesc");
            mTvLocation.setText(data.getStringExtra("province") + data.getStringExtra("city")
                    + data.getStringExtra("county") + (locDesc == null ? "" : " " + locDesc));
        }
    }
}

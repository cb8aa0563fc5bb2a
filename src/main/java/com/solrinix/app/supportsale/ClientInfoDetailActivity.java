package com.solrinix.app.supportsale;

import android.os.Bundle;
import android.view.View;

import com.solrinix.app.BaseActivity;

/**
 * 客户信息 of one client, or a new client. Started by Home (menu 400701, clientId) and by
 * ClientInfoQueryActivity: a row opens it with isadd=false and clientId, its add button with
 * isadd=true (and the typed clientName) for result 1. The app describes nothing of the screen
 * itself, so it only does what its caller reads back: in add mode the title bar button 继续添加
 * returns result code 1, on which ClientInfoQueryActivity opens a fresh add screen.
 */
public class ClientInfoDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(ClientInfoQueryActivity.ISADD, false)) {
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
        } else if (v == mImageButton) {
            finish();
        }
    }
}

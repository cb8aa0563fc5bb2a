package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrinix.app.BaseActivity;

/**
 * 内勤签到: Home menu 400719, started with isComPersonnel and, for an operator linked to a staff
 * member, comPersonnelId. The app describes nothing of the clock-in itself; this screen is the way
 * to the attendance history: the title bar button 考勤记录 opens ClockHistoryActivity with the
 * staff id. ClockHistoryActivity loads on the broadcast com.solrinix.clockhistory from the screen
 * around it, which is sent once the history is in front (this screen's onStop).
 */
public class IndoorStaffActivity extends BaseActivity {

    private boolean mHistoryOpened = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextViewOperate.setVisibility(View.VISIBLE);
        mTextViewOperate.setText("考勤记录");
        mTextViewOperate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == mTextViewOperate) {
            Intent intent = new Intent(this, ClockHistoryActivity.class);
            intent.putExtra("comPersonnelId", getIntent().getStringExtra("comPersonnelId"));
            mHistoryOpened = true;
            startActivity(intent);
        } else if (v == mImageButton) {
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mHistoryOpened) {
            mHistoryOpened = false;
            sendBroadcast(new Intent("com.solrinix.clockhistory"));
        }
    }
}

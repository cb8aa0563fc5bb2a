package com.solrinix.app.client.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.solrinix.zhichengsoft.R;

/**
 * Stand-in for the code scanner. The camera is a device this build does not drive, so the user types
 * the scanned code into a text field. The answer has the scanner's form: extras "result_type" (1 = a
 * code was read, 2 = nothing was read) and "result_string" (the code).
 */
public class CaptureActivity extends Activity implements View.OnClickListener {

    public static final int RESULT_TYPE_SUCCESS = 1;
    public static final int RESULT_TYPE_FAILED = 2;

    private EditText mEtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mEtCode = (EditText) findViewById(R.id.et_capture_code);
        Button confirm = (Button) findViewById(R.id.btn_capture_confirm);
        Button cancel = (Button) findViewById(R.id.btn_capture_cancel);
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_capture_confirm) {
            String code = mEtCode.getText().toString().trim();
            Bundle bundle = new Bundle();
            if (TextUtils.isEmpty(code)) {
                bundle.putInt("result_type", RESULT_TYPE_FAILED);
                bundle.putString("result_string", "");
            } else {
                bundle.putInt("result_type", RESULT_TYPE_SUCCESS);
                bundle.putString("result_string", code);
            }
            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.btn_capture_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }
}

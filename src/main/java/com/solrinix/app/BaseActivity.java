package com.solrinix.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrinix.app.utils.MyActivityManager;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.MyDialog;
import com.solrinix.app.view.MyProgressDialog;
import com.solrinix.app.view.RadioGroup;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;

/**
 * Base of the staff screens: the server address and token from SharedPreferences, one NetUtil and
 * progress dialog per screen, the activity stack, the title bar (layout activity_base) whose content
 * frame initContentView fills, and the standard alert (layout view_alertdialog).
 */
public class BaseActivity extends Activity implements View.OnClickListener {

    /** "http://IP:PORT" of the ERP server (SP base_url). */
    public String base_url;
    /** Login token (SP token_id). */
    public String tokenId;
    /** Which request the shared response listener is answering. */
    public int condition;
    public boolean isConnected;

    public NetUtil netUtil;
    public MyProgressDialog myProgressDialog;
    public MyActivityManager activityManager;

    // title bar
    public RelativeLayout rlTitle;
    public ImageButton mImageButton;
    public TextView mTextViewTitle;
    public TextView mTextViewOperate;
    public RadioGroup mRadioGroup;
    public RadioButton home;

    // standard alert
    public MyDialog alertDialog;
    public ImageView imageViewAlert;
    public TextView mTextViewAlertTitle;
    public TextView mTextViewMsg;
    public Button mButtonOK, mButtonNO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityManager = MyActivityManager.getInstance();
        activityManager.pushOneActivity(this);
        base_url = SpUtils.getInstance(this).getString(SpUtils.BASE_URL, "");
        tokenId = SpUtils.getInstance(this).getString(SpUtils.TOKEN_ID, "");
        netUtil = new NetUtil();
        myProgressDialog = MyProgressDialog.createDialog(this);

        setContentView(R.layout.activity_base);
        rlTitle = (RelativeLayout) findViewById(R.id.rl_baseactivity_title);
        mImageButton = (ImageButton) findViewById(R.id.ib_baseactivity_back);
        mTextViewTitle = (TextView) findViewById(R.id.tv_baseactivity_title);
        mTextViewOperate = (TextView) findViewById(R.id.tv_baseactivity_operate);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg_baseactivity);
        home = (RadioButton) findViewById(R.id.rb_baseactivity_home);
        mImageButton.setOnClickListener(this);
        mTextViewOperate.setOnClickListener(this);
        judgeNetWork();
    }

    /**
     * Puts the screen's layout under the title bar.
     */
    public void initContentView(int layoutResID) {
        FrameLayout content = (FrameLayout) findViewById(R.id.fl_baseactivity_content);
        if (content == null) {
            setContentView(R.layout.activity_base);
            content = (FrameLayout) findViewById(R.id.fl_baseactivity_content);
        }
        content.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResID, content, true);
    }

    /**
     * Does what a view of the title bar stands for: the back button closes the screen.
     */
    public void startActivity(View v) {
        if (v.getId() == R.id.ib_baseactivity_back) {
            finish();
        }
    }

    /**
     * Hides the title bar's function button.
     */
    public void hideFunction() {
        mTextViewOperate.setVisibility(View.GONE);
    }

    /**
     * Clicks of the title bar and of the alert's buttons, where a screen does not handle them: the back button closes
     * the screen, the alert's OK (登录超时请重新登录) closes the app's screens, its NO closes the alert.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_alert_ok) {
            alertDialog.dismiss();
            activityManager.finishAllActivity();
        } else if (v.getId() == R.id.btn_alert_no) {
            alertDialog.dismiss();
        } else {
            startActivity(v);
        }
    }

    /**
     * Checks the connection; tells the user when there is none.
     */
    public void judgeNetWork() {
        isConnected = NetUtil.isNetConnected(this);
        if (!isConnected) {
            ZCUtils.showMsg(this, "请检查网络设置");
        }
    }

    /**
     * Shows the standard alert (message, OK, NO). Both buttons report to this screen's onClick.
     */
    public void showAlertDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_alertdialog, null);
        imageViewAlert = (ImageView) view.findViewById(R.id.imageView1);
        mTextViewAlertTitle = (TextView) view.findViewById(R.id.textView1);
        mTextViewMsg = (TextView) view.findViewById(R.id.tv_alert_msg);
        mButtonOK = (Button) view.findViewById(R.id.btn_alert_ok);
        mButtonNO = (Button) view.findViewById(R.id.btn_alert_no);
        alertDialog = new MyDialog(this, 0, 0, view, R.style.dialog);
        alertDialog.show();
        alertDialog.setCancelable(true);
        mButtonOK.setOnClickListener(this);
        mButtonNO.setOnClickListener(this);
    }

    public void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Dims the screen behind a popup (1 = not dimmed).
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * The ids joined by commas, the form the server takes for a list of ids.
     */
    public String getConditionIds(ArrayList<String> ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : ids) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(id);
        }
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        // HomeActivity drops its manager once it has closed every screen
        if (activityManager != null) {
            activityManager.removeActivity(this);
        }
        super.onDestroy();
    }
}

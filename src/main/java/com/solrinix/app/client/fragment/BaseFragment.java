package com.solrinix.app.client.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solrinix.app.utils.MyActivityManager;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.MyDialog;
import com.solrinix.app.view.MyProgressDialog;
import com.solrinix.zhichengsoft.R;

/**
 * Base of the mall fragments: the host activity, the server address and token from
 * SharedPreferences, one NetUtil and progress dialog per fragment, and the standard alert.
 */
public class BaseFragment extends Fragment {

    public Activity mActivity;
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

    public MyDialog alertDialog;
    public TextView mTextViewMsg;
    public Button mButtonOK, mButtonNO;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        base_url = SpUtils.getInstance(context).getString(SpUtils.BASE_URL, "");
        tokenId = SpUtils.getInstance(context).getString(SpUtils.TOKEN_ID, "");
        netUtil = new NetUtil();
        myProgressDialog = MyProgressDialog.createDialog(context);
        activityManager = MyActivityManager.getInstance();
        isConnected = NetUtil.isNetConnected(context);
    }

    /**
     * Checks the connection; tells the user when there is none.
     */
    public void judgeNetWork() {
        isConnected = NetUtil.isNetConnected(mActivity);
        if (!isConnected) {
            ZCUtils.showMsg(mActivity, "请检查网络设置");
        }
    }

    /**
     * Shows the standard alert (message, OK, NO); both buttons close it until the caller sets
     * its own listeners.
     */
    public void showAlertDialog() {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.view_alertdialog, null);
        mTextViewMsg = (TextView) view.findViewById(R.id.tv_alert_msg);
        mButtonOK = (Button) view.findViewById(R.id.btn_alert_ok);
        mButtonNO = (Button) view.findViewById(R.id.btn_alert_no);
        alertDialog = new MyDialog(mActivity, 0, 0, view, R.style.dialog);
        alertDialog.show();
        alertDialog.setCancelable(true);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        };
        mButtonOK.setOnClickListener(close);
        mButtonNO.setOnClickListener(close);
    }

    public String getFragmentName() {
        return getClass().getSimpleName();
    }

    @Override
    public void onDestroy() {
        if (myProgressDialog != null && myProgressDialog.isShowing()) {
            myProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}

package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.AddVisitGoodsBean;
import com.solrinix.app.bean.VisitNotOverBean;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;

/**
 * 回访状态: Home menu 400714, started with isComPersonnel and, for an operator linked to a staff
 * member, comPersonnelId and comPersonnelName. The app describes nothing of the visit screen
 * itself; this one is the way to the goods rows of the visit (VisitGoodsListActivity): the title
 * bar button 拜访明细 asks the server for the staff member's unfinished visit
 * (getUnFinishWorkLog, read as VisitNotOverBean) and opens the rows with the extras that screen
 * reads: an unfinished visit gives visitId and its rows (addvistList, isFinishSign 1); without one
 * the rows kept on the phone are shown (isFinishSign 0). Rows can be changed only by a linked
 * staff member (isMine).
 */
public class WorkerVisitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextViewTitle.setText("回访状态");
        mTextViewOperate.setVisibility(View.VISIBLE);
        mTextViewOperate.setText("拜访明细");
        mTextViewOperate.setOnClickListener(this);
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
    }

    @Override
    public void onClick(View v) {
        if (v == mTextViewOperate) {
            judgeNetWork();
            if (isConnected) {
                RequestParams params = new RequestParams();
                params.addBodyParameter("tokenId", tokenId);
                String comPersonnelId = getIntent().getStringExtra("comPersonnelId");
                params.addBodyParameter("comPersonnelId", comPersonnelId == null ? "" : comPersonnelId);
                myProgressDialog.show();
                netUtil.getNetGetRequest(base_url + ConnectUtil.VISIT_NOT_OVER, params);
            }
        } else if (v.getId() == R.id.ib_baseactivity_back) {
            finish();
        } else if (v.getId() == R.id.btn_alert_ok) {
            alertDialog.dismiss();
            activityManager.finishAllActivity();
        } else if (v.getId() == R.id.btn_alert_no) {
            alertDialog.dismiss();
        }
    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String url) {
            myProgressDialog.dismiss();
            try {
                VisitNotOverBean bean = ParseUtils.parseJson(result, VisitNotOverBean.class);
                if (bean.getState() == 1) {
                    Intent intent = new Intent(WorkerVisitActivity.this, VisitGoodsListActivity.class);
                    intent.putExtra("isMine", getIntent().getBooleanExtra("isComPersonnel", false));
                    if ("1".equals(bean.getHaveUnFinish())) {
                        intent.putExtra("visitId", bean.getId());
                        intent.putExtra("isFinishSign", "1");
                        ArrayList<AddVisitGoodsBean> rows = new ArrayList<>();
                        if (bean.getDetail() != null) {
                            rows.addAll(bean.getDetail());
                        }
                        intent.putExtra("addvistList", rows);
                    } else {
                        intent.putExtra("isFinishSign", "0");
                    }
                    startActivity(intent);
                } else {
                    ZCUtils.showMsg(WorkerVisitActivity.this, bean.getMessage());
                }
            } catch (Exception e) {
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String result, String url) {
            myProgressDialog.dismiss();
            ZCUtils.showFailure(WorkerVisitActivity.this, result);
        }
    };
}

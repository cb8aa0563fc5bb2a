/*
 * One request is made at creation time, only when connected. It carries just tokenId, so the whole
 * policy list arrives in a single reply. The reply is handled in the same way as on the app's
 * other list screens: a state other than 1 shows the server's message, empty data shows 暂无数据,
 * otherwise the rows go to the adapter. A reply that fails to parse raises the re-login dialog.
 */
package com.solrinix.app.supportsale;

import android.os.Bundle;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.adapter.PromotionPolicyDetailAdapter;
import com.solrinix.app.bean.PromotionPolicyDetailBean;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

/**
 * 地区政策: Home menu 400765. The goods lines of the promotion policies in force
 * (ConnectUtil.PROMOTION_POLICY_DETAIL, read as PromotionPolicyDetailBean), rows shown by
 * PromotionPolicyDetailAdapter.
 */
public class PromotionPolicyActivity extends BaseActivity {

    private PromotionPolicyDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_promotion_policy);
        mTextViewTitle.setText(getIntent().getStringExtra("menuTitle"));
        // The adapter starts empty and gets its rows only through addDataList once the reply
        // arrives.
        mAdapter = new PromotionPolicyDetailAdapter(this);
        ((ListView) findViewById(R.id.lv_promotion_policy)).setAdapter(mAdapter);
        // Installed before the request below, because netUtil reports every reply to this one
        // listener.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
        if (isConnected) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("tokenId", tokenId);
            myProgressDialog.show();
            // No paging parameter is sent, so this single request is the only load this screen
            // makes.
            netUtil.getNetGetRequest(base_url + ConnectUtil.PROMOTION_POLICY_DETAIL, params);
        }
    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String url) {
            myProgressDialog.dismiss();
            try {
                PromotionPolicyDetailBean bean = ParseUtils.parseJson(result, PromotionPolicyDetailBean.class);
                if (bean.getState() != 1) {
                    ZCUtils.showMsg(PromotionPolicyActivity.this, bean.getMessage());
                } else if (bean.getData() == null || bean.getData().size() == 0) {
                    ZCUtils.showMsg(PromotionPolicyActivity.this, "暂无数据");
                } else {
                    mAdapter.addDataList(bean.getData());
                }
            } catch (Exception e) {
                // Any exception during parsing is shown as an expired login. The dialog is created
                // once and shown again on later failures.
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
            // The progress dialog is dismissed on this path too, so a failed request does not
            // leave it open.
            myProgressDialog.dismiss();
            ZCUtils.showFailure(PromotionPolicyActivity.this, result);
        }
    };
}

/*
 * Lists a company's statement periods for selection. onCreate registers the response listener and
 * requests the periods when a connection is present. The response flattens each year's months into
 * two parallel lists: mIds holds the detail ids and the adapter holds the labels. A tap reads mIds
 * at the same position and returns that id.
 */
package com.solrinix.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.client.bean.StatementNumberInfoBean;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The statement periods of a company ("comId", clientDuiZhangCycleAll), by year and month.
 * Choosing one returns its "clientDuiZhangCycleDetailId" with result 1.
 */
public class HistoryStateMentOfAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Kept index-aligned with the adapter rows, so position N in the list view is id N here.
     */
    private final List<String> mIds = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private View mLlNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_history_statement);
        mTextViewTitle.setText("历史对账单");
        mLlNoData = findViewById(R.id.ll_msg);
        ListView lvHistory = (ListView) findViewById(R.id.lv_history);
        // Backed by a growable ArrayList; an adapter built on a plain array would throw on add and
        // clear.
        mAdapter = new ArrayAdapter<>(this, R.layout.item_text_line, R.id.tv_text_line, new ArrayList<String>());
        lvHistory.setAdapter(mAdapter);
        lvHistory.setOnItemClickListener(this);
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
        // Without a connection nothing is requested and the list stays empty.
        if (isConnected) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("tokenId", tokenId);
            params.addBodyParameter("comId", getIntent().getStringExtra("comId"));
            myProgressDialog.show();
            netUtil.getNetGetRequest(base_url + ConnectUtil.HISTORYSTATEMENTOFACCOUNT_URL, params);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // Valid only while mIds and the adapter are filled in the same order.
        data.putExtra("clientDuiZhangCycleDetailId", mIds.get(position));
        // The result code is 1, not RESULT_OK, so the caller must test for 1.
        setResult(1, data);
        finish();
    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String tag) {
            myProgressDialog.dismiss();
            try {
                StatementNumberInfoBean bean = ParseUtils.parseJson(result, StatementNumberInfoBean.class);
                // Both lists are cleared together to keep them aligned.
                mIds.clear();
                mAdapter.clear();
                if (bean.getResult() != null) {
                    for (StatementNumberInfoBean.ResultBean year : bean.getResult()) {
                        // A year whose month list is null throws here, and the catch below shows
                        // the generic error.
                        for (StatementNumberInfoBean.ResultBean.ClientDuiZhangCycleDetailBean month : year.getClientDuiZhangCycleDetail()) {
                            mIds.add(month.getClientDuiZhangCycleDetailId());
                            // For a years value Y and a months value M, the label reads "Y年M月对账单".
                            mAdapter.add(year.getYears() + "年" + month.getMonths() + "月对账单");
                        }
                    }
                }
                mLlNoData.setVisibility(mIds.isEmpty() ? View.VISIBLE : View.GONE);
                // Shows the server message only when there are no periods and a message exists.
                if (mIds.isEmpty() && bean.getMessage() != null) {
                    ZCUtils.showMsg(HistoryStateMentOfAccountActivity.this, bean.getMessage());
                }
            } catch (Exception e) {
                // Covers a null bean or a malformed response.
                ZCUtils.showMsg(HistoryStateMentOfAccountActivity.this, "数据异常，请稍候重试！");
            }
        }

        @Override
        public void onResponseFailure(String error, String tag) {
            myProgressDialog.dismiss();
            ZCUtils.showFailure(HistoryStateMentOfAccountActivity.this, error);
        }
    };
}

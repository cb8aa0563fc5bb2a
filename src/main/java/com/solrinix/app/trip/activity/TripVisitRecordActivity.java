/*
 * Fetches visit records with one network request in onCreate and shows them in a two-line list.
 * The answer arrives in mOnResponseNetFinishListener, which parses it into VisitRecordBean, fills
 * mDataList and builds the SimpleAdapter rows in the same order, so a list position picks the
 * matching bean in onItemClick. The progress dialog shown before the request is dismissed on both
 * success and failure.
 */
package com.solrinix.app.trip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拜访记录 (visit record) for a trip, opened from the trip form with comId, depId, comPersonnelId,
 * startDate and endDate: lists that staff member's visits in those dates; a tapped one answers
 * result code 1 with its client as msg.
 */
public class TripVisitRecordActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mLvVisit;
    /**
     * Beans behind the list rows, index for index; onItemClick reads the tapped client from here,
     * so this list must keep the order of the adapter's rows.
     */
    private List<VisitRecordBean.ResultEntity> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_trip_visit_record);
        mTextViewTitle.setText("拜访记录");
        mLvVisit = (ListView) findViewById(R.id.lvVisit);
        mLvVisit.setOnItemClickListener(this);
        // The listener field is already set here, because field initializers run when the activity
        // object is built, before onCreate.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
        // Without a connection no request is sent and the list stays empty.
        if (isConnected) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("tokenId", tokenId);
            // Each filter comes from the extra of the same name; a missing extra sends null for
            // that key.
            for (String key : new String[]{"comId", "depId", "comPersonnelId", "startDate", "endDate"}) {
                params.addBodyParameter(key, getIntent().getStringExtra(key));
            }
            myProgressDialog.show();
            netUtil.getNetGetRequest(base_url + ConnectUtil.VISIT_LOG_QUERY_URL, params);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        setResult(1, new Intent().putExtra("msg", mDataList.get(position).clientName));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_baseactivity_back) {
            finish();
        }
    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String url) {
            myProgressDialog.dismiss();
            try {
                VisitRecordBean bean = ParseUtils.parseJson(result, VisitRecordBean.class);
                // Only state 1 with at least one entry fills the list; state 1 with a null or
                // empty result counts as no data.
                if (bean.state == 1 && bean.result != null && bean.result.size() > 0) {
                    List<Map<String, String>> rows = new ArrayList<>();
                    for (VisitRecordBean.ResultEntity visit : bean.result) {
                        Map<String, String> row = new HashMap<>();
                        row.put("clientName", visit.clientName);
                        row.put("dates", visit.dates);
                        rows.add(row);
                    }
                    // Filled in the same loop order as rows, so row N of the list is entry N here.
                    mDataList.addAll(bean.result);
                    mLvVisit.setAdapter(new SimpleAdapter(TripVisitRecordActivity.this, rows, android.R.layout.simple_list_item_2,
                            new String[]{"clientName", "dates"}, new int[]{android.R.id.text1, android.R.id.text2}));
                } else {
                    // State 1 with nothing shows 暂无数据 (no data); any other state shows the
                    // server's message.
                    ZCUtils.showMsg(TripVisitRecordActivity.this, bean.state == 1 ? "暂无数据" : bean.message);
                }
            } catch (Exception e) {
                // Any exception while parsing or filling, such as a reply that is not the expected
                // JSON, is shown as the login-timeout text.
                ZCUtils.showMsg(TripVisitRecordActivity.this, "登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String result, String url) {
            myProgressDialog.dismiss();
            ZCUtils.showMsg(TripVisitRecordActivity.this, result);
        }
    };

    /**
     * Reply of the visit records: state, message and one entry per visit.
     */
    static class VisitRecordBean {
        int state;
        String message;
        List<ResultEntity> result;

        static class ResultEntity {
            String clientName;
            String dates;
        }
    }
}

/*
 * Paging state is advanced only by a successful reply. Each one increments pageNo, sets mMoreDate
 * from totalPage, and first clears mDataList when page 1 was loaded. Pulling at the end fetches
 * the next page only while mMoreDate is true; otherwise it shows a toast. Both the add button and
 * a tapped row start the form with TRIP_ADD, and a result code of 1 resets paging to page 1 and
 * reloads. Every reply path calls onRefreshComplete, so the pull indicator is always closed.
 */
package com.solrinix.app.trip.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.trip.bean.CostBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 行程 (business trips): pages through the operator's trips. "新增" opens an empty trip form
 * (TripAddActivity), a row opens the form with that trip to edit; a saved form makes the list reload.
 */
public class TripListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code for TripAddActivity, checked in onActivityResult.
     */
    private static final int TRIP_ADD = 1;

    private PullToRefreshListView mLvTrip;
    private MyListAdapter mAdapter;
    private List<TripListBean.ResultEntity> mDataList = new ArrayList<>();
    /**
     * The next page to request. It starts at 1, goes up after every successful reply including an
     * empty one, and is set back to 1 before a reload.
     */
    private int pageNo = 1;
    /**
     * Compares totalPage with the page just loaded. For example, with totalPage 3, loading page 1
     * leaves it true, and after page 3 it is false because 3 > 3 does not hold.
     */
    private boolean mMoreDate;

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String responseInfo, String url) {
            myProgressDialog.dismiss();
            try {
                TripListBean bean = ParseUtils.parseJson(responseInfo, TripListBean.class);
                if (bean.getState() == 1) {
                    // Page 1 replaces the list, so a reload after a save does not repeat rows.
                    if (pageNo == 1) {
                        mDataList.clear();
                    }
                    if (bean.getResult() == null || bean.getResult().size() == 0) {
                        ZCUtils.showMsg(TripListActivity.this, "暂无数据");
                        // An empty page ends paging; further pulls only show 无更多数据.
                        mMoreDate = false;
                    } else {
                        mDataList.addAll(bean.getResult());
                        mMoreDate = bean.getTotalPage() > pageNo;
                    }
                    // Incremented after the comparison above, so mMoreDate tests the page that was
                    // just received.
                    pageNo++;
                    mAdapter.notifyDataSetChanged();
                    // Ends the pull indicator. Every other reply path also calls it, so the list
                    // is never left refreshing.
                    mLvTrip.onRefreshComplete();
                } else {
                    mLvTrip.onRefreshComplete();
                    ZCUtils.showMsg(TripListActivity.this, bean.getMessage());
                }
            } catch (Exception e) {
                // A reply that cannot be parsed is treated as an expired login. The dialog is
                // built once and reused.
                mLvTrip.onRefreshComplete();
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String errorInfo, String url) {
            myProgressDialog.dismiss();
            mLvTrip.onRefreshComplete();
            ZCUtils.showFailure(TripListActivity.this, errorInfo);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_trip_list);
        String menuTitle = getIntent().getStringExtra("menuTitle");
        // Falls back to 行程 when the extra is missing or empty.
        mTextViewTitle.setText(TextUtils.isEmpty(menuTitle) ? "行程" : menuTitle);
        mTextViewOperate.setVisibility(View.VISIBLE);
        mTextViewOperate.setText("新增");
        mTextViewOperate.setOnClickListener(this);
        mLvTrip = (PullToRefreshListView) findViewById(R.id.lvTrip);
        mAdapter = new MyListAdapter();
        mLvTrip.setAdapter(mAdapter);
        // Only pulling up at the end of the list is enabled; there is no pull-down to refresh.
        mLvTrip.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mLvTrip.setOnItemClickListener(this);
        mLvTrip.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mMoreDate) {
                    getTripList();
                } else {
                    // With no more pages, the toast and the closing of the indicator wait one
                    // second instead of running at once.
                    mLvTrip.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showShortToast("无更多数据");
                            mLvTrip.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
        // Only this first load and reloads show the progress dialog; pages fetched by pulling do
        // not.
        if (isConnected) {
            myProgressDialog.show();
            getTripList();
        }
    }

    /**
     * Sends the current pageNo. This method does not advance it; the success reply does.
     */
    private void getTripList() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("tokenId", tokenId);
        netUtil.getNetGetRequest(base_url + "/PhoneScheduleAction.do?method=pagedQuery4App", params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The form answers result code 1 with msg "刷新" after a save.
        if (requestCode == TRIP_ADD && resultCode == 1 && isConnected) {
            // Resetting pageNo makes the reply clear mDataList and refill it from page 1.
            // mMoreDate is then set again from that reply.
            pageNo = 1;
            myProgressDialog.show();
            getTripList();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the pull-to-refresh header occupies position 0
        TripListBean.ResultEntity trip = mDataList.get(position - 1);
        Intent intent = new Intent(this, TripAddActivity.class);
        // isAddCost false marks an existing trip being edited; the add button starts the form with
        // no extras at all.
        intent.putExtra("isAddCost", false);
        intent.putExtra("startDate", trip.startDate);
        intent.putExtra("endDate", trip.stopDate);
        intent.putExtra("reason", trip.reason);
        // The remark travels under the key remake, as it stands.
        intent.putExtra("remake", trip.remark);
        intent.putExtra("visitRemark", trip.visitRemark);
        intent.putExtra("date", trip.date);
        intent.putExtra("startAddress", trip.startScheduleLocationName);
        intent.putExtra("startAddressId", trip.startScheduleLocationId);
        intent.putExtra("endAddress", trip.stopScheduleLocationName);
        intent.putExtra("endAddressId", trip.stopScheduleLocationId);
        // A null details list sends size 0. Otherwise each cost row goes as detail_0 up to
        // detail_(size-1); for example, two rows send size 2, detail_0 and detail_1.
        int size = trip.details == null ? 0 : trip.details.size();
        intent.putExtra("size", size);
        for (int i = 0; i < size; i++) {
            intent.putExtra("detail_" + i, trip.details.get(i));
        }
        startActivityForResult(intent, TRIP_ADD);
    }

    @Override
    public void onClick(View v) {
        if (v == mTextViewOperate) {
            // A new trip opens the form with no extras. It uses the same request code, so a save
            // reloads the list just as an edit does.
            startActivityForResult(new Intent(this, TripAddActivity.class), TRIP_ADD);
            return;
        }
        // Every other click, including the back button, is left to BaseActivity.
        super.onClick(v);
    }

    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts only the trips. The pull-to-refresh header is not counted here; onItemClick
            // accounts for it instead.
            return mDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row view is recycled, but without a holder, so every bind repeats the
            // findViewById lookups.
            if (convertView == null) {
                convertView = View.inflate(TripListActivity.this, R.layout.listitem_trip, null);
            }
            TripListBean.ResultEntity trip = mDataList.get(position);
            ((TextView) convertView.findViewById(R.id.tvTripDate)).setText(trip.startDate + " 至 " + trip.stopDate);
            ((TextView) convertView.findViewById(R.id.tvTripReason)).setText(trip.reason);
            ((TextView) convertView.findViewById(R.id.tvTripAddress)).setText(
                    trip.startScheduleLocationName + " → " + trip.stopScheduleLocationName);
            ((TextView) convertView.findViewById(R.id.tvTripMoney)).setText("费用：" + trip.money);
            return convertView;
        }
    }

    /**
     * Reply of the trip list: state, message, totalPage and one entry per trip with its cost rows.
     */
    public static class TripListBean {
        private int state;
        private String message;
        /**
         * Compared with the page just loaded to decide mMoreDate.
         */
        private int totalPage;
        private List<ResultEntity> result;

        public int getState() {
            return state;
        }

        public String getMessage() {
            return message;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<ResultEntity> getResult() {
            return result;
        }

        /**
         * Its fields are package-private and are read directly by the activity, the adapter and
         * onItemClick.
         */
        public static class ResultEntity {
            String id;
            String startDate;
            String stopDate;
            String reason;
            String remark;
            String visitRemark;
            String date;
            String money;
            String startScheduleLocationId;
            String startScheduleLocationName;
            String stopScheduleLocationId;
            String stopScheduleLocationName;
            /**
             * Cost rows of the trip, sent to the form one extra per row when the trip is opened.
             */
            List<CostBean> details;
        }
    }
}

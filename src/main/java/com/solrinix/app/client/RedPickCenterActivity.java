/*
 * Shows the coupons the server offers for claiming and lets the user claim them one at a time.
 * onCreate binds the views, attaches one MAdapter to the list and calls getData. The reply to
 * getData's POST fills beanList, the adapter's only data source. A tap on a row's button calls
 * addRedPack, which posts that coupon id while two string lists track it: MAdapter.startList holds
 * ids whose claim request is still pending, and isGetRedPickList holds ids claimed during this
 * screen's life. A handler message then redraws every row, and the local lists override the loaded
 * couponsState without reloading.
 */
package com.solrinix.app.client;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrinix.app.bean.RedPacketCenterBean;
import com.solrinix.app.bean.StringBaseBean;
import com.solrinix.app.utils.Murl;
import com.solrinix.app.utils.Mutils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/*****************
 * 领取优惠券中心
 **/
public class RedPickCenterActivity extends Activity {
    /**
     * Holds this activity; used for toasts, request URLs and inflating rows, including inside the
     * network callbacks.
     */
    private Context context;

    /**
     * Rows shown by MAdapter, read by position in getCount and getView; each successful load
     * replaces its contents but keeps the same list object.
     */
    private List<RedPacketCenterBean.ResultBean> beanList = new ArrayList<>();
    /**
     * Ids claimed successfully on this screen, stored as decimal strings of the long couponsId,
     * e.g. id 42 is kept as "42". getView and the click listener check it next to couponsState, so
     * a locally claimed coupon shows 已领 even though its loaded state still says 0.
     */
    private List<String> isGetRedPickList = new ArrayList<>();
    ProgressBar progress;
    ListView mListView;
    MAdapter mAdapter;

    /***
     * 页面创建
     **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redpackcenter);
        context = this;
        initView();
        // The adapter is attached before getData starts because the response callback calls
        // mAdapter.notifyDataSetChanged.
        mAdapter = new MAdapter();
        mListView.setAdapter(mAdapter);
        getData();

    }

    /***
     * 获取抵用券数据
     **/
    private void getData() {
        // The spinner replaces the list until a reply arrives; the list is made visible again only
        // when at least one coupon came back, so errors and empty results leave it hidden.
        progress.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        OkHttpUtils.post()
                .url(Murl.getRedPackCenter(context))
                .addParams("tokenId", SpUtils.getInstance(this).getString("token_id", ""))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("zxc", response);
                        progress.setVisibility(View.GONE);
                        try {
                            RedPacketCenterBean baseBean = new Gson().fromJson(response, RedPacketCenterBean.class);

                            // Only state "1" counts as success, and a null state falls to the else
                            // branch because equals is called on the constant. Otherwise the
                            // server message is shown, as the text "null" when there is none.
                            if ("1".equals(baseBean.getState())) {
                                if (Mutils.listNoEmpty(baseBean.getResult())) {
                                    // Clearing and refilling keeps the same list object the
                                    // adapter reads, so notifyDataSetChanged is enough to redraw.
                                    beanList.clear();
                                    beanList.addAll(baseBean.getResult());
                                    if (Mutils.listNoEmpty(beanList)) {
                                        mListView.setVisibility(View.VISIBLE);
                                        mAdapter.notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(context, "暂无可领优惠券~", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, "暂无可领优惠券~", Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                Toast.makeText(context, "" + baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            Toast.makeText(context, "出现了一些问题，请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Only the spinner is hidden; the list stays hidden from the start of
                        // getData.
                        Toast.makeText(context, "连接服务器失败，请稍候再试", Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.GONE);

                    }
                });
    }


    /***
     * 初始化页面，并注册监听
     **/
    private void initView() {
        ImageView backIv = (ImageView) findViewById(R.id.backIv);
        progress = (ProgressBar) findViewById(R.id.progress);
        mListView = (ListView) findViewById(R.id.listView);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedPickCenterActivity.this.finish();
            }
        });

    }

    /***
     * 适配器
     **/
    class MAdapter extends BaseAdapter {
        /**
         * Ids with a claim request still pending. addRedPack adds the id before posting and
         * removes it on every failure, so extra taps during a request do not post again. After a
         * success the id stays here, but isGetRedPickList is checked first.
         */
        private List<String> startList = new ArrayList<>();//标注点击过领取
        @Override
        public int getCount() {
            return beanList == null ? 0 : beanList.size();
        }

        @Override
        public Object getItem(int position) {
            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are inflated once and then reused; the holder caches the five views so a
            // recycled row is bound without findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.listitem_redpickcenter, null);
                holder.bigMoneyTv = (TextView) convertView.findViewById(R.id.bigMoneyTv);
                holder.canUserMoneyTv = (TextView) convertView.findViewById(R.id.canUserMoneyTv);
                holder.titleTv = (TextView) convertView.findViewById(R.id.titleTv);
                holder.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
                holder.getBt = (TextView) convertView.findViewById(R.id.getBt);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final RedPacketCenterBean.ResultBean bean = beanList.get(position);
            holder.bigMoneyTv.setText("" + bean.getMoney());
            holder.canUserMoneyTv.setText("满\u00a5" + bean.getCanUseMinMoney() + "可用");
            holder.titleTv.setText("" + bean.getCouponsName());

            //时间和红包状态
            holder.dateTv.setText(bean.getReceiveStopDates() + "截止");

            // State 0 with no local claim shows 领取 on the red shape. State 1, or any id in
            // isGetRedPickList, shows 已领 on grey. State 2 shows 未开始 and replaces the deadline with
            // the start date. Branch order matters: a state-2 coupon claimed locally matches the
            // second branch first.
            if (bean.getCouponsState() == 0 && !isGetRedPickList.contains("" + bean.getCouponsId())) {
                holder.getBt.setText("领取");
                holder.getBt.setBackgroundResource(R.drawable.shap_redbg);
            } else if (1 == bean.getCouponsState() || isGetRedPickList.contains("" + bean.getCouponsId())) {
                holder.getBt.setText("已领");
                holder.getBt.setBackgroundResource(R.drawable.shap_huibg);
            } else if (2 == bean.getCouponsState()) {//未开始
                holder.getBt.setText("未开始");
                holder.getBt.setBackgroundResource(R.drawable.shap_huibg);
                holder.dateTv.setText(bean.getReceiveStartDates() + "开始");
            }

            //领取
            holder.getBt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // startList is checked only here. A state-0 coupon whose request is pending
                    // skips the next two branches and gets the 正在领取 toast, and so does any state
                    // other than 0, 1 or 2 that was not claimed locally.
                    if (bean.getCouponsState() == 0 && !isGetRedPickList.contains("" + bean.getCouponsId()) && !startList.contains("" + bean.getCouponsId())) {//可领取
                        addRedPack(bean.getCouponsId());
                    } else if (1 == bean.getCouponsState() || isGetRedPickList.contains("" + bean.getCouponsId())) {//已领
                        Toast.makeText(context, "您已领过此红包了", Toast.LENGTH_SHORT).show();
                    } else if (2 == bean.getCouponsState()) {//未开始
                        Toast.makeText(context, "领取时间暂未开始", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "正在领取...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return convertView;
        }

        /***
         * 加入红包到我的领取列表
         **/
        protected void addRedPack(final long couponsId) {
            // The id is marked before the request goes out, so a second tap while waiting is
            // treated as pending.
            if(!startList.contains("" + couponsId)){
                startList.add("" + couponsId);
            }
            OkHttpUtils.post()
                    .url(Murl.addRedPacktoUser(context))
                    .addParams("tokenId", SpUtils.getInstance(RedPickCenterActivity.this).getString("token_id", ""))
                    .addParams("couponsId", "" + couponsId)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("zxc", response);
                            try {
                                StringBaseBean baseBean = new Gson().fromJson(response, StringBaseBean.class);
                                // The state is turned into a string before the comparison, so the
                                // check works whatever type getState returns.
                                if ("1".equals("" + baseBean.getState())) {
                                    Toast.makeText(context, "领取成功", Toast.LENGTH_SHORT).show();
                                    if (!isGetRedPickList.contains("" + couponsId)) {
                                        isGetRedPickList.add("" + couponsId);
                                    }

                                    // Message 0 makes the handler redraw all rows; with the id now
                                    // in isGetRedPickList, this row rebinds as 已领.
                                    handler.sendEmptyMessage(0);
                                } else {
                                    // Each failure path (this server refusal, the parse error and
                                    // the network error below) drops the id from startList so the
                                    // button can be tapped again.
                                    if(startList.contains("" + couponsId)){
                                        startList.remove(""+couponsId);
                                    }
                                    Toast.makeText(context, "" + baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Toast.makeText(context, "暂无法领取，请稍候再试", Toast.LENGTH_SHORT).show();
                                if(startList.contains("" + couponsId)){
                                    startList.remove(""+couponsId);
                                }
                            }
                        }
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(context, "连接服务器失败，请稍候再试", Toast.LENGTH_SHORT).show();
                            if(startList.contains("" + couponsId)){
                                startList.remove(""+couponsId);
                            }
                        }
                    });
        }
    }

    /********
     *刷新红包中心listview的handler
     ***********/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                mAdapter.notifyDataSetChanged();
            }
        }
    };
    /***
     * ViewHolder
     **/
    private static class ViewHolder {
        private TextView bigMoneyTv, canUserMoneyTv, titleTv, dateTv, getBt;
    }
}

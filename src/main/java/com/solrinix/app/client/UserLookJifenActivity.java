/*
 * Shows a paged list of records fetched by POST from Murl.getUserIntegralMx, where pulling up at
 * the bottom loads the next page. getData sends the stored token and the current page number. Its
 * callback appends the parsed results to beanList, advances page and records allPager from the
 * response, and MAdapter draws rows straight from beanList. The refresh listener calls getData
 * only while page is at most allPager. Tapping a row opens OrderDetailsActivity with that row's
 * order id, unless the row is flagged deleted or unlinked, or has an empty id.
 */
package com.solrinix.app.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrinix.app.client.bean.UserIntegralMxBean;
import com.solrinix.app.utils.Murl;
import com.solrinix.app.utils.Mutils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class UserLookJifenActivity extends Activity {

    private Context context;
    MAdapter mAdapter;
    PullToRefreshListView mPullToRefreshListView;
    private List<UserIntegralMxBean.ResultBean> beanList = new ArrayList<>();
    ProgressBar progress;
    /**
     * page is the next page to request and grows only after a response with state "1"; allPager is
     * the total page count from the last such response.
     */
    int page = 1;
    int allPager = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userlookjf);
        context = this;
        mAdapter = new MAdapter();
        progress = (ProgressBar) findViewById(R.id.progress);
        mPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.lv_clientinfo_query);
        ((ImageButton) findViewById(R.id.ib_baseactivity_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();//此方法代表结束当前Activity
            }
        });
        mPullToRefreshListView.setAdapter(mAdapter);
        // PULL_FROM_END makes only an upward pull at the bottom trigger onRefresh, so it works as
        // load-more and the list is never reloaded from page 1.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullToRefreshListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The code treats list positions as one ahead of beanList indices. A delSign of
                // "1" shows a toast and stops; a null delSign skips this check.
                if (beanList.get(position - 1).getDelSign() != null) {
                    if ("1".equals(beanList.get(position - 1).getDelSign())) {
                        ToastUtil.showShortToast("订单已删除!");
                        return;
                    }
                }
                if (beanList.get(position - 1).getLinkedSign() != null) {
                    // A linkedSign of "0" ignores the tap without any message.
                    if ("0".equals(beanList.get(position - 1).getLinkedSign())) {
                        return;
                    }
                }

                // Only an empty id blocks navigation; a null id passes this check and is sent on
                // as the extra.
                if ("".equals(beanList.get(position - 1).getClientInStoreOrderId())) {
                    ToastUtil.showShortToast("未获取单号,请稍后再试");
                    return;
                }
                Intent intent = new Intent(context, OrderDetailsActivity.class);

                intent.putExtra("outStoreState", "");
                intent.putExtra("ids", beanList.get(position - 1).getClientInStoreOrderId());
                startActivity(intent);
            }
        });
        getData();
    }

    public void getData() {
        // Only the first page hides the list behind the spinner; later pages keep the loaded rows
        // visible while the request runs.
        if (page == 1) {
            progress.setVisibility(View.VISIBLE);
            mPullToRefreshListView.setVisibility(View.GONE);
        }
        OkHttpUtils
                .post()
                .url(Murl.getUserIntegralMx(context))
                .addParams("tokenId", SpUtils.getInstance(this).getString("token_id", ""))
                .addParams("pageNo", page + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(context, "无法连接服务器", Toast.LENGTH_SHORT).show();
                        progress.setVisibility(View.GONE);
                        // page is left unchanged here, so the next pull asks for the same page
                        // again.
                        mPullToRefreshListView.onRefreshComplete();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("zxc", response);
                        progress.setVisibility(View.GONE);
                        // page stays 1 until a response with state "1" arrives, so this clears
                        // only before the first page is filled.
                        if (page == 1) {
                            beanList.clear();
                        }
                        try {
                            UserIntegralMxBean bean = new Gson().fromJson(response, UserIntegralMxBean.class);
                            if ("1".equals(bean.getState())) {
                                // The counter advances even when the result list is empty, so an
                                // empty page is not requested again.
                                page++;
                                allPager = bean.getTotalPage();

                                // If the first page has no items, the list stays hidden, because
                                // it is made visible only here.
                                if (Mutils.listNotNull(bean.getResult())) {
                                    beanList.addAll(bean.getResult());
                                    mAdapter.notifyDataSetChanged();
                                    mPullToRefreshListView.setVisibility(View.VISIBLE);
                                } else {
                                    Toast.makeText(context, "无详细内容", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "出现了一些问题，请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                        //延时1s处理完成后关闭刷新
                        mPullToRefreshListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPullToRefreshListView.onRefreshComplete();
                            }
                        }, 1000);
                    }
                });
    }

    class MAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // beanList is never reassigned, so in practice this returns its size.
            return beanList == null ? 0 : beanList.size();
        }

        @Override
        public Object getItem(int pos) {
            return beanList.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int pos, View view, ViewGroup parent) {
            ListHolder holder = null;
            // A recycled row keeps its ListHolder in the view tag, so findViewById runs only when
            // a row is first inflated.
            if (view == null) {
                holder = new ListHolder();
                view = View.inflate(context, R.layout.rvitem_userintegralmx, null);
                holder.titleTv = (TextView) view.findViewById(R.id.titleTv);
                holder.dateTv = (TextView) view.findViewById(R.id.dateTv);
                holder.jifenTv = (TextView) view.findViewById(R.id.jifenTv);
                holder.orderTv = (TextView) view.findViewById(R.id.orderTv);
                view.setTag(holder);
            } else {
                holder = (ListHolder) view.getTag();
            }
            // The + "" turns a null field into the text "null" instead of throwing.
            holder.titleTv.setText(beanList.get(pos).getSource() + "");
            holder.dateTv.setText(beanList.get(pos).getDates() + "");
            holder.jifenTv.setText(beanList.get(pos).getIntegral() + "");
            // For a number of 123 this shows "(单号123)".
            holder.orderTv.setText("(单号" + beanList.get(pos).getNumber() + ")");
            // The colour depends on the text of the integral value: "+10" is blue, while "-5" or
            // "10" is red. Both branches set a colour, because a recycled row would otherwise keep
            // the colour of its last use.
            if ((beanList.get(pos).getIntegral() + "").contains("+")) {
                holder.jifenTv.setTextColor(getResources().getColor(R.color.blue));
            } else {
                holder.jifenTv.setTextColor(Color.RED);
            }

            return view;
        }


    }

    class ListHolder {
        TextView titleTv;
        TextView dateTv;
        TextView jifenTv;
        TextView orderTv;
    }


    /***
     * 响应PullToRefreshListView的刷新事件处理类
     */
    private class MyOnRefreshListener implements
            PullToRefreshBase.OnRefreshListener<ListView> {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Example: with allPager 2, two successful loads leave page at 3, so the next pull
            // shows the toast and sends no request.
            if (page <= allPager) {
                getData();
            } else {
                Toast.makeText(context, "没有更多内容了", Toast.LENGTH_SHORT).show();
                //延时1s处理完成后关闭刷新
                mPullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }, 1000);
            }
        }
    }
}

/*
 * Lists warehouse delivery orders fetched page by page from a server, lets the user filter, sort
 * and multi-select them, and passes the selected order numbers on to a scan-out screen. Query
 * state lives in fields: map holds the shipping status and sort order, popMap holds the ids chosen
 * in the filter popup, and the text views hold the order number, date range and carrier name.
 * getData reads all of these into one POST. Any change to a filter, sort or status resets page to
 * 1 and calls getData, whose page-1 response replaces beanList and clears the selection, while
 * pulling up from the list end appends the next page. userSelectNumberList is the single record of
 * selected order numbers, kept in step with the row icons, the select-all box and the two totals
 * by the adapter, the select-all listener and cNum.
 */
package com.solrinix.app.aftersale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solrinix.app.client.bean.PopListFatherBean;
import com.solrinix.app.client.bean.WareHouseDeliveryQueryBean;
import com.solrinix.app.utils.DateTimePickDialogUtil;
import com.solrinix.app.utils.Murl;
import com.solrinix.app.utils.Mutils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mdb.DbUtils;

import okhttp3.Call;

public class WareHouseDeliveryActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * These strings double as POST parameter names in getData; number, endSign, orderType and
     * orderColumn are also keys in map.
     */
    private static final String number = "number";
    private static final String dates1 = "dates1";
    private static final String dates2 = "dates2";
    private static final String endSign = "endSign";
    private static final String orderType = "orderType";
    private static final String pageNo = "pageNo";
    private static final String orderColumn = "orderColumn";
    private Context context;
    private TextView mBeginTime, mEndTime;
    private PullToRefreshListView mListView;
    private ProgressBar mProgress;
    /**
     * Shipping-status and sort settings sent with each query, seeded by addMap and rewritten by
     * the status and sort popups.
     */
    private Map<String, String> map = new HashMap<>();
    private String tokenId;
    private EditText mOrderEt;
    CheckBox allSelectCb;
    TextView danjuNum, fahuoNum;
    private MyListAdapter myListAdapter;
    /**
     * Next page number to request: set to 1 before a fresh query and advanced to the requested
     * page plus one after each successful response.
     */
    private int page = 1;
    /**
     * Rows shown by the adapter, in server order; replaced on a page-1 response and appended to on
     * later pages.
     */
    private List<WareHouseDeliveryQueryBean.DataBean> beanList = new ArrayList<>();
    /**
     * Total page count reported by the last successful response; the pull-up listener stops
     * loading once page passes it.
     */
    private int allPager = 1;
    PopupWindow popupWindowStart;
    ImageView iv_revocation_orders_clear1;
    /**
     * Carrier id picked in QueryWLActivity; it is forwarded to the scan-out screen only when
     * non-empty, and it is cleared together with the carrier name.
     */
    private String mWlId;
    private TextView mWlnameEt;

    /**
     * Filter ids under these names come from popMap, whose keys showQueryPop sets to the same
     * strings, so each filter category maps to one request parameter.
     */
    private static final String comDepartmentId = "comDepartmentId";
    private static final String comId = "comId";
    private static final String comPersonnelId = "comPersonnelId";
    private static final String clientId = "clientId";
    private static final String sendModeId = "sendModeId";
    TextView mQueryBt, mQueryFilterBt, mQueryStartBt;

    private DbUtils mDbUtils;

    /**
     * Views must be bound by initView before initData attaches the adapter and listeners to them;
     * the first fetch happens later, in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_delivery);
        context = this;
        mDbUtils = new DbUtils(getBaseContext());
        initView();
        initData();
    }

    /**
     * The sort label set here mirrors the addMap defaults (order number, descending). The start
     * date is the value of Mutils.getYm with -01 appended, so the initial range runs from that day
     * to Mutils.getDate.
     */
    private void initData() {
        addMap();
        // Token read once from preferences and sent as tokenId with every query; when it is
        // absent, the empty string is sent.
        tokenId = SpUtils.getInstance(this).getString("token_id", "");
        mBeginTime.setText(Mutils.getYm() + "-01");
        mEndTime.setText(Mutils.getDate() + "");
        myListAdapter = new MyListAdapter();
        mListView.setAdapter(myListAdapter);
        // Only pulling up from the end of the list is enabled, and MyOnRefreshListener uses that
        // gesture to load the next page.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        mListView.setOnRefreshListener(new MyOnRefreshListener());
        mListView.setOnItemClickListener(this);
        mQueryFilterBt.setText("单号降序");
        // This listener reacts both to user taps and to setChecked calls made from row clicks.
        // When checked, it rebuilds the selection from every loaded row only if the selection is
        // not already complete, so a row click that completes the selection and ticks the box does
        // no extra work.
        allSelectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (beanList.size() > 0) {
                    if (isChecked) {
                        if (userSelectNumberList.size() != beanList.size()) {
                            allSelectCb.setText("全不选");
                            userSelectNumberList.clear();
                            for (WareHouseDeliveryQueryBean.DataBean dataBean : beanList) {
                                // The contains check keeps numbers unique, so two rows sharing a
                                // number give one entry and the selection stays shorter than
                                // beanList.
                                if (!userSelectNumberList.contains(dataBean.getNumber())) {
                                    userSelectNumberList.add(dataBean.getNumber());
                                }
                            }

                            myListAdapter.notifyDataSetChanged();
                            danjuNum.setText(userSelectNumberList.size() + "");
                            //获取总数
                            cNum();
                        }
                    } else {
                        // Clears when every row is selected or the user taps the box, so a
                        // programmatic uncheck after one row was deselected keeps the rest of the selection.
                        if (userSelectNumberList.size() == beanList.size() || buttonView.isPressed()) {
                            allSelectCb.setText("全选");
                            userSelectNumberList.clear();
                            myListAdapter.notifyDataSetChanged();
                            danjuNum.setText(userSelectNumberList.size() + "");
                            fahuoNum.setText("0");

                        }
                    }
                } else {
                    // With nothing loaded the box is forced back off. The nested callback that
                    // setChecked triggers takes this same branch, and a second setChecked(false)
                    // on an already unchecked box does not fire again.
                    allSelectCb.setChecked(false);
                    allSelectCb.setText("全选");
                }

            }
        });
    }

    /**
     * Runs on first display and whenever the screen comes back from another activity (scan-out,
     * detail or carrier picker). Each time, the list is reloaded from page 1 and any earlier
     * selection is dropped.
     */
    @Override
    protected void onStart() {
        super.onStart();
        page = 1;
        if (userSelectNumberList.size() > 0) {
            userSelectNumberList.clear();
            myListAdapter.notifyDataSetChanged();
            allSelectCb.setText("全选");
            allSelectCb.setChecked(false);
            danjuNum.setText(userSelectNumberList.size() + "");
            fahuoNum.setText("0");
        }
        getData();
    }

    /**
     * Sends every current filter in one POST for the page held in page; on page 1 the list is
     * hidden behind the progress bar until the response arrives.
     */
    private void getData() {
        if (page == 1) {
            mProgress.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        // The requested page is captured because search, sort or status handlers may reset page
        // before the callback runs; the callback uses this copy to decide whether to replace the
        // list and which page comes next.
        final int reqPage = page;
        OkHttpUtils.post()
                .url(Murl.getWareHouseQueryOrder(context))
                .addParams("tokenId", tokenId + "")
                .addParams(number, (TextUtils.isEmpty(mOrderEt.getText().toString())) ? "" : mOrderEt.getText().toString())
                .addParams(dates1, mBeginTime.getText().toString() + "")
                .addParams(dates2, mEndTime.getText().toString() + "")
                .addParams(endSign, map.get(endSign) + "")
                .addParams(orderType, map.get(orderType) + "")
                .addParams(pageNo, page + "")
                .addParams(comDepartmentId, Mutils.qudouhao(popMap.get(comDepartmentId)))
                .addParams(comId, Mutils.qudouhao(popMap.get(comId)))
                .addParams(comPersonnelId, Mutils.qudouhao(popMap.get(comPersonnelId)))
                .addParams(clientId, Mutils.qudouhao(popMap.get(clientId)))
                .addParams("freightCom", mWlnameEt.getText().toString())
                .addParams(sendModeId, Mutils.qudouhao(popMap.get(sendModeId)))
                .addParams(orderColumn, map.get(orderColumn) + "")
                .build()
                .execute(new StringCallback() {
                    // On network failure the list is shown again and the pull indicator is
                    // stopped, but page is left unchanged, so the next pull requests the same page
                    // again.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        mProgress.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                        mListView.onRefreshComplete();
                        Toast.makeText(context, "无法连接服务器", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mProgress.setVisibility(View.GONE);
                        // A page-1 response resets the list and the whole selection before
                        // parsing, so this happens even when the server reports a failure or the
                        // body cannot be parsed.
                        if (reqPage == 1) {
                            beanList.clear();
                            userSelectNumberList.clear();
                            allSelectCb.setChecked(false);
                            allSelectCb.setText("全选");
                            danjuNum.setText(userSelectNumberList.size() + "");
                            fahuoNum.setText("0");
                        }
                        try {
                            WareHouseDeliveryQueryBean warehouseQueryBean = new Gson().fromJson(response, WareHouseDeliveryQueryBean.class);
                            // State "1" marks success; any other state shows the server's message
                            // and leaves page unchanged.
                            if (TextUtils.equals("1", warehouseQueryBean.getState())) {
                                allPager = warehouseQueryBean.getTotalPage();
                                // Example: a response for page 2 with totalPage 3 sets page to 3,
                                // so one more pull loads page 3 and the pull after that reports no
                                // more content.
                                page = reqPage + 1;
                                if (warehouseQueryBean.getData() != null && warehouseQueryBean.getData().size() > 0) {
                                    beanList.addAll(warehouseQueryBean.getData());
                                    myListAdapter.notifyDataSetChanged();
                                    mListView.setVisibility(View.VISIBLE);
                                } else {
                                    // An empty page does not make the list visible, so an empty
                                    // first page leaves the list hidden with only the toast shown.
                                    Toast.makeText(context, "无内容", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, warehouseQueryBean.getMessage() + "", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any exception here, such as a body that is not the expected JSON or
                            // a null field read above, ends in this toast.
                            Toast.makeText(context, "出现了一些问题，请重新登录后重试", Toast.LENGTH_SHORT).show();
                        }
                        // Runs for every response, success or not, so the pull-up indicator is
                        // stopped once the reply has been handled.
                        mListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mListView.onRefreshComplete();
                            }
                        }, 1000);
                    }
                });
    }

    /**
     * Sums the unshipped quantity (sumRemainNum) of every loaded row whose number is selected and
     * shows the total in fahuoNum. Example: a selection of [A, B] with A at "3" and B at "5" shows
     * 8. A value that does not parse as an integer is skipped, and a number shared by two rows
     * counts both rows.
     */
    private void cNum() {
        int num = 0; //发货数量
        if (userSelectNumberList.size() > 0) {
            for (int i = 0; i < userSelectNumberList.size(); i++) {
                for (WareHouseDeliveryQueryBean.DataBean dataBean : beanList) {
                    if (dataBean.getNumber().equals(userSelectNumberList.get(i))) {
                        try {
                            int sumRemainNum = Integer.parseInt(dataBean.getSumRemainNum());
                            num += sumRemainNum;
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }
        fahuoNum.setText(num + "");
    }

    /**
     * Defaults: endSign "0" is the unshipped status that showPop highlights as 未发货, and rows are
     * sorted by order number, descending.
     */
    private void addMap() {
        map.put(number, "");
        map.put(endSign, "0");
        map.put(orderType, "desc");
        map.put(orderColumn, "number");
    }

    /**
     * Handles every view that initView registers with this activity; search, filter, sort and
     * status changes all restart at page 1.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_baseactivity_back:
                finish();
                break;
            case R.id.queryBt:
                showQueryPop();
                break;
            case R.id.btn_search://查询
                page = 1;
                getData();
                break;
            case R.id.iv_revocation_orders_clear:

                // Clearing empties both dates, so the next query sends blank date bounds.
                mBeginTime.setText("");
                mEndTime.setText("");
                break;
            case R.id.iv_revocation_orders_clear1:
                mWlnameEt.setText("");
                mWlId = "";
                break;
            case R.id.tv_confirm_deliver: //确认发货
                // The selected order numbers go to ScanOutActivity after passing through
                // Mutils.qudouhao; the carrier id and name are added only when a carrier has been
                // chosen.
                Intent intent = new Intent(context, ScanOutActivity.class);
                if (!TextUtils.isEmpty(mWlId)) {
                    intent.putExtra("wlid", mWlId);
                    intent.putExtra("wlname", mWlnameEt.getText().toString());
                }
                intent.putExtra(number, Mutils.qudouhao(userSelectNumberList));
                startActivity(intent);
                break;
            case R.id.beginTime:
                // Each picker starts from the field's current text and is handed that same field.
                DateTimePickDialogUtil beginTime = new DateTimePickDialogUtil(this, mBeginTime.getText().toString());
                beginTime.dateTimePicKDialog(mBeginTime, null);
                break;
            case R.id.endTime:
                DateTimePickDialogUtil endTme = new DateTimePickDialogUtil(this, mEndTime.getText().toString());
                endTme.dateTimePicKDialog(mEndTime, null);
                break;
            case R.id.queryFilterBt:
                showDatePop();
                break;
            case R.id.queryStartBt:
                showPop();
                break;
        }
    }

    List<String> numList = new ArrayList<>();

    /**
     * Renders beanList. Row state comes from userSelectNumberList, and tapping a row's select area
     * edits that list directly. Other code reads rows straight from beanList by position rather
     * than through getItem.
     */
    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return beanList == null ? 0 : beanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows keep their child views in a ListHolder tag, so findViewById runs only
            // when a row is first inflated.
            ListHolder holder;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listitem_warehousedata, null);
                holder = new ListHolder();
                holder.orderTv = (TextView) convertView.findViewById(R.id.orderTv);
                holder.dateTv = (TextView) convertView.findViewById(R.id.dateTv);
                holder.numTv = (TextView) convertView.findViewById(R.id.numTv);
                holder.clientTv = (TextView) convertView.findViewById(R.id.clientTv);
                holder.noNumTv = (TextView) convertView.findViewById(R.id.noNumTv);
                holder.checkbox = (ImageView) convertView.findViewById(R.id.checkbox);
                holder.selectLayout = (LinearLayout) convertView.findViewById(R.id.selectLayout);
                convertView.setTag(holder);
            } else {
                holder = (ListHolder) convertView.getTag();
            }
            final WareHouseDeliveryQueryBean.DataBean bean = beanList.get(position);
            holder.orderTv.setText("单号：" + bean.getNumber());
            holder.dateTv.setText("日期：" + bean.getDates());
            holder.numTv.setText("数量：" + bean.getSumNum());
            holder.noNumTv.setText("未发数量：" + bean.getSumRemainNum());
            holder.clientTv.setText("客户：" + bean.getClientName());
            if (userSelectNumberList.contains(bean.getNumber())) {
                holder.checkbox.setImageResource(R.drawable.ic_select);
            } else {
                holder.checkbox.setImageResource(R.drawable.ic_noselect);
            }
            // The click listener is replaced on every bind, so a recycled row acts on the bean it
            // now shows rather than the one it was created for.
            holder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (userSelectNumberList.contains(bean.getNumber())) {
                        userSelectNumberList.remove(bean.getNumber());
                    } else {
                        userSelectNumberList.add(bean.getNumber());
                    }
                    danjuNum.setText(userSelectNumberList.size() + "");
                    // Ticking or unticking the select-all box here fires its listener as well.
                    // That listener finds the selection already complete or, for an untick, not
                    // pressed by the user, so it leaves the selection as this click made it.
                    if (userSelectNumberList.size() == beanList.size()) {
                        allSelectCb.setChecked(true);
                        allSelectCb.setText("全不选");
                    } else {
                        allSelectCb.setChecked(false);
                        allSelectCb.setText("全选");
                    }
                    // Totals are recomputed and icons redrawn after every toggle.
                    cNum();
                    myListAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    /**
     * Cached child views of one list row, stored as that row's tag.
     */
    private static class ListHolder {
        TextView orderTv;
        TextView dateTv;
        TextView numTv;
        TextView clientTv;
        TextView noNumTv;
        ImageView checkbox;
        LinearLayout selectLayout;
    }

    PopupWindow popupSortStart;
    /**
     * Order numbers the user has selected, shared by the adapter, the select-all box, cNum and the
     * confirm action; cleared by page-1 responses and by onStart.
     */
    private List<String> userSelectNumberList = new ArrayList<>();

    /**
     * Loads the next page when the user pulls up from the list end. Example: with allPager 3,
     * pulls request pages 2 and 3; once page has advanced to 4, a pull only shows a no-more toast
     * and closes the indicator after one second.
     */
    private class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            if (page <= allPager) {
                getData();
            } else {
                Toast.makeText(context, "没有更多内容了", Toast.LENGTH_SHORT).show();
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.onRefreshComplete();
                    }
                }, 1000);
            }
        }
    }

    /**
     * popList describes the five filter categories for PopupListSelect: a label, a lookup URL, the
     * id key and the name key. popMap maps each id key to the ids chosen in that category and
     * keeps them between popups.
     */
    List<PopListFatherBean> popList = new ArrayList<>();
    Map<String, List<String>> popMap = new HashMap<>();
    private void showQueryPop() {
        popList.clear();
        popList.add(new PopListFatherBean("公司", Murl.getCom(context),"comId","comName"));
        popList.add(new PopListFatherBean("部门", Murl.getBumen(context),"comDepartmentId","depName"));
        popList.add(new PopListFatherBean("职员", Murl.getzhiyun(context),"comPersonnelId","comPersonnelName"));
        popList.add(new PopListFatherBean("客户", Murl.getkehu(context),"clientId","clientName"));
        popList.add(new PopListFatherBean("送货方式", Murl.getSonghuofangshi(context),"sendModeId","name"));
        // The map is filled with empty lists only on the first opening, so later openings start
        // from the previous choices.
        if(popMap.size()==0){
            for(int j = 0;j<popList.size();j++){
                popMap.put(popList.get(j).id,new ArrayList<String>());
            }
        }
        new PopupListSelect().get(context,getWindow(), tokenId, popList, popMap, "", new PopupListSelect.OnClose() {
            @Override
            public void onClose(String type, Map<String, List<String>> popMap, String etStr) {
                // The returned selections replace the stored ones, and the list is reloaded from
                // page 1 with them.
                WareHouseDeliveryActivity.this.popMap.clear();
                WareHouseDeliveryActivity.this.popMap.putAll(popMap);
                page = 1;
                getData();

            }
        }).show(mQueryBt);
    }

    /**
     * The superclass call runs first; then this closes the status or sort popup if it is still
     * showing, and otherwise finishes the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (popupWindowStart != null && popupWindowStart.isShowing()) {
            popupWindowStart.dismiss();
        } else if (popupSortStart != null && popupSortStart.isShowing()) {
            popupSortStart.dismiss();
        } else {
            finish();
        }

    }

    /**
     * Sort popup as wide as the display, dropped below the sort button. Each option writes a
     * column ("date" or "number") and a direction ("asc" or "desc") into map, restarts at page 1
     * and sets the button text. That text must stay in step with map, just as the initial label in
     * initData matches addMap.
     */
    private void showDatePop() {
        View datesView = LayoutInflater.from(context).inflate(R.layout.pop_warehousesort, null);
        //日期
        TextView datesxTV = (TextView) datesView.findViewById(R.id.datesx);//升序
        TextView datejxTV = (TextView) datesView.findViewById(R.id.datejx);//降序
        //单号
        TextView ordersxTV = (TextView) datesView.findViewById(R.id.ordersx);//升序
        TextView orderjxTV = (TextView) datesView.findViewById(R.id.orderjx);//降序


        // All options start in the same dark colour; unlike the status popup, the current sort is
        // not highlighted.
        datesxTV.setTextColor(Color.parseColor("#212121"));
        datejxTV.setTextColor(Color.parseColor("#212121"));
        ordersxTV.setTextColor(Color.parseColor("#212121"));
        orderjxTV.setTextColor(Color.parseColor("#212121"));
        //创建PopupWindow对象


        popupSortStart = new PopupWindow(datesView, getWindowManager()
                .getDefaultDisplay().getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupSortStart.setBackgroundDrawable(new PaintDrawable());
        popupSortStart.setFocusable(true);
        popupSortStart.showAsDropDown(mQueryFilterBt);
        datesxTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                map.put(orderColumn, "date");
                map.put(orderType, "asc");
                page = 1;
                getData();
                mQueryFilterBt.setText("日期升序");
                popupSortStart.dismiss();
            }
        });
        datejxTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                map.put(orderColumn, "date");
                map.put(orderType, "desc");
                page = 1;
                getData();
                mQueryFilterBt.setText("日期降序");
                popupSortStart.dismiss();
            }
        });
        ordersxTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                map.put(orderColumn, "number");
                map.put(orderType, "asc");
                page = 1;
                getData();
                mQueryFilterBt.setText("单号升序");
                popupSortStart.dismiss();
            }
        });
        orderjxTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                map.put(orderColumn, "number");
                map.put(orderType, "desc");
                page = 1;
                getData();
                mQueryFilterBt.setText("单号降序");
                popupSortStart.dismiss();
            }
        });

    }

    /**
     * Status popup: endSign "1" is shown as shipped, "0" as unshipped and an empty string as all.
     * The current value is highlighted in orange. Choosing an option stores it in map, reloads
     * from page 1 and relabels the status button.
     */
    private void showPop() {
        View startView = LayoutInflater.from(context).inflate(R.layout.pop_warehouse, null);
        TextView nofhTV = (TextView) startView.findViewById(R.id.noFh);
        TextView yFHTV = (TextView) startView.findViewById(R.id.yFh);
        TextView allTV = (TextView) startView.findViewById(R.id.allFh);
        nofhTV.setTextColor(Color.parseColor("#212121"));
        yFHTV.setTextColor(Color.parseColor("#212121"));
        allTV.setTextColor(Color.parseColor("#212121"));
        if ("1".equals(map.get(endSign))) {
            yFHTV.setTextColor(getResources().getColor(R.color.home_orange));
        } else if ("0".equals(map.get(endSign))) {
            nofhTV.setTextColor(getResources().getColor(R.color.home_orange));
        } else {
            allTV.setTextColor(getResources().getColor(R.color.home_orange));
        }
        //创建PopupWindow对象
        popupWindowStart = new PopupWindow(startView, getWindowManager()
                .getDefaultDisplay().getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindowStart.setBackgroundDrawable(new PaintDrawable());
        popupWindowStart.setFocusable(true);
        popupWindowStart.showAsDropDown(mQueryStartBt);
        allTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                map.put(endSign, "");
                page = 1;
                getData();
                popupWindowStart.dismiss();
                mQueryStartBt.setText("全部");
            }
        });
        yFHTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                map.put(endSign, "1");
                page = 1;
                getData();
                popupWindowStart.dismiss();
                // onItemClick also reads the label 已发货 to flag the detail screen, so this label
                // carries state and must stay matched with endSign "1".
                mQueryStartBt.setText("已发货");
            }
        });
        nofhTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                map.put(endSign, "0");
                page = 1;
                getData();
                popupWindowStart.dismiss();
                mQueryStartBt.setText("未发货");

            }
        });
    }

    /**
     * Opens the detail screen for the tapped row; the hassend extra is added only when the status
     * button reads 已发货, that is, when the shipped filter is active.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, WareHouseDeliveryMingXiActivity.class);
        if ("已发货".equals(mQueryStartBt.getText().toString().trim())) {
            intent.putExtra("hassend", "已发货");
        }
        // the pull-to-refresh header occupies position 0
        intent.putExtra("id", beanList.get(position - 1).getId());
        startActivity(intent);
    }

    /**
     * Binds the layout's views and routes their clicks to onClick. The carrier field is the one
     * exception: it opens QueryWLActivity for a result with request code 100 and an empty comid.
     */
    private void initView() {
        ImageButton mOnBack = (ImageButton) findViewById(R.id.ib_baseactivity_back);
        mOnBack.setOnClickListener(this);
        mBeginTime = (TextView) findViewById(R.id.beginTime);
        mBeginTime.setOnClickListener(this);
        mEndTime = (TextView) findViewById(R.id.endTime);
        mEndTime.setOnClickListener(this);
        ImageView mOrderClear = (ImageView) findViewById(R.id.iv_revocation_orders_clear);
        mOrderClear.setOnClickListener(this);
        TextView mOnSearch = (TextView) findViewById(R.id.btn_search);
        mOnSearch.setOnClickListener(this);
        mQueryBt = (TextView) findViewById(R.id.queryBt);
        mQueryBt.setOnClickListener(this);
        mQueryFilterBt = (TextView) findViewById(R.id.queryFilterBt);
        mQueryFilterBt.setOnClickListener(this);
        mQueryStartBt = (TextView) findViewById(R.id.queryStartBt);
        mQueryStartBt.setOnClickListener(this);
        TextView mTvConfirmClear = (TextView) findViewById(R.id.tv_confirm_deliver);
        iv_revocation_orders_clear1 = (ImageView) findViewById(R.id.iv_revocation_orders_clear1);
        iv_revocation_orders_clear1.setOnClickListener(this);
        mTvConfirmClear.setOnClickListener(this);
        mOrderEt = (EditText) findViewById(R.id.orderEt);
        mListView = (PullToRefreshListView) findViewById(R.id.mListView);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        allSelectCb = (CheckBox) findViewById(R.id.allSelectCb);
        danjuNum = (TextView) findViewById(R.id.danjuNum);
        fahuoNum = (TextView) findViewById(R.id.fahuoNum);
        mWlnameEt = (TextView) findViewById(R.id.wl_nameEt);
        mWlnameEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QueryWLActivity.class);
                intent.putExtra("comid", "");
                startActivityForResult(intent, 100);
            }
        });
    }

    /**
     * Only request code 100 with result code 100 carries a carrier choice; any other result keeps
     * the current carrier name and id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (resultCode == 100) {
                mWlnameEt.setText(data.getStringExtra("name"));
                mWlId = data.getStringExtra("id");
            }
        }
    }
}

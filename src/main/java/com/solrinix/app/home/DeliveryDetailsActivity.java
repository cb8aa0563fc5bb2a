/*
 * Shows a paged, filterable list of delivery records fetched from a server, lets the user select
 * rows and total their freight amounts, and passes the selected ids to a batch payment screen.
 * Filter and sort choices come from popups, date pickers and picker screens, and are kept in
 * fields, map and popMap. Each change resets page to 1 and calls getData, which posts every filter
 * with the page number and then either replaces or extends beanList. Pulling up on the list
 * fetches the next page until allPager is passed. The selection lives in userSelectIDList, which
 * the adapter, the all-select box and cNum read and keep in step.
 */
package com.solrinix.app.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.solrinix.app.aftersale.AnnexActivity;
import com.solrinix.app.aftersale.DeliveryMingXiActivity;
import com.solrinix.app.aftersale.PiLiangPayYunFeiActivity;
import com.solrinix.app.aftersale.PopupListSelect;
import com.solrinix.app.aftersale.QueryDriverActivity;
import com.solrinix.app.aftersale.QueryWLActivity;
import com.solrinix.app.aftersale.SelectDirverBack;
import com.solrinix.app.client.bean.PopListFatherBean;
import com.solrinix.app.client.bean.StoreHouseBean;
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

import okhttp3.Call;

/**
 * Handles its own button clicks and row taps. It also receives a driver picked on another screen
 * through SelectDirverNotify, after onStart registers it with SelectDirverBack.
 */
public class DeliveryDetailsActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, SelectDirverBack.SelectDirverNotify {

    private TextView mBeginTime;
    private TextView mEndTime;
    private EditText mOrderEt;
    private  TextView mWlnameEt;
    private ImageView mIvClear;
    private PullToRefreshListView mListView;
    private ProgressBar mProgress;

    /**
     * Set to the activity itself in onCreate, so callbacks and the adapter can build intents,
     * toasts and views without holding an outer reference.
     */
    private Context context;

    /**
     * Read from preferences in initData and posted with every list request.
     */
    private String tokenId;
    /**
     * Keyed by the constants below. Holds the sort column and direction, the payment-state filter
     * under endSign and the attachment filter under fileCountSign. addMap seeds the defaults, and
     * the popups overwrite them.
     */
    private Map<String, String> map = new HashMap<>();
    /**
     * Next page to request. A value of 1 means a fresh search. getData advances it only after a
     * successful response.
     */
    private int page = 1;
    /**
     * Rows shown by the adapter. A page-1 response clears it, and later pages append to it.
     */
    private List<StoreHouseBean.DataBean> beanList = new ArrayList<>();
    /**
     * Total page count from the last successful response, compared against page by the refresh
     * listener.
     */
    private int allPager = 1;
    private MyListAdapter myListAdapter;
    List<String>numList = new ArrayList<>();
    CheckBox allSelectCb;
    /**
     * danjuNum shows how many rows are selected, and fahuoNum shows their summed freight from
     * cNum.
     */
    TextView danjuNum, fahuoNum;
    TextView mQueryBt, mQueryFilterBt, mAnnexBt, mQueryStartBt;
    /**
     * Popups are kept in fields so their own option listeners and the back handler can dismiss
     * them.
     */
    PopupWindow popupSortStart;
    PopupWindow popupWindowStart;
    PopupWindow popupWindowAnxex;
    /**
     * These strings serve as request parameter names. comCarId is also a popMap key set by the
     * query popup.
     */
    private String freightComId = "freightComId",comCarId = "comCarId",freightMoneySign="freightMoneySign",driverName="driverName";
    /**
     * Each constant's value is the same string as its name. That lets one string be both the
     * storage key in map or popMap and the parameter name posted by getData.
     */
    private static final String comId = "comId",clientId="clientId",number="number",dates1="dates1",dates2="dates2", freightCom = "freightCom", pageNo = "pageNo", sendModeId = "sendModeId",
            comPersonnelId = "comPersonnelId", fileCountSign = "fileCountSign",endSign = "endSign",orderType = "orderType",orderColumn = "orderColumn",comDepartmentId="comDepartmentId";
    /**
     * Ids of the selected rows. Both the row toggle and select-all check contains before adding,
     * so an id appears at most once.
     */
    private List<String> userSelectIDList = new ArrayList<>();
    /**
     * Id of the freight company returned by QueryWLActivity. When null or empty, freightComId is
     * posted as an empty string.
     */
    private String mWlId;
    private TextView tv_select_driver;
    private ImageView iv_clear_driver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_details);
        context = this;
        // initView must run first, because initData configures the list, checkbox and labels that
        // initView looks up.
        initView();
        initData();
    }

    private void initData() {
        // Seeds map before any request, so the first getData posts the default filters and sort
        // rather than missing values.
        addMap();
        tokenId = SpUtils.getInstance(this).getString("token_id", "");
        // These two texts are posted as dates1 and dates2 on every request until the user picks or
        // clears them.
        mBeginTime.setText(Mutils.getYm() + "-01");
        mEndTime.setText(Mutils.getDate() + "");
        myListAdapter = new MyListAdapter();
        mListView.setAdapter(myListAdapter);
        // Only pulling up from the end triggers a refresh, which loads the next page. There is no
        // pull-down reload.
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mListView.getLoadingLayoutProxy(false, true).setPullLabel("上拉刷新");
        mListView.setOnRefreshListener(new MyOnRefreshListener());
        mListView.setOnItemClickListener(this);
        mQueryFilterBt.setText("日期降序");
        allSelectCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Row clicks also call setChecked, which fires this listener. The size checks keep
            // those calls from rebuilding or wiping the selection. Checking only selects
            // everything when not everything is already selected. Unchecking only clears when
            // everything was selected or the user taps the box, so deselecting one row leaves the
            // other rows selected.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // With no rows loaded, a checked box is undone at once, so it can never stay
                // checked over an empty list.
                if (beanList.size() > 0) {
                    if (isChecked) {
                        //全选
                        if (userSelectIDList.size() != beanList.size()) {
                            allSelectCb.setText("全不选");
                            userSelectIDList.clear();
                            for (StoreHouseBean.DataBean bean : beanList) {
                                if (!userSelectIDList.contains(bean.getId())) {
                                    userSelectIDList.add(bean.getId());
                                }
                            }
                            myListAdapter.notifyDataSetChanged();
                            danjuNum.setText("" + userSelectIDList.size());
                            cNum();
                        }
                    } else {
                        if (userSelectIDList.size() == beanList.size() || buttonView.isPressed()) {
                            allSelectCb.setText("全选");
                            userSelectIDList.clear();
                            myListAdapter.notifyDataSetChanged();
                            danjuNum.setText("" + userSelectIDList.size());
                            fahuoNum.setText("0");
                        }
                    }
                } else
                {
                    // This setChecked(false) re-enters the listener only if the box was checked.
                    // The list is still empty, so that call comes back here with nothing further
                    // to change.
                    allSelectCb.setChecked(false);
                    allSelectCb.setText("全选");
                }

            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here pairs with del in onDestroy, so driverCall can reach this screen while
        // it exists.
        SelectDirverBack.get().add(this);
        // Each time the screen becomes visible, including on return from detail, attachment or
        // payment screens, it reloads from page 1. It drops any selection so the totals never
        // refer to rows that may have changed.
        page = 1;
        if (userSelectIDList.size() > 0) {
            userSelectIDList.clear();
            myListAdapter.notifyDataSetChanged();
            allSelectCb.setText("全选");
            allSelectCb.setChecked(false);
            danjuNum.setText("" + userSelectIDList.size());
            fahuoNum.setText("0");
        }
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SelectDirverBack.get().del(this);
        // Resets stored filter values when the screen is destroyed. Two of them, ChuKunumber and
        // WuLiuwanhao, are posted by getData as number and freightComNumber.
        SpUtils.getInstance(context).putString(SpUtils.freightComId,"");
        SpUtils.getInstance(context).putString(SpUtils.ChuKunumber,"");
        SpUtils.getInstance(context).putString(SpUtils.WuLiuwanhao,"");
        SpUtils.getInstance(context).putString(SpUtils.freightComName,"");
    }

    private void getData() {
        // On a fresh search the spinner replaces the list until a response arrives. Later pages
        // keep the current rows visible while loading.
        if (page == 1) {
            mProgress.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        Log.e("hel", "getData: "+ SpUtils.getInstance(context).getString(SpUtils.ChuKunumber,""));
        // The callback uses the page this request asked for, not the field. A search started
        // before the response arrives therefore cannot change whether this response clears the
        // list or which page comes next.
        final int reqPage = page;
        // comId, comCarId and clientId come from the query popup's choices in popMap, joined by
        // Mutils.qudouhao. The payment-state filter stored under endSign is posted as
        // freightMoneySign. The driver name is whatever tv_select_driver currently shows.
        OkHttpUtils.post()
                .url(Murl.getDeliveryDetails(context))
                .addParams("tokenId", tokenId + "")
                .addParams(comId, Mutils.qudouhao(popMap.get(comId)))
                .addParams(freightComId,TextUtils.isEmpty(mWlId) ? "" : mWlId)
                .addParams(comCarId, Mutils.qudouhao(popMap.get(comCarId)))
                .addParams(clientId,Mutils.qudouhao(popMap.get(clientId)))
                .addParams(number, SpUtils.getInstance(context).getString(SpUtils.ChuKunumber,""))
                .addParams(dates1, mBeginTime.getText().toString() + "")
                .addParams(dates2, mEndTime.getText().toString() + "")
                .addParams(freightMoneySign, map.get(endSign) + "")
                .addParams(driverName,tv_select_driver.getText().toString())
                .addParams("freightComNumber", SpUtils.getInstance(context).getString(SpUtils.WuLiuwanhao,""))
                .addParams(fileCountSign, map.get(fileCountSign) + "")
                .addParams(pageNo, page + "")
                .addParams(orderType, map.get(orderType) + "")
                .addParams(orderColumn, map.get(orderColumn) + "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a failed call, page and beanList stay as they were, so the next pull retries
                // the same page.
                mProgress.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                mListView.onRefreshComplete();
                Toast.makeText(context, "无法连接服务器", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                mProgress.setVisibility(View.GONE);
                // A page-1 response clears the rows and the selection before parsing, whatever its
                // outcome. An error state or a parse failure therefore leaves an empty list, and
                // the list view is made visible again only when rows arrive.
                if (reqPage == 1) {
                    beanList.clear();
                    userSelectIDList.clear();
                    allSelectCb.setChecked(false);
                    allSelectCb.setText("全选");
                    danjuNum.setText("" + userSelectIDList.size());
                    fahuoNum.setText("0");
                }
                try {
                    StoreHouseBean bean = new Gson().fromJson(response, StoreHouseBean.class);
                    // Only the state "1" counts as success, and only then are allPager and page
                    // updated. For example, a successful response for reqPage 2 sets page to 3.
                    if (TextUtils.equals("1", bean.getState())) {
                        allPager = bean.getTotalPage();
                        page = reqPage + 1;
                        // An empty data list still advances page, so the next pull asks for the
                        // page after it.
                        if (bean.getData() != null && bean.getData().size() > 0) {
                            beanList.addAll(bean.getData());
                            myListAdapter.notifyDataSetChanged();
                            mListView.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(context, "无内容", Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(context, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    // Parse failures and any exception while applying the result land here,
                    // leaving page and allPager unchanged.
                    Toast.makeText(context, "出现了一些问题，请重新登录后重试", Toast.LENGTH_SHORT).show();
                }
                // The refresh indicator is closed one second after each response, on success and
                // failure alike.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mListView.onRefreshComplete();
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void driverCall(String driverId, String name, String phone) {
        // Only the name is kept. The next getData call posts it as driverName.
        tv_select_driver.setText(name);
    }

    /**
     * Sums selfFreightMoney over the selected rows by scanning beanList once for each selected id.
     * A value that fails to parse, such as null, empty or non-numeric, adds nothing. For example,
     * selected values "12.5" and "abc" give 12.5, and no selection shows 0.0.
     */
    private void cNum() {
        double ff = 0;
        if (userSelectIDList.size() > 0) {
            for (int i = 0; i < userSelectIDList.size(); i++) {
                for (StoreHouseBean.DataBean bean : beanList) {
                    if (bean.getId().equals(userSelectIDList.get(i))) {
                        try{
                        ff += Double.valueOf(bean.getSelfFreightMoney());}catch (Exception e) {

                        }
                    }
                }
            }
        }
        fahuoNum.setText("" + ff);
    }

    /**
     * The defaults are unpaid rows (endSign "0", the option showPop highlights as unpaid) and no
     * attachment filter (fileCountSign "", matched by the all option in showAnnexPop). Rows are
     * sorted by number in descending order.
     */
    private void addMap() {
        map.put(number, "");
        map.put(endSign, "0");
        map.put(orderType, "desc");
        map.put(orderColumn, "number");
        map.put(fileCountSign, "");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view ids wired in initView. Date, driver and company changes here take
        // effect only on the next request, not at once.
        switch (v.getId()) {
            case R.id.annexBt:
                showAnnexPop();
                break;
            case R.id.beginTime:
                // The picker writes the chosen date straight into mBeginTime, which getData reads
                // as dates1.
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(this, mBeginTime.getText().toString());
                dateTimePicKDialog.dateTimePicKDialog(mBeginTime, null);
                break;

            case R.id.btn_search:
                page = 1;
                getData();
                break;
            case R.id.endTime:
                DateTimePickDialogUtil dateTimePicKDialogEnd = new DateTimePickDialogUtil(this, mEndTime.getText().toString());
                dateTimePicKDialogEnd.dateTimePicKDialog(mEndTime, null);
                break;
            case R.id.ib_baseactivity_back:
                finish();
                break;
            case R.id.iv_clear_driver:
                tv_select_driver.setText("");
                break;
            case R.id.iv_revocation_orders_clear:
                // Clearing both dates makes dates1 and dates2 empty strings on the next request.
                mBeginTime.setText("");
                mEndTime.setText("");
                break;
            case R.id.iv_revocation_orders_clear1:
                // Clears both the shown company name and its id, so freightComId is posted empty
                // on the next search.
                mWlnameEt.setText("");
                mWlId = "";
                break;
            case R.id.queryBt:
                showQueryPop();
                break;
            case R.id.queryFilterBt:
                showDatePop();
                break;
            case R.id.queryStartBt:
                showPop();
                break;
            case R.id.tv_confirm_deliver:
               Intent luyun =new Intent(context,PiLiangPayYunFeiActivity.class);
               // The selected ids are joined by Mutils.qudouhao and passed under "ID". The payment
               // screen's return triggers onStart, which reloads the list.
               luyun.putExtra("ID", Mutils.qudouhao(userSelectIDList));
               startActivity(luyun);
                break;
        }
    }
    /**
     * popList is rebuilt on each open. popMap keeps the user's choices between opens, keyed by
     * each entry's id, and getData reads the comId, clientId and comCarId lists from it.
     */
    List<PopListFatherBean> popList = new ArrayList<>();
    Map<String, List<String>> popMap = new HashMap<>();

    private void showQueryPop() {
        popList.clear();
        popList.add(new PopListFatherBean("公司", Murl.getCom(context), comId, "comName"));
        popList.add(new PopListFatherBean("客户", Murl.getClient(context), clientId, "clientName"));
        popList.add(new PopListFatherBean("车辆", Murl.getComCar(context), comCarId, "num"));
        popList.add(new PopListFatherBean("出库单号", "", "chukudanhao", "chukudanhao"));
        popList.add(new PopListFatherBean("物流单号", "", "wuliudanhao", "wuliudanhao"));

        // Empty lists are seeded only on the first open. Later opens pass the previous choices
        // back to the popup.
        if (popMap.size() == 0) {
            for (int i = 0; i < popList.size(); i++) {
                popMap.put(popList.get(i).id, new ArrayList<String>());
            }
        }
        PopupListSelect plf = new PopupListSelect().get(context, getWindow(), tokenId, popList, popMap, "", new PopupListSelect.OnClose() {
            @Override
            public void onClose(String pop, Map<String, List<String>> userMap, String pi) {
                // The popup's map replaces popMap wholesale, and the list reloads from page 1 with
                // the new filters.
                popMap.clear();
                popMap.putAll(userMap);
                page = 1;
                getData();
            }
        });
        plf.show(mQueryBt);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (popupWindowStart != null && popupWindowStart.isShowing()) {
            popupWindowStart.dismiss();
            return;
        }
        if (popupSortStart != null && popupSortStart.isShowing()) {
            popupSortStart.dismiss();
            return;
        }
        finish();
    }
    private void showDatePop() {
        // A new popup is built on every open. It spans the display width and is focusable, so
        // touches outside it and the back key dismiss it.
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_warehousesort, null);
        TextView datesx = (TextView) inflate.findViewById(R.id.datesx);
        TextView datejx = (TextView) inflate.findViewById(R.id.datejx);
        TextView ordersx = (TextView) inflate.findViewById(R.id.ordersx);
        TextView orderjx = (TextView) inflate.findViewById(R.id.orderjx);
        // All four options share one colour here, so unlike the other two popups the current sort
        // is not highlighted.
        datesx.setTextColor(Color.parseColor("#212121"));
        datejx.setTextColor(Color.parseColor("#212121"));
        ordersx.setTextColor(Color.parseColor("#212121"));
        orderjx.setTextColor(Color.parseColor("#212121"));
        popupSortStart = new PopupWindow(inflate, getWindow().getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupSortStart.showAsDropDown(mQueryFilterBt);
        datesx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option stores its column and direction in map, restarts from page 1,
                // reloads, updates the button label and closes the popup.
                map.put(orderColumn, "date");
                map.put(orderType, "asc");
                page = 1;
                getData();
                mQueryFilterBt.setText("日期升序");
                popupSortStart.dismiss();
            }
        });
        datejx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put(orderColumn, "date");
                map.put(orderType, "desc");
                page = 1;
                getData();
                mQueryFilterBt.setText("日期降序");
                popupSortStart.dismiss();
            }
        });
        ordersx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // number holds the string "number", the same column addMap sets as the default.
                map.put(orderColumn, number);
                map.put(orderType, "asc");
                page = 1;
                getData();
                mQueryFilterBt.setText("单号升序");
                popupSortStart.dismiss();
            }
        });
        orderjx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put(orderColumn, number);
                map.put(orderType, "desc");
                page = 1;
                getData();
                mQueryFilterBt.setText("单号降序");
                popupSortStart.dismiss();
            }
        });

    }

    private void showPop() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_warehouse1, null);
        TextView noFh = (TextView) inflate.findViewById(R.id.noFh);
        TextView yFh = (TextView) inflate.findViewById(R.id.yFh);
        TextView allFh = (TextView) inflate.findViewById(R.id.allFh);
        noFh.setTextColor(Color.parseColor("#212121"));
        yFh.setTextColor(Color.parseColor("#212121"));
        allFh.setTextColor(Color.parseColor("#212121"));
        // Highlights the current payment filter: "1" marks yFh, "0" marks noFh, and any other
        // value, such as the one allFh stores, marks allFh.
        if ("1".equals(map.get(endSign))) {
            yFh.setTextColor(getResources().getColor(R.color.home_orange));
        } else if ("0".equals(map.get(endSign))) {
            noFh.setTextColor(getResources().getColor(R.color.home_orange));
        } else {
            allFh.setTextColor(getResources().getColor(R.color.home_orange));
        }
        popupWindowStart = new PopupWindow(inflate, getWindow().getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowStart.showAsDropDown(mQueryStartBt);
        allFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any value other than "0" or "1" selects the all option. This value is posted as
                // freightMoneySign like the others.
                map.put(endSign, "其他");
                page = 1;
                getData();
                popupWindowStart.dismiss();
                mQueryStartBt.setText("全部");
            }
        });
        yFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put(endSign, "1");
                page = 1;
                getData();
                popupWindowStart.dismiss();
                mQueryStartBt.setText("已支付");
            }
        });
        noFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put(endSign, "0");
                page = 1;
                getData();
                popupWindowStart.dismiss();
                mQueryStartBt.setText("未支付");
            }
        });
    }

    private void showAnnexPop() {
        // Reuses the payment-state layout with relabelled options for the attachment filter.
        // fileCountSign is "" for all, "1" for rows with attachments and "0" for rows without.
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_warehouse1, null);
        TextView noFh = (TextView) inflate.findViewById(R.id.noFh);
        TextView yFh = (TextView) inflate.findViewById(R.id.yFh);
        TextView allFh = (TextView) inflate.findViewById(R.id.allFh);
        noFh.setTextColor(Color.parseColor("#212121"));
        yFh.setTextColor(Color.parseColor("#212121"));
        allFh.setTextColor(Color.parseColor("#212121"));
        noFh.setText("未上传附件");
        yFh.setText("上传附件");
        allFh.setText("全部");
        if ("1".equals(map.get(fileCountSign))) {
            yFh.setTextColor(getResources().getColor(R.color.home_orange));
        } else if ("0".equals(map.get(fileCountSign))) {
            noFh.setTextColor(getResources().getColor(R.color.home_orange));
        } else {
            allFh.setTextColor(getResources().getColor(R.color.home_orange));
        }
        popupWindowAnxex = new PopupWindow(inflate, getWindow().getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindowAnxex.showAsDropDown(mAnnexBt);
        allFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put(fileCountSign, "");
                page = 1;
                getData();
                popupWindowAnxex.dismiss();
                mAnnexBt.setText("全部");
            }
        });
        yFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put(fileCountSign, "1");
                page = 1;
                getData();
                popupWindowAnxex.dismiss();
                mAnnexBt.setText("上传附件");
            }
        });
        noFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                map.put(fileCountSign, "0");
                page = 1;
                getData();
                popupWindowAnxex.dismiss();
                mAnnexBt.setText("未上传附件");
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, DeliveryMingXiActivity.class);
        // Subtracting one turns the list position into a beanList index, because the
        // pull-to-refresh list places a header row ahead of the data.
        intent.putExtra("id", beanList.get(position - 1).getId());
        startActivity(intent);
    }

    /**
     * Reads beanList and userSelectIDList directly, so every change to either is followed by
     * notifyDataSetChanged.
     */
    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return beanList == null ? 0 : beanList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ListHolder listHolder = null;
            // Row views are inflated and looked up once, then cached in their tag, and recycled
            // rows reuse the cached holder.
            if (view == null) {
                listHolder = new ListHolder();
                view = View.inflate(context, R.layout.listitem_warehousedata, null);
                listHolder.orderTv = (TextView) view.findViewById(R.id.orderTv);
                listHolder.dateTv = (TextView) view.findViewById(R.id.dateTv);
                listHolder.numTv = (TextView) view.findViewById(R.id.numTv);
                listHolder.clientTv = (TextView) view.findViewById(R.id.clientTv);
                listHolder.txt_yuguyunfei = (TextView) view.findViewById(R.id.txt_yuguyunfei);
                listHolder.noNumTv = (TextView) view.findViewById(R.id.noNumTv);
                listHolder.checkbox = (ImageView) view.findViewById(R.id.checkbox);
                listHolder.selectLayout = (LinearLayout) view.findViewById(R.id.selectLayout);
                listHolder.llAnnex = (LinearLayout) view.findViewById(R.id.item_llAnnex);
                listHolder.tvAnnexNum = (TextView) view.findViewById(R.id.item_tvAnnexNum);
                listHolder.tvAnnex = (TextView) view.findViewById(R.id.item_tvAnnex);
                view.setTag(listHolder);
            } else {
                listHolder = (ListHolder) view.getTag();
            }
            // Listeners are reattached on every bind because a recycled row may now show a
            // different bean. Each listener captures the bean for this position.
            final StoreHouseBean.DataBean bean = beanList.get(position);
            listHolder.orderTv.setText("单号：" + bean.getOutStoreNumber());
            listHolder.dateTv.setText("日期：" + bean.getDates());
            listHolder.numTv.setText("发货数量：" + bean.getNum());

            listHolder.llAnnex.setVisibility(View.VISIBLE);
            // An empty or null file count is shown as 0.
            listHolder.tvAnnexNum.setText("附件数量：" + (TextUtils.isEmpty(bean.getFileCount()) ? "0" : bean.getFileCount()) + "");
            listHolder.txt_yuguyunfei.setText("应付运费：" + bean.getSelfFreightMoney());
            // Only "1" shows as paid. Any other value, including null, shows as unpaid.
            if ("1".equals(bean.getFreightMoneySign())) {
                listHolder.noNumTv.setText("运费状态：已支付");
            } else {
                listHolder.noNumTv.setText("运费状态：未支付");
            }
            if (TextUtils.isEmpty(bean.getFreightComName())) {
                listHolder.clientTv.setVisibility(View.GONE);
            } else {
                listHolder.clientTv.setVisibility(View.VISIBLE);
                listHolder.clientTv.setText("物流公司：" + bean.getFreightComName());
            }

            // The check image is drawn from userSelectIDList membership, so it stays correct after
            // a row is recycled.
            if (userSelectIDList.contains(bean.getId())) {
                listHolder.checkbox.setImageResource(R.drawable.ic_select);
            } else {
                listHolder.checkbox.setImageResource(R.drawable.ic_noselect);
            }
            listHolder.tvAnnex.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AnnexActivity.class);
                    intent.putExtra("id", bean.getOutStoreId());
                    intent.putExtra("storeId", bean.getId());
                    startActivity(intent);
                }
            });
            listHolder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggles this row's id, then syncs the all-select box, which fires its
                    // listener. cNum runs after the list has changed so the total matches the new
                    // selection, and the final notify redraws every check image.
                    if (userSelectIDList.contains(bean.getId())) {
                        userSelectIDList.remove(bean.getId());
                    } else {
                        userSelectIDList.add(bean.getId());
                    }
                    danjuNum.setText("" + userSelectIDList.size());
                    if (userSelectIDList.size() == beanList.size()) {
                        allSelectCb.setChecked(true);
                        allSelectCb.setText("全不选");
                    } else {
                        allSelectCb.setChecked(false);
                        allSelectCb.setText("全选");
                    }
                    cNum();
                    myListAdapter.notifyDataSetChanged();
                }
            });
            return view;
        }
    }

    /**
     * Holds one row's looked-up views so getView can skip findViewById on recycled rows.
     */
    private static class ListHolder {
        TextView orderTv, dateTv, numTv, noNumTv, clientTv,txt_yuguyunfei;
        ImageView checkbox;
        LinearLayout selectLayout, llAnnex;
        TextView tvAnnexNum, tvAnnex;

    }

    /**
     * Looks up every view and wires clicks. The three filter labels, mQueryBt, mQueryFilterBt and
     * mAnnexBt, open popups, while the company and driver fields open separate screens.
     */
    private void initView() {
        ImageButton back = (ImageButton) findViewById(R.id.ib_baseactivity_back);
        back.setOnClickListener(this);
        mBeginTime = (TextView) findViewById(R.id.beginTime);
        mBeginTime.setOnClickListener(this);
        mEndTime = (TextView) findViewById(R.id.endTime);
        mIvClear = (ImageView) findViewById(R.id.iv_revocation_orders_clear1);
        mEndTime.setOnClickListener(this);
        mIvClear.setOnClickListener(this);
        ImageView iv = (ImageView) findViewById(R.id.iv_revocation_orders_clear);
        iv.setOnClickListener(this);
        TextView search = (TextView) findViewById(R.id.btn_search);
        search.setOnClickListener(this);
        mQueryBt = (TextView) findViewById(R.id.queryBt);
        mQueryBt.setOnClickListener(this);
        mQueryFilterBt = (TextView) findViewById(R.id.queryFilterBt);
        mQueryFilterBt.setOnClickListener(this);
        mAnnexBt = (TextView) findViewById(R.id.annexBt);
        mAnnexBt.setOnClickListener(this);
        mQueryStartBt = (TextView) findViewById(R.id.queryStartBt);
        mQueryStartBt.setOnClickListener(this);
        TextView tv_confirm_deliver = (TextView) findViewById(R.id.tv_confirm_deliver);
        tv_confirm_deliver.setOnClickListener(this);
        mOrderEt = (EditText) findViewById(R.id.wuliu_orderEt);
        mWlnameEt = (TextView) findViewById(R.id.wl_nameEt);
        // The company picker is started with request code 100, and its answer arrives in
        // onActivityResult.
        mWlnameEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QueryWLActivity.class);
                intent.putExtra("comid","");
                startActivityForResult(intent,100);
            }
        });
        mListView = (PullToRefreshListView) findViewById(R.id.mListView);
        mProgress = (ProgressBar) findViewById(R.id.progress);
        allSelectCb = (CheckBox) findViewById(R.id.allSelectCb);
        danjuNum = (TextView) findViewById(R.id.danjuNum);
        fahuoNum = (TextView) findViewById(R.id.fahuoNum);

        tv_select_driver = (TextView) findViewById(R.id.tv_select_driver);
        iv_clear_driver = (ImageView) findViewById(R.id.iv_clear_driver);
        tv_select_driver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The driver screen is started without a result code. Its choice comes back
                // through driverCall instead.
                startActivity(new Intent(context, QueryDriverActivity.class));
            }
        });
        iv_clear_driver.setOnClickListener(this);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 100. Any other result, such as a cancelled pick, leaves the current
        // company name and id unchanged.
        if (requestCode == 100 && resultCode == 100) {
            mWlnameEt.setText(data.getStringExtra("name"));
            mWlId = data.getStringExtra("id");
        }
    }
    private class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // page is the next page to fetch. For example, with allPager 3, pulls load pages 2 and
            // 3; then page becomes 4 and the pull only shows the no-more toast and closes the
            // indicator after one second.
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
}

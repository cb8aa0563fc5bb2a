/*
 * Shows attendance records for either the current user's linked clerk or a team, fetched from the
 * server into a ListView. Two full-screen popups set the filter (card state and month) and the
 * sort order, and a CompoundConditionWindow picks company, department and clerk ids for team
 * queries. All of these write shared fields (clockState, year, month, sortByDate,
 * sortByComPersonnel, tag and the inherited condition) that getDataFromNet turns into request
 * parameters. Replies reach mOnResponseNetFinishListener, which appends the parsed rows to
 * clockHistotyList and refreshes the adapter, so each of the four fetch paths clears the list
 * before it requests.
 */
package com.solrinix.app.supportsale;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.ClockHistoryBean;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.MonPickerDialog;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.RadioGroup;
import com.solrinix.app.window.compound.CompoundConditionWindow;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 功能描叙：考勤记录
 */
public class ClockHistoryActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    @ViewInject(R.id.tv_sort)
    private Button mButtonSort;
    @ViewInject(R.id.tv_filter)
    private Button mButtonFilter;
    @ViewInject(R.id.lv_clockinhostory)
    private ListView mListView;
    /**
     * Anchor view: both popups open just below it and the search window is shown against it.
     */
    @ViewInject(R.id.view2)
    private View mView;
    @ViewInject(R.id.tv_search)
    private Button mButtonSearch;

    @ViewInject(R.id.tv_team)
    private TextView mTextViewTeam;
    @ViewInject(R.id.tv_mine)
    private TextView mTextViewMine;
    /**
     * Underline indicators under the two tabs; the find methods show the one under the active mode
     * and hide the other.
     */
    @ViewInject(R.id.belowmine_view)
    private View belowMineView;
    @ViewInject(R.id.belowteam_view)
    private View belowTeamView;

    private LinearLayout mSortLayout;
    private LinearLayout mFilterLayout;
    private PopupWindow popupSortWindow;
    private PopupWindow popupFilterWindow;
    private View popFilterView;
    private View popSortView;
    private CompoundConditionWindow mCompoundConditionWindow;

    /**
     * Sent unchanged as the clockState parameter; it holds one of the five labels set in
     * onCheckedChanged and is reset to 全部 whenever the mode changes.
     */
    private String clockState;
    private String clockhistory_url;//考勤记录URL
    private List<ClockHistoryBean.ResultEntity> clockHistotyList;
    private ClockHistoryAdapter clockHistoryAdapter;
    /**
     * Clerk id from the launching intent; when it is null or empty, the mine tab only shows a
     * message and the broadcast picks team mode.
     */
    private String comPersonnelId;
    /**
     * Year and month are kept as strings: the current month at start, then whatever tvDate shows
     * when a mode is chosen or a popup is confirmed.
     */
    private String year;
    private String month;
    /**
     * Both constants are stored in the inherited condition field; they pick which id parameters
     * getDataFromNet sends and which branch handles the reply.
     */
    private final int FINDMYCLOCK = 1;//查询本人考勤数据
    private final int FINDTEAMCLOCK = 3;//查询下属考勤数据
    /**
     * 0 before any mode is chosen, 1 for mine and 2 for team; it guards tab re-clicks, decides
     * condition on confirm and is handed to the adapter with each reply.
     */
    private int tag = 0;
    /**
     * The two sort fields are kept exclusive by onCheckedChanged: a real time order forces the
     * clerk order to 3, and a clerk order forces the time order to 3.
     */
    private int sortByDate = 2;//按记录时间排序  1、升序 2、降序 3、无
    private int sortByComPersonnel = 3;//按部门人员排序 1、降序 2、升序 3、无
    //弹窗筛选控件
    private TextView tvDate;
    private RadioGroup rgCardState;
    private RadioGroup rgTimeSort;
    private RadioGroup rgClerkSort;
    private RadioButton rbCardAll;
    private RadioButton rbCardNormal;
    private RadioButton rbCardLater;
    private RadioButton rbCardEarly;
    private RadioButton rbNoCard;
    private RadioButton rbTimeAsc;
    private RadioButton rbTimeDesc;
    private RadioButton rbTimeNoTime;
    private RadioButton rbClerkAsc;
    private RadioButton rbClerkDesc;
    private RadioButton rbNoClerk;
    private Button btnConfirm1;
    private Button btnConfirm2;
    //end
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {//外层控制下属或本人考勤的广播

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.isEmpty(comPersonnelId)) {
                findTeamClock();
            } else {
                findMyClock();
            }
        }
    };

    /**
     * Order matters: injection fills the annotated views, initView builds the popups whose widgets
     * setListener and the find methods use, and initData creates the search window that
     * setListener wires up. No request starts here; the first load comes from the broadcast or a
     * tab click.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_teamclockinfo);
        ViewUtils.inject(this);
        initView();
        initData();
        setListener();
    }

    /**
     * Unregisters the receiver registered in initData, so no broadcast reaches this activity once
     * it is gone.
     */
    @Override
    protected void onDestroy() {
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
        }
        super.onDestroy();

    }

    /**
     * The popups are built here because the defaults checked below live in their layouts. These
     * checks run before setListener attaches onCheckedChanged, so they fire no handler and match
     * the field defaults of date descending and no clerk sort.
     */
    private void initView() {
        mRadioGroup.setVisibility(View.GONE);
        mTextViewTitle.setText("考勤记录");
        belowTeamView.setVisibility(View.GONE);
        mButtonSearch.setEnabled(false);
        mButtonSearch.setTextColor(getResources().getColor(R.color.wordcolor));
        initpopupSortWindow();
        initpopupFilterWindow();
        rbCardAll.setChecked(true);
        rbTimeDesc.setChecked(true);
        rbNoClerk.setChecked(true);
    }

    /**
     * Registers the receiver that switches between mine and team loads, and sets the labels the
     * search window is later queried by: 公司, 部门 and 职员 are the keys getDataFromNet passes to
     * getConditionIds.
     */
    private void initData() {
        comPersonnelId = getIntent().getStringExtra("comPersonnelId");
        clockState = "全部";
        //获取本月
        year = "" + DateUtil.getCurYear();
        month = ""+DateUtil.getCurMonth();
        clockhistory_url = base_url + "/PhoneComPersonnelAttenceAction.do?method=getClockHistorysByApp";
        clockHistotyList = new ArrayList<>();
        clockHistoryAdapter = new ClockHistoryAdapter(this, clockHistotyList);
        mListView.setAdapter(clockHistoryAdapter);
        IntentFilter filter = new IntentFilter("com.solrinix.clockhistory");
        registerReceiver(mBroadcastReceiver, filter);
        mCompoundConditionWindow = new CompoundConditionWindow(this);
        mCompoundConditionWindow.setLeftCondition(new String[]{"公司", "部门", "职员(1)"});
    }

    /**
     * Every button and text click, including both popups' confirm buttons and the month label
     * inside the filter popup, goes to this activity's onClick, and all three radio groups report
     * to its onCheckedChanged.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setListener() {
        mButtonSearch.setOnClickListener(this);
        mButtonFilter.setOnClickListener(this);
        mButtonSort.setOnClickListener(this);
        mTextViewTeam.setOnClickListener(this);
        mTextViewMine.setOnClickListener(this);
        tvDate.setOnClickListener(this);
        rgCardState.setOnCheckedChangeListener(this);
        rgTimeSort.setOnCheckedChangeListener(this);
        rgClerkSort.setOnCheckedChangeListener(this);
        btnConfirm1.setOnClickListener(this);
        btnConfirm2.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        mCompoundConditionWindow.setOnClickWindowListener(new CompoundConditionWindow.OnClickWindowListener() {
            @Override
            public void onSearch(View clickView) {

            }

            // Confirming the search window reloads with the current filters; any tag other than 1,
            // including 0 before a mode is picked, queries as team.
            @Override
            public void onEnter(View clickView) {
                mCompoundConditionWindow.dismiss();
                if (tag == 1) {
                    condition = FINDMYCLOCK;
                } else {
                    condition = FINDTEAMCLOCK;
                }
                judgeNetWork();
                // Requests only when judgeNetWork leaves isConnected true; otherwise the window
                // closes and the list keeps its old rows.
                if (isConnected) {
                    clockHistotyList.clear();
                    myProgressDialog.show();
                    getDataFromNet();
                }
            }

            @Override
            public void onClear(View clickView) {

            }

            @Override
            public void onClick(View clickView) {

            }
        });
        // Without this, replies from netUtil would never reach the handler that fills the list.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
    }

    /**
     * Team mode: the search button is enabled only here, since team queries take their ids from
     * the search window. Every filter and sort goes back to its default before fetching.
     */
    private void findTeamClock() {
        mButtonSearch.setEnabled(true);
        mButtonSearch.setTextColor(getResources().getColor(R.color.black));
        belowMineView.setVisibility(View.GONE);
        belowTeamView.setVisibility(View.VISIBLE);
        mTextViewMine.setTextColor(getResources().getColor(R.color.black));
        mTextViewTeam.setTextColor(getResources().getColor(R.color.blue));
        condition = FINDTEAMCLOCK;
        clockHistotyList.clear();
        myProgressDialog.show();
        tag = 2;
        // tvDate is reset to the current month and then split on "-" so that year and month match
        // the label; index 0 is the year and index 1 the month.
        tvDate.setText(DateUtil.getCurYear()+"-"+DateUtil.getCurMonth());
        year = tvDate.getText().toString().split("-")[0];
        month = tvDate.getText().toString().split("-")[1];
        rbCardAll.setChecked(true);
        rbCardNormal.setChecked(false);
        rbCardLater.setChecked(false);
        rbCardEarly.setChecked(false);
        rbNoCard.setChecked(false);
        clockState = "全部";
        sortByDate = 2;
        rbTimeDesc.setChecked(true);
        rbTimeAsc.setChecked(false);
        rbTimeNoTime.setChecked(false);
        sortByComPersonnel = 3;
        rbNoClerk.setChecked(true);
        rbClerkAsc.setChecked(false);
        rbClerkDesc.setChecked(false);
        getDataFromNet();
    }

    /**
     * Mine mode mirrors findTeamClock but disables the search button and greys it, because this
     * mode sends only comPersonnelId. It resets the same defaults and then fetches.
     */
    private void findMyClock() {
        mButtonSearch.setEnabled(false);
        mButtonSearch.setTextColor(getResources().getColor(R.color.wordcolor));
        belowMineView.setVisibility(View.VISIBLE);
        belowTeamView.setVisibility(View.GONE);
        mTextViewMine.setTextColor(getResources().getColor(R.color.blue));
        mTextViewTeam.setTextColor(getResources().getColor(R.color.black));
        condition = FINDMYCLOCK;
        clockHistotyList.clear();
        myProgressDialog.show();
        tag = 1;
        tvDate.setText(DateUtil.getCurYear()+"-"+DateUtil.getCurMonth());
        year = tvDate.getText().toString().split("-")[0];
        month = tvDate.getText().toString().split("-")[1];
        clockState = "全部";
        rbCardAll.setChecked(true);
        rbCardEarly.setChecked(false);
        rbCardLater.setChecked(false);
        rbCardNormal.setChecked(false);
        rbNoCard.setChecked(false);
        sortByDate = 2;
        rbTimeDesc.setChecked(true);
        rbTimeAsc.setChecked(false);
        rbTimeNoTime.setChecked(false);
        sortByComPersonnel = 3;
        rbNoClerk.setChecked(true);
        rbClerkAsc.setChecked(false);
        rbClerkDesc.setChecked(false);
        getDataFromNet();
    }

    /**
     * Builds the filter popup once, guarded by the null check, and keeps its widgets in fields.
     * The tap listener and backgroundAlpha(1) below run on every call.
     */
    private void initpopupFilterWindow() {
        if (popupFilterWindow == null) {
            //布局
            popFilterView = View.inflate(this, R.layout.pop_clockfilter, null);
            mFilterLayout = (LinearLayout) popFilterView.findViewById(R.id.ll_pop_clockfilter);
            tvDate = (TextView) popFilterView.findViewById(R.id.tv_date);
            tvDate.setText(DateUtil.getCurYear()+"-"+DateUtil.getCurMonth());
            rgCardState = (RadioGroup) popFilterView.findViewById(R.id.rg_cardstate);
            rbCardAll = (RadioButton) popFilterView.findViewById(R.id.rb_card_all);
            rbCardNormal = (RadioButton) popFilterView.findViewById(R.id.rb_card_normal);
            rbCardLater = (RadioButton) popFilterView.findViewById(R.id.rb_card_later);
            rbCardEarly = (RadioButton) popFilterView.findViewById(R.id.rb_card_early);
            rbNoCard = (RadioButton) popFilterView.findViewById(R.id.rb_no_card);
            btnConfirm1 = (Button) popFilterView.findViewById(R.id.btn_confirm_filter);
            //窗口
            popupFilterWindow = new PopupWindow(this);
            popupFilterWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupFilterWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupFilterWindow.setContentView(popFilterView);
            popupFilterWindow.setOutsideTouchable(true);
            popupFilterWindow.setFocusable(true);
            popupFilterWindow.update();
            ColorDrawable dw = new ColorDrawable(0000000000);
            popupFilterWindow.setBackgroundDrawable(dw);
            // Whatever closes the popup, whether an outside tap, a confirm or the layout tap,
            // brings the page back to full opacity.
            popupFilterWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                // 在dismiss中恢复透明度
                @Override
                public void onDismiss() {
                    backgroundAlpha(1.0f);
                }
            });
        }
        // The popup fills the screen, so a tap on its outer layout closes it without applying
        // anything.
        mFilterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupFilterWindow.dismiss();
            }
        });
        backgroundAlpha(1);
    }

    /**
     * Same one-time construction as the filter popup, but for the time and clerk sort groups and
     * the second confirm button.
     */
    private void initpopupSortWindow() {
        if (popupSortWindow == null) {
            //布局
            popSortView = View.inflate(this, R.layout.pop_clocksort, null);
            mSortLayout = (LinearLayout) popSortView.findViewById(R.id.ll_pop_clocksort);
            rgTimeSort = (RadioGroup) popSortView.findViewById(R.id.rg_timesort);
            rbTimeAsc = (RadioButton) popSortView.findViewById(R.id.rb_time_asc);
            rbTimeDesc = (RadioButton) popSortView.findViewById(R.id.rb_time_desc);
            rbTimeNoTime = (RadioButton) popSortView.findViewById(R.id.rb_notime);
            rgClerkSort = (RadioGroup) popSortView.findViewById(R.id.rg_clerksort);
            rbClerkAsc = (RadioButton) popSortView.findViewById(R.id.rb_clerk_asc);
            rbClerkDesc = (RadioButton) popSortView.findViewById(R.id.rb_clerk_desc);
            rbNoClerk = (RadioButton) popSortView.findViewById(R.id.rb_no_clerk);
            btnConfirm2 = (Button) popSortView.findViewById(R.id.btn_confirm_sort);
            //窗口
            popupSortWindow = new PopupWindow(this);
            popupSortWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupSortWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupSortWindow.setContentView(popSortView);
            popupSortWindow.setOutsideTouchable(true);
            popupSortWindow.setFocusable(true);
            popupSortWindow.update();
            ColorDrawable dw = new ColorDrawable(0000000000);
            popupSortWindow.setBackgroundDrawable(dw);
            popupSortWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                // 在dismiss中恢复透明度
                @Override
                public void onDismiss() {
                    backgroundAlpha(1.0f);
                }
            });
        }
        mSortLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupSortWindow.dismiss();
            }
        });
        backgroundAlpha(1);
    }

    /**
     * 方法描述：获取考勤数据
     */
    private void getDataFromNet() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("clockState", clockState);
        params.addBodyParameter("year", "" + year);
        // Strips a leading zero and stores it back in month: "05" becomes "5", while "10" does not
        // start with "0" and is sent as is.
        if (month.startsWith("0")) {
            month = month.replace("0", "");
        }
        params.addBodyParameter("month", "" + month);
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("sortByDate", "" + sortByDate);
        params.addBodyParameter("sortByComPersonnel", "" + sortByComPersonnel);
        // Mine sends an empty comIds plus the clerk id; team sends the three id lists chosen in
        // the search window. A condition holding neither value sends no id parameters.
        switch (condition) {
            case FINDMYCLOCK:
                params.addBodyParameter("comIds", "");
                params.addBodyParameter("comPersonnelIds", comPersonnelId);
                break;
            case FINDTEAMCLOCK:
                params.addBodyParameter("comIds", mCompoundConditionWindow.getConditionIds("公司"));
                params.addBodyParameter("comDepartmentIds", mCompoundConditionWindow.getConditionIds("部门"));
                params.addBodyParameter("comPersonnelIds", mCompoundConditionWindow.getConditionIds("职员"));
                break;
        }
        myProgressDialog.show();
        netUtil.getNetGetRequest(clockhistory_url, params);
    }

    @Override
    public void onClick(View v) {
        // Every click returns early while ZCUtils.isFastClick() reports true.
        if (ZCUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_alert_no://弹窗取消按钮
                alertDialog.dismiss();
                break;
            case R.id.tv_search://点击搜索
                mCompoundConditionWindow.show(mView,0,3);
                break;
            case R.id.tv_team:
                // Tapping the tab of the mode already shown does nothing, so filters are not reset
                // by a repeat tap.
                if (tag == 2) {
                    return;
                }
                findTeamClock();
                break;
            case R.id.tv_mine:
                if (tag == 1) {
                    return;
                }
                // Mine mode needs a linked clerk id; without one a message is shown and the mode
                // stays as it was.
                if (TextUtils.isEmpty(comPersonnelId)) {
                    ZCUtils.showMsg(this, "您未关联职员");
                    return;
                }
                findMyClock();
                break;
            // Both popups' confirm buttons share this branch: the mode comes from tag, year and
            // month are read back from tvDate (which MonPickerDialog may have changed), both
            // popups close, and the list reloads.
            case R.id.btn_confirm_filter:
            case R.id.btn_confirm_sort://点击确认
                if (tag == 1) {
                    condition = FINDMYCLOCK;
                } else {
                    condition = FINDTEAMCLOCK;
                }
                year = tvDate.getText().toString().split("-")[0];
                month = tvDate.getText().toString().split("-")[1];
                popupSortWindow.dismiss();
                popupFilterWindow.dismiss();
                judgeNetWork();
                if (isConnected) {
                    clockHistotyList.clear();
                    myProgressDialog.show();
                    getDataFromNet();
                }
                break;
            case R.id.btn_alert_ok://弹窗确定按钮
                alertDialog.dismiss();
                activityManager.finishAllActivity();
                break;
            case R.id.ib_baseactivity_back:
                finish();
                break;
            // Opens a month picker that writes into tvDate; the choice is applied only when a
            // confirm button is pressed.
            case R.id.tv_date://弹窗月份选择
                //弹出时间选择框
                MonPickerDialog.showMonPicker(this, tvDate);
                break;
            case R.id.tv_filter://筛选
                if (!popupFilterWindow.isShowing()) {
                    // From Android N on, the popup is placed by absolute coordinates: location[1]
                    // is the on-screen y of mView, so adding its height puts the popup's top at
                    // the anchor's bottom edge.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        popupFilterWindow.showAsDropDown(mView);
                    } else {
                        int[] location = new int[2];
                        mView.getLocationOnScreen(location);
                        int xPos = location[1];
                        popupFilterWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, xPos + mView.getHeight());
                    }

                }
                break;
            case R.id.tv_sort://排序
                // Same placement as the filter popup, opened only when the sort popup is not
                // already showing.
                if (!popupSortWindow.isShowing()) {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        popupSortWindow.showAsDropDown(mView);
                    } else {
                        int[] location = new int[2];
                        mView.getLocationOnScreen(location);
                        int xPos = location[1];
                        popupSortWindow.showAtLocation(mView, Gravity.NO_GRAVITY, 0, xPos + mView.getHeight());
                    }

                }
                break;
        }
    }

    /**
     * Only updates fields; nothing is fetched until a confirm button is pressed. Card-state
     * buttons map to five server labels, and the two sort groups clear each other as described at
     * the sort fields.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getId() == rgCardState.getId()) {
            if (checkedId == rbCardAll.getId()) {
                clockState = "全部";
            } else if (checkedId == rbCardNormal.getId()) {
                clockState = "正常";
            } else if (checkedId == rbCardLater.getId()) {
                clockState = "迟到";
            } else if (checkedId == rbCardEarly.getId()) {
                clockState = "早退";
            } else if (checkedId == rbNoCard.getId()) {
                clockState = "缺卡";
            }
        } else if (group.getId() == rgTimeSort.getId()) {
            // Picking a real time order forces the clerk group to its none button and
            // sortByComPersonnel to 3.
            if (checkedId == rbTimeAsc.getId()) {
                sortByDate = 1;
                rbNoClerk.setChecked(true);
                rbClerkDesc.setChecked(false);
                rbClerkAsc.setChecked(false);
                sortByComPersonnel = 3;

            } else if (checkedId == rbTimeDesc.getId()) {
                sortByDate = 2;
                rbNoClerk.setChecked(true);
                rbClerkDesc.setChecked(false);
                rbClerkAsc.setChecked(false);
                sortByComPersonnel = 3;

            } else if (checkedId == rbTimeNoTime.getId()) {
                sortByDate = 3;
            }
        } else if (group.getId() == rgClerkSort.getId()) {
            // Picking a clerk order forces the time group to its none button and sortByDate to 3;
            // choosing clerk none leaves the time order untouched.
            if (checkedId == rbNoClerk.getId()) {
                sortByComPersonnel = 3;
            } else if (checkedId == rbClerkDesc.getId()) {
                sortByComPersonnel = 1;
                rbTimeAsc.setChecked(false);
                rbTimeDesc.setChecked(false);
                rbTimeNoTime.setChecked(true);
                sortByDate = 3;

            } else if (checkedId == rbClerkAsc.getId()) {
                sortByComPersonnel = 2;
                rbTimeAsc.setChecked(false);
                rbTimeDesc.setChecked(false);
                rbTimeNoTime.setChecked(true);
                sortByDate = 3;
            }
        }
    }

    /**
     * Opens the detail page for the tapped row, passing the row's id as a string extra named "id";
     * the position indexes the same list the adapter shows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ZCUtils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(this, ClockDetailActivity.class);
        intent.putExtra("id", "" + clockHistotyList.get(position).getId());
        startActivity(intent);
    }

    //处理联网返回的数据
    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {

        // Both modes parse the same bean. State 1 appends its rows to the list the caller already
        // cleared, with a message when none came back; any other state clears the list and shows
        // the server's message.
        @Override
        public void onResponseSucceed(String result, String msg) {
            myProgressDialog.dismiss();
            try {
                switch (condition) {
                    case FINDTEAMCLOCK:
                    case FINDMYCLOCK:

                        ClockHistoryBean clockHistoryBean = ParseUtils.parseJson(result, ClockHistoryBean.class);
                        if (clockHistoryBean.getState() == 1) {
                            if (clockHistoryBean.getResult().size() == 0) {
                                ZCUtils.showMsg(ClockHistoryActivity.this, "暂无数据");
                            }
                            clockHistotyList.addAll(clockHistoryBean.getResult());
                            clockHistoryAdapter.setTag(tag);
                            clockHistoryAdapter.notifyDataSetChanged();
                        } else {
                            clockHistotyList.clear();
                            clockHistoryAdapter.notifyDataSetChanged();
                            ZCUtils.showMsg(ClockHistoryActivity.this, clockHistoryBean.getMessage());
                        }
                        break;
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

        // Picks a message by matching text in result: timeouts and refused connections get fixed
        // hints, and anything else is shown unchanged.
        @Override
        public void onResponseFailure(String result, String msg) {
            myProgressDialog.dismiss();
            if (result.contains("timed out") || result.contains("TimeoutException")) {
                ZCUtils.showMsg(ClockHistoryActivity.this, "连接超时，请稍候重试！");
            } else if (result.contains("refused")) {
                ZCUtils.showMsg(ClockHistoryActivity.this, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(ClockHistoryActivity.this, result);
            }

        }
    };

}

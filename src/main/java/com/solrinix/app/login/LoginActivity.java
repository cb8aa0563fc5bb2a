/*
 * Runs the sign-in screen. The user picks or enters a server (company name, host and port),
 * chooses an account set, and submits a user name and password. Settings, server history and
 * remembered credentials are kept in SpUtils preferences, and ipHistorys holds the decoded history
 * list that the dialogs and adapters read and replace. A login click runs loginJudge, then
 * judgeNetWork, then login, which posts through the shared NetUtil. MyOnResponseListener then
 * copies the returned flags into Constant and preferences, reorders history, schedules location
 * work and opens the next screen. The condition field must be set before each NetUtil request,
 * because one listener handles both the login reply and the alias-save reply.
 */
package com.solrinix.app.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.AnalysisChartActivity;
import com.solrinix.app.bean.BaseBean;
import com.solrinix.app.bean.IPOrPortBean;
import com.solrinix.app.bean.LoginBackBean;
import com.solrinix.app.bean.UpdateInfo;
import com.solrinix.app.bean.ZTInfo;
import com.solrinix.app.client.ClientHomeActivity;
import com.solrinix.app.home.HomeActivity;
import com.solrinix.app.service.MyService;
import com.solrinix.app.service.MyWorker;
import com.solrinix.app.utils.APIClient;
import com.solrinix.app.utils.BadgeUtil;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.Contents;
import com.solrinix.app.utils.EquipmentUtil;
import com.solrinix.app.utils.InvokeUtils;
import com.solrinix.app.utils.MenuUtil;
import com.solrinix.app.utils.Mutils;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.OverNumSp;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SaveToExcelUtil;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.TrackwareUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.MyDialog;
import com.solrinix.app.view.MyProgressDialog;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;

/**
 * Activity that owns the whole login screen. It is also the click listener for its own views and
 * for the views of the server-settings dialog, and onClick dispatches on the view id.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

    @ViewInject(R.id.et_login_username)
    private EditText mEditTextUserName;
    @ViewInject(R.id.et_login_pwd)
    private EditText mEditTextPwd;
    @ViewInject(R.id.cb_login_rempwd)
    private CheckBox mCheckBox;
    @ViewInject(R.id.btn_login)
    private Button mButtonLogin;
    @ViewInject(R.id.tv_login_database)
    private TextView mTextViewDataBase;
    /**
     * Quick-switch dialog listing saved servers. showSelectIp creates a new one on each call, and
     * it is dismissed by a row tap or by the close icon.
     */
    MyDialog selectIp;

    private Animation animation;
    @ViewInject(R.id.tv_setting)
    private TextView tvSetting;
    private ImageView ivClearPost;

    /**
     * True once a company name, host and port have been saved through the settings dialog. Login
     * and account-set selection are refused while it is false.
     */
    private boolean isSetting;
    /**
     * This field and the dialog fields that follow are assigned only in showSetConfigDialog. They
     * stay null until that dialog has been opened once, and the onClick cases for the dialog's ids
     * depend on them.
     */
    private EditText mEditTextComName;
    private EditText mEditTextIP;
    private EditText mEditTextPost;
    private ImageView ivClearIp;
    private Button mButtonSet;
    private Button mButtonCancel;
    @ViewInject(R.id.ipTv)
    private TextView ipTv;
    private ImageView mivclearCom;
    private TextView mToLoginContent;
    private TextView mIPHistory;
    private LinearLayout mllLoginContent;
    private LinearLayout mllIPHistory;
    private ListView mlvIPHistory;
    private SaveToExcelUtil saveToExcelUtil;
    /**
     * History entry chosen for editing through editToHistry.toEdit. The edit branch of onClick
     * copies its user name, password and account set into the replacement entry and removes it
     * from ipHistorys.
     */
    private IPOrPortBean clickBean;
    private TextView mtvTitle;

    /**
     * Returns the installed versionName, which login sends as the appVersion parameter. Any lookup
     * failure returns an empty string instead of propagating.
     */
    public String getAppInfo() {
        try {
            String pkName = getPackageName();
            String versionName = getPackageManager().getPackageInfo(pkName, 0).versionName;
            return versionName;
        } catch (Exception e) {}
        return "";
    }

    @ViewInject(R.id.iv_login)
    private ImageView ivLogin;

    /**
     * Device serial from InvokeUtils. It is read once in onCreate and sent with both the login
     * request and the alias-save request.
     */
    private String szImei;
    private String phoneOsVersion;
    private String phoneTypeNum;
    private boolean is_rem;

    /**
     * Entry built by the confirm branch of the settings dialog for a newly set server, before it
     * is appended to history.
     */
    IPOrPortBean ipOrPortBean;
    private String comNames;
    private String ipAddress;
    /**
     * Port string of the current server. It is loaded from the "post" preference and used with
     * ipAddress to build every server URL.
     */
    private String post;
    private String ztName;
    private String ztID;
    private String userName;
    private String pwd;
    private boolean isConnected;
    private MyProgressDialog myProgressDialog;
    private NetUtil netUtil;
    private String LoginUrl;
    private SpUtils spUtils;
    private AlertDialog dialog;
    /**
     * Tells the shared NetUtil listener which request the next reply belongs to. onResponseSucceed
     * parses only when this equals LOGIN_ACTION, so an alias-save reply just dismisses the
     * progress dialog.
     */
    private int condition = 0;

    /**
     * Values stored in condition: 1 just before the login request, 2 just before the alias-save
     * request.
     */
    private final int LOGIN_ACTION = 1;
    private final int SAVE_ACTION = 2;

    @ViewInject(R.id.ipLayout)
    private LinearLayout ipLayout;
    @ViewInject(R.id.ipLine)
    private ImageView ipLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // ViewUtils.inject fills the @ViewInject fields from the layout. It must run after
        // setContentView and before initData or setListener touch any of those views.
        ViewUtils.inject(this);
        // The settings entry is shown only when Contents.isZhiCheng is true. Without it, the
        // server can be changed only by switching among entries already saved in history.
        if(Contents.isZhiCheng){
            tvSetting.setVisibility(View.VISIBLE);
        }else{
            tvSetting.setVisibility(View.GONE);
        }
        // Device serial, OS version and model are captured once here. login sends them with every
        // attempt.
        szImei = InvokeUtils.getSerialNumber(this);
        phoneOsVersion = EquipmentUtil.getSystemVersion();
        phoneTypeNum = EquipmentUtil.getSystemModel();
        initData();
        setListener();
    }

    /**
     * Restores the last session from preferences into fields and views, loads and prunes server
     * history, and picks the login banner. spUtils, netUtil and the progress dialog are created
     * here, so setListener and every handler depend on this running first.
     */
    private void initData() {
        animation = AnimationUtils.loadAnimation(this, R.anim.shake);
        spUtils = SpUtils.getInstance(getApplicationContext());
        netUtil = new NetUtil();
        myProgressDialog = MyProgressDialog.createDialog(this);
        // The server triple, account-set name and user name come back as null on a first run.
        // Later code distinguishes "never configured" from "cleared" by that null.
        comNames = spUtils.getString("com_name", null);
        ipAddress = spUtils.getString("ip_address", null);
        post = spUtils.getString("post", null);
        userName = spUtils.getString("user_name", null);
        ztName = spUtils.getString("zt_name", null);
        is_rem = spUtils.getBoolean("is_rem", false);
        isSetting = spUtils.getBoolean("is_setting", false);
        pwd = spUtils.getString("pwd", null);


        mEditTextUserName.setText(userName);
        // Moves the cursor to the end of the restored user name so that typing appends to it.
        mEditTextUserName.setSelection(mEditTextUserName.getText().length());
        mTextViewDataBase.setText(ztName);

        // The password field is refilled only when remember-password was set. Otherwise it is
        // cleared, even if an older password is still stored.
        if (is_rem) {
            mCheckBox.setChecked(true);
            mEditTextPwd.setText(pwd);
        } else {
            mCheckBox.setChecked(false);
            mEditTextPwd.setText("");
        }
        // History is a serialized list stored under "ip_histry". A decode failure, or any other
        // exception in this block, ends in the catch, which hides the server switcher row.
        try {
            IPHistry = spUtils.getString("ip_histry", "");
            ipHistorys = SpUtils.String2SceneList(IPHistry);
            // Scans from the end and removes only the last entry whose host equals
            // "app-host.example", then stops. Earlier entries with that host remain, and the
            // pruned list is not written back here.
            for (int i = ipHistorys.size()-1; i >=0 ; i--) {
                if(ipHistorys.get(i).getIp().equals("app-host.example")){
                    ipHistorys.remove(i);
                    break;
                }
            }
            // The switcher row appears only with at least two saved servers. With one entry or
            // none there is nothing to switch to.
            if(ipHistorys.size()>1){
                ipLayout.setVisibility(View.VISIBLE);
                ipLine.setVisibility(View.VISIBLE);
                if (isSetting) {
                    ipTv.setText(""+comNames);
                // Fills the form from the history entry whose company name matches the current
                // one. If several match, the last in list order wins, because each match
                // overwrites the three views.
                for (int i = 0; i < ipHistorys.size(); i++) {
                    if (comNames.equals(ipHistorys.get(i).getComName())) {
                        mEditTextUserName.setText(ipHistorys.get(i).getNickname());
                        mTextViewDataBase.setText(ipHistorys.get(i).getZhangtao());
                        mEditTextPwd.setText(ipHistorys.get(i).getPassword());
                    }
                }
            }
            }else{
                ipLayout.setVisibility(View.GONE);
                ipLine.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ipLayout.setVisibility(View.GONE);
            ipLine.setVisibility(View.GONE);
        }

        // A stored diy_id selects a custom banner folder named diy_id plus "a" under the external
        // storage root. For example, diy_id "17" gives the folder "<root>/17a".
        String diy_id = SpUtils.getInstance(this).getString("diy_id", "");
        if (!TextUtils.isEmpty(diy_id)) {

            String mPathTemp = Environment.getExternalStorageDirectory() + "/" + diy_id + "a";

            File fileIvLogin = new File(mPathTemp + "/ivlogin.png");
            File fileSplash = new File(mPathTemp + "/splash.png");

            // The custom banner is used only when the folder passes isInExternalStorage and both
            // ivlogin.png and splash.png exist. Otherwise the bundled drawable is shown.
            if (isInExternalStorage(mPathTemp) && fileIvLogin.exists() && fileSplash.exists()) {
                Drawable newDrawable = BitmapDrawable.createFromPath(mPathTemp + "/ivlogin.png");
                ivLogin.setImageDrawable(newDrawable);
            } else {
                ivLogin.setImageResource(R.drawable.iv_login);
            }
        } else {
            ivLogin.setImageResource(R.drawable.iv_login);
        }
    }

    /**
     * Connects the screen's clickable views to onClick and attaches the response listener to
     * NetUtil. It must run after initData, because netUtil and spUtils are created there.
     */
    private void setListener() {
        mButtonLogin.setOnClickListener(this);
        mTextViewDataBase.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        ipTv.setOnClickListener(this);
        // 点击复选框，是否需要记住密码
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The remember flag is saved on every toggle. The login success handler reads
                    // it back from preferences to decide whether the password is stored.
                    spUtils.putBoolean("is_rem", true);
                } else {
                    spUtils.putBoolean("is_rem", false);
                }
            }
        });
        // A single listener instance handles every NetUtil reply for this screen. The condition
        // field tells it which request the reply answers.
        myOnResponseListener = new MyOnResponseListener();
        netUtil.setmOnResponseNetFinishListener(myOnResponseListener);
    }

    MyOnResponseListener myOnResponseListener = null;
    /**
     * In-memory copy of server history. It is replaced wholesale whenever preferences are read
     * again. MyIpAdapter reads this field directly, so assigning a new list changes what that
     * adapter shows.
     */
    private List<IPOrPortBean> ipHistorys = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears only this activity field. The listener already registered on netUtil is not
        // changed here.
        myOnResponseListener = null;
    }

    /**
     * NetUtil callback for both the login request and the alias-save request. Each reply first
     * dismisses the progress dialog that login showed.
     */
    public class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener {
        @Override
        public void onResponseSucceed(String response, String interfaceUrl) {
            myProgressDialog.dismiss();
            if (condition == LOGIN_ACTION) {
                final LoginBackBean loginBackBean = ParseUtils.parseJson(response, LoginBackBean.class);
                // State 1 means the login succeeded. Any other state shows the server's message
                // and leaves the user on this screen.
                if (loginBackBean.getState() == 1) {
                    new MenuUtil(getBaseContext()).setList(loginBackBean.getData());
                    // Queued browse records are uploaded with the operator, linked client and
                    // token from the reply. sendTrackware returns at once when nothing is queued.
                    sendTrackware(loginBackBean.getData().getCurrentOperatorName(),
                            loginBackBean.getData().getCurrentOperatorId() + "", loginBackBean.getData().getCurrentOperatorlinkMain(), loginBackBean.getData().getCurrentOperatorlinkId(), loginBackBean.getData().getTokenId());

                    BadgeUtil.addBadgeCount(getBaseContext(), loginBackBean.getBadge());

                    // From here on, the reply's switches are copied into static Constant fields
                    // and preferences that later screens read. Blank strings get a fallback: for
                    // example, an empty coupon flag becomes "0" and an empty token becomes "".
                    Constant.ADDRESS_ACCESS = loginBackBean.getData().getClientReceiveAddressCanAddOrEdit();
                    Constant.ORDER_COUPON = TextUtils.isEmpty(loginBackBean.getData().getClientSaveOrderHDFKCanUseCoupon()) ? "0" : loginBackBean.getData().getClientSaveOrderHDFKCanUseCoupon();
                    Constant.USERNAME = userName;
                    Constant.CREDIT_LINE = loginBackBean.getData().getIsShowArrearageQuota();

                    spUtils.put("token_id", TextUtils.isEmpty(loginBackBean.getData().getTokenId()) ? "" : loginBackBean.getData().getTokenId());
                    spUtils.put("inStoreSaveType", TextUtils.isEmpty(loginBackBean.getData().getInStoreSaveType()) ? "0" : loginBackBean.getData().getInStoreSaveType());
                    spUtils.put("outStoreApplySaveType", TextUtils.isEmpty(loginBackBean.getData().getOutStoreApplySaveType()) ? "0" : loginBackBean.getData().getOutStoreApplySaveType());//出库申请单暂存
                    spUtils.put("company_name", TextUtils.isEmpty(loginBackBean.getData().getCurrentOperatorComName()) ? "" : loginBackBean.getData().getCurrentOperatorComName());
                    spUtils.put("company_id", TextUtils.isEmpty(loginBackBean.getData().getCurrentOperatorComId()) ? "" : loginBackBean.getData().getCurrentOperatorComId());
                    spUtils.put("department_name", TextUtils.isEmpty(loginBackBean.getData().getCurrentOperatorComDepartmentName()) ? "" : loginBackBean.getData().getCurrentOperatorComDepartmentName());
                    spUtils.put("department_id", TextUtils.isEmpty(loginBackBean.getData().getCurrentOperatorComDepartmentId()) ? "" : loginBackBean.getData().getCurrentOperatorComDepartmentId());
                    spUtils.put("correlation_type", TextUtils.isEmpty(loginBackBean.getData().getCurrentOperatorType()) ? "" : loginBackBean.getData().getCurrentOperatorType());
                    spUtils.put("correlation_id", TextUtils.isEmpty(loginBackBean.getData().getCurrentOperatorlinkId()) ? "" : loginBackBean.getData().getCurrentOperatorlinkId());
                    spUtils.put("correlation_person", TextUtils.isEmpty(loginBackBean.getData().getCurrentOperatorlinkMain()) ? "" : loginBackBean.getData().getCurrentOperatorlinkMain());
                    spUtils.put("driverSign", TextUtils.isEmpty(loginBackBean.getData().getDriverSign()) ? "" : loginBackBean.getData().getDriverSign());
                    // These values are stored without a blank check. String.valueOf turns a null
                    // operator name or account name into the text "null".
                    spUtils.put("mall_sgin", loginBackBean.getData().getToMallSign());
                    spUtils.put("operator_id", String.valueOf(loginBackBean.getData().getCurrentOperatorId()));
                    spUtils.put("operator_name", String.valueOf(loginBackBean.getData().getCurrentOperatorName()));
                    spUtils.put("show_other_client", String.valueOf(loginBackBean.getData().getIsShowOther()));
                    spUtils.put("show_new_client", TextUtils.isEmpty(loginBackBean.getData().getIsSelectClientModify()) ? "" : loginBackBean.getData().getIsSelectClientModify());
                    spUtils.put("account_set_name", String.valueOf(loginBackBean.getData().getAccountName()));
                    // login_sign is set to 1 only on this success path, so it records that a login
                    // has completed.
                    spUtils.put("login_sign", 1);
                    spUtils.put("special_save_sign", TextUtils.isEmpty(loginBackBean.getData().getShowZero()) ? "" : loginBackBean.getData().getShowZero());
                    Constant.DEFAULT_CLIENT = loginBackBean.getData().getIsDefaultClient();
                    Constant.CHOICE_CLIENT = loginBackBean.getData().getIsMustHaveClient();
                    Constant.ORDER_SEND_MODE = loginBackBean.getData().getIsSelectSendMode();
                    Constant.ATTENDANCE_PHOTO = loginBackBean.getData().getIsPhotosClock();
                    Constant.INVOICE_SIGN = TextUtils.isEmpty(loginBackBean.getData().getIsShowInvoice()) ? "" : loginBackBean.getData().getIsShowInvoice();
                    Constant.URGENT_SGIN = TextUtils.isEmpty(loginBackBean.getData().getIsShowUrgentSign()) ? "" : loginBackBean.getData().getIsShowUrgentSign();
                    Constant.USER_ADDRESS_SGIN = TextUtils.isEmpty(loginBackBean.getData().getApcrequired()) ? "" : loginBackBean.getData().getApcrequired();
                    Constant.VISIT_DETAIL_SGIN = TextUtils.isEmpty(loginBackBean.getData().getIsCanMultiple()) ? "" : loginBackBean.getData().getIsCanMultiple();
                    Constant.VISIT_SUMMARYSGIN = TextUtils.isEmpty(loginBackBean.getData().getIsCanVisitSummaryMultiple()) ? "" : loginBackBean.getData().getIsCanVisitSummaryMultiple();
                    Constant.ADDRESS_DEFAULT_SGIN = TextUtils.isEmpty(loginBackBean.getData().getIsClientAddressDefault()) ? "" : loginBackBean.getData().getIsClientAddressDefault();
                    Constant.ORDER_DETAIL_STATE = TextUtils.isEmpty(loginBackBean.getData().getOrderDetailQueryCriteria()) ? "0" : loginBackBean.getData().getOrderDetailQueryCriteria();
                    Constant.ORDER_SUMMAR_STATE = TextUtils.isEmpty(loginBackBean.getData().getOrderSumQueryCriteria()) ? "0" : loginBackBean.getData().getOrderSumQueryCriteria();
                    // Unlike most flags, the visit photo requirement falls back to "1" when blank.
                    // A server that omits it therefore makes a photo required.
                    Constant.VISIT_START_PHPHOTO_SGIN = TextUtils.isEmpty(loginBackBean.getData().getIsMustHaveFileVistOn()) ? "1" : loginBackBean.getData().getIsMustHaveFileVistOn();
                    Constant.LIMITED_BG_SIGN = TextUtils.isEmpty(loginBackBean.getData().getTimeIsBackgroundImage()) ? "0" : loginBackBean.getData().getTimeIsBackgroundImage();
                    Constant.WINDOW_SGIN = TextUtils.isEmpty(loginBackBean.getData().getHomeIsWindow()) ? "0" : loginBackBean.getData().getHomeIsWindow();
                    Constant.WINDOW_IMG_URL = TextUtils.isEmpty(loginBackBean.getData().getHomeWindowImagePath()) ? "" : loginBackBean.getData().getHomeWindowImagePath();
                    Constant.HOME_SGIN = TextUtils.isEmpty(loginBackBean.getData().getHomeIsOldVersion()) ? "0" : loginBackBean.getData().getHomeIsOldVersion();
                    Constant.ISSHOWGOODSBATCHSORT = loginBackBean.getData().getIsShowGoodsBatchSort();
                    // A report count of zero leaves CHART_SHOW_NUMBER at its current value. The
                    // server can only replace it with a nonzero count.
                    if (loginBackBean.getData().getReportShowNum() != 0) {
                        Constant.CHART_SHOW_NUMBER = loginBackBean.getData().getReportShowNum();
                    }
                    Constant.SEARCH_MENU_SIGN = TextUtils.isEmpty(loginBackBean.getIsMallAppMenuSign()) ? "" : loginBackBean.getIsMallAppMenuSign();
                    // SEARCH_MENU is static and outlives this activity. It is emptied before being
                    // rebuilt so repeated logins do not add duplicate entries.
                    if (Constant.SEARCH_MENU.size() != 0) {
                        Constant.SEARCH_MENU.clear();
                    }
                    // The search menu is rebuilt only when the mall menu flag is "1" and the menu
                    // map has at least one key.
                    if (!TextUtils.isEmpty(loginBackBean.getIsMallAppMenuSign()) && "1".equals(loginBackBean.getIsMallAppMenuSign())) {
                        if (loginBackBean.getAppMallMenu() != null && loginBackBean.getAppMallMenu().size() != 0) {
                            // Keys are expected in the form name_number, and this bubble sort
                            // orders them by the integer after the underscore. For example, "b_3",
                            // "a_1", "c_2" become "a_1", "c_2", "b_3". A key without an
                            // underscore, or with a non-numeric suffix, throws here.
                            String[] strings = new String[loginBackBean.getAppMallMenu().size()];
                            Set<String> set = loginBackBean.getAppMallMenu().keySet();
                            set.toArray(strings);
                            if (strings.length >= 2) {
                                for (int i = 0; i < strings.length - 1; i++) {
                                    for (int j = 0; j < strings.length - i - 1; j++) {
                                        if (Integer.valueOf(strings[j + 1].split("_")[1]) < Integer.valueOf(strings[j].split("_")[1])) {
                                            String temp = strings[j];
                                            strings[j] = strings[j + 1];
                                            strings[j + 1] = temp;
                                        }
                                    }
                                }
                            }
                            // Each entry joins the key's name part with the map value. For
                            // example, key "a_1" with value "Orders" adds "a_Orders", in the
                            // sorted order.
                            for (int i = 0; i < strings.length; i++) {
                                Constant.SEARCH_MENU.add(strings[i].split("_")[0] + "_" + loginBackBean.getAppMallMenu().get(strings[i]));
                            }
                        }
                    }

                    // Price-edit permission, the row count for stock queries and the over-stock
                    // sign are stored through OverNumSp for later screens.
                    OverNumSp.setCanModifyPrice(LoginActivity.this,loginBackBean.getData().getCanModifyPrice());
                    // 设置最大行数
                    OverNumSp.setETNum(LoginActivity.this, loginBackBean.getData().getTextNumForCurrentStoreQuery());
                    OverNumSp.getETNum(LoginActivity.this);
                    loginBackBean.getData().getTextNumForCurrentStoreQuery();
                    SpUtils.getInstance(LoginActivity.this).put(SpUtils.ResignTime, loginBackBean.getData().getCurrentOperatorResignTime());
                    // The account set, user name and password are saved only after a successful
                    // login. The password is saved as empty unless remember-password is on at this
                    // moment.
                    spUtils.put("zt_name", ztName);
                    spUtils.put("user_name", userName);
                    spUtils.put("pwd", spUtils.getBoolean("is_rem", false) ? pwd : "");
                    OverNumSp.setOverNum(LoginActivity.this, loginBackBean.getData().getOverStoreNumPassSign());

                    //自动定位
                    if (!TextUtils.isEmpty(loginBackBean.getData().getIsAutoLocation()) && "1".equals(loginBackBean.getData().getIsAutoLocation())) {
                        // The location window and interval are saved for the worker and service to
                        // read. Blank values are stored as empty strings.
                        spUtils.put("locating_interval", TextUtils.isEmpty(loginBackBean.getData().getInterval()) ? "" : loginBackBean.getData().getInterval());
                        spUtils.put("locating_start_time", TextUtils.isEmpty(loginBackBean.getData().getBeginTime()) ? "" : loginBackBean.getData().getBeginTime());
                        spUtils.put("locating_end_time", TextUtils.isEmpty(loginBackBean.getData().getEndTime()) ? "" : loginBackBean.getData().getEndTime());
                        // All existing WorkManager work is cancelled first. One periodic MyWorker
                        // is then enqueued under the apkurl string as its unique name with
                        // REPLACE, so repeated logins keep a single scheduled job.
                        WorkManager.getInstance().cancelAllWork();
                        long commTime = 15l;
                        String timeInterval = spUtils.getString("locating_interval", "");
                        if(!TextUtils.isEmpty(timeInterval)){
                            // 只解析间隔，任务周期保持固定值
                            Long.valueOf(timeInterval);
                        }
                        PeriodicWorkRequest periodicWork = new PeriodicWorkRequest.Builder(MyWorker.class, commTime, TimeUnit.MILLISECONDS)
                                .addTag(getResources().getString(R.string.apkurl))
                                .build();
                        WorkManager.getInstance().enqueueUniquePeriodicWork(getResources().getString(R.string.apkurl), ExistingPeriodicWorkPolicy.REPLACE, periodicWork);
                        Intent start = new Intent(LoginActivity.this, MyService.class);
                        // startForegroundService exists from API 26, so older releases fall back
                        // to startService.
                        if (Build.VERSION.SDK_INT >= 26) {
                            startForegroundService(start);
                        } else {
                            startService(start);
                        }
                        Constant.mFristFlag = 2;
                    } else {
                        // When auto location is off, every WorkManager job is cancelled, including
                        // one scheduled by an earlier login.
                        WorkManager.getInstance().cancelAllWork();
                    }

                    // Builds the history entry for the server just used. It carries the user name
                    // and account set, and the password only when remember-password is on.
                    IPOrPortBean ipOrPortBean = new IPOrPortBean();
                    ipOrPortBean.setComName(comNames);
                    ipOrPortBean.setIp(ipAddress);
                    ipOrPortBean.setPort(post);
                    ipOrPortBean.setNickname(userName);
                    ipOrPortBean.setZhangtao(ztName);
                    if (spUtils.getBoolean("is_rem", false)) {
                        ipOrPortBean.setPassword(pwd);
                    } else {
                        ipOrPortBean.setPassword("");
                    }


                    ipTv.setText(""+comNames);
                    // History is reordered so this server ends up last. Entries with the same
                    // company name are removed, the new entry is appended, and the list is
                    // serialized back. For example, [A, B, C] after a login to B becomes [A, C,
                    // B].
                    String ipHistory = spUtils.getString("ip_histry", "");
                    if (!ipHistory.equals("")) {
                        try {
                            ipHistorys = SpUtils.String2SceneList(ipHistory);

                            for (int i = 0; i < ipHistorys.size(); i++) {
                                if (ipHistorys.get(i).getComName().equals(comNames)) {
                                    // The i-- keeps the index on the element that moved into the
                                    // removed slot, so consecutive matches are all removed.
                                    ipHistorys.remove(i--);
                                }
                            }

                            for (int i = 0; i < ipHistorys.size(); i++) {
                                // A second pass removes entries that match on host, company name
                                // and port together before the append.
                                if (ipHistorys.get(i).getIp().equals(ipOrPortBean.getIp()) && ipHistorys.get(i).getComName().equals(ipOrPortBean.getComName()) && ipHistorys.get(i).getPort().equals(ipOrPortBean.getPort())) {
                                    ipHistorys.remove(i);
                                }
                            }
                            ipHistorys.add(ipOrPortBean);
                            spUtils.putString("ip_histry", SpUtils.SceneList2String(ipHistorys));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no stored history, a new one-entry list is started and saved.
                        ipHistorys = new ArrayList<>();
                        ipHistorys.add(ipOrPortBean);
                        try {
                            spUtils.putString("ip_histry", SpUtils.SceneList2String(ipHistorys));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    // A sign of 1 shows the server's advance warning message. Login continues
                    // either way.
                    if (loginBackBean.getData().getDaysAheadAlarmSign() == 1) {
                        ZCUtils.showMsg(LoginActivity.this, loginBackBean.getData().getDaysAheadAlarmMessage());
                    }

                    String diy_id = loginBackBean.getDiyId();
                    String diy_name = loginBackBean.getDiyName();
                    String imgPath = loginBackBean.getImgPath();
                    if (!TextUtils.isEmpty(imgPath)) {
                        String url = "http://" + ipAddress + ":" + post + "/" + imgPath;

                        spUtils.putString("diy_id", diy_id);
                        String mPathTemp = Environment.getExternalStorageDirectory() + "/" + diy_id + "a";
                        if (isInExternalStorage(mPathTemp)) {
                            File file = new File(mPathTemp);
                            // mkdir creates only the last folder level. That is enough because the
                            // parent is the external storage root, which isInExternalStorage has
                            // just required.
                            if (!file.exists()) {
                                file.mkdir();
                            }

                            File fileIvLogin = new File(mPathTemp + "/ivlogin.png");
                            File fileSplash = new File(mPathTemp + "/splash.png");

                            if (!fileIvLogin.exists()) {
                                downFile(url + "/ivlogin.png", mPathTemp + "/ivlogin.png");
                            }
                            if (!fileSplash.exists()) {
                                downFile(url + "/splash.png", mPathTemp + "/splash.png");
                            }
                        }
                    } else {
                        spUtils.putString("diy_id", "");
                    }
                    spUtils.putString("compersinnelWorkLogIsNewPage", loginBackBean.getData().getCompersinnelWorkLogIsNewPage() + "");
                    // diyId and diyName are saved after both branches, so the stored diy_id always
                    // ends as the reply's value.
                    spUtils.putString("diy_id", diy_id);
                    spUtils.putString("diy_name", diy_name);
                    // The launcher entry is picked by substring match on diy_name. Five fixed
                    // names map, in order, to types 1 through 5, and any other non-blank name maps
                    // to 0. A blank diy_name leaves the current launcher entry unchanged.
                    if(!TextUtils.isEmpty(diy_name)){
                         if (diy_name.contains("示例甲")) {
                            changeIcon(1);
                        } else if (diy_name.contains("示例乙")) {
                            changeIcon(2);
                        } else if (diy_name.contains("示例丙")) {
                            changeIcon(3);
                        } else if (diy_name.contains("示例丁")) {
                            changeIcon(4);
                        }else if (diy_name.contains("示例戊")) {
                             changeIcon(5);
                         } else {
                            changeIcon(0);
                        }
                    }

                    // Operators of either client type with mall sign 1 go to ClientHomeActivity.
                    // Everyone else goes to the analysis screen or the home screen.
                    if (("客户".equals(loginBackBean.getData().getCurrentOperatorType()) || "多客户".equals(loginBackBean.getData().getCurrentOperatorType())) && loginBackBean.getData().getToMallSign() == 1) {
                        Constant.CWCLIENTDUIZHANGDANAFFIRM = loginBackBean.getData().getCwClientDuiZhangDanAffirm();
                        Intent intent = new Intent(LoginActivity.this, ClientHomeActivity.class);
                        intent.putExtra("versionInfo", true);// 版本更新标识
                        startActivity(intent);
                        finish();
                    } else {

                        // The menu with id 4 picks the landing screen. If it is present, its child
                        // ids replace ANALYSIS_MENU_IDS and AnalysisChartActivity opens. If it is
                        // absent, HomeActivity opens and ANALYSIS_MENU_IDS keeps its old contents.
                        boolean hasAnalysis = false;
                        for (int i = 0; i < loginBackBean.getData().getMenu().size(); i++) {
                            if (4 == loginBackBean.getData().getMenu().get(i).getMenuId()) {
                                Constant.ANALYSIS_MENU_IDS.clear();
                                for (int j = 0; j < loginBackBean.getData().getMenu().get(i).getChildren().size(); j++) {
                                    String menuId = loginBackBean.getData().getMenu().get(i).getChildren().get(j).getMenuId() + "";
                                    Constant.ANALYSIS_MENU_IDS.add(menuId);
                                }
                                hasAnalysis = true;
                            }
                        }
                        if (hasAnalysis) {
                            Intent intent = new Intent(LoginActivity.this, AnalysisChartActivity.class);
                            intent.putExtra("versionInfo", true);// 版本更新标识
                            // showSginIn is true only when the server's IsWorkIsToast flag is
                            // exactly "1".
                            intent.putExtra("showSginIn", "1".equals(loginBackBean.getData().getIsWorkIsToast()));
                            startActivity(intent);
                            finish();
                        }else {
                            Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
                            intent.putExtra("versionInfo", true);// 版本更新标识
                            intent.putExtra("showSginIn", "1".equals(loginBackBean.getData().getIsWorkIsToast()));
                            startActivity(intent);
                            finish();
                        }
                    }


                    // finish() does not stop this method. The update check and push alias
                    // registration below still run after the next screen has been started.
                    startCheckUpdate();


                    try {
                        // Registers the operator id as the push alias. Any exception from the
                        // registration call is caught and ignored here.
                        JPushInterface.setAlias(getApplicationContext(), loginBackBean.getData().getCurrentOperatorId() + "", new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                // Only on result code 0, and only when the server reported
                                // hasAlias "0", is the alias posted back. condition is switched to
                                // SAVE_ACTION first so the listener will not parse that reply as a
                                // login.
                                if (i == 0 && loginBackBean.getHasAlias().equals("0")) {
                                    RequestParams params = new RequestParams();
                                    params.addBodyParameter("tokenId", loginBackBean.getData().getTokenId());
                                    params.addBodyParameter("alias", s);
                                    params.addBodyParameter("fromWhere", "android");
                                    params.addBodyParameter("szImei", szImei);
                                    condition = SAVE_ACTION;
                                    netUtil.getNetGetRequest(spUtils.getString("base_url", "") + "/LoginAction.do?method=saveAlisa4App", params);
                                }
                            }
                        });
                    } catch (Exception e) {

                    }


                } else {
                    ZCUtils.showMsg(LoginActivity.this, loginBackBean.getMessage());
                }
            }
        }

        @Override
        public void onResponseFailure(String error, String interfaceUrl) {
            // Every transport failure, whether for login or alias save, shows the same maintenance
            // message and leaves the form as it was.
            myProgressDialog.dismiss();
            ZCUtils.showMsg(LoginActivity.this, "系统正在升级维护中，请稍后再试");
        }
    }

    /**
     * Lists ipHistorys in a dialog. Tapping a row makes that server current, saves it, refills the
     * form from the entry and asks the server for its account sets.
     */
    private void showSelectIp() {
        View view = View.inflate(this, R.layout.dialog_login_selectip, null);
        ImageView closeIv = view.findViewById(R.id.closeIv);
        ListView ipList = view.findViewById(R.id.ipList);
        MyIpAdapter adapter = new MyIpAdapter();
        ipList.setAdapter(adapter);
        ipList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // The tapped entry is captured before ipHistorys is reloaded from preferences
                // below. The form is then filled from the entry the user saw, even if the reloaded
                // list is ordered differently.
                final IPOrPortBean selected = ipHistorys.get(position);
                comNames = ipHistorys.get(position).getComName() ;
                ipAddress = ipHistorys.get(position).getIp();
                post = ipHistorys.get(position).getPort();

                spUtils.putString("com_name", ipHistorys.get(position).getComName());
                spUtils.putString("ip_address", ipHistorys.get(position).getIp());
                spUtils.putString("post", ipHistorys.get(position).getPort());
                spUtils.putString("base_url", "http://" + ipHistorys.get(position).getIp() + ":" + ipHistorys.get(position).getPort());

                ipTv.setText(ipHistorys.get(position).getComName());

                try {

                    String ipHistory = spUtils.getString("ip_histry", "");
                    ipHistorys = SpUtils.String2SceneList(ipHistory);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                mTextViewDataBase.setText(selected.getZhangtao());
                mEditTextUserName.setText(selected.getNickname());
                mEditTextPwd.setText(selected.getPassword());
                // Asks the chosen server for its account sets. On success, the first result
                // replaces the account set that was just restored from history.
                OkHttpUtils
                        .post()
                        .url("http://" + selected.getIp() + ":" + selected.getPort() + "/LoginAction.do?method=listAccounts")
                        .addParams("clientDiyAppKey", Contents.LOGINPARMASCONSTANT)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                onAccountListFailed();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    ZTInfo ztInfo = ParseUtils.parseJson(response, ZTInfo.class);
                                    // The reply arrives after the dialog has closed. A state other
                                    // than 1, a parse error or a network error clears the account
                                    // set through onAccountListFailed. An empty result list leaves
                                    // the values restored from history.
                                    if (ztInfo.getState() == 1) {
                                        if (Mutils.listNoEmpty(ztInfo.getResult())) {
                                            ztName = ztInfo.getResult().get(0).getName();
                                            ztID = ztInfo.getResult().get(0).getId();

                                            spUtils.putString("zt_id", ztID);
                                            mTextViewDataBase.setText(ztName);

                                            String diy_id = ztInfo.getDiyId();
                                            String diy_name = ztInfo.getDiyName();
                                            String imgPath = ztInfo.getImgPath();
                                            // Banner handling matches the login path. Files come
                                            // from the newly chosen host and port, because
                                            // ipAddress and post were updated before the request
                                            // was sent.
                                            if (!TextUtils.isEmpty(imgPath)) {
                                                String url = "http://" + ipAddress + ":" + post + "/" + imgPath;

                                                spUtils.putString("diy_id", diy_id);
                                                String mPathTemp = Environment.getExternalStorageDirectory() + "/" + diy_id + "a";
                                                if (isInExternalStorage(mPathTemp)) {
                                                    File file = new File(mPathTemp);
                                                    if (!file.exists()) {
                                                        file.mkdir();
                                                    }

                                                    File fileIvLogin = new File(mPathTemp + "/ivlogin.png");
                                                    File fileSplash = new File(mPathTemp + "/splash.png");

                                                    if (!fileIvLogin.exists()) {
                                                        downFile(url + "/ivlogin.png", mPathTemp + "/ivlogin.png");
                                                    }
                                                    if (!fileSplash.exists()) {
                                                        downFile(url + "/splash.png", mPathTemp + "/splash.png");
                                                    }
                                                }
                                            } else {
                                                spUtils.putString("diy_id", "");
                                            }

                                            spUtils.putString("diy_name", diy_name);

                                        }
                                    } else {
                                        onAccountListFailed();
                                    }

                                } catch (Exception e) {
                                    onAccountListFailed();
                                }
                            }
                        });


                // The dialog closes as soon as the request is sent, without waiting for the
                // account-set reply.
                selectIp.dismiss();
            }
        });

        // The close icon only dismisses the dialog. It does not change the current server or the
        // form.
        selectIp = new MyDialog(this, 0, 0, view, R.style.dialog);
        selectIp.show();
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectIp.dismiss();
            }
        });


    }

    /**
     * Clears the stored account-set id and its visible name, so loginJudge refuses to log in until
     * a set is chosen again, then tells the user.
     */
    private void onAccountListFailed() {
        spUtils.putString("zt_id", "");
        mTextViewDataBase.setText("");
        ZCUtils.showMsg(LoginActivity.this, "获取帐套失败，请重新选择帐套");
    }

    /**
     * Holds a row's title and check icon so that a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView titleTv;
        ImageView cTv;

    }

    /**
     * Adapter over the live ipHistorys field rather than a snapshot. Row count and contents follow
     * whichever list that field points to when the list is drawn.
     */
    class MyIpAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ipHistorys.size();
        }

        @Override
        public IPOrPortBean getItem(int position) {
            return ipHistorys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // When convertView is null, the row layout is inflated and its holder is attached as
            // the tag. Otherwise the holder is taken back from the tag.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.listitem_selectip, null);
                viewHolder.titleTv = convertView.findViewById(R.id.titleTv);
                viewHolder.cTv = convertView.findViewById(R.id.cTv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            IPOrPortBean ipAddressInfo = getItem(position);
            viewHolder.titleTv.setText(ipAddressInfo.getComName());
            // The check icon marks rows whose host equals the current ipAddress. Only the host is
            // compared, so every saved entry on that host is marked, whatever its port.
            if (ipAddress.equals(ipAddressInfo.getIp())) {
                viewHolder.cTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.cTv.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Resolves both paths canonically, which folds ".." segments and follows links. It accepts
     * only paths strictly below the storage root, so the root itself, anything outside it, and any
     * IOException give false. For example, diy_id "../x" gives "<root>/../xa", which resolves
     * outside and returns false.
     */
    private boolean isInExternalStorage(String path) {
        try {
            String base = Environment.getExternalStorageDirectory().getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Starts an asynchronous xUtils download of url to the given file. Both callbacks are empty,
     * so the result is neither reported nor retried.
     */
    private void downFile(String url, String mPathTemp) {
        HttpUtils http = new HttpUtils();
        http.download(url, mPathTemp, true, true, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        // isFastClick drops a click that comes too soon after the previous one, so a double tap
        // cannot send two logins or open two dialogs.
        if (ZCUtils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.ipTv:
                showSelectIp();
                break;
            case R.id.btn_login:
                loginJudge();
                break;
            case R.id.tv_setting:
                showSetConfigDialog();
                break;
            case R.id.iv_com_clear:
                // Each clear icon empties both the text field and the matching field value, so
                // reopening the dialog before saving shows the field empty.
                mEditTextComName.getText().clear();
                comNames = "";
                mEditTextComName.requestFocus();
                break;
            case R.id.iv_ip_clear:
                mEditTextIP.getText().clear();
                ipAddress = "";
                mEditTextIP.requestFocus();
                break;
            case R.id.iv_port_clear:
                mEditTextPost.getText().clear();
                post = "";
                mEditTextPost.requestFocus();
                break;
            case R.id.btn_setconfig_set:
                // The confirm button has two modes, chosen by its label. "修改" means a history
                // entry is being edited, and any other label means a server is being set. All
                // three fields must be non-empty in both modes.
                if (TextUtils.isEmpty(mEditTextComName.getText())) {
                    ZCUtils.showMsg(LoginActivity.this, "请您务必填写公司名称");
                    return;
                }
                if (TextUtils.isEmpty(mEditTextIP.getText())) {
                    ZCUtils.showMsg(LoginActivity.this, "请您务必填写IP地址");
                    return;
                }
                if (TextUtils.isEmpty(mEditTextPost.getText())) {
                    ZCUtils.showMsg(LoginActivity.this, "请您务必填写端口号");
                    return;
                }
                if (mButtonSet.getText().equals("修改")) {
                    // Edit mode builds a replacement carrying the new company, host and port with
                    // the old user, password and account set. It removes clickBean, appends the
                    // replacement, saves the list and returns to the history view without closing
                    // the dialog.
                    try {
                        String et = mEditTextComName.getText().toString();
                        String et3 = mEditTextIP.getText().toString().replaceAll(" ", "");
                        String et2 = mEditTextPost.getText().toString();
                        IPOrPortBean ipOrPortBean = new IPOrPortBean();
                        ipOrPortBean.setComName(et);
                        ipOrPortBean.setIp(et3);
                        ipOrPortBean.setPort(et2);
                        ipOrPortBean.setNickname(clickBean.getNickname());
                        ipOrPortBean.setPassword(clickBean.getPassword());
                        ipOrPortBean.setZhangtao(clickBean.getZhangtao());
                        ipHistorys.remove(clickBean);
                        ipHistorys.add(ipOrPortBean);
                        spUtils.putString("ip_histry", SpUtils.SceneList2String(ipHistorys));
                        ZCUtils.showMsg(LoginActivity.this, "修改成功");
                        mtvTitle.setText("设置");
                        mllIPHistory.setVisibility(View.VISIBLE);
                        mlvIPHistory.setVisibility(View.VISIBLE);
                        mllLoginContent.setVisibility(View.GONE);
                        mToLoginContent.setVisibility(View.VISIBLE);
                        mIPHistory.setVisibility(View.INVISIBLE);
                        mButtonSet.setText("确定");
                        mButtonCancel.setText("取消");
                        // Refreshes the history list, assuming ipadapter was created by
                        // dropToHistory before the edit began.
                        ipadapter.notifyDataSetChanged();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return;
                } else {
                    // Set mode clears the account-set label, because a different server may not
                    // offer the same sets.
                    mTextViewDataBase.setText("");
                    comNames = mEditTextComName.getText().toString();
                    ipAddress = mEditTextIP.getText().toString().replaceAll(" ", "");
                    post = mEditTextPost.getText().toString();
                    ipOrPortBean = new IPOrPortBean();
                    ipOrPortBean.setComName(comNames);
                    ipOrPortBean.setIp(ipAddress);
                    ipOrPortBean.setPort(post);

                    ipTv.setText(""+comNames);
                    // If history already has this company name, the new entry takes over that
                    // entry's password, account set and user name. The old entry is dropped and
                    // the new one appended, so switching servers keeps saved credentials.
                    String ipHistory = spUtils.getString("ip_histry", "");
                    if (!ipHistory.equals("")) {
                        try {
                            ipHistorys = SpUtils.String2SceneList(ipHistory);

                            for (int i = 0; i < ipHistorys.size(); i++) {
                                if (ipHistorys.get(i).getComName().equals(comNames)) {
                                    ipOrPortBean.setPassword(ipHistorys.get(i).getPassword());
                                    ipOrPortBean.setZhangtao(ipHistorys.get(i).getZhangtao());
                                    ipOrPortBean.setNickname(ipHistorys.get(i).getNickname());
                                    ipHistorys.remove(i--);
                                }
                            }

                            for (int i = 0; i < ipHistorys.size(); i++) {
                                if (ipHistorys.get(i).getIp().equals(ipOrPortBean.getIp()) && ipHistorys.get(i).getComName().equals(ipOrPortBean.getComName()) && ipHistorys.get(i).getPort().equals(ipOrPortBean.getPort())) {
                                    ipHistorys.remove(i);
                                }
                            }
                            ipHistorys.add(ipOrPortBean);
                            spUtils.putString("ip_histry", SpUtils.SceneList2String(ipHistorys));
                            // The list is read back from preferences to refill the form with the
                            // stored values, with each null shown as an empty string.
                            List<IPOrPortBean> ipOrPortBeans = SpUtils.String2SceneList(spUtils.getString("ip_histry",""));

                            for (int i = 0; i < ipOrPortBeans.size(); i++) {
                                if (ipOrPortBeans.get(i).getComName().equals(comNames)) {
                                    mTextViewDataBase.setText(ipOrPortBeans.get(i).getZhangtao()==null?"":ipOrPortBeans.get(i).getZhangtao());
                                    mEditTextUserName.setText(ipOrPortBeans.get(i).getNickname()==null?"":ipOrPortBeans.get(i).getNickname());
                                    mEditTextPwd.setText(ipOrPortBeans.get(i).getPassword()==null?"":ipOrPortBeans.get(i).getPassword());
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ipHistorys = new ArrayList<>();
                        ipHistorys.add(ipOrPortBean);
                        try {
                            spUtils.putString("ip_histry", SpUtils.SceneList2String(ipHistorys));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Only set mode reaches this point, since edit mode returned earlier. The fields
                // are read again, and when all three are non-empty the settings are marked done
                // and base_url is rebuilt before the dialog closes.
                comNames = mEditTextComName.getText().toString();
                ipAddress = mEditTextIP.getText().toString().replaceAll(" ", "");
                post = mEditTextPost.getText().toString();
                if (!TextUtils.isEmpty(ipAddress) && !TextUtils.isEmpty(post) && !TextUtils.isEmpty(comNames)) {
                    spUtils.putBoolean("is_setting", true);
                    isSetting = true;
                    spUtils.putString("com_name", comNames);
                    spUtils.putString("ip_address", ipAddress);
                    spUtils.putString("post", post);
                    spUtils.putString("base_url", "http://" + ipAddress + ":" + post);
                }
                dialog.cancel();
                break;
            case R.id.tv_tv_history:
                dropToHistory();
                break;
            case R.id.btn_setconfig_cancel:
                CharSequence tv_history_content = mButtonCancel.getText();
                // The label "返回" means the dialog is in edit mode. Cancel then goes back to the
                // history list instead of closing the dialog.
                if (tv_history_content.equals("返回")) {
                    mtvTitle.setText("设置");
                    mButtonSet.setText("确定");
                    mButtonCancel.setText("取消");
                    mToLoginContent.setVisibility(View.VISIBLE);
                    mIPHistory.setVisibility(View.INVISIBLE);
                    mllLoginContent.setVisibility(View.GONE);
                    mllIPHistory.setVisibility(View.VISIBLE);
                    return;
                }
                dialog.cancel();
                break;
            case R.id.tv_tv_login:
                // Switches the dialog from the history view back to the entry form, keeping
                // whatever the fields already hold.
                mtvTitle.setText("设置");
                mllLoginContent.setVisibility(View.VISIBLE);
                mIPHistory.setVisibility(View.VISIBLE);
                mllIPHistory.setVisibility(View.GONE);
                mToLoginContent.setVisibility(View.GONE);
                break;
            case R.id.tv_login_database:
                // Choosing an account set requires saved settings. The choice comes back in
                // onActivityResult with request code 0.
                if (!isSetting) {
                    ZCUtils.showMsg(LoginActivity.this, "请先设置ip和端口");
                    tvSetting.startAnimation(animation);
                    return;
                }
                Intent intent = new Intent(LoginActivity.this, ZTActivity.class);
                startActivityForResult(intent, 0);
                break;
            default:
                break;
        }

    }

    /**
     * Created in dropToHistory with an edit callback. The edit branch of onClick refreshes it
     * after saving.
     */
    private IPAdapter ipadapter;
    /**
     * Serialized history string as last read from preferences by initData or dropToHistory.
     */
    private String IPHistry;

    /**
     * Reads the stored history. If it is empty or decodes to no entries, it shows a message and
     * keeps the form. Otherwise it switches the dialog to the history list, backed by a new
     * IPAdapter whose edit callback is editToHistry.
     */
    private void dropToHistory() {
        IPHistry = spUtils.getString("ip_histry", "");
        if (TextUtils.isEmpty(IPHistry)) {
            ZCUtils.showMsg(LoginActivity.this, "暂无IP历史记录");
            return;
        }
        try {
            ipHistorys = SpUtils.String2SceneList(IPHistry);
            if (ipHistorys.size() == 0) {
                ZCUtils.showMsg(LoginActivity.this, "暂无IP历史记录");
                return;
            } else {
                mtvTitle.setText("历史记录");
                mllIPHistory.setVisibility(View.VISIBLE);
                mlvIPHistory.setVisibility(View.VISIBLE);
                mllLoginContent.setVisibility(View.GONE);
                mToLoginContent.setVisibility(View.VISIBLE);
                mIPHistory.setVisibility(View.INVISIBLE);
                ipadapter = new IPAdapter(ipHistorys, LoginActivity.this);
                histry = new editToHistry();
                ipadapter.setEdithis(histry);
                mlvIPHistory.setAdapter(ipadapter);
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    private editToHistry histry;

    /**
     * Edit callback from IPAdapter rows. It stores the entry in clickBean and puts the dialog into
     * edit mode by relabelling the buttons, and onClick later reads those labels to pick its
     * branch.
     */
    class editToHistry implements IPAdapter.editHistory {
        @Override
        public void toEdit(IPOrPortBean ipOrPortBean) {
            clickBean = null;
            clickBean = ipOrPortBean;
            mtvTitle.setText("编辑信息");
            mButtonSet.setText("修改");
            mButtonCancel.setText("返回");
            mToLoginContent.setVisibility(View.INVISIBLE);
            mIPHistory.setVisibility(View.INVISIBLE);
            mllLoginContent.setVisibility(View.VISIBLE);
            mllIPHistory.setVisibility(View.GONE);
            mEditTextComName.setText(clickBean.getComName());
            mEditTextIP.setText(clickBean.getIp());
            mEditTextPost.setText(clickBean.getPort());
        }
    }

    /**
     * Builds a new settings dialog on every call and rebinds all the dialog fields, so views from
     * an earlier dialog are no longer referenced. The form is prefilled unless company, host and
     * port are all still null, which happens only before any server has been set.
     */
    private void showSetConfigDialog() {
        View view = View.inflate(this, R.layout.activity_setconfig, null);
        mtvTitle = (TextView) view.findViewById(R.id.setting_title);
        mEditTextComName = (EditText) view.findViewById(R.id.et_setting_com);
        mEditTextIP = (EditText) view.findViewById(R.id.et_setting_ip);
        mEditTextPost = (EditText) view.findViewById(R.id.et_setting_post);
        mButtonSet = (Button) view.findViewById(R.id.btn_setconfig_set);
        mButtonCancel = (Button) view.findViewById(R.id.btn_setconfig_cancel);
        mivclearCom = (ImageView) view.findViewById(R.id.iv_com_clear);
        mToLoginContent = (TextView) view.findViewById(R.id.tv_tv_login);
        mIPHistory = (TextView) view.findViewById(R.id.tv_tv_history);
        mllLoginContent = (LinearLayout) view.findViewById(R.id.ll_login_content);
        mllIPHistory = (LinearLayout) view.findViewById(R.id.ll_history);
        mlvIPHistory = (ListView) view.findViewById(R.id.lv_ip_history);
        ivClearIp = view.findViewById(R.id.iv_ip_clear);
        ivClearPost = view.findViewById(R.id.iv_port_clear);

        if (ipAddress == null && post == null && comNames == null) {
        } else {
            mEditTextComName.setText(comNames);
            mEditTextComName.requestFocus();
            mivclearCom.setVisibility(View.VISIBLE);
            ivClearIp.setVisibility(View.VISIBLE);
            ivClearPost.setVisibility(View.VISIBLE);
            mEditTextIP.setText(ipAddress);
            // Each requestFocus moves focus on, so after prefilling, focus ends on the port field.
            mEditTextIP.requestFocus();
            mEditTextPost.setText(post);
            mEditTextPost.requestFocus();

        }
        // The dialog is kept in a field so that onClick can cancel it after confirm or cancel.
        dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
        dialog.setCancelable(true);
        ivClearIp.setOnClickListener(this);
        ivClearPost.setOnClickListener(this);
        mivclearCom.setOnClickListener(this);
        mButtonSet.setOnClickListener(this);
        mButtonCancel.setOnClickListener(this);
        mIPHistory.setOnClickListener(this);
        mToLoginContent.setOnClickListener(this);
        // Tapping a history row copies that entry into the form and fetches its account sets in
        // the background, saving only the first set's id. Nothing else is saved until confirm.
        mlvIPHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {



                OkHttpUtils
                        .post()
                        .url("http://" + ipHistorys.get(position).getIp() + ":" + ipHistorys.get(position).getPort() + "/LoginAction.do?method=listAccounts")
                        .addParams("clientDiyAppKey", Contents.LOGINPARMASCONSTANT)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                onAccountListFailed();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    ZTInfo ztInfo = ParseUtils.parseJson(response, ZTInfo.class);
                                    if (ztInfo.getState() == 1) {
                                        if (Mutils.listNoEmpty(ztInfo.getResult())) {
                                            ztID = ztInfo.getResult().get(0).getId();
                                            spUtils.putString("zt_id", ztID);
                                        }
                                    } else {
                                        onAccountListFailed();
                                    }

                                } catch (Exception e) {
                                    onAccountListFailed();
                                }
                            }
                        });
                mllLoginContent.setVisibility(View.VISIBLE);
                mIPHistory.setVisibility(View.VISIBLE);
                mllIPHistory.setVisibility(View.GONE);
                mToLoginContent.setVisibility(View.GONE);
                mEditTextComName.setText(ipHistorys.get(position).getComName());
                // Each cursor is placed after the copied text so that editing appends.
                mEditTextComName.setSelection(mEditTextComName.getText().length());
                mEditTextIP.setText(ipHistorys.get(position).getIp());
               mEditTextIP.setSelection(mEditTextIP.getText().length());
                mEditTextPost.setText(ipHistorys.get(position).getPort());
                mEditTextPost.setSelection(mEditTextPost.getText().length());
            }
        });

        // Each of these watchers shows its field's clear icon once the field has text and hides it
        // again when the field becomes empty.
        mEditTextComName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    if (mivclearCom != null) {
                        mivclearCom.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mEditTextComName.getText().toString())) {
                    mivclearCom.setVisibility(View.GONE);
                }
            }
        });
        mEditTextIP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    if (ivClearIp != null) {
                        ivClearIp.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mEditTextIP.getText().toString())) {
                    ivClearIp.setVisibility(View.GONE);
                }
            }
        });
        mEditTextPost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s)) {
                    if (ivClearPost != null) {
                        ivClearPost.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(mEditTextPost.getText().toString())) {
                    ivClearPost.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Accepts only request code 0 with result code 1. The extras carry the chosen account-set
        // name and id plus banner data, which is handled as in the other account-set paths.
        if (requestCode == 0 && resultCode == 1) {
            ztName = data.getStringExtra("zt_name");
            ztID = data.getStringExtra("zt_id");
            spUtils.putString("zt_id", ztID);
            mTextViewDataBase.setText(ztName);

            String diy_id = data.getStringExtra("diyId");
            String diy_name = data.getStringExtra("diyName");
            String imgPath = data.getStringExtra("splashImgPath");
            if (!TextUtils.isEmpty(imgPath)) {
                String url = "http://" + ipAddress + ":" + post + "/" + imgPath;

                spUtils.putString("diy_id", diy_id);
                String mPathTemp = Environment.getExternalStorageDirectory() + "/" + diy_id + "a";
                if (isInExternalStorage(mPathTemp)) {
                    File file = new File(mPathTemp);
                    if (!file.exists()) {
                        file.mkdir();
                    }

                    File fileIvLogin = new File(mPathTemp + "/ivlogin.png");
                    File fileSplash = new File(mPathTemp + "/splash.png");

                    if (!fileIvLogin.exists()) {
                        downFile(url + "/ivlogin.png", mPathTemp + "/ivlogin.png");
                    }
                    if (!fileSplash.exists()) {
                        downFile(url + "/splash.png", mPathTemp + "/splash.png");
                    }
                }
            } else {
                spUtils.putString("diy_id", "");
            }

            spUtils.putString("diy_name", diy_name);

        }
    }

    /**
     * Checks, in this order, that settings are saved, an account set is chosen, the user name is
     * filled and the password is filled. The first check that fails shakes its view and stops.
     * After that it checks connectivity, and any exception from the network step is printed and
     * swallowed.
     */
    private void loginJudge() {
        if (!isSetting) {
            ZCUtils.showMsg(LoginActivity.this, "请先设置ip和端口");
            tvSetting.startAnimation(animation);
            return;
        }
        ztName = mTextViewDataBase.getText().toString();
        userName = mEditTextUserName.getText().toString();
        pwd = mEditTextPwd.getText().toString();

        if ("".equals(ztName)) {
            mTextViewDataBase.startAnimation(animation);
            ZCUtils.showMsg(LoginActivity.this, "请选择帐套");
            return;
        }

        if ("".equals(userName)) {
            mEditTextUserName.startAnimation(animation);
            ZCUtils.showMsg(LoginActivity.this, "用户名不能为空");
            return;
        }

        if ("".equals(pwd)) {
            mEditTextPwd.startAnimation(animation);
            ZCUtils.showMsg(LoginActivity.this, "密码不能为空");
            return;
        }

        try {
            judgeNetWork();
            if (isConnected) {
                login();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void judgeNetWork() {
        // Sets isConnected, which loginJudge reads straight after this call. The user is warned
        // when there is no connection.
        isConnected = NetUtil.isNetConnected(LoginActivity.this);
        if (!isConnected) {
            ZCUtils.showMsg(LoginActivity.this, "请检查网络设置");
        }
    }

    /**
     * 登录
     */
    private void login() {
        // The progress dialog shown here is dismissed by either callback of MyOnResponseListener.
        myProgressDialog.show();
        // The account-set id comes from preferences, not from the label text that loginJudge
        // checked.
        ztID = spUtils.getString("zt_id", null);
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", userName);
        String md5Pwd = "";
        try {
            // The password goes through ZCUtils.encode. If encoding throws, an empty password
            // parameter is sent.
            md5Pwd = ZCUtils.encode(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.addBodyParameter("password", md5Pwd);
        params.addBodyParameter("accountId", ztID);
        params.addBodyParameter("szImei", szImei);
        params.addBodyParameter("fromWhere", "android");
        params.addBodyParameter("appVersion", getAppInfo());
        params.addBodyParameter("clientDiyAppKey", Contents.LOGINPARMASCONSTANT);
        params.addBodyParameter("phoneOsVersion", phoneOsVersion);
        params.addBodyParameter("phoneTypeNum", phoneTypeNum);

        // The URL is built from the saved base_url. condition is set before the request so the
        // shared listener treats the reply as a login.
        LoginUrl = spUtils.getString("base_url", "") + "/LoginAction.do?method=applogin";
        condition = LOGIN_ACTION;
        netUtil.getNetGetRequest(LoginUrl, params);
    }

    //发送行为轨迹
    private void sendTrackware(String operatorName, String operatorId, String clientName, String clientId, String tokenId) {

        Map<String, String> map = new HashMap<>();
        map.put("operatorName", operatorName + "");
        map.put("operatorId", operatorId + "");
        map.put("clientName", clientName + "");
        map.put("clientId", clientId + "");
        map.put("device", "Android");
        map.put("tokenId", tokenId);


        TrackwareUtil instance = new TrackwareUtil(getBaseContext());
        List<TrackwareUtil.Trackware> trackwares = instance.getDataList("trackware");
        // Returns without any request when nothing is queued.
        if (trackwares == null || trackwares.size() == 0) {
            return;
        }
        map.put("uploadNum", trackwares.size() + "");
        for (int i = 0; i < trackwares.size(); i++) {
            map.put("type_" + (i + 1), trackwares.get(i).getType() + "");
            map.put("source_" + (i + 1), TextUtils.isEmpty(trackwares.get(i).getSource()) ? "" : trackwares.get(i).getSource());
            map.put("sourceDetail_" + (i + 1), TextUtils.isEmpty(trackwares.get(i).getSourceDetail()) ? "" : trackwares.get(i).getSourceDetail());
            map.put("goodsId_" + (i + 1), trackwares.get(i).getGoodsId());
            map.put("comId_" + (i + 1), trackwares.get(i).getComId());
            map.put("isCollect_" + (i + 1), trackwares.get(i).getIsCollect() + "");
            map.put("isAddCart_" + (i + 1), trackwares.get(i).getIsAddCart() + "");
            map.put("dates_" + (i + 1), trackwares.get(i).getDates());
            map.put("uuid_" + (i + 1), trackwares.get(i).getUuid());
        }

        OkHttpUtils
                .post()
                .url(spUtils.getString("base_url", "") + "/PhoneShopBrowseRecordAction.do?method=uploadShopBrowseRecord")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Stored records are cleared whatever state the server returns. After a
                        // network error they stay queued for the next login.
                        BaseBean returnInfo = ParseUtils.parseJson(response, BaseBean.class);
                        if (returnInfo.getState() == 1) {
                            new TrackwareUtil(getBaseContext()).clear();
                        } else {
                            new TrackwareUtil(getBaseContext()).clear();
                        }
                    }
                });
    }

    /**
     * 开始检查版本更新
     */
    private void startCheckUpdate() {
        // Fetches update information on a background thread and stores its version under
        // "version". Any failure, including a null result, is printed and leaves the stored
        // version as it was.
        new Thread() {
            @Override
            public void run() {
                try {
                    UpdateInfo info = APIClient.getUpdateInfo(LoginActivity.this);
                    Log.e("hel", "info=" + info.getVersion());
                    spUtils.put("version", info.getVersion());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Enables one launcher activity, disables the previous one and records the active class under
     * "class_name". It runs only when bit value 2 of the application flags is clear. With a stored
     * class, it switches only when the target differs, and type 0 returns to SplashActivity. With
     * nothing stored, SplashActivity is taken as current and type 0 does nothing. DONT_KILL_APP
     * keeps the process alive during the change.
     */
    private void changeIcon(int type) {
        if ((getApplicationContext().getApplicationInfo().flags & 2) == 0) {
            String classname = spUtils.getString("class_name", "");
            PackageManager pm = getApplicationContext().getPackageManager();
            if (!TextUtils.isEmpty(classname)) {
                if (type == 0 && !classname.equals("com.solrinix.app.SplashActivity")) {
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), classname), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.SplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    spUtils.put("class_name", "com.solrinix.app.SplashActivity");
                } else if (type == 1 && !classname.equals("com.solrinix.app.KaiRenSplashActivity")) {
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), classname), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.KaiRenSplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    spUtils.put("class_name", "com.solrinix.app.KaiRenSplashActivity");
                } else if (type == 2 && !classname.equals("com.solrinix.app.XingLiDeSplashActivity")) {
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), classname), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.XingLiDeSplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    spUtils.put("class_name", "com.solrinix.app.XingLiDeSplashActivity");
                } else if (type == 3 && !classname.equals("com.solrinix.app.NanningzhiyiSplashActivity")) {
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), classname), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.NanningzhiyiSplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    spUtils.put("class_name", "com.solrinix.app.NanningzhiyiSplashActivity");
                }else if (type == 4 && !classname.equals("com.solrinix.app.YudelongSplashActivity")) {
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), classname), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.YudelongSplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    spUtils.put("class_name", "com.solrinix.app.YudelongSplashActivity");
                }else if (type == 5 && !classname.equals("com.solrinix.app.HaiNanDaChiSplashActivity")) {
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), classname), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.HaiNanDaChiSplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    spUtils.put("class_name", "com.solrinix.app.HaiNanDaChiSplashActivity");
                }
            } else {
                if (type == 1) {
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.SplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.KaiRenSplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    spUtils.put("class_name", "com.solrinix.app.KaiRenSplashActivity");
                }
                if (type == 2) {
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.SplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.XingLiDeSplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    spUtils.put("class_name", "com.solrinix.app.XingLiDeSplashActivity");
                }
                if (type == 3) {
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.SplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.NanningzhiyiSplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    spUtils.put("class_name", "com.solrinix.app.NanningzhiyiSplashActivity");
                }
                if (type == 4) {
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.SplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.YudelongSplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    spUtils.put("class_name", "com.solrinix.app.YudelongSplashActivity");
                }
                if (type == 5) {
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.SplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                    pm.setComponentEnabledSetting(new ComponentName(getBaseContext(), "com.solrinix.app.HaiNanDaChiSplashActivity"), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    spUtils.put("class_name", "com.solrinix.app.HaiNanDaChiSplashActivity");
                }
            }
        }

    }
}

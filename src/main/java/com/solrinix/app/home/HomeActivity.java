/*
 * Builds the home screen. After login it fetches the user's shortcut menus and sorts them into six
 * sections: support sale, after sale, finance, auditing, staff and warehouse. A section is
 * revealed only when the local menu list from MenuUtil holds that section's top-level id, and a
 * tapped tile opens a screen chosen by its menu id. Every request except the version notice goes
 * through the inherited netUtil to one shared listener, and the field condition, set just before
 * each request, decides how the reply is parsed. showMenu runs on the main thread through
 * mHandler, whose queued messages reveal sections and rebuild the grid adapters from the six
 * lists.
 */
package com.solrinix.app.home;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.aftersale.AnalysisActivity1;
import com.solrinix.app.aftersale.ClaimsActivity;
import com.solrinix.app.aftersale.ComIdentifyActivity;
import com.solrinix.app.aftersale.LoadTheCarActivity;
import com.solrinix.app.aftersale.SaleTireCodeQueryActivity;
import com.solrinix.app.aftersale.WareHouseDeliveryActivity;
import com.solrinix.app.arrears.ArrearsListActivity;
import com.solrinix.app.batch.activity.BatchGoodsActivity;
import com.solrinix.app.bean.ClientDebtLoginBackBean;
import com.solrinix.app.bean.FindSaleBackBackBean;
import com.solrinix.app.bean.LoginBackBean;
import com.solrinix.app.bean.ShortCutBackBean;
import com.solrinix.app.bean.SpMenu;
import com.solrinix.app.bean.VersionInfoBean;
import com.solrinix.app.client.StateMentOfAccountActivity;
import com.solrinix.app.dialog.SignInDialog;
import com.solrinix.app.dialog.VersionInfoDialog;
import com.solrinix.app.dispatching.activity.DispatchingCarsActivity;
import com.solrinix.app.finance.ClientDebtActivity;
import com.solrinix.app.finance.ClientDebtDetailActivity;
import com.solrinix.app.finance.CollectAccountsReceivableActivity;
import com.solrinix.app.finance.OperateReportActivity;
import com.solrinix.app.finance.ReceivablesActivity;
import com.solrinix.app.ledger.activity.LedgerListActivity;
import com.solrinix.app.more.MessageActivity;
import com.solrinix.app.more.ReceivePoliceActivity;
import com.solrinix.app.more.VersionInfoActivity;
import com.solrinix.app.more.ZCMessageActivity;
import com.solrinix.app.pos.activity.PosOrderListActivity;
import com.solrinix.app.position.activity.PositionActivity;
import com.solrinix.app.refund.activity.RefundListActivity;
import com.solrinix.app.refundauditing.activity.RefundAuditingListActivity;
import com.solrinix.app.sales.activity.SalesVolumeActivity;
import com.solrinix.app.search.SearchListActivity;
import com.solrinix.app.stock.activity.StockActivity;
import com.solrinix.app.supportsale.AllocationActivity;
import com.solrinix.app.supportsale.AllocationCheckActivity;
import com.solrinix.app.supportsale.ClientInfoDetailActivity;
import com.solrinix.app.supportsale.ClientInfoListActivity;
import com.solrinix.app.supportsale.ConfirmGoodsActivity;
import com.solrinix.app.supportsale.ContractListActivity;
import com.solrinix.app.supportsale.DeliveryOrderQueryActivity;
import com.solrinix.app.supportsale.HolidayAuditListActivity;
import com.solrinix.app.supportsale.IndoorStaffActivity;
import com.solrinix.app.supportsale.InvoiceExamineListActivity;
import com.solrinix.app.supportsale.InvoiceListActivity;
import com.solrinix.app.supportsale.JobDiaryActivity;
import com.solrinix.app.supportsale.NewMarketCollectActivity;
import com.solrinix.app.supportsale.OrderDetailActivity;
import com.solrinix.app.supportsale.OrderQueryActivity;
import com.solrinix.app.supportsale.OrderSummaryActivity;
import com.solrinix.app.supportsale.OrdersCheckActivity;
import com.solrinix.app.supportsale.OrdersRevocationActivity;
import com.solrinix.app.supportsale.OutStorageActivity;
import com.solrinix.app.supportsale.PkActivity;
import com.solrinix.app.supportsale.PromotionPolicyActivity;
import com.solrinix.app.supportsale.ReserveEarlyWareActivity;
import com.solrinix.app.supportsale.ReserveQueryActivity;
import com.solrinix.app.supportsale.ReturnMoneyCollectActivity;
import com.solrinix.app.supportsale.SaleOrdersCheckActivity;
import com.solrinix.app.supportsale.SaleQueryActivity;
import com.solrinix.app.supportsale.SalesTaskActivity;
import com.solrinix.app.supportsale.ScanTireActivity;
import com.solrinix.app.supportsale.SignInActivity;
import com.solrinix.app.supportsale.SignInHistory;
import com.solrinix.app.supportsale.SpecialApplicationActivity;
import com.solrinix.app.supportsale.SpecialPriceCheckActivity;
import com.solrinix.app.supportsale.WarehousingDetailsActivity;
import com.solrinix.app.supportsale.WorkerVisitActivity;
import com.solrinix.app.trip.activity.TripListActivity;
import com.solrinix.app.upclientinfo.acitvity.AuditingClientListActivity;
import com.solrinix.app.utils.MenuUtil;
import com.solrinix.app.utils.MyActivityManager;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.HeaderGridView;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class HomeActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    protected static final String TAG = "HomeActivity";
    @ViewInject(R.id.ll_home_content_supportsale)
    private LinearLayout llSupport;
    @ViewInject(R.id.ll_home_content_aftersale)
    private LinearLayout llSaleAfter;
    @ViewInject(R.id.ll_home_content_finance)
    private LinearLayout llFinance;
    @ViewInject(R.id.tv_home_my_police_message)
    TextView tvMyPoliceMessage;
    @ViewInject(R.id.rl_home_my_police_message)
    private RelativeLayout rlHomePoliceMsg;
    @ViewInject(R.id.tv_home_my_order)
    TextView tvMyOrder;
    @ViewInject(R.id.tv_home_my_leave_message)
    TextView tvMyLeavaMessage;
    @ViewInject(R.id.tv_leave_message_red)
    TextView tvLeaveMessageRed;
    @ViewInject(R.id.tv_my_order_red)
    TextView tvMyOrderRed;
    @ViewInject(R.id.tv_police_message_red)
    TextView tvPoliceMessageRed;
    @ViewInject(R.id.iv_about_my_red)
    ImageView ivAboutMyRed;
    @ViewInject(R.id.tv_about)
    private TextView tv_about;
    @ViewInject(R.id.rl_about)
    private RelativeLayout rl_about;
    @ViewInject(R.id.tv_home_about_my)
    TextView tvAboutMy;
    @ViewInject(R.id.rl_home_about_my)
    private RelativeLayout rl_home_about_my;
    @ViewInject(R.id.gv_home_supportsale)
    HeaderGridView gvSupportsale;
    @ViewInject(R.id.gv_home_aftersale)
    HeaderGridView gvAftersale;
    @ViewInject(R.id.gv_home_finance)
    HeaderGridView gvFinance;
    @ViewInject(R.id.llStaff)
    private LinearLayout mLlStaff;
    @ViewInject(R.id.gvStaff)
    HeaderGridView mGvStaff;
    @ViewInject(R.id.llStaffAdd)
    private LinearLayout mLlStaffAdd;
    @ViewInject(R.id.llWarehouse)
    private LinearLayout mLlWarehouse;
    @ViewInject(R.id.gvWarehouse)
    HeaderGridView mGvWarehouse;
    @ViewInject(R.id.llWarehouseAdd)
    private LinearLayout mLlWarehouseAdd;
    @ViewInject(R.id.llAuditing)
    private LinearLayout mLlAuditing;
    @ViewInject(R.id.gvAuditing)
    HeaderGridView mGvAuditing;
    @ViewInject(R.id.llAuditingAdd)
    private LinearLayout mLlAuditingAdd;
    @ViewInject(R.id.home_scroll)
    ScrollView scroll;

    /**
     * The one listener given to netUtil in initData. Every netUtil reply for this screen arrives
     * here, and the reference is cleared in onDestroy.
     */
    private MyOnResponseListener myOnResponseListener = null;
    /**
     * Time of the last back press that showed the exit prompt. It starts at 0, so the first press
     * after launch always prompts instead of exiting.
     */
    private long mExitTime;
    /**
     * Version notice dialog, kept in a field so that its own button handlers can dismiss it.
     */
    private VersionInfoDialog mDialog;

    /**
     * Request code for MoreMenuActivity. onActivityResult reacts only to this code.
     */
    private final int MOREACTIVITY = 1;
    /**
     * Result code that MoreMenuActivity must return for the home shortcuts to be reloaded.
     */
    private final int HOMEACTIVITY = 2;
    /**
     * Values stored in the shared condition field before a request. onResponseSucceed switches on
     * them to choose the reply's type and the next screen. CLIENTINFO has the same value, 1, as
     * MOREACTIVITY, but the two are compared in different places and never meet.
     */
    private final int CLIENTINFO = 1;
    private final int SIGN = 4;
    private final int ClOCKIN = 5;
    /**
     * Index, within one section's list, of the tile being deleted. It is set only when a delete is
     * confirmed, and it is read both by deleteShortCut and again when the delete reply arrives.
     */
    protected int selectPosition;
    private final int VISITSTATE = 6;
    private final int GETSHORTCUT = 7;
    private final int DELETESHORTCUT = 8;
    /**
     * Section of the last long-pressed tile: 1 support sale, 2 after sale, 3 finance, 4 auditing,
     * 5 staff, 6 warehouse. It stays 0 until the first long press, and deleteShortCut sends
     * nothing while it is 0.
     */
    private int longSelectID = 0;

    /**
     * Leave-message permission level worked out in showMenu: 4 when both 400721 and 400722 exist,
     * 2 for only 400721, 3 for only 400722, and 1 for neither. Level 1 blocks the leave-message
     * entry and greys its icon. The level stays at 1 if top-level menu 5 is absent.
     */
    private int powerId = 1;
    /**
     * Set in showMenu when local menu 400706 exists. It gates the my-order header entry and
     * decides whether its icon is greyed.
     */
    private boolean hasOrder;
    /**
     * Set in showMenu when local menu 400717 exists. It gates the police message entry in onClick
     * and its icon in the handler.
     */
    private boolean hasPoliceMsg;
    /**
     * Title and menu id of the last tapped tile. onItemClick fills them and startActivitys reads
     * them.
     */
    private String menuTitle;
    private int menuTitleId;
    private SignInDialog mSignInDialog;

    /**
     * Tiles shown in each section's grid, in the order the server sent them. Each grid's adapter
     * is built over one of these lists, so they are changed only on the main thread and each
     * change is followed by a new adapter.
     */
    private List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> showSupportsaleMenus = new ArrayList<>();
    private List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> showAftersaleMenus = new ArrayList<>();
    private List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> showFinanceMenus = new ArrayList<>();
    private List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> showAuditingMenus = new ArrayList<>();
    private List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> showStaffMenus = new ArrayList<>();
    private List<LoginBackBean.DataEntity.MenuEntity.ChildrenEntity> showWarehouseMenus = new ArrayList<>();
    private MenuUtil menuUtil;
    /**
     * Flags, 0 or 1, set in showMenu from menus 400701 and 400720. They go to the client list
     * screen as the strings "0" or "1" when a multi-client reply arrives.
     */
    int clientMenu1 = 0;//新增
    int clientMenu2 = 0;//修改

    /**
     * The handler is created as a field of the activity, so it runs on the main thread. Message 1
     * refreshes the header icons and rebuilds all six grids; messages 2 to 7 each reveal one
     * section layout. showMenu sends messages 2 to 7 while it scans and message 1 last. Because
     * showMenu itself runs on this thread, all of them execute after it returns, so message 1 sees
     * the final flags and lists.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Puts the grey police-message icon and text colour in place when menu 400717
                    // was not found.
                    if (!hasPoliceMsg) {
                        Drawable topDrawable = getResources().getDrawable(R.drawable.home_my_police_msg_no);
                        // setCompoundDrawables uses the drawable's own bounds, so the bounds are
                        // set to its minimum size first; without them the icon would have empty
                        // bounds and would not show.
                        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                        tvMyPoliceMessage.setCompoundDrawables(null, topDrawable, null, null);
                        tvMyPoliceMessage.setTextColor(getResources().getColor(R.color.wordcolor));
                    }

                    // Greys the my-order entry when menu 400706 was not found, in the same way as
                    // above.
                    if (!hasOrder) {
                        Drawable topDrawable = getResources().getDrawable(R.drawable.home_my_order_no);
                        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                        tvMyOrder.setCompoundDrawables(null, topDrawable, null, null);
                        tvMyOrder.setTextColor(getResources().getColor(R.color.wordcolor));
                    }

                    // powerId 1 means neither leave-message permission was found, so that entry is
                    // greyed too.
                    if (powerId == 1) {
                        Drawable topDrawable = getResources().getDrawable(R.drawable.home_my_leave_msg_no);
                        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
                        tvMyLeavaMessage.setCompoundDrawables(null, topDrawable, null, null);
                        tvMyLeavaMessage.setTextColor(getResources().getColor(R.color.wordcolor));
                    }

                    // The red dot on the about-me entry is hidden once the preference
                    // new_version_sign is true. It stays visible while the preference is false or
                    // missing.
                    if (SpUtils.getInstance(getApplicationContext()).getBoolean("new_version_sign", false)) {
                        ivAboutMyRed.setVisibility(View.GONE);
                    } else {
                        ivAboutMyRed.setVisibility(View.VISIBLE);
                    }

                    // Each grid gets a fresh adapter over its shared list, so every refresh shows
                    // whatever the list holds now, including an empty list.
                    HomeActivityAdapter supportsaleAdapter = new HomeActivityAdapter(HomeActivity.this, showSupportsaleMenus);
                    gvSupportsale.setAdapter(supportsaleAdapter);
                    HomeActivityAdapter aftersaleAdapter = new HomeActivityAdapter(HomeActivity.this, showAftersaleMenus);
                    gvAftersale.setAdapter(aftersaleAdapter);
                    HomeActivityAdapter financeAdapter = new HomeActivityAdapter(HomeActivity.this, showFinanceMenus);
                    gvFinance.setAdapter(financeAdapter);
                    HomeActivityAdapter auditingAdapter = new HomeActivityAdapter(HomeActivity.this, showAuditingMenus);
                    mGvAuditing.setAdapter(auditingAdapter);
                    HomeActivityAdapter staffAdapter = new HomeActivityAdapter(HomeActivity.this, showStaffMenus);
                    mGvStaff.setAdapter(staffAdapter);
                    HomeActivityAdapter warehouseAdapter = new HomeActivityAdapter(HomeActivity.this, showWarehouseMenus);
                    mGvWarehouse.setAdapter(warehouseAdapter);

                    break;
                // Cases 2 to 7 each make one section layout visible: 2 support sale, 3 after sale,
                // 4 finance, 5 auditing, 6 staff, 7 warehouse.
                case 2:
                    llSupport.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    llSaleAfter.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    llFinance.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mLlAuditing.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    mLlStaff.setVisibility(View.VISIBLE);
                    break;
                case 7:
                    mLlWarehouse.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_home);
        // Views must be injected before initData and setListerent run, because both use the
        // annotated fields.
        ViewUtils.inject(HomeActivity.this);
        hideFunction();
        // initData registers the response listener and creates the sign-in dialog. It has to run
        // before the requests below and before mSignInDialog.show is called.
        initData();
        MyActivityManager.getInstance().getActivity("asdfas");
        // The progress dialog is shown only when a request goes out.
        if (isConnected) {
            myProgressDialog.show();
            // The version notice is checked only when the launching intent sets versionInfo to
            // true. That check uses OkHttp directly, not netUtil, so its reply never reaches the
            // shared listener.
            if (getIntent().getBooleanExtra("versionInfo", false)) {
                getVersionInfo();
            }
            // The shortcut request is the one whose reply, success or failure, dismisses the
            // progress dialog shown above.
            getShortCutMenu();
        }

        // The sign-in dialog opens when the launching intent sets showSginIn to true. Its button
        // leads to indoor clock-in through intoBefore.
        if (getIntent().getBooleanExtra("showSginIn", false)) {
            mSignInDialog.show();
        }

        setListerent();
    }

    /**
     * Requests the user's shortcut menus. condition must be set to GETSHORTCUT before sending,
     * because the shared listener reads a reply by whatever condition holds when it arrives. If
     * another request starts before this reply returns, the reply is read under that request's
     * condition.
     */
    private void getShortCutMenu() {
        String url = base_url + "/MobilePhoneAction.do?method=getShortcutMenu";
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        condition = GETSHORTCUT;
        netUtil.getNetGetRequest(url, params);
    }

    /**
     * Rebuilds the six tile lists from a successful shortcut reply. Top-level ids from the local
     * menu table pick each section: 1 support sale, 3 after sale, 2 finance, 12 auditing, 13
     * staff, 14 warehouse. Id 5 only sets permission flags. A section whose top-level id is
     * missing stays empty and is not revealed. For each section that is present, the reply's
     * entries are copied in, and the matching local child menus are marked isShow "1" and saved
     * through updateList.
     */
    private void showMenu(ShortCutBackBean shortCutBackBean) {
        //清空菜单栏
        showSupportsaleMenus.clear();
        showAftersaleMenus.clear();
        showFinanceMenus.clear();
        showAuditingMenus.clear();
        showStaffMenus.clear();
        showWarehouseMenus.clear();
        // Parent id -1 yields the user's local top-level menus, and their ids decide which
        // sections are filled and shown.
        List<SpMenu> list = menuUtil.getMenuList(-1);

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == 1) {
                List<SpMenu> mMenuList = menuUtil.getMenuList(1);
                // These checks look across the local menu table. 400701 and 400720 allow add and
                // edit on the client list, and 400706 allows the my-order entry. They only set
                // flags and never clear them here.
                if (menuUtil.isExistMenu(400701)) {
                    clientMenu1 = 1;
                }
                if (menuUtil.isExistMenu(400720)) {
                    clientMenu2 = 1;
                }
                if (menuUtil.isExistMenu(400706)) {
                    hasOrder = true;
                }
                // The message is queued, not handled now. showMenu is itself running inside a
                // handler callback, so the section appears after showMenu returns.
                mHandler.sendEmptyMessage(2);
                showSupportsaleMenus.addAll(shortCutBackBean.getXsResult());
                // Marks each local child of section 1 whose id equals a shortcut's menuId. For
                // example, a shortcut with menuId 400706 sets isShow "1" on local menu 400706.
                // Children with no match are left with whatever isShow value they had.
                for (int j = 0; j < mMenuList.size(); j++) {
                    for (int k = 0; k < shortCutBackBean.getXsResult().size(); k++) {
                        if (shortCutBackBean.getXsResult().get(k).getMenuId() == mMenuList.get(j).getId()) {
                            mMenuList.get(j).setIsShow("1");
                        }
                    }
                }
                // updateList receives the whole child list of the section, both marked and
                // unmarked entries.
                menuUtil.updateList(mMenuList);

            } else if (list.get(i).getId() == 3) {//售后
                // After sale follows the same steps, using the reply's sh list; message 3 reveals
                // its layout.
                mHandler.sendEmptyMessage(3);
                showAftersaleMenus.addAll(shortCutBackBean.getShResult());
                List<SpMenu> mMenuList = menuUtil.getMenuList(3);
                for (int j = 0; j < mMenuList.size(); j++) {
                    for (int k = 0; k < shortCutBackBean.getShResult().size(); k++) {
                        if (shortCutBackBean.getShResult().get(k).getMenuId() == mMenuList.get(j).getId()) {
                            mMenuList.get(j).setIsShow("1");
                        }
                    }
                }
                menuUtil.updateList(mMenuList);
            } else if (list.get(i).getId() == 2) {//财务
                // Finance follows the same steps, using the reply's cw list and message 4.
                mHandler.sendEmptyMessage(4);
                showFinanceMenus.addAll(shortCutBackBean.getCwResult());
                List<SpMenu> mMenuList = menuUtil.getMenuList(2);
                for (int j = 0; j < mMenuList.size(); j++) {
                    for (int k = 0; k < shortCutBackBean.getCwResult().size(); k++) {
                        if (shortCutBackBean.getCwResult().get(k).getMenuId() == mMenuList.get(j).getId()) {
                            mMenuList.get(j).setIsShow("1");
                        }
                    }
                }
                menuUtil.updateList(mMenuList);
            } else if (list.get(i).getId() == 12) {//审核
                // Auditing uses the reply's check list and message 5, and reads local children
                // under top-level id 12.
                mHandler.sendEmptyMessage(5);
                showAuditingMenus.addAll(shortCutBackBean.getXsCheckResult());
                List<SpMenu> mMenuList = menuUtil.getMenuList(12);
                for (int j = 0; j < mMenuList.size(); j++) {
                    for (int k = 0; k < shortCutBackBean.getXsCheckResult().size(); k++) {
                        if (shortCutBackBean.getXsCheckResult().get(k).getMenuId() == mMenuList.get(j).getId()) {
                            mMenuList.get(j).setIsShow("1");
                        }
                    }
                }
                menuUtil.updateList(mMenuList);
            } else if (list.get(i).getId() == 13) {//员工
                // Staff uses the personnel list and message 6, with local children under top-level
                // id 13.
                mHandler.sendEmptyMessage(6);
                showStaffMenus.addAll(shortCutBackBean.getXsComPersonnelMangerResult());
                List<SpMenu> mMenuList = menuUtil.getMenuList(13);
                for (int j = 0; j < mMenuList.size(); j++) {
                    for (int k = 0; k < shortCutBackBean.getXsComPersonnelMangerResult().size(); k++) {
                        if (shortCutBackBean.getXsComPersonnelMangerResult().get(k).getMenuId() == mMenuList.get(j).getId()) {
                            mMenuList.get(j).setIsShow("1");
                        }
                    }
                }
                menuUtil.updateList(mMenuList);
            } else if (list.get(i).getId() == 14) {//仓库
                // Warehouse uses the warehouse list and message 7, with local children under
                // top-level id 14.
                mHandler.sendEmptyMessage(7);
                showWarehouseMenus.addAll(shortCutBackBean.getXsComWarehouseMangerResult());
                List<SpMenu> mMenuList = menuUtil.getMenuList(14);
                for (int j = 0; j < mMenuList.size(); j++) {
                    for (int k = 0; k < shortCutBackBean.getXsComWarehouseMangerResult().size(); k++) {
                        if (shortCutBackBean.getXsComWarehouseMangerResult().get(k).getMenuId() == mMenuList.get(j).getId()) {
                            mMenuList.get(j).setIsShow("1");
                        }
                    }
                }
                menuUtil.updateList(mMenuList);
            } else if (list.get(i).getId() == 5) {
                if (menuUtil.isExistMenu(400717)) {
                    hasPoliceMsg = true;
                }
                // Example: with 400721 present and 400722 absent, the second branch applies and
                // powerId becomes 2, which lets MessageActivity open with level 2.
                if (menuUtil.isExistMenu(400721) && menuUtil.isExistMenu(400722)) {
                    powerId = 4;
                } else if (menuUtil.isExistMenu(400721) && !menuUtil.isExistMenu(400722)) {
                    powerId = 2;
                } else if (!menuUtil.isExistMenu(400721) && menuUtil.isExistMenu(400722)) {
                    powerId = 3;
                } else {
                    powerId = 1;
                }
            }
        }

        // Sent last, so the header icons and all six grids refresh after every section list has
        // been filled.
        mHandler.sendEmptyMessage(1);
    }

    private void initData() {
        // MenuUtil is built over the base context and handles every local menu read and write on
        // this screen.
        menuUtil = new MenuUtil(getBaseContext());
        mTextViewTitle.setText("首页");
        mImageButton.setVisibility(View.GONE);
        home.setChecked(true);
        scroll.smoothScrollTo(0, 0);
        mSignInDialog = new SignInDialog(this);
        myOnResponseListener = new MyOnResponseListener();
        // Every netUtil reply for this activity goes to this one listener, which dispatches on
        // condition.
        netUtil.setmOnResponseNetFinishListener(myOnResponseListener);
        // Users whose correlation_type is one of the two client values, single or multiple, see
        // the account statement entry instead of the about entry. Any other value, including the
        // empty default, shows the about entry.
        String correlationType = SpUtils.getInstance(HomeActivity.this).getString("correlation_type", "");
        if (correlationType.equals("客户") || correlationType.equals("多客户")) {
            rl_about.setVisibility(View.GONE);
            rl_home_about_my.setVisibility(View.VISIBLE);
        } else {
            rl_about.setVisibility(View.VISIBLE);
            rl_home_about_my.setVisibility(View.GONE);
        }
    }


    /**
     * Wires header taps to onClick and grid taps to onItemClick and onItemLongClick. All of these
     * handlers tell the views apart by their id.
     */
    private void setListerent() {
        // These three section headers are looked up directly instead of being injected. Each opens
        // the menu picker for its own section.
        LinearLayout gxlLayout = (LinearLayout) findViewById(R.id.gxlLayout);
        LinearLayout shLayout = (LinearLayout) findViewById(R.id.shLayout);
        LinearLayout cwLayout = (LinearLayout) findViewById(R.id.cwLayout);
        tvMyPoliceMessage.setOnClickListener(HomeActivity.this);
        shLayout.setOnClickListener(HomeActivity.this);
        gxlLayout.setOnClickListener(HomeActivity.this);
        cwLayout.setOnClickListener(HomeActivity.this);
        mLlAuditingAdd.setOnClickListener(HomeActivity.this);
        mLlStaffAdd.setOnClickListener(HomeActivity.this);
        mLlWarehouseAdd.setOnClickListener(HomeActivity.this);
        tv_about.setOnClickListener(HomeActivity.this);
        tvMyLeavaMessage.setOnClickListener(HomeActivity.this);
        tvMyOrder.setOnClickListener(HomeActivity.this);
        tvAboutMy.setOnClickListener(HomeActivity.this);

        // Every one of the six grids is made non-focusable and shares the same item and long-press
        // handlers. Which grid fired is read from parent.getId().
        gvSupportsale.setFocusable(false);
        gvAftersale.setFocusable(false);
        gvFinance.setFocusable(false);
        gvSupportsale.setOnItemClickListener(this);
        gvAftersale.setOnItemClickListener(this);
        gvFinance.setOnItemClickListener(this);
        gvSupportsale.setOnItemLongClickListener(this);
        gvAftersale.setOnItemLongClickListener(this);
        gvFinance.setOnItemLongClickListener(this);

        mGvAuditing.setFocusable(false);
        mGvAuditing.setOnItemClickListener(this);
        mGvAuditing.setOnItemLongClickListener(this);
        mGvStaff.setFocusable(false);
        mGvStaff.setOnItemClickListener(this);
        mGvStaff.setOnItemLongClickListener(this);
        mGvWarehouse.setFocusable(false);
        mGvWarehouse.setOnItemClickListener(this);
        mGvWarehouse.setOnItemLongClickListener(this);

        // Confirming the sign-in dialog runs the indoor clock-in flow. condition is set to
        // ClOCKIN, intoBefore fetches operator info, and the reply opens IndoorStaffActivity.
        mSignInDialog.setOnDialogClickListener(new SignInDialog.OnDialogClickListener() {
            @Override
            public void onClickListener(SignInDialog signInDialog, View view) {
                mSignInDialog.dismiss();
                condition = ClOCKIN;
                intoBefore();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps in quick succession are dropped by ZCUtils.isFastClick before any screen opens.
        if (ZCUtils.isFastClick()) {
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_about:
                intent=new Intent(HomeActivity.this, ZCMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_home_about_my:
                intent=new Intent(HomeActivity.this, StateMentOfAccountActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_home_my_leave_message:
                // powerId 1 means neither leave-message permission. Any other level is forwarded,
                // so MessageActivity receives the level worked out in showMenu.
                if (powerId == 1) {
                    ZCUtils.showMsg(this, "您没有操作此菜单权限");
                    return;
                }
                intent = new Intent(HomeActivity.this, MessageActivity.class);
                // The tapped view's own text becomes the title of the next screen.
                intent.putExtra("menuTitle", ((TextView) v).getText().toString());
                intent.putExtra("powerId", powerId);
                startActivity(intent);
                break;
            case R.id.tv_home_my_order:
                // Without menu 400706 a no-permission message is shown, and the method returns
                // before startActivity(View) is reached.
                if (!hasOrder) {
                    ZCUtils.showMsg(this, "您没有操作此菜单权限");
                    return;
                }
                intent = new Intent(HomeActivity.this, OrderQueryActivity.class);
                intent.putExtra("menuTitle", "下单查询");
                startActivity(intent);
                break;

            // The section headers open MoreMenuActivity with Id 1 for support sale, 3 for after
            // sale, 2 for finance, 4 for auditing, 5 for staff and 6 for warehouse. The last three
            // differ from the top-level ids 12, 13 and 14 used in showMenu.
            case R.id.gxlLayout:
                intent = new Intent(HomeActivity.this, MoreMenuActivity.class);
                intent.putExtra("Id", 1);
                startActivityForResult(intent, MOREACTIVITY);
                break;
            case R.id.shLayout:
                intent = new Intent(HomeActivity.this, MoreMenuActivity.class);
                intent.putExtra("Id", 3);
                startActivityForResult(intent, MOREACTIVITY);
                break;
            case R.id.cwLayout:
                intent = new Intent(HomeActivity.this, MoreMenuActivity.class);
                intent.putExtra("Id", 2);
                startActivityForResult(intent, MOREACTIVITY);
                break;
            case R.id.llAuditingAdd:
                intent = new Intent(HomeActivity.this, MoreMenuActivity.class);
                intent.putExtra("Id", 4);
                startActivityForResult(intent, MOREACTIVITY);
                break;
            case R.id.llStaffAdd:
                intent = new Intent(HomeActivity.this, MoreMenuActivity.class);
                intent.putExtra("Id", 5);
                startActivityForResult(intent, MOREACTIVITY);
                break;
            case R.id.llWarehouseAdd:
                intent = new Intent(HomeActivity.this, MoreMenuActivity.class);
                intent.putExtra("Id", 6);
                startActivityForResult(intent, MOREACTIVITY);
                break;

            case R.id.tv_home_my_police_message:
                // Without menu 400717 a no-permission message is shown instead of the police
                // message list.
                if (!hasPoliceMsg) {
                    ZCUtils.showMsg(this, "您没有操作此菜单权限");
                    return;
                }
                intent = new Intent(HomeActivity.this, ReceivePoliceActivity.class);
                intent.putExtra("menuTitle", ((TextView) v).getText().toString());
                startActivity(intent);
                break;

            // For the alert OK button, all activities are finished through activityManager, and
            // the startActivity(View) call below is skipped.
            case R.id.btn_alert_ok:
                activityManager.finishAllActivity();
                break;
        }
        // Every other id is also passed to startActivity(View). The returns taken above for
        // missing permissions skip this call.
        if (v.getId() != R.id.btn_alert_ok)
            startActivity(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads shortcuts only when the menu picker returns HOMEACTIVITY with hasAdd true and
        // the network is up. judgeNetWork refreshes isConnected first. A null data intent, or any
        // other result, leaves the grids as they are.
        switch (requestCode) {
            case MOREACTIVITY:
                if (resultCode == HOMEACTIVITY) {
                    judgeNetWork();
                    if (data != null) {
                        boolean hasAdd = data.getBooleanExtra("hasAdd", false);
                        if (isConnected && hasAdd) {
                            myProgressDialog.show();
                            getShortCutMenu();
                        }
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Drops pending section and refresh messages and any queued showMenu runnable, so none of
        // them touches views after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        myOnResponseListener = null;
        super.onDestroy();
    }

    /**
     * Single receiver of netUtil replies. Both callbacks dismiss the progress dialog before doing
     * anything else.
     */
    class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener {

        @Override
        public void onResponseSucceed(String msg, String uid) {
            myProgressDialog.dismiss();
            // Any exception thrown while handling a reply is reported as a login timeout in the
            // shared alert dialog, whatever the branch was.
            try {
                Intent mIntent;
                switch (condition) {
                    case CLIENTINFO:
                        // State 1 opens the single client's detail with its clientId. State 2
                        // opens the client list with the add and edit flags as strings. Any other
                        // state shows the server's message.
                        ClientDebtLoginBackBean clientDebtLoginBackBean = ParseUtils.parseJson(msg, ClientDebtLoginBackBean.class);
                        if (clientDebtLoginBackBean.getState() == 1) {//单客户，将Id传过去
                            mIntent = new Intent(HomeActivity.this, ClientInfoDetailActivity.class);
                            mIntent.putExtra("clientId", clientDebtLoginBackBean.getClientId());
                            startActivity(mIntent);
                        } else if (clientDebtLoginBackBean.getState() == 2) {//多客户
                            mIntent = new Intent(HomeActivity.this, ClientInfoListActivity.class);
                            mIntent.putExtra("addBttag", clientMenu1 + "");
                            mIntent.putExtra("xiugaiBttag", clientMenu2 + "");
                            mIntent.putExtra("TITLE1", "客户信息");
                            startActivity(mIntent);//进入选择客户界面
                        } else {
                            ZCUtils.showMsg(HomeActivity.this, clientDebtLoginBackBean.getMessage());
                        }
                        break;
                    case SIGN://业务员签到
                        // Example: state 2 with a non-empty comPersonnelId opens SignInActivity.
                        // State 2 with an empty id falls to the last branch and opens
                        // SignInHistory, as does any state other than 0 or 2. State 0 only shows
                        // the message.
                        FindSaleBackBackBean bean = ParseUtils.parseJson(msg, FindSaleBackBackBean.class);
                        if (bean.getState() == 2 && !TextUtils.isEmpty(bean.getComPersonnelId())) {
                            mIntent = new Intent(HomeActivity.this, SignInActivity.class);
                            startActivity(mIntent);
                        } else if (bean.getState() == 0) {
                            ZCUtils.showMsg(HomeActivity.this, bean.getMessage());
                        } else {
                            mIntent = new Intent(HomeActivity.this, SignInHistory.class);
                            startActivity(mIntent);
                        }
                        break;
                    case ClOCKIN://内勤签到
                        // Indoor clock-in always opens IndoorStaffActivity. The personnel id is
                        // attached only for state 2 with a non-empty id, and isComPersonnel tells
                        // the screen which case applies.
                        mIntent = new Intent(HomeActivity.this, IndoorStaffActivity.class);
                        FindSaleBackBackBean findSaleBackBackBean = ParseUtils.parseJson(msg, FindSaleBackBackBean.class);
                        if (findSaleBackBackBean.getState() == 2 && !TextUtils.isEmpty(findSaleBackBackBean.getComPersonnelId())) {
                            String comPersonnelId = findSaleBackBackBean.getComPersonnelId();
                            mIntent.putExtra("isComPersonnel", true);
                            mIntent.putExtra("comPersonnelId", comPersonnelId);
                        } else {
                            mIntent.putExtra("isComPersonnel", false);
                        }
                        startActivity(mIntent);
                        break;
                    case VISITSTATE://员工回访状态
                        // Follows the same rule as clock-in, but also passes the personnel name,
                        // which is read without checking it.
                        mIntent = new Intent(HomeActivity.this, WorkerVisitActivity.class);
                        FindSaleBackBackBean visitStateBean = ParseUtils.parseJson(msg, FindSaleBackBackBean.class);
                        if (visitStateBean.getState() == 2 && !TextUtils.isEmpty(visitStateBean.getComPersonnelId())) {
                            String comPersonnelId = visitStateBean.getComPersonnelId();
                            String comPersonnelName = visitStateBean.getComPersonnelName();
                            mIntent.putExtra("isComPersonnel", true);
                            mIntent.putExtra("comPersonnelId", comPersonnelId);
                            mIntent.putExtra("comPersonnelName", comPersonnelName);
                        } else {
                            mIntent.putExtra("isComPersonnel", false);
                        }
                        startActivity(mIntent);
                        break;
                    case GETSHORTCUT:
                        ShortCutBackBean shortCutBackBean = ParseUtils.parseJson(msg, ShortCutBackBean.class);
                        // Any state other than 1 leaves the six lists untouched and shows the
                        // server's message.
                        if (shortCutBackBean.getState() == 1) {
                            // showMenu is posted to mHandler, which was created on the main thread,
                            // so the six lists are filled on the thread the grid adapters read them
                            // from; its view changes also go through mHandler messages.
                            mHandler.post(new MyRunnable(shortCutBackBean));
                        } else {
                            ZCUtils.showMsg(HomeActivity.this, shortCutBackBean.getMessage());
                        }
                        break;

                    case DELETESHORTCUT:

                        // Reached when the delete request succeeds. longSelectID and
                        // selectPosition are read at reply time, so they must still describe the
                        // confirmed tile. A long press on another grid before the reply changes
                        // longSelectID.
                        switch (longSelectID) {
                            case 1:
                                // updateMenu gets the id before remove is called, because remove
                                // shifts the later entries down and the index would then point at
                                // the next tile.
                                menuUtil.updateMenu(showSupportsaleMenus.get(selectPosition).getMenuId());
                                showSupportsaleMenus.remove(selectPosition);
                                HomeActivityAdapter supportsaleAdapter = new HomeActivityAdapter(HomeActivity.this, showSupportsaleMenus);
                                gvSupportsale.setAdapter(supportsaleAdapter);
                                break;
                            case 2:
                                menuUtil.updateMenu(showAftersaleMenus.get(selectPosition).getMenuId());
                                showAftersaleMenus.remove(selectPosition);
                                HomeActivityAdapter aftersaleAdapter = new HomeActivityAdapter(HomeActivity.this, showAftersaleMenus);
                                gvAftersale.setAdapter(aftersaleAdapter);
                                break;
                            case 3:
                                menuUtil.updateMenu(showFinanceMenus.get(selectPosition).getMenuId());
                                showFinanceMenus.remove(selectPosition);
                                HomeActivityAdapter financeAdapter = new HomeActivityAdapter(HomeActivity.this, showFinanceMenus);
                                gvFinance.setAdapter(financeAdapter);
                                break;
                            case 4:
                                menuUtil.updateMenu(showAuditingMenus.get(selectPosition).getMenuId());
                                showAuditingMenus.remove(selectPosition);
                                HomeActivityAdapter auditingAdapter = new HomeActivityAdapter(HomeActivity.this, showAuditingMenus);
                                mGvAuditing.setAdapter(auditingAdapter);
                                break;
                            case 5:
                                menuUtil.updateMenu(showStaffMenus.get(selectPosition).getMenuId());
                                showStaffMenus.remove(selectPosition);
                                HomeActivityAdapter staffAdapter = new HomeActivityAdapter(HomeActivity.this, showStaffMenus);
                                mGvStaff.setAdapter(staffAdapter);
                                break;
                            case 6:
                                menuUtil.updateMenu(showWarehouseMenus.get(selectPosition).getMenuId());
                                showWarehouseMenus.remove(selectPosition);
                                HomeActivityAdapter warehouseAdapter = new HomeActivityAdapter(HomeActivity.this, showWarehouseMenus);
                                mGvWarehouse.setAdapter(warehouseAdapter);
                                break;
                        }
                        break;
                }
            } catch (Exception e) {
                // The base alert dialog is created on first use and reused after that.
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String msg, String uid) {
            myProgressDialog.dismiss();
            if (msg.contains("timed out") || msg.contains("TimeoutException")) {
                ZCUtils.showMsg(HomeActivity.this, "连接超时，请稍候重试！");
            } else if (msg.contains("refused")) {
                ZCUtils.showMsg(HomeActivity.this, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(HomeActivity.this, msg);
            }
        }
    }

    /**
     * Carries one shortcut reply to showMenu so that the lists are rebuilt on the handler's
     * thread.
     */
    class MyRunnable implements Runnable {
        private ShortCutBackBean shortCutBackBean;

        public MyRunnable(ShortCutBackBean shortCutBackBean) {
            this.shortCutBackBean = shortCutBackBean;
        }

        @Override
        public void run() {
            showMenu(shortCutBackBean);
        }
    }

    /**
     * 判断当前按钮
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the id and title of the tapped tile from the list behind that grid, then hands
        // off to startActivitys. The position indexes that list directly.
        switch (parent.getId()) {
            case R.id.gv_home_supportsale:
                menuTitleId = showSupportsaleMenus.get(position).getMenuId();
                menuTitle = showSupportsaleMenus.get(position).getTitle();
                break;
            case R.id.gv_home_aftersale:
                menuTitleId = showAftersaleMenus.get(position).getMenuId();
                menuTitle = showAftersaleMenus.get(position).getTitle();
                break;
            case R.id.gv_home_finance:
                menuTitleId = showFinanceMenus.get(position).getMenuId();
                menuTitle = showFinanceMenus.get(position).getTitle();
                break;
            case R.id.gvAuditing:
                menuTitleId = showAuditingMenus.get(position).getMenuId();
                menuTitle = showAuditingMenus.get(position).getTitle();
                break;
            case R.id.gvStaff:
                menuTitleId = showStaffMenus.get(position).getMenuId();
                menuTitle = showStaffMenus.get(position).getTitle();
                break;
            case R.id.gvWarehouse:
                menuTitleId = showWarehouseMenus.get(position).getMenuId();
                menuTitle = showWarehouseMenus.get(position).getTitle();
                break;
        }

        startActivitys();
    }

    /**
     * Maps the tapped tile's menu id to a screen. Most ids build an intent that gets menuTitle and
     * is started at the end. Ids 400714, 400710, 400701 and 400719 instead set condition and call
     * intoBefore, leaving intent null so that the reply listener opens the screen. An id with no
     * branch does nothing.
     */
    private void startActivitys() {
        // A tap while offline does nothing beyond refreshing isConnected.
        judgeNetWork();
        if (!isConnected) {
            return;
        }
        Intent intent = null;
        if (400703 == menuTitleId) {//预留及退回查询
            intent = new Intent(HomeActivity.this, ReserveQueryActivity.class);
        } else if (400730 == menuTitleId) {//预留及库存调整
            intent = new Intent(HomeActivity.this, ReserveEarlyWareActivity.class);
        } else if (400728 == menuTitleId) {//PK
            intent = new Intent(HomeActivity.this, PkActivity.class);
        } else if (400702 == menuTitleId) {//销量查询
            intent = new Intent(HomeActivity.this, SaleQueryActivity.class);
        } else if (400716 == menuTitleId) {//新开市收货单
            intent = new Intent(HomeActivity.this, NewMarketCollectActivity.class);
        } else if (400704 == menuTitleId) {//轮胎码查询
            intent = new Intent(HomeActivity.this, SaleTireCodeQueryActivity.class);
        } else if (400715 == menuTitleId) {//库存订单初始化审核
            intent = new Intent(HomeActivity.this, OrdersCheckActivity.class);
        } else if (400729 == menuTitleId) {//库存订单审核
            intent = new Intent(HomeActivity.this, SaleOrdersCheckActivity.class);
        } else if (400727 == menuTitleId) {//出库单查询
            intent = new Intent(HomeActivity.this, OutStorageActivity.class);
        } else if (400705 == menuTitleId) {//订单撤销
            intent = new Intent(HomeActivity.this, OrdersRevocationActivity.class);
        } else if (400706 == menuTitleId) {//下单查询
            // Example: a tile with menuId 400706 ends here and opens OrderQueryActivity, with
            // menuTitle set to the tile's title.
            intent = new Intent(HomeActivity.this, OrderQueryActivity.class);
        } else if (400714 == menuTitleId) {//回访状态
            condition = VISITSTATE;
            intoBefore();
        } else if (400709 == menuTitleId) {// 销售欠款查询
            // Client users, found by the same correlation_type test as in initData, see their own
            // debt detail. Everyone else gets the debt list.
            String correlationType = SpUtils.getInstance(HomeActivity.this).getString("correlation_type", "");
            if (correlationType.equals("客户") || correlationType.equals("多客户"))
                intent = new Intent(HomeActivity.this, ClientDebtDetailActivity.class);
            else
                intent = new Intent(HomeActivity.this, ClientDebtActivity.class);
        } else if (400710 == menuTitleId) {// 业务员签到
            condition = SIGN;
            intoBefore();
        }
        else if (400701 == menuTitleId) {// 客户信息
            condition = CLIENTINFO;
            intoBefore();
        } else if (400719 == menuTitleId) {//内勤签到
            condition = ClOCKIN;
            intoBefore();
        } else if (400713 == menuTitleId) {//轮胎码鉴别
            intent = new Intent(HomeActivity.this, ComIdentifyActivity.class);
        } else if (400726 == menuTitleId) {//三包花纹深度登记及认领
            intent = new Intent(HomeActivity.this, ClaimsActivity.class);
        } else if (400711 == menuTitleId) {//营销费用
            intent = new Intent(HomeActivity.this, OperateReportActivity.class);
        } else if (400723 == menuTitleId) {//费用金额调整
            intent = new Intent(HomeActivity.this, ReceivablesActivity.class);
        } else if (400724 == menuTitleId) {//市场费用回收
            intent = new Intent(HomeActivity.this, CollectAccountsReceivableActivity.class);
        } else if (400725 == menuTitleId) {//退货费用回收
            intent = new Intent(HomeActivity.this, ReturnMoneyCollectActivity.class);
        } else if (400708 == menuTitleId) {//确认要货数量
            intent = new Intent(HomeActivity.this, ConfirmGoodsActivity.class);
        } else if (400732 == menuTitleId) {//仓库出货
            intent = new Intent(HomeActivity.this, WareHouseDeliveryActivity.class);
        } else if (400733 == menuTitleId) {//出库分析
            intent = new Intent(HomeActivity.this, AnalysisActivity1.class);
        } else if (400740 == menuTitleId) {//出货详情
            intent = new Intent(HomeActivity.this, DeliveryDetailsActivity.class);
        } else if (400741 == menuTitleId) {//销售任务
            intent = new Intent(HomeActivity.this, SalesTaskActivity.class);
        } else if (400743 == menuTitleId) {//发货单查询
            intent = new Intent(HomeActivity.this, DeliveryOrderQueryActivity.class);
        } else if (400744 == menuTitleId) {//调配单审核
            intent = new Intent(HomeActivity.this, AllocationCheckActivity.class);
        } else if (400746 == menuTitleId) {//装车放行
            intent = new Intent(HomeActivity.this, LoadTheCarActivity.class);
        } else if (400745 == menuTitleId) {//调配单
            intent = new Intent(HomeActivity.this, AllocationActivity.class);
        } else if (400747 == menuTitleId) {//特殊申请
            intent = new Intent(HomeActivity.this, SpecialApplicationActivity.class);
        } else if (400748 == menuTitleId) {//特殊申请审核
            intent = new Intent(HomeActivity.this, SpecialPriceCheckActivity.class);
        } else if (400742 == menuTitleId) {//入库详情
            intent = new Intent(HomeActivity.this, WarehousingDetailsActivity.class);
        } else if (400749 == menuTitleId) {//我的职位
            intent = new Intent(HomeActivity.this, PositionActivity.class);
        } else if (400750 == menuTitleId) {//客户审核
            intent = new Intent(HomeActivity.this, AuditingClientListActivity.class);
        } else if (400751 == menuTitleId) {//批次码
            intent = new Intent(HomeActivity.this, BatchGoodsActivity.class);
        } else if (400752 == menuTitleId) {//POS机订单查询
            intent = new Intent(HomeActivity.this, PosOrderListActivity.class);
        } else if (400753 == menuTitleId) {//行程地址
            intent = new Intent(HomeActivity.this, TripListActivity.class);
        } else if (400754 == menuTitleId) {//退货单查询
            intent = new Intent(HomeActivity.this, RefundListActivity.class);
        } else if (400755 == menuTitleId) {//退货单审核
            intent = new Intent(HomeActivity.this, RefundAuditingListActivity.class);
        } else if (400756 == menuTitleId) {//派车
            intent = new Intent(HomeActivity.this, DispatchingCarsActivity.class);
        } else if (400757 == menuTitleId) {//应收台账
            intent = new Intent(HomeActivity.this, LedgerListActivity.class);
        } else if (400758 == menuTitleId) {//销量分析
            intent = new Intent(HomeActivity.this, SalesVolumeActivity.class);
        } else if (400759 == menuTitleId) {//库存分析
            intent = new Intent(HomeActivity.this, StockActivity.class);
        } else if (400760 == menuTitleId) {//订单信息
            intent = new Intent(HomeActivity.this, ContractListActivity.class);
        } else if (400761 == menuTitleId) {//订单执行明细
            intent = new Intent(HomeActivity.this, OrderDetailActivity.class);
        } else if (400762 == menuTitleId) {//订单汇总
            intent = new Intent(HomeActivity.this, OrderSummaryActivity.class);
        } else if (400763 == menuTitleId) {//休假审核
            intent = new Intent(HomeActivity.this, HolidayAuditListActivity.class);
        } else if(400765==menuTitleId){//地区政策
            intent = new Intent(HomeActivity.this, PromotionPolicyActivity.class);
        }else if(400766==menuTitleId){//轮胎码调阅
            intent = new Intent(HomeActivity.this, ScanTireActivity.class);
        }else if(400767==menuTitleId){//发票管理
            intent = new Intent(HomeActivity.this, InvoiceListActivity.class);
        }else if(400768==menuTitleId){//发票审核
            intent = new Intent(HomeActivity.this, InvoiceExamineListActivity.class);
        }else if(400769==menuTitleId){//工作日志
            intent = new Intent(HomeActivity.this, JobDiaryActivity.class);
        }else if(400770==menuTitleId){//调阅
            intent = new Intent(HomeActivity.this, SearchListActivity.class);
        }
        else if(400771==menuTitleId){//应付台账
            intent = new Intent(HomeActivity.this, ArrearsListActivity.class);
        }
        else if(400772==menuTitleId){//应付台账
            // Opens the same screen as 400771, with isCheck set to true.
            intent = new Intent(HomeActivity.this, ArrearsListActivity.class);
            intent.putExtra("isCheck",true);
        }
        // intent is null for the intoBefore branches and for unknown ids, so nothing starts here
        // in those cases.
        if (intent != null) {
            intent.putExtra("menuTitle", menuTitle);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms to exit. Example: a press at 10000 ms with
        // mExitTime 0 shows the prompt and stores 10000. A press at 11500 is 1500 ms later, so all
        // activities finish. Back is always consumed; other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                ZCUtils.showMsg(this, "再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                activityManager.finishAllActivity();
                activityManager = null;
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getVersionInfo() {
        // Asks the server for the latest version notice, with systemSign 1. A notice is shown only
        // when state is 1 and isRead is not 1. Errors and parse failures are ignored, so in those
        // cases no notice appears.
        OkHttpUtils.post().url(base_url + "/SystemVersionUpdateInfoAction.do?method=searchOneRecord4App")
                .addParams("tokenId", tokenId)
                .addParams("systemSign", "1")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    VersionInfoBean versionInfoBean = ParseUtils.parseJson(response, VersionInfoBean.class);
                    if (versionInfoBean.getState() == 1 && versionInfoBean.getIsRead() != 1) {
                        // The Ignore button sends the same request again with isRead 1 and
                        // discards the reply. The View button opens VersionInfoActivity with
                        // isClient set to false.
                        mDialog = new VersionInfoDialog.Builder(HomeActivity.this).setTitle(versionInfoBean.getTitle()).setMessage(versionInfoBean.getContent()).setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mDialog.dismiss();
                                OkHttpUtils.post().url(base_url + "/SystemVersionUpdateInfoAction.do?method=searchOneRecord4App")
                                        .addParams("tokenId", tokenId)
                                        .addParams("systemSign", "1")
                                        .addParams("isRead", "1")
                                        .build().execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {

                                    }

                                    @Override
                                    public void onResponse(String response, int id) {

                                    }
                                });
                            }
                        }).setPositiveButton("查看", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mDialog.dismiss();
                                Intent intent = new Intent(HomeActivity.this, VersionInfoActivity.class);
                                intent.putExtra("isClient", false);
                                startActivity(intent);
                            }
                        }).create();
                        mDialog.show();
                    }

                } catch (Exception e) {
                }
            }
        });
    }


    /**
     * 进入之前的判断:进入判断是否为客户
     */
    private void intoBefore() {
        // Fetches data for the flow chosen by condition, and the reply goes to onResponseSucceed.
        // CLIENTINFO asks whether the operator is a client type. SIGN, ClOCKIN and VISITSTATE
        // share the operator info endpoint and differ only in how the reply is handled. When
        // offline, nothing is sent and no dialog is shown.
        judgeNetWork();
        if (isConnected) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("tokenId", tokenId);
            myProgressDialog.show();
            String url = "";
            switch (condition) {
                case CLIENTINFO:
                    url = base_url + "/MobilePhoneAction.do?method=getOperatorIsClientType";
                    break;
                case SIGN:
                case ClOCKIN:
                    url = base_url + "/MobilePhoneAction.do?method=getInfoAboutOperator";
                    break;
                case VISITSTATE:
                    url = base_url + "/MobilePhoneAction.do?method=getInfoAboutOperator";
                    break;

            }
            // Any other condition value leaves url empty, so no request is sent.
            if (!TextUtils.isEmpty(url))
                netUtil.getNetGetRequest(url, params);
        }
    }

    /**
     * 长按点击事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Records the section of the long-pressed grid, then asks before deleting. A position
        // equal to the list size, one past the last tile, is consumed without a dialog.
        // longSelectID changes even if the delete is later cancelled.
        switch (parent.getId()) {
            case R.id.gv_home_supportsale:
                longSelectID = 1;
                if (position == showSupportsaleMenus.size()) {
                    return true;
                }
                break;
            case R.id.gv_home_aftersale:
                longSelectID = 2;
                if (position == showAftersaleMenus.size()) {
                    return true;
                }
                break;
            case R.id.gv_home_finance:
                longSelectID = 3;
                if (position == showFinanceMenus.size()) {
                    return true;
                }
                break;
            case R.id.gvAuditing:
                longSelectID = 4;
                if (position == showAuditingMenus.size()) {
                    return true;
                }
                break;
            case R.id.gvStaff:
                longSelectID = 5;
                if (position == showStaffMenus.size()) {
                    return true;
                }
                break;
            case R.id.gvWarehouse:
                longSelectID = 6;
                if (position == showWarehouseMenus.size()) {
                    return true;
                }
                break;
            default:
                break;
        }

        // The shared alert dialog gets the delete texts and fresh button handlers every time,
        // replacing whatever a previous use set.
        showAlertDialog();
        mTextViewMsg.setText("是否删除该菜单");
        mButtonNO.setText("否");
        mButtonOK.setText("是");

        mButtonNO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        mButtonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZCUtils.isFastClick()) {
                    return;
                }
                alertDialog.dismiss();
                judgeNetWork();
                if (isConnected) {
                    // The position captured from this long press is stored only when the delete is
                    // confirmed and the device is online. Cancelling leaves selectPosition
                    // unchanged.
                    selectPosition = position;
                    deleteShortCut();
                }
            }
        });

        return true;
    }

    /**
     * Sends the delete for the tile at selectPosition in the section given by longSelectID. The
     * local lists change only when the reply arrives. menuId stays 0 when longSelectID is outside
     * 1 to 6, and then no request is sent.
     */
    protected void deleteShortCut() {
        int menuId = 0;
        switch (longSelectID) {
            case 1:
                menuId = showSupportsaleMenus.get(selectPosition).getMenuId();
                break;
            case 2:
                menuId = showAftersaleMenus.get(selectPosition).getMenuId();
                break;
            case 3:
                menuId = showFinanceMenus.get(selectPosition).getMenuId();
                break;
            case 4:
                menuId = showAuditingMenus.get(selectPosition).getMenuId();
                break;
            case 5:
                menuId = showStaffMenus.get(selectPosition).getMenuId();
                break;
            case 6:
                menuId = showWarehouseMenus.get(selectPosition).getMenuId();
                break;
        }

        if (menuId == 0) {
            return;
        }
        RequestParams mRequestParams = new RequestParams();
        mRequestParams.addBodyParameter("menuId", menuId + "");
        mRequestParams.addBodyParameter("tokenId", tokenId);
        String url = base_url + "/MobilePhoneAction.do?method=deleteShortcutMenu";
        // DELETESHORTCUT routes the reply to the removal code in onResponseSucceed, which updates
        // the local menu and the grid.
        condition = DELETESHORTCUT;
        netUtil.getNetGetRequest(url, mRequestParams);
    }
}

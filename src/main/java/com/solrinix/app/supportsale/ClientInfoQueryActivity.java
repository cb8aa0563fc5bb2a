/*
 * Runs a paged search screen that either lists clients or, when opened as a picker, looks up one
 * of many kinds of reference records and hands the chosen row back to the caller. initData reads
 * the launch extras (picker flag, queryTitle, TITLE/TITLE1 and filter ids), sets hints and builds
 * the URLs through getUrl. getDataFromNet then picks a URL and parameters from queryTitle, or
 * fills fixed entries locally. Each reply reaches MyOnResponseListener, which parses it by
 * queryTitle, maps it onto ClientListBean.ResultEntity rows in the shared resultList and sets
 * hasMoreData from the page count. pageNo is shared state: each request increments it first, a new
 * search resets it, a failure steps it back, and pull-up loads ask for the next page.
 */
package com.solrinix.app.supportsale;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.BrandCategoryUseBean;
import com.solrinix.app.bean.ClientListBean;
import com.solrinix.app.bean.ContractTimeBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.window.refundtype.RefundTypeBean;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户查询界面
 */
public class ClientInfoQueryActivity extends BaseActivity {

	/**
	 * Configured in initData to refresh from the end only, so further pages load by pulling up at
	 * the bottom, never by pulling down.
	 */
	@ViewInject(R.id.lv_clientinfo_query)
	private PullToRefreshListView mPullToRefreshListView;

	// 客户查询后展示列表
	private List<ClientListBean.ResultEntity> resultList;

	// ListView适配器
	private ClientInfoQueryAdapter clientInfoAdapter;

	@ViewInject(R.id.et_input)
	private EditText etClientQueryInput;

	@ViewInject(R.id.btn_search)
	private Button btnClientQuerySearch;
	// 清空的按钮
	@ViewInject(R.id.iv_search_clear)
	private ImageView ivClientQueryClear;

	// 标识是否是查询请求
	private boolean isQueryActivity = false;
	/**
	 * Intent extra key telling ClientInfoDetailActivity to open in add mode (true, from the
	 * operate button or onActivityResult) or on an existing client (false, from a row tap).
	 */
	public static final String ISADD = "isadd";

	// 判断当前界面清单是否展示完毕
	public boolean hasMoreData;

	// 请求当前的页码
	private int pageNo;

	// 网络请求的路径
	private String getClientUrl, comListUrl, clientSortUrl, storageUrl, storageNewUrl, huoWeiUrl, huoWeiAllocationUrl,
			huoWeiUrl1, piCiUrl, mAddressUrl, mCostNameUrl, mPayTypeUrl, mApplyTypeUrl, mBrandUrl,
			mInvoiceTypeUrl, mDeliveryModeUrl, maxComListUrl, mSettlementModeUrl, myBrandUrl, myCategoryUrl, myUseUrl, classUrl, factoryUrl      ;
	/**
	 * Built in getUrl like the URLs above; the first serves the 欠款期间 picker, the second the 客户+
	 * picker.
	 */
	private String getArrearageQuotaCycleUrl, getClientOfClientAQChangeByMonthTempUrl;
	// 点击其他界面中搜索框后获得的数据
	private String TITLE;
	// 点击其他界面中搜索框后获得的数据
	private String TITLE1;
	// 点击其他界面中搜索框后获得的数据
	private String queryTitle;

	/**
	 * Search bar container; initData hides it for pickers whose list is not filtered by typed
	 * text, such as 单据类型, 申请类型, 拜访类型 and 休息类型.
	 */
	@ViewInject(R.id.ll_client_query_input)
	private LinearLayout mLlSearch;

	/**
	 * Company filter from the comId extra, sent as comId or comIds by several picker branches; it
	 * is read only in picker mode, so in browse mode it stays null.
	 */
	private String comId;

	/**
	 * Department filter from the depIds extra; in picker mode the empty default is replaced, by
	 * null if the caller leaves the extra out.
	 */
	private String depId = "";

	/**
	 * Goods id from the goodsId extra, sent only by the 仓库 branch when isNewStore is set.
	 */
	private String goodsId = "";

	/**
	 * Client id from the clientId extra, sent by the 开票单位 and 商品 branches.
	 */
	private String mClientId = "";

	/**
	 * Value of the payType extra, sent as isOldBlance by the 付款方式 branch.
	 */
	private String mPayType = "";

	/**
	 * Id from the contractCycleId extra, sent by the 合同周期明细 and 运营公司 branches.
	 */
	private String mContractCycleId = "";

	// 是否使用新的公司查询
	private boolean isNewGetCom = false;

	/**
	 * Set from the ISNESTORE extra; switches 仓库 to the with-store URL and name field, and 单据类型
	 * from the fixed list to a server request.
	 */
	private boolean isNewStore = false;

	/**
	 * Registered with netUtil in setLinstener, so results of the requests this screen sends are
	 * handled by this one listener.
	 */
	MyOnResponseListener myOnResponseListener = null;

	/**
	 * These three come from launch extras and are sent unchanged only by the 客户+ branch.
	 */
	private String applyType;
	private String comId4Name;
	private String arrearageQuotaCycleId4Name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initContentView(R.layout.activity_clientinfo_query);
		// Runs after initContentView and before initData and setLinstener, both of which use the
		// injected views.
		ViewUtils.inject(this);
		// initData must run before setLinstener and the first request: it sets queryTitle, the
		// filter ids and the URLs that getDataFromNet reads.
		initData();
		setLinstener();
		// The first page is fetched only if isConnected is already true; otherwise the list stays
		// empty until the search button runs judgeNetWork and retries.
		if (isConnected) {
			myProgressDialog.show();
			// pageNo is 0 here, so this first request asks for page 1 without clearing resultList.
			getDataFromNet();
		}
	}

	/**
	 * 设置监听
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void setLinstener() {
		// 搜索按钮
		btnClientQuerySearch.setOnClickListener(this);

		// 监听列表是否展示完毕
		mPullToRefreshListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the touch and shows the toast instead of letting the
				// list handle it; this happens whenever hasMoreData is false, which includes
				// before any reply has set it, since a boolean field starts false.
				if (false == hasMoreData) {
					ToastUtil.showShortToast("没有更多内容了!");
					return true;
				}
				return false;
			}
		});
		// 列表点击事件
		mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Picker mode hands the row back to the caller and finishes; browse mode opens the
				// client's detail screen and keeps this list. Row i of resultList arrives as
				// position i + 1, so every branch reads resultList.get(position - 1).
				if (isQueryActivity) {
					// With isNewGetCom set, only 仓库 uses result code 3; 公司 and any other title
					// return code 2 with Id and Name.
					if (isNewGetCom) {
						if ("公司".equals(queryTitle)) {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							setResult(2, intent);
						} else if ("仓库".equals(queryTitle)) {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							setResult(3, intent);
						} else {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							setResult(2, intent);
						}
					} else {
						// Without isNewGetCom the branch follows queryTitle, except the last two
						// checks, which test TITLE1; each sets a result code and extras for the
						// caller.
						if ("地址".equals(queryTitle)) {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							setResult(2, intent);

						} else if ("类型".equals(queryTitle)) {
							// Unlike most titles, which return code 2, 类型 uses 10, 分类 13, 工厂 and
							// 欠款期间 both 14, 品牌1 11, 用途 12 and 费用名称 3.
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							setResult(10, intent);

						} else if ("分类".equals(queryTitle)) {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							setResult(13, intent);
						} else if ("工厂".equals(queryTitle)) {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							setResult(14, intent);
						} else if ("欠款期间".equals(queryTitle)) {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							setResult(14, intent);
						} else if ("品牌1".equals(queryTitle)) {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							setResult(11, intent);

						} else if ("用途".equals(queryTitle)) {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							setResult(12, intent);
						} else if ("单据类型".equals(queryTitle)) {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							setResult(2, intent);
						} else if ("费用名称".equals(queryTitle)) {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							setResult(3, intent);
						} else if ("拜访类型".equals(queryTitle)) {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							// 拜访类型 also passes the row's isMustPhoto value.
							intent.putExtra("isMustPhoto", resultList.get(position - 1).getIsMustPhoto());
							setResult(2, intent);
						} else if ("休息类型".equals(queryTitle)) {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							setResult(2, intent);
						} else if ("开票单位".equals(queryTitle)) {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							// The display name comes from buildInvoiceComName here, and the
							// invoice unit's address, contacts, bank, account and tax number go
							// back as separate extras.
							intent.putExtra("Name", resultList.get(position - 1).getBuildInvoiceComName());
							intent.putExtra("Address", resultList.get(position - 1).getAddress());
							intent.putExtra("LinkMan", resultList.get(position - 1).getLinkPersonnel());
							intent.putExtra("Phone", resultList.get(position - 1).getMobileTel());
							intent.putExtra("Tel", resultList.get(position - 1).getTel());
							intent.putExtra("Bank", resultList.get(position - 1).getDepositBank());
							intent.putExtra("Account", resultList.get(position - 1).getAccount());
							intent.putExtra("TaxNumber", resultList.get(position - 1).getTaxNum());
							setResult(2, intent);
						} else if ("开发票".equals(queryTitle)) {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							// 开发票 also returns the row's department id and name.
							intent.putExtra("DepId", resultList.get(position - 1).getComDepartmentId());
							intent.putExtra("DepName", resultList.get(position - 1).getComDepartmentName());
							setResult(2, intent);
						} else if ("仓库".equals(queryTitle)) {
							// The name field depends on which warehouse URL filled the list:
							// getName4ComWarehouse for the with-store reply, otherwise getName
							// plus ComWarehouseId.
							if (!isNewStore) {
								Intent intent = new Intent();
								intent.putExtra("Id", resultList.get(position - 1).getId());
								intent.putExtra("Name", resultList.get(position - 1).getName());
								intent.putExtra("ComWarehouseId", resultList.get(position - 1).getComWarehouseId());
								setResult(2, intent);
							} else {
								Intent intent = new Intent();
								intent.putExtra("Id", resultList.get(position - 1).getId());
								intent.putExtra("Name", resultList.get(position - 1).getName4ComWarehouse());
								setResult(2, intent);
							}
						} else if ("手机下单".equals(TITLE1)) {
							// Reached only when queryTitle matched none of the checks above and
							// TITLE1 is 手机下单; adds the row's settlement-way id and name as TypeId
							// and TypeName.
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							intent.putExtra("TypeId", resultList.get(position - 1).getSellSettlementWayId());
							intent.putExtra("TypeName", resultList.get(position - 1).getSellSettlementWayName());
							setResult(2, intent);
						} else if ("职员2".equals(TITLE1)) {
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							intent.putExtra("DepId", resultList.get(position - 1).getComDepartmentId());
							intent.putExtra("DepName", resultList.get(position - 1).getComDepartmentName());
							setResult(2, intent);
						} else {
							// Fallback for any other title: Id, Name and ComWarehouseId with
							// result code 2.
							Intent intent = new Intent();
							intent.putExtra("Id", resultList.get(position - 1).getId());
							intent.putExtra("Name", resultList.get(position - 1).getName());
							intent.putExtra("ComWarehouseId", resultList.get(position - 1).getComWarehouseId());
							setResult(2, intent);
						}
					}

					// Runs after every picker branch, so setResult has to come first for the
					// caller to receive the extras.
					finish();
				} else {
					Intent intent = new Intent(ClientInfoQueryActivity.this, ClientInfoDetailActivity.class);
					// false opens ClientInfoDetailActivity on an existing client, identified by
					// the row id.
					intent.putExtra(ISADD, false);
					intent.putExtra("clientId", resultList.get(position-1).getId());
					startActivity(intent);
				}
			}
		});

		// The listener is kept in a field as well as handed to netUtil; onDestroy clears the
		// field.
		myOnResponseListener = new MyOnResponseListener();
		netUtil.setmOnResponseNetFinishListener(myOnResponseListener);
		// Each pull-up refresh calls getDataFromNet, which advances pageNo before building the
		// request.
		mPullToRefreshListView.setOnRefreshListener(new MyOnRefreshListener());

		// The title-bar operate button is handled by onClick under tv_baseactivity_operate, which
		// opens the add-client screen.
		mTextViewOperate.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		// Drops this activity's own reference to the response listener before the base class
		// teardown.
		myOnResponseListener = null;
		super.onDestroy();
	}

	// 对数据进行初始化
	private void initData() {
		// mRadioGroup, mTextViewTitle, mTextViewOperate and similar views are not declared in this
		// class; they come through BaseActivity and are reconfigured here for the search screen.
		mRadioGroup.setVisibility(View.GONE);
		Intent extra = getIntent();
		// Defaults for browse mode; picker mode below overwrites the title and, per queryTitle,
		// the hint.
		etClientQueryInput.setHint("请输入客户名称/编号/简码");
		mTextViewTitle.setText("客户信息");

		// 标识是否是查询请求
		isQueryActivity = extra.getBooleanExtra("QUERYACTIVITY", false);
		// These flags and titles drive getUrl, getDataFromNet, the response parser and the
		// row-click result; a missing boolean extra reads as false and a missing string as null.
		isNewGetCom = extra.getBooleanExtra("ISNEWGETCOM", false);
		isNewStore = extra.getBooleanExtra("ISNESTORE", false);
		TITLE = extra.getStringExtra("TITLE");
		TITLE1 = extra.getStringExtra("TITLE1");
		applyType = extra.getStringExtra("applyType");
		comId4Name = extra.getStringExtra("comId4Name");
		arrearageQuotaCycleId4Name = extra.getStringExtra("arrearageQuotaCycleId4Name");

		// 根据传入参数，判断是否显示主标题栏的添加按钮
		String addBttag =  getIntent().getStringExtra("addBttag");
		// A null addBttag or the value 1 shows the 添加 button; any other value hides it. For
		// example addBttag 0 hides it, while no extra at all shows it.
		if ((addBttag != null) && !TextUtils.equals("1", addBttag)) {
			mTextViewOperate.setVisibility(View.GONE);
		} else {
			mTextViewOperate.setVisibility(View.VISIBLE);
			mTextViewOperate.setText("添加");
		}

		if (isQueryActivity) {
			mTextViewTitle.setText("选择查询条件");
			// Picker mode hides the add button whatever addBttag said.
			mTextViewOperate.setVisibility(View.GONE);

			// 获得标识
			queryTitle = extra.getStringExtra("QUERYTITLE");
			// Each of these filter values is null when the caller leaves the extra out.
			comId = extra.getStringExtra("comId");
			depId = extra.getStringExtra("depIds");
			goodsId = extra.getStringExtra("goodsId");
			mPayType = extra.getStringExtra("payType");
			mClientId = extra.getStringExtra("clientId");
			mContractCycleId = extra.getStringExtra("contractCycleId");
			// Hints per queryTitle; titles not listed reach the last branch, which builds the hint
			// from queryTitle itself, so 批次 becomes 请输入批次名称/编号/简码.
			if ("货位111".equals(queryTitle)) {
				etClientQueryInput.setHint("请输入仓库名称/编号/简码");
			} else if ("地址".equals(queryTitle)) {
				etClientQueryInput.setHint("请输入" + queryTitle);
			} else if ("单据类型".equals(queryTitle)) {
				// Titles whose list is not filtered by typed text hide the whole search bar.
				mLlSearch.setVisibility(View.GONE);
			} else if ("费用名称".equals(queryTitle)) {
				etClientQueryInput.setHint("请输入" + queryTitle);
			} else if ("申请类型".equals(queryTitle)) {
				mLlSearch.setVisibility(View.GONE);
			} else if ("拜访类型".equals(queryTitle)) {
				mLlSearch.setVisibility(View.GONE);
			} else if ("休息类型".equals(queryTitle)) {
				mLlSearch.setVisibility(View.GONE);
			} else if ("开发票".equals(queryTitle)) {
				etClientQueryInput.setHint("请输入客户名称/编号");
			} else if ("票据类型".equals(queryTitle)) {
				etClientQueryInput.setHint("请输入发票类型");
			} else if ("还款方式".equals(queryTitle)) {
				etClientQueryInput.setHint("请输入还款方式");
			} else if ("开票单位".equals(queryTitle)) {
				etClientQueryInput.setHint("请输入开票单位");
			} else if ("类型".equals(queryTitle)) {
				etClientQueryInput.setHint("请输入类型名称");
			} else if ("分类".equals(queryTitle)) {
				etClientQueryInput.setHint("请输入分类名称");
			} else if ("工厂".equals(queryTitle)) {
				etClientQueryInput.setHint("请输入工厂名称");
			} else if ("品牌1".equals(queryTitle)) {
				etClientQueryInput.setHint("请输入品牌名称");
			} else if ("用途".equals(queryTitle)) {
				etClientQueryInput.setHint("请输入用途名称");
			} else if ("操作员".equals(queryTitle)) {
				etClientQueryInput.setHint("请输入");}
			else if ("客户+".equals(queryTitle)) {
				etClientQueryInput.setHint("请输入客户名称/编号/简码");
			} else {
				etClientQueryInput.setHint("请输入" + queryTitle + "名称/编号/简码");
			}

		}
		// 获得网络路径
		getUrl();

		// 设置刷新模式
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

		// 将数据交给适配器处理
		resultList = new ArrayList<ClientListBean.ResultEntity>();
		// resultList is handed to the adapter once here and afterwards only cleared or appended
		// to, never reassigned; list changes from replies are followed by notifyDataSetChanged.
		clientInfoAdapter = new ClientInfoQueryAdapter(this, resultList);
		mPullToRefreshListView.setAdapter(clientInfoAdapter);


		// 监听搜索框
		etClientQueryInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Shows the clear icon on any non-empty text; its click listener is created again
				// on each such change, and clearing the text also fires afterTextChanged.
				if (!TextUtils.isEmpty(s)) {
					// 显示清空按钮
					if (ivClientQueryClear != null) {
						ivClientQueryClear.setVisibility(View.VISIBLE);
						ivClientQueryClear.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (etClientQueryInput != null) {
									// 清空输入框
									etClientQueryInput.getText().clear();
									// 隐藏清空的按钮
									ivClientQueryClear.setVisibility(View.GONE);
								}
							}
						});
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Hides the clear icon once the box is empty, whether by deleting text or by the
				// clear icon.
				if (etClientQueryInput.getText().toString().equals("")) {
					ivClientQueryClear.setVisibility(View.GONE);
				}
			}
		});
	}

	// 获得请求路径
	private void getUrl() {
		// TITLE picks the client-list URL among four known values; a null or empty TITLE uses
		// getClient. A non-empty TITLE outside those four sets nothing in this block.
		if (!TextUtils.isEmpty(TITLE)) {

			if (TITLE.equals("销售明细")) {
				getClientUrl = base_url + "/MobilePhoneAction.do?method=getClientOfOutStore";
			} else if (TITLE.equals("ClientOfInCome")) {
				getClientUrl = base_url + "/MobilePhoneAction.do?method=getClientOfInCome";
			} else if (TITLE.equals("ClientOfComJudge")) {
				getClientUrl = base_url + "/MobilePhoneAction.do?method=getClientOfComJudge";
			}else if(TITLE.equals("发货单配送")){
				getClientUrl = base_url+"/MobilePhoneAction.do?method=getClient";
			}
		}else {
			getClientUrl = base_url+"/MobilePhoneAction.do?method=getClient";
		}
		// The TITLE1 checks run afterwards and override what TITLE chose; for example TITLE 销售明细
		// with TITLE1 客户信息 ends on getClientByOPeratorType.
		if ("客户信息".equals(TITLE1)) {
			getClientUrl = base_url + "/MobilePhoneClientAction.do?method=getClientByOPeratorType";
		} else if ("手机下单".equals(TITLE1)) {
			getClientUrl = base_url + "/MobilePhoneOrderAction.do?method=getClientList";
		}
		// 公司模糊搜索
		comListUrl = base_url + "/MobilePhoneOrderAction.do?method=getComList";
		// 客户分类
		clientSortUrl = base_url + "/MobilePhoneAction.do?method=getClientSort";
		// 公司
		maxComListUrl = base_url + "/MobilePhoneAction.do?method=getCom";
		// 仓库
		storageUrl = base_url + "/MobilePhoneAction.do?method=getComWarehouseWithoutPurview";
		// Used instead of storageUrl by the 仓库 picker when isNewStore is set.
		storageNewUrl = base_url + "/MobilePhoneAction.do?method=getComWarehouseWithStore";
		// 货位
		huoWeiUrl = base_url + "/MobilePhoneAction.do?method=getComStorageWithoutPurview";
		// Same endpoint as storageUrl, used by the 货位111 picker with a name-or-short-name filter.
		huoWeiUrl1 = base_url + "/MobilePhoneAction.do?method=getComWarehouseWithoutPurview";
		// 调拨货位
		huoWeiAllocationUrl = base_url + "/PhoneMoveAction.do?method=getComStorageInfo";
		// 批次
		piCiUrl = base_url + "/MobilePhoneAction.do?method=getGoodsBatchWithoutPurview";
		// 地址
		mAddressUrl = base_url + "/PhoneScheduleAction.do?method=getScheduleLocations";
		// 费用名称
		mCostNameUrl = base_url + "/PhoneScheduleAction.do?method=getChargeItems";
		// 付款方式
		mPayTypeUrl = base_url + "/MobilePhoneAction.do?method=getBalancePaymentMode";
		// 申请类型
		mApplyTypeUrl = base_url + "/PhoneClientRefundApplyAction.do?method=getSourceType";
		// 标签品牌
		mBrandUrl = base_url + "/MobilePhoneAction.do?method=getTagFromSell";
		// 发票类型
		mInvoiceTypeUrl = base_url + "/MobilePhoneOrderAction.do?method=getInvoiceTypeList";
		// 送货方式
		mDeliveryModeUrl = base_url + "/MobilePhoneSendGoodsAction.do?method=getSendMode";
		// 结算方式
		mSettlementModeUrl = base_url + "/MobilePhoneOrderAction.do?method=getSellSettlementWayList";
		// 品牌
		myBrandUrl = base_url + "/MobilePhoneAction.do?method=getTag";
		// 类型
		myCategoryUrl = base_url + "/MobilePhoneAction.do?method=getType";
		// 用途
		myUseUrl = base_url + "/MobilePhoneAction.do?method=getUse";
		// 分类
		classUrl = base_url + "/MobilePhoneAction.do?method=getClass";

		// Factory list for 工厂; like the 品牌1, 类型, 用途 and 分类 URLs, its reply is parsed as
		// BrandCategoryUseBean.
		factoryUrl = base_url + "/MobilePhoneAction.do?method=getJcFactory";

		getArrearageQuotaCycleUrl = base_url + "/MobilePhoneAction.do?method=getArrearageQuotaCycle";

		getClientOfClientAQChangeByMonthTempUrl = base_url + "/MobilePhoneAction.do?method=getClientOfClientAQChangeByMonthTemp";

	}

	@Override
	public void onClick(View v) {
		// Drops any click that ZCUtils.isFastClick reports as coming too soon, for every view
		// routed through this handler.
		if (ZCUtils.isFastClick()) {
			return;
		}
		switch (v.getId()) {
		// The two alert buttons belong to alertDialog, which the response parser raises through
		// showAlertDialog when a reply fails to parse.
		case R.id.btn_alert_no:
			// 取消退出
			alertDialog.dismiss();
			break;
		case R.id.btn_alert_ok:
			// 确定退出
			alertDialog.dismiss();
			activityManager.finishAllActivity();
			break;
		case R.id.ib_baseactivity_back:
			ClientInfoQueryActivity.this.finish();
			break;
		case R.id.btn_search:
			// 客户查询界面搜索按钮点击事件
			judgeNetWork();
			// judgeNetWork refreshes isConnected first; with no connection the click does nothing
			// further and the current rows stay.
			if (isConnected) {// 联网操作
				// A new search clears the rows and resets pageNo to 0, so getDataFromNet asks for
				// page 1 again with the current text.
				resultList.clear();
				// 初始化页码
				pageNo = 0;
				// 显示进度条
				myProgressDialog.show();
				// 隐藏输入法
				hideSoftKeyboard();
				getDataFromNet();
			}
			break;
		case R.id.tv_baseactivity_operate:
			// Opens the detail screen in add mode, prefilled with the typed text as clientName;
			// requestCode 1 lets onActivityResult reopen it.
			Intent intent = new Intent(ClientInfoQueryActivity.this, ClientInfoDetailActivity.class);
			intent.putExtra("clientName", etClientQueryInput.getText().toString());
			intent.putExtra(ISADD, true);
			ClientInfoQueryActivity.this.startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}

	/**
	 * Sends one GET request whose URL and parameters depend on picker mode and queryTitle, or
	 * fills resultList locally for fixed-choice titles. Replies go to MyOnResponseListener; the
	 * local branches get no reply, so they dismiss the progress dialog themselves.
	 */
	private void getDataFromNet() {
		// Incremented before the request so it names the page being asked for: 0 becomes 1 on a
		// fresh search, 1 becomes 2 on the next pull-up; onResponseFailure steps it back.
		pageNo++;
		// 搜索框的输入值
		String clientName = etClientQueryInput.getText().toString();

		RequestParams clientParams = new RequestParams();
		// pageNo and tokenId go into every request, including those whose server list comes in one
		// piece.
		clientParams.addBodyParameter("pageNo", "" + pageNo);
		clientParams.addBodyParameter("tokenId", tokenId);

		if (isQueryActivity) {
			// 判断是哪里的请求
			if ("合同周期".equals(queryTitle)) {
				// Contract-cycle and several other endpoints are built inline here rather than in
				// getUrl; the typed text is the filter for most titles, under a parameter name
				// specific to each endpoint.
				String ContractCycleUrl = base_url + "/PhonePersonnelClientContractAction.do?method=getContractCycle";
				clientParams.addBodyParameter("name", clientName);
				netUtil.getNetGetRequest(ContractCycleUrl, clientParams);
			} else if ("合同周期明细".equals(queryTitle)) {
				String ContractCycleDetailsUrl = base_url + "/PhonePersonnelClientContractAction.do?method=getContractCycleDetail";
				clientParams.addBodyParameter("name", clientName);
				clientParams.addBodyParameter("contractCycleId", mContractCycleId);
				netUtil.getNetGetRequest(ContractCycleDetailsUrl, clientParams);
			} else  if ("操作员".equals(queryTitle)) {
				clientParams.addBodyParameter("operatorName", clientName);
				String OperatorUrl = base_url + "/ClientRecallAction.do?method=appSearchOperatorList";
				netUtil.getNetGetRequest(OperatorUrl, clientParams);
			} else if ("运营公司".equals(queryTitle)) {
                String BusinessComNameUrl = base_url + "/MobilePhoneBuildInvoiceAction.do?method=getBusinessComList";
                clientParams.addBodyParameter("businessComName", clientName);
                clientParams.addBodyParameter("contractCycleId", mContractCycleId);
                netUtil.getNetGetRequest(BusinessComNameUrl, clientParams);
            } else if ("税号".equals(queryTitle)) {
                String taxNumUrl = base_url + "/MobilePhoneBuildInvoiceAction.do?method=getTaxNumList";
                clientParams.addBodyParameter("buildInvoiceComName", clientName);
                netUtil.getNetGetRequest(taxNumUrl, clientParams);
			} else if ("公司".equals(queryTitle)) {
				if (isNewGetCom) {
					clientParams.addBodyParameter("comName", clientName);
					netUtil.getNetGetRequest(maxComListUrl, clientParams);
				} else {
					clientParams.addBodyParameter("comName", clientName);
					netUtil.getNetGetRequest(comListUrl, clientParams);
				}
			} else if ("部门".equals(queryTitle)) {
				clientParams.addBodyParameter("comId", comId);
				clientParams.addBodyParameter("depName", clientName);
				// TITLE1 部门2 switches to the invoice department list; other TITLE1 values keep the
				// order module's list.
				String DepUrl = "部门2".equals(TITLE1) ?
						base_url + "/MobilePhoneBuildInvoiceAction.do?method=getDepList"
						: base_url + "/MobilePhoneOrderAction.do?method=getDepList";
				netUtil.getNetGetRequest(DepUrl, clientParams);
			} else if ("客户分类".equals(queryTitle)) {
				clientParams.addBodyParameter("clientSortName", clientName);
				netUtil.getNetGetRequest(clientSortUrl, clientParams);
			} else if ("仓库".equals(queryTitle)) {
				// The with-store warehouse query filters by goodsId and ignores the typed text;
				// the plain query filters by warehouse name.
				if (isNewStore) {
					clientParams.addBodyParameter("comIds", comId);
					clientParams.addBodyParameter("goodsId", goodsId);
					netUtil.getNetGetRequest(storageNewUrl, clientParams);
				} else {
					clientParams.addBodyParameter("comIds", comId);
					clientParams.addBodyParameter("comWarehouseName", clientName);
					netUtil.getNetGetRequest(storageUrl, clientParams);
				}
			} else if ("货位".equals(queryTitle)) {
				clientParams.addBodyParameter("comIds", comId);
				clientParams.addBodyParameter("comStorageName", clientName);
				// The warehouse id is read straight from the launch Intent on each request, not
				// kept in a field.
				clientParams.addBodyParameter("comWarehouseIds",getIntent().getStringExtra("comWarehouseId"));
				netUtil.getNetGetRequest(huoWeiUrl, clientParams);
			} else if ("货位111".equals(queryTitle)) {
				clientParams.addBodyParameter("comIds", comId);
				clientParams.addBodyParameter("nameOrShortName",clientName);
				clientParams.addBodyParameter("comWarehouseIds",getIntent().getStringExtra("comWarehouseId"));
				netUtil.getNetGetRequest(huoWeiUrl1, clientParams);
			} else if ("调拨货位".equals(queryTitle)) {
				clientParams.addBodyParameter("comId",comId);
				// 调拨货位 uses the singular comId and comWarehouseId names and the move-module
				// endpoint.
				clientParams.addBodyParameter("comWarehouseId",getIntent().getStringExtra("comWarehouseId"));
				clientParams.addBodyParameter("nameOrShortName",clientName);

				netUtil.getNetGetRequest(huoWeiAllocationUrl,clientParams);

			}else if ("批次".equals(queryTitle)) {
				clientParams.addBodyParameter("comIds", comId);
				clientParams.addBodyParameter("goodsBatchName", clientName);
				netUtil.getNetGetRequest(piCiUrl, clientParams);
			} else if ("职员".equals(queryTitle)) {
				// TITLE1 职员2 sends single comId/depId parameters to the invoice personnel
				// endpoint; otherwise the plural comIds/depIds form goes to getComPersonnel.
				if("职员2".equals(TITLE1)){
					clientParams.addBodyParameter("comId", comId);
					clientParams.addBodyParameter("depId", depId);
					clientParams.addBodyParameter("comPersonnelName",clientName);
					String PersonUrl = base_url + "/MobilePhoneBuildInvoiceAction.do?method=getComPersonnelList";
					netUtil.getNetGetRequest(PersonUrl, clientParams);
				}else {
					clientParams.addBodyParameter("comIds", comId);
					clientParams.addBodyParameter("depIds", depId);
					clientParams.addBodyParameter("comPersonnelName",clientName);
					String PersonUrl = base_url + "/MobilePhoneAction.do?method=getComPersonnel";
					netUtil.getNetGetRequest(PersonUrl, clientParams);
				}

			} else if ("地址".equals(queryTitle)){
				clientParams.addBodyParameter("nameOrShortName", clientName);
				netUtil.getNetGetRequest(mAddressUrl, clientParams);
			} else if ("费用名称".equals(queryTitle)){
				clientParams.addBodyParameter("nameOrShortName", clientName);
				netUtil.getNetGetRequest(mCostNameUrl, clientParams);
			} else if ("付款方式".equals(queryTitle)){
				clientParams.addBodyParameter("paymentModeName", clientName);
				clientParams.addBodyParameter("isOldBlance", mPayType);
				netUtil.getNetGetRequest(mPayTypeUrl, clientParams);
			} else if ("申请类型".equals(queryTitle)){
				// 申请类型 sends only pageNo and tokenId; its reply is one comma-separated string,
				// split in onResponseSucceed.
				netUtil.getNetGetRequest(mApplyTypeUrl, clientParams);
			} else if ("拜访类型".equals(queryTitle)) {
				String completeUrl = base_url + "/PhoneComPersonnelWorkLogAction.do?method=getWorkLogType";
				netUtil.getNetGetRequest(completeUrl, clientParams);
			}  else if ("品牌".equals(queryTitle)){
				clientParams.addBodyParameter("tagName", clientName);
				// typeIds is sent empty, so this tag search is not narrowed by type.
				clientParams.addBodyParameter("typeIds", "");
				netUtil.getNetGetRequest(mBrandUrl, clientParams);
			} else if ("发票类型".equals(queryTitle)) {
				clientParams.addBodyParameter("invoiceTypeName", clientName);
				netUtil.getNetGetRequest(mInvoiceTypeUrl, clientParams);
			} else if ("送货方式".equals(queryTitle)) {
				clientParams.addBodyParameter("name", clientName);
				netUtil.getNetGetRequest(mDeliveryModeUrl, clientParams);
			} else if ("物流公司".equals(queryTitle)) {
				clientParams.addBodyParameter("name", clientName);
				String companyUrl = base_url + "/MobilePhoneSendGoodsAction.do?method=getFreightCom";
				netUtil.getNetGetRequest(companyUrl, clientParams);
			} else if ("开发票".equals(queryTitle)) {
				clientParams.addBodyParameter("comId", comId);
				clientParams.addBodyParameter("depId", depId);
				clientParams.addBodyParameter("clientName", clientName);
				String CUrl = base_url + "/MobilePhoneBuildInvoiceAction.do?method=getClientList";
				netUtil.getNetGetRequest(CUrl, clientParams);
			} else if ("票据类型".equals(queryTitle)) {
				clientParams.addBodyParameter("invoiceTypeName", clientName);
				String CUrl = base_url + "/MobilePhoneBuildInvoiceAction.do?method=getInvoiceTypeList";
				netUtil.getNetGetRequest(CUrl, clientParams);
			} else if ("还款方式".equals(queryTitle)) {
				clientParams.addBodyParameter("paymentModeListName", clientName);
				String CUrl = base_url + "/MobilePhoneBuildInvoiceAction.do?method=getPaymentModeList";
				netUtil.getNetGetRequest(CUrl, clientParams);
			} else if ("开票单位".equals(queryTitle)) {
				clientParams.addBodyParameter("clientId", mClientId);
				clientParams.addBodyParameter("buildInvoiceComName", clientName);
				String CUrl = base_url + "/MobilePhoneBuildInvoiceAction.do?method=getClientInvoiceList";
				netUtil.getNetGetRequest(CUrl, clientParams);
			} else if ("商品".equals(queryTitle)) {
				clientParams.addBodyParameter("clientId", mClientId);
				clientParams.addBodyParameter("goodsName", clientName);
				String CUrl = base_url + "/MobilePhoneBuildInvoiceAction.do?method=search4Goods";
				netUtil.getNetGetRequest(CUrl, clientParams);
			} else if ("结算方式".equals(queryTitle)) {
				clientParams.addBodyParameter("sellSettlementWayName", clientName);
				netUtil.getNetGetRequest(mSettlementModeUrl, clientParams);
			} else if ("确认标志".equals(queryTitle)) {
				// Fixed-choice titles build their rows locally with ids 0, 1 and so on; no request
				// is sent, so the dialog is dismissed here and hasMoreData keeps its current
				// value.
				myProgressDialog.dismiss();
				ClientListBean.ResultEntity resultEntity = new ClientListBean.ResultEntity();
				resultEntity.setId("0");
				resultEntity.setName("未确认");
				resultList.add(resultEntity);
				resultEntity = new ClientListBean.ResultEntity();
				resultEntity.setId("1");
				resultEntity.setName("已确认");
				resultList.add(resultEntity);
			} else if ("休息类型".equals(queryTitle)) {
				myProgressDialog.dismiss();
				ClientListBean.ResultEntity resultEntity = new ClientListBean.ResultEntity();
				resultEntity.setId("0");
				resultEntity.setName("请假");
				resultList.add(resultEntity);
				resultEntity = new ClientListBean.ResultEntity();
				resultEntity.setId("1");
				resultEntity.setName("休假");
				resultList.add(resultEntity);
			} else if ("报表周期".equals(queryTitle)) {
				String completeUrl = base_url + "/PhonePersonnelWorkFormsAction.do?method=queryWeeks";
				netUtil.getNetGetRequest(completeUrl, clientParams);
			} else if ("模板类别".equals(queryTitle)) {
				myProgressDialog.dismiss();
				ClientListBean.ResultEntity resultEntity = new ClientListBean.ResultEntity();
				resultEntity.setId("0");
				resultEntity.setName("日报");
				resultList.add(resultEntity);
				resultEntity = new ClientListBean.ResultEntity();
				resultEntity.setId("1");
				resultEntity.setName("周报");
				resultList.add(resultEntity);
			} else if ("单据类型".equals(queryTitle)) {
				// 单据类型 comes from the server only when isNewStore is set; otherwise six fixed
				// entries with ids 0 to 5 are used.
				if (isNewStore) {
					String ReceiptTypeUrl = base_url + "/MobilePhoneAction.do?method=getOrderReceiptType";
					netUtil.getNetGetRequest(ReceiptTypeUrl, clientParams);
				} else {
					myProgressDialog.dismiss();
					// 单据类型
					ClientListBean.ResultEntity resultEntity = new ClientListBean.ResultEntity();
					resultEntity.setId("0");
					resultEntity.setName("发货单");
					resultList.add(resultEntity);
					resultEntity = new ClientListBean.ResultEntity();
					resultEntity.setId("1");
					resultEntity.setName("采购单");
					resultList.add(resultEntity);
					resultEntity = new ClientListBean.ResultEntity();
					resultEntity.setId("2");
					resultEntity.setName("其他入库");
					resultList.add(resultEntity);
					resultEntity = new ClientListBean.ResultEntity();
					resultEntity.setId("3");
					resultEntity.setName("其他出库");
					resultList.add(resultEntity);
					resultEntity = new ClientListBean.ResultEntity();
					resultEntity.setId("4");
					resultEntity.setName("转库出库");
					resultList.add(resultEntity);
					resultEntity = new ClientListBean.ResultEntity();
					resultEntity.setId("5");
					resultEntity.setName("转库入库");
					resultList.add(resultEntity);
				}
			} else if ("类型".equals(queryTitle)) {
				clientParams.addBodyParameter("typeName", clientName);
				netUtil.getNetGetRequest(myCategoryUrl, clientParams);
			} else if ("品牌1".equals(queryTitle)) {
				clientParams.addBodyParameter("tagName", clientName);
				netUtil.getNetGetRequest(myBrandUrl, clientParams);
			} else if ("用途".equals(queryTitle)) {
				clientParams.addBodyParameter("useName", clientName);
				netUtil.getNetGetRequest(myUseUrl, clientParams);
			} else if ("物流网点".equals(queryTitle)) {
				String getProjectLogisticsUrl = base_url + "/MobilePhoneSendGoodsAction.do?method=listFreightNetwork";
				clientParams.addBodyParameter("name",clientName);
				netUtil.getNetGetRequest(getProjectLogisticsUrl,clientParams);
			} else if (queryTitle.equals("分类")) {
				clientParams.addBodyParameter("className", clientName);
				netUtil.getNetGetRequest(classUrl, clientParams);
			} else if (queryTitle.equals("工厂")) {
				clientParams.addBodyParameter("jcFactoryName", clientName);
				netUtil.getNetGetRequest(factoryUrl, clientParams);
			}else if (queryTitle.equals("欠款期间")) {
				clientParams.addBodyParameter("arrearageQuotaCycleName", clientName);
				netUtil.getNetGetRequest(getArrearageQuotaCycleUrl, clientParams);
			}else if (queryTitle.equals("客户+")) {

				// 客户+ forwards the three extras read in initData along with the typed client name.
				clientParams.addBodyParameter("applyType", applyType);
				clientParams.addBodyParameter("comId4Name", comId4Name);
				clientParams.addBodyParameter("arrearageQuotaCycleId4Name", arrearageQuotaCycleId4Name);
				clientParams.addBodyParameter("clientName", clientName);
				netUtil.getNetGetRequest(getClientOfClientAQChangeByMonthTempUrl, clientParams);
			} else {
				// Any other picker title runs the client search with the comId filter on the
				// getClientUrl chosen in getUrl.
				clientParams.addBodyParameter("comId", comId);
				clientParams.addBodyParameter("clientName", clientName);
				netUtil.getNetGetRequest(getClientUrl, clientParams);
			}
		} else {

			// Browse mode sends only the typed client name, plus pageNo and tokenId, to
			// getClientUrl.
			clientParams.addBodyParameter("clientName", clientName);
			netUtil.getNetGetRequest(getClientUrl, clientParams);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the add screen started from onClick; when it returns result code 1 the
		// add screen opens again with requestCode 1, so this can repeat. Any other codes leave the
		// list as it is.
		if (requestCode == 1 && resultCode == 1) {
			// 调起添加客户页面
			Intent intent = new Intent(ClientInfoQueryActivity.this, ClientInfoDetailActivity.class);
            intent.putExtra(ISADD, true);
            ClientInfoQueryActivity.this.startActivityForResult(intent, 1);
		}
	}

	/**
	 * Parses each successful reply according to queryTitle, maps it into ResultEntity rows
	 * appended to resultList, updates hasMoreData and ends the refresh animation in each state
	 * branch; failures roll pageNo back.
	 */
	class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener {

		@Override
		public void onResponseSucceed(String responseInfo, String jsonObject) {
			// 隐藏进度条
			myProgressDialog.dismiss();

			// An exception thrown while parsing or mapping any reply lands in the catch below,
			// which does not call onRefreshComplete.
			try {
				// 根据查询标题解析
				if ("申请类型".equals(queryTitle)) {
					// 申请类型 uses RefundTypeBean, whose result is a single string rather than a
					// list.
					RefundTypeBean refundTypeBean = ParseUtils.parseJson(responseInfo, RefundTypeBean.class);

					if (refundTypeBean.getState() == 1) {
						List<ClientListBean.ResultEntity> resultList1 = new ArrayList<>();
						// A null or empty result shows 暂无数据 and leaves hasMoreData as it was.
						if (null != refundTypeBean.getResult() && !"".equals(refundTypeBean.getResult())) {
							// 一次返回全部数据，没有更多数据了
							hasMoreData = false;
							// The regex (,)+ treats a run of commas as one separator and
							// String.split drops trailing empty parts: "A,,B," yields A and B,
							// while a leading comma still yields an empty first entry.
							String[] resultArray = refundTypeBean.getResult().split("(,)+");
							if (resultArray.length != 0) {
								for (int i = 0; i < resultArray.length; i++) {
									ClientListBean.ResultEntity resultEntity = new ClientListBean.ResultEntity();
									resultEntity.setName(resultArray[i]);
									// Every entry gets id 1, so a tapped row returns that id with
									// its own name.
									resultEntity.setId("1");
									resultList1.add(resultEntity);
								}
							}
							resultList.addAll(resultList1);
							clientInfoAdapter.notifyDataSetChanged();
						} else {
							ZCUtils.showMsg(ClientInfoQueryActivity.this, "暂无数据");
						}

						// 三个点收回
						mPullToRefreshListView.onRefreshComplete();
					} else {
						// 服务器返回异常，显示服务器返回信息
						ZCUtils.showMsg(ClientInfoQueryActivity.this, refundTypeBean.getMessage());
						mPullToRefreshListView.onRefreshComplete();
					}
				} else if ("合同周期明细".equals(queryTitle) || "合同周期".equals(queryTitle)) {
					// Contract cycles use ContractTimeBean, whose rows sit in getData() instead of
					// getResult().
					ContractTimeBean contractTimeBean = ParseUtils.parseJson(responseInfo, ContractTimeBean.class);
					if (contractTimeBean.getState() == 1) {
						List<ClientListBean.ResultEntity> resultList1 = new ArrayList<ClientListBean.ResultEntity>();

						// Passes only when data is non-null and non-empty.
						if (null != contractTimeBean.getData() && (contractTimeBean.getData() == null || contractTimeBean.getData().size() != 0)) {

							// 判断是否还有更多数据
							if (contractTimeBean.getTotalPage() == pageNo) {
								// hasMoreData turns false once the page just fetched is the last:
								// with totalPage 3, the reply to pageNo 3 stops further loads.
								hasMoreData = false;
							} else {
								hasMoreData = true;
							}
							for (int i = 0; i < contractTimeBean.getData().size(); i++) {
								ClientListBean.ResultEntity resultEntity = new ClientListBean.ResultEntity();
								resultEntity.setName(contractTimeBean.getData().get(i).getName());
								resultEntity.setId(contractTimeBean.getData().get(i).getId());
								resultList1.add(resultEntity);
							}

							resultList.addAll(resultList1);
							clientInfoAdapter.notifyDataSetChanged();
						} else {
							ZCUtils.showMsg(ClientInfoQueryActivity.this, "暂无数据");
						}

						// 三个点收回
						mPullToRefreshListView.onRefreshComplete();
					} else {
						// 服务器返回异常，显示服务器返回信息
						ZCUtils.showMsg(ClientInfoQueryActivity.this, contractTimeBean.getMessage());
						mPullToRefreshListView.onRefreshComplete();
					}
				} else if ("开票单位".equals(queryTitle)) {
					// 开票单位 rows keep all invoice fields; copying buildInvoiceComName into name
					// gives each row a name in the shared field.
					ClientListBean clientListBean = ParseUtils.parseJson(responseInfo, ClientListBean.class);
					if (clientListBean.getState() == 1) {
						if (clientListBean.getResult().size() == 0) {
							ZCUtils.showMsg(ClientInfoQueryActivity.this, "暂无数据");
						} else {
							if (clientListBean.getTotalPage() == pageNo) {
								hasMoreData = false;
							} else {
								hasMoreData = true;
							}
						}
						if (clientListBean.getResult().size() != 0) {
							for (ClientListBean.ResultEntity entity : clientListBean.getResult()) {
								entity.setName(entity.getBuildInvoiceComName());
							}
						}

						resultList.addAll(clientListBean.getResult());
						clientInfoAdapter.notifyDataSetChanged();

						// 三个点收回
						mPullToRefreshListView.onRefreshComplete();
					} else {
						// 服务器返回异常，显示服务器返回信息
						ZCUtils.showMsg(ClientInfoQueryActivity.this, clientListBean.getMessage());
						mPullToRefreshListView.onRefreshComplete();
					}
				} else if ("操作员".equals(queryTitle)) {
					// Operator rows are mapped so name and id carry operatorName and operatorId,
					// which the row-click code reads back through getName and getId.
					ClientListBean clientListBean = ParseUtils.parseJson(responseInfo, ClientListBean.class);

					if (clientListBean.getState() == 1) {
						if (clientListBean.getResult().size() == 0) {
							ZCUtils.showMsg(ClientInfoQueryActivity.this, "暂无数据");
						} else {
							if (clientListBean.getTotalPage() == pageNo) {
								hasMoreData = false;
							} else {
								hasMoreData = true;
							}

						}
						if (clientListBean.getResult().size() != 0) {
							for (ClientListBean.ResultEntity entity : clientListBean.getResult()) {
								entity.setName(entity.getOperatorName());
								entity.setId(entity.getOperatorId());
							}
						}
						resultList.addAll(clientListBean.getResult());
						clientInfoAdapter.notifyDataSetChanged();

						// 三个点收回
						mPullToRefreshListView.onRefreshComplete();
					} else {
						// 服务器返回异常，显示服务器返回信息
						ZCUtils.showMsg(ClientInfoQueryActivity.this, clientListBean.getMessage());
						mPullToRefreshListView.onRefreshComplete();
					}
				} else if ("报表周期".equals(queryTitle)) {
					// Report-cycle rows show weekDemo as the name and use dates as the id.
					ClientListBean clientListBean = ParseUtils.parseJson(responseInfo, ClientListBean.class);

					if (clientListBean.getState() == 1) {
						if (clientListBean.getResult().size() == 0) {
							ZCUtils.showMsg(ClientInfoQueryActivity.this, "暂无数据");
						} else {
							if (clientListBean.getTotalPage() == pageNo) {
								hasMoreData = false;
							} else {
								hasMoreData = true;
							}

						}
						if (clientListBean.getResult().size() != 0) {
							for (ClientListBean.ResultEntity entity : clientListBean.getResult()) {
								entity.setName(entity.getWeekDemo());
								entity.setId(entity.getDates());
							}
						}
						resultList.addAll(clientListBean.getResult());
						clientInfoAdapter.notifyDataSetChanged();

						// 三个点收回
						mPullToRefreshListView.onRefreshComplete();
					} else {
						// 服务器返回异常，显示服务器返回信息
						ZCUtils.showMsg(ClientInfoQueryActivity.this, clientListBean.getMessage());
						mPullToRefreshListView.onRefreshComplete();
					}
				} else if ("税号".equals(queryTitle)) {
					// Tax-number rows use taxNum as both name and id.
					ClientListBean clientListBean = ParseUtils.parseJson(responseInfo, ClientListBean.class);

					if (clientListBean.getState() == 1) {
						if (clientListBean.getResult().size() == 0) {
							ZCUtils.showMsg(ClientInfoQueryActivity.this, "暂无数据");
						} else {
							if (clientListBean.getTotalPage() == pageNo) {
								hasMoreData = false;
							} else {
								hasMoreData = true;
							}

						}
						if (clientListBean.getResult().size() != 0) {
							for (ClientListBean.ResultEntity entity : clientListBean.getResult()) {
								entity.setName(entity.getTaxNum());
								entity.setId(entity.getTaxNum());
							}
						}
						resultList.addAll(clientListBean.getResult());
						clientInfoAdapter.notifyDataSetChanged();

						// 三个点收回
						mPullToRefreshListView.onRefreshComplete();
					} else {
						// 服务器返回异常，显示服务器返回信息
						ZCUtils.showMsg(ClientInfoQueryActivity.this, clientListBean.getMessage());
						mPullToRefreshListView.onRefreshComplete();
					}
				} else if ("品牌1".equals(queryTitle) || "类型".equals(queryTitle) || "用途".equals(queryTitle) || "分类".equals(queryTitle) || "工厂".equals(queryTitle)) {
					// Logs the raw reply under the tag 品牌分类用途 before parsing.
					Log.i("品牌分类用途", responseInfo);
					// 品牌1, 类型, 用途, 分类 and 工厂 share BrandCategoryUseBean; each row is copied into a
					// new ResultEntity carrying only name and id.
					BrandCategoryUseBean brandCategoryUseBean = ParseUtils.parseJson(responseInfo, BrandCategoryUseBean.class);

					if (brandCategoryUseBean.getState() == 1) {
						List<ClientListBean.ResultEntity> resultList1 = new ArrayList<>();

						// Reduces to "result is non-null and non-empty".
						if (null != brandCategoryUseBean.getResult() && (brandCategoryUseBean.getResult() == null || brandCategoryUseBean.getResult().size() != 0)) {

							// 判断是否还有更多数据
							if (brandCategoryUseBean.getTotalPage() == pageNo) {
								hasMoreData = false;
							} else {
								hasMoreData = true;
							}
							for (int i = 0; i < brandCategoryUseBean.getResult().size(); i++) {
								ClientListBean.ResultEntity resultEntity = new ClientListBean.ResultEntity();
								resultEntity.setName(brandCategoryUseBean.getResult().get(i).getName());
								resultEntity.setId(brandCategoryUseBean.getResult().get(i).getId());
								resultList1.add(resultEntity);
							}

							resultList.addAll(resultList1);
							clientInfoAdapter.notifyDataSetChanged();
						} else {
							ZCUtils.showMsg(ClientInfoQueryActivity.this, "暂无数据");
						}

						// 三个点收回
						mPullToRefreshListView.onRefreshComplete();
					} else {
						// 服务器返回异常，显示服务器返回信息
						ZCUtils.showMsg(ClientInfoQueryActivity.this, brandCategoryUseBean.getMessage());
						mPullToRefreshListView.onRefreshComplete();
					}
				} else {

					// Default branch parses ClientListBean and appends its rows unchanged,
					// covering client searches and any server-backed title not handled above.
					ClientListBean clientListBean = ParseUtils.parseJson(responseInfo, ClientListBean.class);
					if (clientListBean.getState() == 1) {
						// On an empty result the message is shown and hasMoreData keeps its
						// previous value; the empty list is still appended, which adds nothing.
						if (clientListBean.getResult().size() == 0) {

							ZCUtils.showMsg(ClientInfoQueryActivity.this, "暂无数据");
						} else {
							// 判断是否有更多数据
							if (clientListBean.getTotalPage() == pageNo) {
								hasMoreData = false;
							} else {

								hasMoreData = true;
							}
						}


						resultList.addAll(clientListBean.getResult());
						clientInfoAdapter.notifyDataSetChanged();

						// 三个点收回
						mPullToRefreshListView.onRefreshComplete();
					} else {
						// 服务器返回异常，显示服务器返回信息
						ZCUtils.showMsg(ClientInfoQueryActivity.this, clientListBean.getMessage());
						mPullToRefreshListView.onRefreshComplete();
					}
				}
			} catch (Exception e) {
				// When alertDialog is still null, a parse failure shows the dialog with a 登录超时
				// message; otherwise only the exception message is toasted.
				if (alertDialog == null) {
					showAlertDialog();
					mTextViewMsg.setText("登录超时请重新登录");
				} else {
					ToastUtil.showShortToast(e.getMessage());
				}

			}
		};

		@Override
		public void onResponseFailure(String error, String msg) {
			// Dismisses the progress dialog if present before rolling the page back.
			if(myProgressDialog != null){
				myProgressDialog.dismiss();
			}
			// 请求失败，页码回退，下次重新请求该页
			if (pageNo > 0) {
				// Stepping back lets the next pull-up or search ask for the same page: a failed
				// page 2 leaves pageNo at 1, so getDataFromNet asks for 2 again. The guard keeps
				// it from going below 0.
				pageNo--;
			}
			// 三个点收回
			mPullToRefreshListView.onRefreshComplete();
			// The error text is matched by substring: timeouts and refused connections get fixed
			// messages, anything else is shown as received.
			if (error.contains("timed out") || error.contains("TimeoutException")) {
				ZCUtils.showMsg(ClientInfoQueryActivity.this, "连接超时，请稍候重试！");
			} else if (error.contains("refused")){
				ZCUtils.showMsg(ClientInfoQueryActivity.this, "检查服务器是否开启");
			} else {
				ZCUtils.showMsg(ClientInfoQueryActivity.this, error);
			}
		}
	}

	/**
	 * 监听刷新列表
	 */
	class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
		/**
		 * Called when the user pulls up from the end; requests page pageNo + 1 with the current
		 * search text and appends it to the rows already shown.
		 */
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// 获取下一页数据
			getDataFromNet();
		}
	}

}

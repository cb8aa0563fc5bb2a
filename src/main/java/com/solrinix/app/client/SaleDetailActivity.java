/*
 * Shows a promotion's detail: an HTML body in a web view, an optional banner image, a grid of its
 * goods and a badge with the cart's item count. All requests go through the shared netUtil, and
 * one MyOnResponseNetFinish listener parses each reply according to the condition field, which
 * every request sets just before it is sent. The detail reply triggers getCarNum, and returning
 * with result code 2 calls it again. Which cart endpoint and parser getCarNum uses is fixed in
 * initView from the version string saved in preferences.
 */
package com.solrinix.app.client;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.client.adapter.HomeGoodAdapter;
import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.app.client.bean.SaleDetailBean;
import com.solrinix.app.client.bean.ShopCarBean;
import com.solrinix.app.client.bean.ShopCarNumberBean;
import com.solrinix.app.client.view.MyWebView;
import com.solrinix.app.photo.utils.PhotoActivity;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.TrackwareUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.HeaderGridView;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SaleDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	@ViewInject(R.id.ib_back)
	private ImageButton ibBack;
	@ViewInject(R.id.iv_saleDetail)
	private ImageView ivSaleDetail;
	@ViewInject(R.id.tv_goodsAmount)
	private TextView tvGoodsAmount;
	@ViewInject(R.id.rl_shopCar)
	private RelativeLayout rlShop;

	@ViewInject(R.id.gv_cxGoods)
	private HeaderGridView mGridView;

	@ViewInject(R.id.wb_content)
	private MyWebView webView;

	@ViewInject(R.id.sc_content)
	private ScrollView scView;
	/**
	 * Registered with netUtil in setListener, which runs before getData sends the first request.
	 */
	private MyOnResponseNetFinish myOnResponseNetFinish;
	private String SaleDetailUrl;
	private String getShopCarList_url;
	/**
	 * Values stored in condition to pick the parser; getData sets the literal 2, which equals
	 * GETGOODSDATA.
	 */
	private final int GETSHOPCARNUM = 1;
	private final int SHOP_CAR_NUMBER = 3;
	private final int GETGOODSDATA = 2;
	/**
	 * Goods shown in the grid; filled from the detail reply and read by position in onItemClick.
	 */
	List<GoodsBean.GoodBean> salePoliceEntities = new ArrayList<GoodsBean.GoodBean>();
	HomeGoodAdapter homeGoodAdapter;

	/**
	 *标识版本
	 */
	private boolean versionFlag;


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sale_detail);

		// Fills every @ViewInject field; initView and setListener use those views, so this call
		// has to come first.
		ViewUtils.inject(this);
		initView();
		setListener();
		// When isConnected is false nothing is requested here, so neither the detail nor the badge
		// is loaded.
		if (isConnected) {
			getData();
		}
	};

	/**
	 * Both are set from the intent in initView. A missing extra leaves them null, and onItemClick
	 * then skips tracking because TextUtils.isEmpty treats null as empty.
	 */
	private String mSource = "";
	private String mSourceDetail = "";
	/**
	 * Stays empty until a detail reply carries an image path; a banner tap passes it to
	 * PhotoActivity unchanged.
	 */
	private String mImgUrl="";
	private void initView() {
		scView.smoothScrollTo(0, 0);
		mRadioGroup.setVisibility(View.GONE);
		mTextViewTitle.setVisibility(View.GONE);
		SaleDetailUrl = base_url
				+ "/MallFindAction.do?method=getFindData4CXDetail";
		mSource = getIntent().getStringExtra("source");
		mSourceDetail = getIntent().getStringExtra("sourceDetail");



		//比较版本，低于4.0走4.0以前的接口，高于4.0走4.0以后的接口      4.0走版本标识：MT3-4.0.0-4.0
		String version = SpUtils.getInstance(SaleDetailActivity.this).getString("version","");

		// Compared number by number. For example, "MT3-4.1.0-4.1" comes after this value and uses
		// the total-count request. A version before it uses the paged cart list.
		String OS="MT3-4.0.0-4.0";
		// A positive result selects the older pageQuery list, whose entries are summed here. Zero
		// or a negative result selects getShoppingNum, which returns a ready total.
		int flag=ClientAddGoodsActivity.compareVersion(OS, version);
		if(flag>0){
			versionFlag=false;
		}else{
			versionFlag=true;
		}

		if(versionFlag==true){
			getShopCarList_url = base_url
					+ "/MobilePhoneShoppingCartAction.do?method=getShoppingNum";
		}else{
			getShopCarList_url = base_url
					+ "/MobilePhoneShoppingCartAction.do?method=pageQuery";
		}

		// 初始化 webview
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 不要缓存
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setDisplayZoomControls(false);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setUseWideViewPort(false);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		webView.getSettings().setLoadWithOverviewMode(true);
		// Session cookies, the cache and the history are cleared before any content loads, so each
		// opening starts the web view empty.
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		webView.clearCache(true);
		webView.clearHistory();
		// After each page load the view is measured with unspecified width and height, so it is
		// sized to the loaded HTML inside the scroll view.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				int w = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED);
				webView.measure(w, h);
			}
		});

	}

	private void setListener() {
		ibBack.setOnClickListener(this);
		ivSaleDetail.setOnClickListener(this);
		// This adapter wraps the list that the detail reply fills later; that reply then attaches
		// a new adapter over the same list.
		homeGoodAdapter = new HomeGoodAdapter(this, salePoliceEntities);
		mGridView.setAdapter(homeGoodAdapter);
		mGridView.setOnItemClickListener(this);
		rlShop.setOnClickListener(this);
		myOnResponseNetFinish = new MyOnResponseNetFinish();
		netUtil.setmOnResponseNetFinishListener(myOnResponseNetFinish);
	}

	private void getData() {
		// The listener reads condition when a reply arrives. Because there is only one field,
		// whichever request set it last decides how the next reply is parsed.
		condition = 2;
		RequestParams params = new RequestParams();
		params.addBodyParameter("tokenId", tokenId);
		params.addBodyParameter("clientSalesPolicyNewId", getIntent()
				.getStringExtra("id"));
		// The dialog is dismissed at the top of both listener callbacks.
		myProgressDialog.show();
		netUtil.getNetGetRequest(SaleDetailUrl, params);
	}

	public void getCarNum() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tokenId", tokenId);
		// Each endpoint has its own parser case: true pairs getShoppingNum with SHOP_CAR_NUMBER,
		// and false pairs pageQuery with GETSHOPCARNUM.
		if(versionFlag==true){
			condition = SHOP_CAR_NUMBER;
		}else{
			condition = GETSHOPCARNUM;
		}

		netUtil.getNetGetRequest(getShopCarList_url, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_back:
			finish();
			break;
		// Opens the home screen with INDEX 3 under request code 1, the same code goods pages use,
		// so onActivityResult can refresh the badge after either one.
		case R.id.rl_shopCar:
			Intent intent = new Intent(this, ClientHomeActivity.class);
			intent.putExtra("INDEX", 3);
			startActivityForResult(intent, 1);

			break;
		case R.id.iv_saleDetail:
			startActivity(new Intent(this,PhotoActivity.class).putExtra("IMAGEPATH",mImgUrl).putExtra("TAG",4));
			break;
		// The alert buttons are also routed through this handler; ok dismisses the dialog and then
		// calls activityManager.finishAllActivity.
		case R.id.btn_alert_no:
			alertDialog.dismiss();
			break;
		case R.id.btn_alert_ok:
			alertDialog.dismiss();
			activityManager.finishAllActivity();
			break;

		default:
			break;
		}
	}

	class MyOnResponseNetFinish implements NetUtil.OnResponseNetFinishListener {
		@Override
		public void onResponseSucceed(String response, String json) {
			myProgressDialog.dismiss();
			try {
				switch (condition) {
				case GETSHOPCARNUM:
					ShopCarBean shopCarBean = ParseUtils.parseJson(
							response, ShopCarBean.class);
					// Sums num over each cart entry, e.g. entries of 2 and 3 give a badge of 5,
					// while a total of 0 hides the badge. A state other than 1 leaves the badge as
					// it was.
					if (shopCarBean.getState() == 1) {
						List<ShopCarBean.ShopCar> shopCars = shopCarBean.getResult();
						int number = 0;
						for (int i = 0; i < shopCars.size(); i++) {
							int num = shopCars.get(i).getNum();
							number += num;
						}

						if (number != 0) {
							tvGoodsAmount.setVisibility(View.VISIBLE);
							tvGoodsAmount.setText("" + number);
						} else {
							tvGoodsAmount.setVisibility(View.GONE);
							tvGoodsAmount.setText("" + number);
						}
					}
					break;
				case SHOP_CAR_NUMBER:
					ShopCarNumberBean shopCarNumberBean=ParseUtils.parseJson(
							response, ShopCarNumberBean.class);
					if (shopCarNumberBean.getState() == 1) {

							// The badge is hidden only when sumNum equals the string "0"; any
							// other value is shown as text.
							if (!"0".equals(shopCarNumberBean.getSumNum())) {
								tvGoodsAmount.setVisibility(View.VISIBLE);
								tvGoodsAmount.setText("" + shopCarNumberBean.getSumNum());
							} else {
								tvGoodsAmount.setVisibility(View.GONE);
								tvGoodsAmount.setText("" + shopCarNumberBean.getSumNum());
							}
					}

					break;
				case GETGOODSDATA:
					// The cart count is requested first, which changes condition before its own
					// reply arrives; the rest of this case still parses the current response as
					// the detail.
					getCarNum();
					SaleDetailBean salePoliceEntity = ParseUtils.parseJson(
							response, SaleDetailBean.class);
					if (salePoliceEntity.getState() == 1) {
						String content = salePoliceEntity.getImgTextInfo();
						if (!TextUtils.isEmpty(content)) {
							webView.setVisibility(View.VISIBLE);
							// With base_url as the base, relative links and images in the HTML
							// resolve against the server.
							webView.loadDataWithBaseURL(base_url, content,
									"text/html", "utf-8", null);
						} else {
							webView.setVisibility(View.GONE);
						}
						if (TextUtils.isEmpty(salePoliceEntity.getImgSrc())) {
							ivSaleDetail.setVisibility(View.GONE);
						} else {
							ivSaleDetail.setVisibility(View.VISIBLE);
							// The image path is joined to base_url with a slash, and the token is
							// added after it as one more query parameter.
							mImgUrl=base_url + "/"
									+ salePoliceEntity.getImgSrc()+"&tokenId="+tokenId;
							Glide.with(SaleDetailActivity.this).load(mImgUrl).placeholder(R.drawable.loading_big).error(R.drawable.loading_big).into(ivSaleDetail);
						}
						// Color.parseColor throws on a missing or malformed color. That lands in
						// the catch below after the web view and image are already set but before
						// any goods are added.
						scView.setBackgroundColor(Color.parseColor(salePoliceEntity.getColor()));
						mGridView.setBackgroundColor(Color.parseColor(salePoliceEntity.getColor()));
						// Goods are appended rather than replaced, and a new adapter is attached
						// so the grid redraws with them.
						salePoliceEntities.addAll(salePoliceEntity
								.getResult());
						HomeGoodAdapter adapter = new HomeGoodAdapter(
								SaleDetailActivity.this, salePoliceEntities);
						mGridView.setAdapter(adapter);
					} else {
						ZCUtils.showMsg(SaleDetailActivity.this,
								salePoliceEntity.getMessage());
					}
					break;

				}
			} catch (Exception e) {
				// Every exception here shows the re-login message, whether it came from parsing or
				// from a bad color. The dialog is created if none exists yet, else shown again.
				if (alertDialog == null) {
					showAlertDialog();
				} else {
					alertDialog.show();
				}
				mTextViewMsg.setText("登录超时请重新登录");
			}
		}

		@Override
		public void onResponseFailure(String response, String json) {
			myProgressDialog.dismiss();
			// The failure text is matched by substring: timeout wording gets a retry message,
			// "refused" asks to check the server, and anything else is shown as received.
			if (response.contains("timed out")
					|| response.contains("TimeoutException")) {
				ZCUtils.showMsg(SaleDetailActivity.this, "连接超时，请稍候重试！");
			} else if (response.contains("refused")) {
				ZCUtils.showMsg(SaleDetailActivity.this, "检查服务器是否开启");
			} else {
				ZCUtils.showMsg(SaleDetailActivity.this, response);
			}

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, GoodsDetailFragmentActivity.class);
		// Tracking is uploaded only when a source came in with the intent; each event carries the
		// current time and a new random UUID.
		if (salePoliceEntities.get(position) != null) {
			// 上传商品点击数据
			if(!TextUtils.isEmpty(mSource)) {
				TrackwareUtil trackwareUtil = new TrackwareUtil(getBaseContext());
				trackwareUtil.addList(1, mSource, mSourceDetail, salePoliceEntities.get(position).getGoodsId(),salePoliceEntities.get(position).getComId(), 0, 0,
						DateUtil.getTimeByCalendar(), UUID.randomUUID().toString());
			}
			intent.putExtra("comId", salePoliceEntities.get(position).getComId());
			intent.putExtra("goodsId", salePoliceEntities.get(position)
					.getGoodsId());
			startActivityForResult(intent, 1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 2 on request 1 refreshes the badge; any other return leaves the count
		// unchanged.
		if (requestCode == 1 && resultCode == 2) {
			getCarNum();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears this activity's reference only; netUtil was handed the same listener object in
		// setListener.
		if (myOnResponseNetFinish != null) {
			myOnResponseNetFinish = null;
		}

	}

}

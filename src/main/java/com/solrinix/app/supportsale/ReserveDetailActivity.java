/*
 * Shows the stock detail of one goods item. onCreate reads the goods, company, department,
 * warehouse, storage-location and batch filters from the launching Intent and, when connected,
 * posts them with the token to the single-record search URL. The shared netUtil reports back to
 * the inner listener. On success it parses the JSON, fills the list through a ReserveDetailAdapter
 * and shows a toast for an empty result. A non-success state or a network failure also ends in a
 * toast. initData must run before getDataFromNet, since it registers the listener and sets the URL
 * and every request field.
 */
package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.ReserveDetailInfo;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

public class ReserveDetailActivity extends BaseActivity {

	@ViewInject(R.id.listView)
	private ListView mListView;

	private String goodsId;

	private String comId;
	private String depId;
	private String huoweiIds;
	private String piciIds;
	private String storageIds;
	private String isShowZero4Num;

	/**
	 * Rows from the last successful response; a null result is replaced by an empty list, so the
	 * adapter and the size check never see null.
	 */
	public List<ReserveDetailInfo.ResultData> reserveDetailList;

	MyOnResponseListener myOnResponseListener = null;
	/** 商品详情的url */
	private String goodsDetailUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initContentView(R.layout.activity_lv_detail);
		ViewUtils.inject(this);

		initData();
		// Without a connection no request is sent and the list keeps no adapter.
		if (isConnected) {
			getDataFromNet();
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mRadioGroup.setVisibility(View.GONE);
		mTextViewTitle.setText("库存商品详情");
		mListView.setDividerHeight(0);

		myOnResponseListener = new MyOnResponseListener();
		// Routes the reply to the request sent by getDataFromNet to this activity's listener.
		netUtil.setmOnResponseNetFinishListener(myOnResponseListener);

		/** 商品详情的url */
		goodsDetailUrl = base_url + "/PhoneNewTyreNumStoreAction.do?method=phoneSearchOneRecord";

		Intent intent = getIntent();
		goodsId = intent.getStringExtra("goodsId");
		comId = intent.getStringExtra("comId");
		depId = intent.getStringExtra("depId");
		// storageIds holds the warehouse extra and huoweiIds the storage-location extra;
		// getDataFromNet sends each back under the key it was read from.
		storageIds = intent.getStringExtra("comWarehouseIds");
		huoweiIds = intent.getStringExtra("comStorageIds");
		piciIds = intent.getStringExtra("goodsBatchIds");
		isShowZero4Num = intent.getStringExtra("isShowZero4Num");
	}

	protected void onDestroy() {
		myOnResponseListener = null;

		super.onDestroy();
	}

	private void getDataFromNet() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("goodsId", goodsId);
		params.addBodyParameter("comId", comId);
		params.addBodyParameter("depId", depId);
		params.addBodyParameter("comWarehouseIds", storageIds);
		params.addBodyParameter("comStorageIds", huoweiIds);
		params.addBodyParameter("goodsBatchIds", piciIds);
		params.addBodyParameter("isShowZero4Num", isShowZero4Num);
		params.addBodyParameter("tokenId", tokenId);

		// Dismissed in whichever listener callback fires.
		myProgressDialog.show();
		netUtil.getNetGetRequest(goodsDetailUrl, params);
	}

	@Override
	public void onClick(View v) {
		// Taps that ZCUtils.isFastClick reports as too quick are ignored.
		if (ZCUtils.isFastClick())
			return;

		switch (v.getId()) {
		case R.id.ib_baseactivity_back: {
			finish();
			break;
		}

		case R.id.btn_alert_ok: {
			alertDialog.dismiss();

			// Confirming the alert, which appears when a reply cannot be handled, closes every
			// activity tracked by activityManager.
			activityManager.finishAllActivity();

			break;
		}
		case R.id.btn_alert_no: {
			alertDialog.dismiss();
			break;
		}
		default: {
			break;
		}
		}
	}

	/**
	 * 添加网络数据的监听
	 */
	class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener {

		@Override
		public void onResponseSucceed(String json, String requestType) {
			myProgressDialog.dismiss();

			try {
				ReserveDetailInfo parseJson = ParseUtils.parseJson(json, ReserveDetailInfo.class);
				if (parseJson.getState() == 1) {
					reserveDetailList = parseJson.getResult();
					if (reserveDetailList == null) {
						reserveDetailList = new ArrayList<ReserveDetailInfo.ResultData>();
					}
					// The image path is chosen three ways: a null newImgSrc gives base_url + "/" +
					// imgSrc + "&tokenId=" + token, an empty one gives the literal "a", and any
					// other value gives base_url + "/" + newImgSrc with no token.
					ReserveDetailAdapter adapter = new ReserveDetailAdapter(ReserveDetailActivity.this, parseJson.getGoodsName(),
							parseJson.getExtend8Name(), parseJson.getNewImgSrc()==null?(base_url + "/" + parseJson.getImgSrc()+"&tokenId=" + tokenId):(TextUtils.isEmpty(parseJson.getNewImgSrc())? "a":base_url + "/" + parseJson.getNewImgSrc()), reserveDetailList);
					// A missing flag leaves the on-road row hidden; only "1" enables it.
					if (!TextUtils.isEmpty(parseJson.getIsShowOnRoadNum())) {
						adapter.setShowJourneyNumber("1".equals(parseJson.getIsShowOnRoadNum()));
					}
					mListView.setAdapter(adapter);
					// The adapter is installed even for zero rows, so stale rows are cleared
					// before the toast.
					if (reserveDetailList.size() == 0) {
						ZCUtils.showMsg(ReserveDetailActivity.this, "该商品暂未入库");
					}
				} else {
					ZCUtils.showMsg(ReserveDetailActivity.this, parseJson.getMessage());
				}
			} catch (Exception e) {
				// Any exception while parsing or building the adapter opens the re-login alert,
				// created on first use and shown again later.
				if (alertDialog == null) {
					showAlertDialog();
				} else {
					alertDialog.show();
				}
				mTextViewMsg.setText("登录超时请重新登录");
			}
		}

		@Override
		public void onResponseFailure(String message, String requestType) {
			if (myProgressDialog != null)
				myProgressDialog.dismiss();

			// Matched by substring: both timeout forms give the same retry message, and unmatched
			// text is shown as received.
			if (message.contains("timed out")) {
				ZCUtils.showMsg(ReserveDetailActivity.this, "连接超时，请稍候重试！");
			} else if (message.contains("TimeoutException")) {
				ZCUtils.showMsg(ReserveDetailActivity.this, "连接超时，请稍候重试！");
			} else if (message.contains("refused")) {
				ZCUtils.showMsg(ReserveDetailActivity.this, "检查服务器是否开启");
			} else {
				ZCUtils.showMsg(ReserveDetailActivity.this, message);
			}

		}
	}
}

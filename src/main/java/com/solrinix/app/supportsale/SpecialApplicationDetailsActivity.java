/*
 * Shows the goods lines of one special-price application without allowing edits. initView
 * registers MyOnResponseListener with netUtil before initData sends the application id from the
 * launching intent, together with the token, to the detail endpoint. The listener parses the reply
 * into TeJIaGoodsDetails and binds its result list to a new TeJiaGoodsDetailsAdapter. onCreate
 * calls the two in that order.
 */
package com.solrinix.app.supportsale;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.SpecialApplicationBean;
import com.solrinix.app.bean.TeJIaGoodsDetails;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.List;

/**
 * @description 支持销售-特价货审批申请类型点击后详情
 **/
public class SpecialApplicationDetailsActivity extends BaseActivity {
	/**
	 * Stored in the shared condition field so the listener handles only this detail request.
	 */
	private final int GETDETAIL = 1;
	@ViewInject(R.id.lv_outStore)
	private ListView mListViewOutStore;//订单明细列表
	String id;
	private SpecialApplicationBean.ResultBean resultEntity;
	MyOnResponseListener myOnResponseListener = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView(R.layout.activity_special_application_detail);
		ViewUtils.inject(this);
		// The radio group is hidden and the back button simply closes the screen.
		mRadioGroup.setVisibility(View.GONE);
		mTextViewTitle.setText("申请明细");
		mImageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		initView();
		initData();
	}

	private void initView() {
		myOnResponseListener = new MyOnResponseListener();
		netUtil.setmOnResponseNetFinishListener(myOnResponseListener);
	}
	

	@Override
	protected void onDestroy() {
		myOnResponseListener = null;
		super.onDestroy();
	}

	private void initData() {
		// The list screen passes the application's applyId as a string extra named "id".
		id = getIntent().getStringExtra("id");
		String url = base_url + "/PhoneSpecialPriceApplyAction.do?method=getApplyDetailInfo";
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		params.addBodyParameter("tokenId",tokenId);
		// Without a connection no request is sent and the list stays empty.
		if (isConnected) {
			myProgressDialog.show();
			condition = GETDETAIL;
			netUtil.getNetGetRequest(url,params);

		}
	}

	@Override
	public void onClick(View v) {

	}

	class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener {

		@Override
		public void onResponseSucceed(String json, String type) {
			myProgressDialog.dismiss();
			try {
				if (condition == GETDETAIL) {
					Log.e("------", "onResponseSucceed: 获取订单详情"+json );
					TeJIaGoodsDetails teJIaGoodsDetails = ParseUtils.parseJson(json, TeJIaGoodsDetails.class);
					// State "1" binds the goods list; any other state shows the server's message
					// instead.
					if ("1".equals(teJIaGoodsDetails.getState())){
						List<TeJIaGoodsDetails.ResultBean> resultBeanList = teJIaGoodsDetails.getResult();
						TeJiaGoodsDetailsAdapter teJiaGoodsDetailsAdapter = new TeJiaGoodsDetailsAdapter(SpecialApplicationDetailsActivity.this,resultBeanList);
						mListViewOutStore.setAdapter(teJiaGoodsDetailsAdapter);
					}else {
						ZCUtils.showMsg(SpecialApplicationDetailsActivity.this,teJIaGoodsDetails.getMessage());
					}
				}
			} catch (Exception e) {
				// A parse failure is reported as a login timeout through the shared alert dialog.
				Log.e("------", "onResponseSucceed: 解析订单详情失败", e);
				if (alertDialog == null) {
					showAlertDialog();
				} else {
					alertDialog.show();
				}
				mTextViewMsg.setText("登录超时请重新登录");
			}

		}

		@Override
		public void onResponseFailure(String json, String type) {
			myProgressDialog.dismiss();
			// The failure text is matched the same way as on the list screen: timeout, refused
			// connection, or the raw text otherwise.
			if (json.contains("timed out") || json.contains("TimeoutException")) {
				ZCUtils.showMsg(SpecialApplicationDetailsActivity.this, "连接超时，请稍候重试！");
			} else if (json.contains("refused")) {
				ZCUtils.showMsg(SpecialApplicationDetailsActivity.this, "检查服务器是否开启");
			} else {
				ZCUtils.showMsg(SpecialApplicationDetailsActivity.this, json);
			}
		}

	}
}

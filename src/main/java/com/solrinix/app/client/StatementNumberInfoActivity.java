/*
 * Shows a list of statements passed in through Intent extras, lets the user tick some or all of
 * them, and confirms the ticked ones in one network request. setListener registers the network
 * callback with netUtil before any request can be sent. A successful confirm removes the ticked
 * rows and sets mReturnBack. From then on, leaving the screen by the back button or the back key
 * reports result code 2 to the caller. When no rows remain, the screen finishes itself with that
 * code.
 */
package com.solrinix.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.BaseBean;
import com.solrinix.app.client.adapter.StatementInfoAdapter;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

public class StatementNumberInfoActivity extends BaseActivity {
	private ImageButton mIbBack;
	private ListView mLvSatement;
	private CheckedTextView mCtCheckAll;
	private LinearLayout mLlEnter;

	private StatementInfoAdapter mAdapter;
	private String mComId = "";
	private String mClientId = "";
	/**
	 * Becomes true only after a batch confirm succeeds, so the caller is told to refresh only when
	 * something was actually confirmed.
	 */
	private boolean mReturnBack = false; // 返回时是否调用onActivityResult

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_statement_number_info);
		initView();
		initDate();
		setListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mReturnBack) {
				// setResult must come before finish, or the caller will not receive code 2.
				setResult(2);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		mIbBack = (ImageButton) findViewById(R.id.ibBack);
		mLvSatement = (ListView) findViewById(R.id.lvSatement);
		mCtCheckAll = (CheckedTextView) findViewById(R.id.ctCheckAll);
		mLlEnter = (LinearLayout) findViewById(R.id.llEnter);
	}

	private void initDate() {
		mAdapter = new StatementInfoAdapter(this);
		mLvSatement.setAdapter(mAdapter);
		Intent intent = getIntent();
		// The default of 0 skips the loop when the caller passes no count.
		int number = intent.getIntExtra("number", 0);

		mComId = getIntent().getStringExtra("comId");
		mClientId = getIntent().getStringExtra("clientId");
		if (number != 0) {
			// Reads indexed extras: for example, a count of 2 reads id_0, year_0, month_0, then
			// id_1, year_1, month_1.
			for (int i = 0; i < number; i++) {
				mAdapter.addData(getIntent().getStringExtra("id_" + i),
						getIntent().getStringExtra("year_" + i),
						getIntent().getStringExtra("month_" + i));
			}
		}

	}

	private void setListener() {
		mIbBack.setOnClickListener(this);
		mLlEnter.setOnClickListener(this);
		mCtCheckAll.setOnClickListener(this);

		mAdapter.setOnItemCheckClickListener(new StatementInfoAdapter.OnItemCheckClickListener() {

			@Override
			public void onCheckClick(View v, int position) {
				// Toggles the tapped row, then syncs the check-all box so it is ticked exactly
				// when every row is ticked.
				mAdapter.setCheck(position, !mAdapter.getCheck(position));
				if (mAdapter.isCheckAll()) {
					mCtCheckAll.setChecked(true);
				} else {
					mCtCheckAll.setChecked(false);
				}
			}
		});

		netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
	}

	// 批量确认选中的对账单
	private void sendSatchEnter() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("comId", mComId);
		params.addBodyParameter("clientId", mClientId);
		// The ids of all ticked rows go in a single parameter, as built by the adapter's
		// getCheckIds.
		params.addBodyParameter("clientDuiZhangCycleDetailId", mAdapter.getCheckIds());
		params.addBodyParameter("tokenId", tokenId);
		// The dialog is dismissed in both the success and the failure callback.
		myProgressDialog.show();
		String url = base_url + "/ClientDuiZhangDanAffirmAction.do?method=batchAffirm";
		netUtil.getNetGetRequest(url, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibBack:
			if (mReturnBack) {
				setResult(2);
			}
			finish();
			break;

		case R.id.ctCheckAll:
			// Acts on the adapter's state rather than the box's own checked flag: if every row is
			// ticked, it clears all; otherwise it ticks all.
			if (mAdapter.isCheckAll()) {
				mAdapter.setCheckStateAll(false);
				mCtCheckAll.setChecked(false);
			} else {
				mAdapter.setCheckStateAll(true);
				mCtCheckAll.setChecked(true);
			}
			break;
			
		case R.id.llEnter:
			// With no connection the tap does nothing.
			if (isConnected) {
				sendSatchEnter();
			}
			break;

		default:
			break;

		}
	}

	/**
	 * 网络返回监听器
	 */
	private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {

		@Override
		public void onResponseSucceed(String strResult, String TAG) {
			myProgressDialog.dismiss();
			try {
				BaseBean baseBean = ParseUtils.parseJson(strResult,
						BaseBean.class);
				// State 1 means the server accepted the batch; any other state only shows the
				// server's message and leaves the list unchanged.
				if (baseBean.getState() == 1) {
					mReturnBack = true;
					ZCUtils.showMsg(StatementNumberInfoActivity.this,
							baseBean.getMessage());
					mAdapter.removeCheckItem();
					if (mAdapter.getCount() == 0) {
						setResult(2);
						finish();
					}
				} else {
					ZCUtils.showMsg(StatementNumberInfoActivity.this,
							baseBean.getMessage());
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

		@Override
		public void onResponseFailure(String strResult, String TAG) {
			myProgressDialog.dismiss();
			// Picks the message by matching substrings of the failure text; anything unmatched is
			// shown as is.
			if (strResult.contains("timed out")
					|| strResult.contains("TimeoutException")) {
				ZCUtils.showMsg(StatementNumberInfoActivity.this, "连接超时，请稍候重试！");
			} else if (strResult.contains("refused")) {
				ZCUtils.showMsg(StatementNumberInfoActivity.this, "检查服务器是否开启");
			} else {
				ZCUtils.showMsg(StatementNumberInfoActivity.this, strResult);
			}
		}
	};

}

/*
 * Lists chart options the user can switch on or off: one row for each known menu id in
 * Constant.ANALYSIS_MENU_IDS, with each row's check state read from and written back to SpUtils
 * under a "chart_NN" key. onCreate finds the views, fills the adapter and then wires the
 * listeners. That order matters because setListener uses the mAdapter that initDate creates. Any
 * toggle sets mRefresh, which goes back to the caller as the "Refresh" extra with result code 1
 * when the screen is left by the back key or the back button.
 */
package com.solrinix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.solrinix.app.adapter.ChartInfoSetAdapter;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.zhichengsoft.R;

public class CustomChartActivity extends BaseActivity {

	private ImageButton mIbBack;
	private ListView mChartInfoList;

	private ChartInfoSetAdapter mAdapter;
	/**
	 * Stays false until the first row is toggled, so the caller learns whether saved chart choices
	 * may have changed.
	 */
	private boolean mRefresh = false;
	private SpUtils spUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_chart);
		initView();
		initDate();
		setListener();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Leaving by the hardware back key returns the same result as the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("Refresh", mRefresh);
			setResult(1, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initView() {
		mIbBack = (ImageButton) findViewById(R.id.ibBack);
		mChartInfoList = (ListView) findViewById(R.id.lvChartList);
	}

	/**
	 * Rows follow the order of ANALYSIS_MENU_IDS, and ids matching none of the six branches add no
	 * row, so the list can be empty. A key that was never saved reads as false.
	 */
	private void initDate() {
		mAdapter = new ChartInfoSetAdapter(getBaseContext());
		mChartInfoList.setAdapter(mAdapter);
		spUtils = SpUtils.getInstance(getApplicationContext());

		if (Constant.ANALYSIS_MENU_IDS.size() != 0) {
			for (int i = 0; i < Constant.ANALYSIS_MENU_IDS.size(); i++) {
				String menuId = Constant.ANALYSIS_MENU_IDS.get(i);
				// Each id is tied to a fixed title and key, and the click listener maps titles to
				// the same keys, so a change here must be made there too.
				if ("400734".equals(menuId)) {
					mAdapter.addItem("营收简报", spUtils.getBoolean("chart_01", false));
				} else if ("400735".equals(menuId)) {
					mAdapter.addItem("营收趋势", spUtils.getBoolean("chart_02", false));
				} else if ("400736".equals(menuId)) {
					mAdapter.addItem("销售区域统计", spUtils.getBoolean("chart_03", false));
				} else if ("400737".equals(menuId)) {
					mAdapter.addItem("商品销售统计", spUtils.getBoolean("chart_04", false));
				} else if ("400738".equals(menuId)) {
					mAdapter.addItem("退货统计", spUtils.getBoolean("chart_05", false));
				} else if ("400739".equals(menuId)) {
					mAdapter.addItem("订单完成情况分析", spUtils.getBoolean("chart_06", false));
				}
			}
		}
	}

	private void setListener() {
		mIbBack.setOnClickListener(this);
		mAdapter.setOnItemClickListener(mOnItemClickListener);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.ibBack) {
			Intent intent = new Intent();
			intent.putExtra("Refresh", mRefresh);
			setResult(1, intent);
			finish();
		} else if (id == R.id.ibBack) {
			finish();
		}
	}

	private ChartInfoSetAdapter.OnItemClickListener mOnItemClickListener = new ChartInfoSetAdapter.OnItemClickListener() {
		@Override
		public void onItemClick(View view, int position) {
			mRefresh = true;
			// The row is toggled first so that getChackState below reads the new state and the
			// saved value matches what is shown.
			mAdapter.updateCheckState(position);
			// The key is found by matching the row title. A row whose title matches none of these
			// branches still changes on screen but is not saved.
			if ("营收简报".equals(mAdapter.getTitle(position))) {
				spUtils.putBoolean("chart_01", mAdapter.getChackState(position));
			} else if ("营收趋势".equals(mAdapter.getTitle(position))) {
				spUtils.putBoolean("chart_02", mAdapter.getChackState(position));
			} else if ("销售区域统计".equals(mAdapter.getTitle(position))) {
				spUtils.putBoolean("chart_03", mAdapter.getChackState(position));
			} else if ("商品销售统计".equals(mAdapter.getTitle(position))) {
				spUtils.putBoolean("chart_04", mAdapter.getChackState(position));
			} else if ("退货统计".equals(mAdapter.getTitle(position))) {
				spUtils.putBoolean("chart_05", mAdapter.getChackState(position));
			} else if ("订单完成情况分析".equals(mAdapter.getTitle(position))) {
				spUtils.putBoolean("chart_06", mAdapter.getChackState(position));
			}
		}
	};
}

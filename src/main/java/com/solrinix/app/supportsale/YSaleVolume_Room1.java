/*
 * Loads one year of figures for the title passed in the intent, either sales volume or money, and
 * shows them as a 12-bar chart with a matching list. onCreate reads the extras to choose the query
 * mode in condition and its URL, sets up the chart and the filter window, registers listeners and,
 * when online, sends the request. The shared network listener parses the reply according to
 * condition and fills mMonths and arr1 in parallel with yearSaleData, then setData draws the bars.
 * Confirming the filter window clears the list and queries again in sales mode.
 */
package com.solrinix.app.supportsale;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.MonthSallBackBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.window.compound.CompoundConditionWindow;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**销量-->销售分析
 */

public class YSaleVolume_Room1 extends BaseActivity {

	/**
	 * Filled by ViewUtils.inject in onCreate, so these views are null until then.
	 */
	@ViewInject(R.id.HorizontalBarChart_title)
	private TextView HorizontalBarChartTitle;
	@ViewInject(R.id.y_chart1)
	private BarChart yChart;
	@ViewInject(R.id.btn_search)
	private TextView btnSearch;
	@ViewInject(R.id.lv_data)
	private ListView lvData;
	@ViewInject(R.id.ll_data)
	private LinearLayout llData;
	@ViewInject(R.id.ll_condition)
	private LinearLayout llCondition;
	@ViewInject(R.id.tv_acount)
	private TextView tvAcount;
	@ViewInject(R.id.ll_client)
	private LinearLayout llClient;
	@ViewInject(R.id.tv_client)
	private TextView tvClient;
	@ViewInject(R.id.view)
	private View mView;
	private CompoundConditionWindow mCompoundConditionWindow;
	/**
	 * The same list object is handed to the adapter in initData, so adding or clearing rows here
	 * followed by notifyDataSetChanged is what refreshes the list.
	 */
	private List<MonthSallBackBean.ResultEntity> yearSaleData;
	private MSaleVolumeRoomAdapter adapter;
	private Typeface tf;
	/**
	 * Copied once from intent extras in initData and resent unchanged with every request.
	 */
	private String title,clientId,comIds,depIds,date,clientSortId;
	/**
	 * Values stored in condition; the same value picks both the request URL and how the reply is
	 * parsed.
	 */
	private final int FINDDATA = 1;//销量分析
	private final int FINDYEARRETURNMOENEY = 7;//返款金额(年)
	private String findData_url;//销量分析
	private String findYearReturnMoney_url;//返款金额(年)
	/**
	 * mMonths and arr1 are kept in step: index i holds a month label and its value as a string,
	 * and setData reads both at the same index.
	 */
	protected ArrayList<String> mMonths = new ArrayList<>();
	protected ArrayList<String> arr1 = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView(R.layout.activity_ysalevolume_room1);
		// Injection must run before initView and initData, which touch the injected views.
		ViewUtils.inject(this);
		initView();
		initData();
		setListener();
		if(isConnected){
			getDataFromNet();
		}
	}

	private void initView() {
		rlTitle.setVisibility(View.GONE);
		mRadioGroup.setVisibility(View.GONE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initData(){
		title = getIntent().getStringExtra("title");
		// title must be non-null here; only the URL of the chosen mode is built, the other URL
		// field stays null.
		if(title.contains("年回款额")){
			condition = FINDYEARRETURNMOENEY;
			llCondition.setVisibility(View.GONE);
			findYearReturnMoney_url = base_url+"/PhoneSellIncomeCollectAction.do?method=pagedQueryYearIncome4App";
		}else{
			condition = FINDDATA;
			llCondition.setVisibility(View.VISIBLE);
			findData_url = base_url+"/PhoneSellIncomeCollectAction.do?method=pagedQueryYearSell4App";
		}
		HorizontalBarChartTitle.setText(title+"分析图");
		mTextViewTitle.setText(title);
		tvClient.setText(getIntent().getStringExtra("clientName"));
		String cientName = getIntent().getStringExtra("clientName");
		// The client row is shown only when a client name was passed.
		if(TextUtils.isEmpty(cientName)){
			llClient.setVisibility(View.GONE);
		}else{
			llClient.setVisibility(View.VISIBLE);
			tvClient.setText(cientName);
		}
		clientId = getIntent().getStringExtra("clientId");
		comIds = getIntent().getStringExtra("comIds");
		depIds = getIntent().getStringExtra("depIds");
		date = getIntent().getStringExtra("date");
		clientSortId = getIntent().getStringExtra("clientSortId");

		initChart();
		yearSaleData = new ArrayList<>();
		adapter = new MSaleVolumeRoomAdapter(this, yearSaleData);
		lvData.setAdapter(adapter);
		mCompoundConditionWindow = new CompoundConditionWindow(this);
		// getDataFromNet later asks this window for ids by the bare names 类型, 品牌, 规格, 花纹 and 口寸.
		mCompoundConditionWindow.setLeftCondition(new String[]{"类型(3)","品牌(3)","规格(4)","花纹(4)","口寸(2)"});
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setListener() {
		btnSearch.setOnClickListener(this);
		mCompoundConditionWindow.setOnClickWindowListener(mOnClickWindowListener);
		netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
	}

	private void initChart(){
		Description desc = new Description();
		desc.setText("");
		desc.setTextColor(getResources().getColor(R.color.blue));
		yChart.setDescription(desc);

		// Loaded from the app's assets and reused for the axis labels and bar values.
		tf = Typeface.createFromAsset(getAssets(), "OpenSans-Regular.ttf");
		yChart.setDrawGridBackground(false);
		yChart.setTouchEnabled(true);
		// enable dragging, disable scaling
		yChart.setDragEnabled(true);
		yChart.setScaleEnabled(false);
		// 让坐标轴只显示左边那根
		yChart.getAxisRight().setEnabled(false);
		//y轴
		yChart.getAxisLeft().setTypeface(tf);
		//x轴
		yChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
		yChart.getXAxis().setTypeface(tf);


		//不画格网线
		yChart.getXAxis().setDrawGridLines(false);
		yChart.getAxisRight().setDrawGridLines(false);
		yChart.getAxisLeft().setDrawGridLines(false);
		// 一屏显示12个月
		yChart.setVisibleXRange(12, 12);
		// 柱子
		yChart.setDrawBarShadow(false);
		yChart.setDrawValueAboveBar(true);
		yChart.setPinchZoom(false);
	}

	/**
	 * 显示数据，不足12个月的补0
	 */
	private void setData(int count, float range) {
		ArrayList<BarEntry> yVals = new ArrayList<>();
		ArrayList<String> xVals = new ArrayList<>();
		for (int i = 0; i < 12; i++) {
			if(i<count){
				String xValue = mMonths.get(i % 12);
				xVals.add(xValue);
				float value = Float.parseFloat(arr1.get(i));
				yVals.add(new BarEntry(i, value));
			}else{
				// The padding label is the bar index plus one, so index 5 becomes 6月.
				String xValue = (i+1)+"月";
				xVals.add(xValue);
				float value = 0;
				yVals.add(new BarEntry(i, value));
			}


		}
		BarDataSet set1;
			// create a dataset and give it a type
			set1 = new BarDataSet(yVals, tvAcount.getText().toString());
			ArrayList<IBarDataSet> dataSets = new ArrayList<>();
			dataSets.add(set1);
			BarData data = new BarData(dataSets);
			//中间显示的数据
			data.setValueTextSize(10f);
			data.setValueTypeface(tf);
			// Values are not drawn on the bars, so the text size and typeface above have no
			// visible effect while this is false.
			data.setDrawValues(false);
			data.setBarWidth(0.4f);
			yChart.setData(data);
			//图例样式设置
			Legend legend = yChart.getLegend();
			// 图例位置
			legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
			// 形状大小
			legend.setFormSize(8f);
			//各个图例之间的间距
			legend.setXEntrySpace(4f);
			legend.setYEntrySpace(4f);
		// The bracket is chosen on the absolute value but the sign is kept. %.0f rounds, so 850
		// gives 850, 2500 gives 3k, 25000 gives 3w (2.5 rounded), 9999999 gives 1000w and 12000000
		// gives 1kw.
		yChart.getAxisLeft().setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				if(Math.abs(value)<1000){
					return  ""+String.format("%.0f", value);
				}else if(Math.abs(value)>=1000&&Math.abs(value)<10000){
					return  ""+String.format("%.0f", value/1000f)+"k";
				}else if(Math.abs(value)>=10000&&Math.abs(value)<10000000){
					return  ""+String.format("%.0f", value/10000f)+"w";
				}else{
					return  ""+String.format("%.0f", value/10000000f)+"kw";
				}
			}
		});
		// A new formatter is built on each call, holding this call's labels.
		yChart.getXAxis().setValueFormatter(new MyXFormatter(xVals));
		yChart.invalidate();
	}

	/**
	 * Rebuilds mMonths and arr1, but only appends to yearSaleData; onEnter clears that list before
	 * a new query. Entries with an empty value are skipped, so the kept months are packed from
	 * index 0.
	 */
	public void updateData(List<MonthSallBackBean.ResultEntity> result){
		mMonths.clear();
		arr1.clear();
		for (int i = 0; i < result.size(); i++) {
			MonthSallBackBean.ResultEntity resultEntity = new MonthSallBackBean.ResultEntity();
			// Titles containing 销量 chart the num field; any other title charts the money field.
			if(title.contains("销量")){
				tvAcount.setText("数量");
				if(!TextUtils.isEmpty(result.get(i).getNum())){
					mMonths.add(result.get(i).getMonth());
					resultEntity.setName(result.get(i).getMonth());
					arr1.add(result.get(i).getNum());
					resultEntity.setNum(result.get(i).getNum());
					yearSaleData.add(resultEntity);
				}
			}else{
				tvAcount.setText("金额");
				String money = result.get(i).getMoney();
				if(!TextUtils.isEmpty(money)){
					mMonths.add(result.get(i).getMonth());
					resultEntity.setName(result.get(i).getMonth());
					arr1.add(money);
					resultEntity.setNum(result.get(i).getMoney());
					yearSaleData.add(resultEntity);
				}
			}
		}
		// If every entry was skipped, the data area is hidden and the chart is left as it was.
		if(mMonths.size()>0){
			llData.setVisibility(View.VISIBLE);
			setData(mMonths.size(),100);
		}else{
			llData.setVisibility(View.GONE);
		}
		adapter.setTag(false);
		adapter.notifyDataSetChanged();
	}

	/**
	 * X轴标签格式
	 */
	class MyXFormatter implements IAxisValueFormatter {

		private List<String> mValues;

		public MyXFormatter(List<String> values) {
			this.mValues = values;
		}

		@Override
		public String getFormattedValue(float value, AxisBase axis) {
			int index = (int) value;
			if (index < 0 || index >= mValues.size()) {
				return "";
			} else {
				return mValues.get(index);
			}
		}
	}

	/**
	 * 接口回调
	 */
	private CompoundConditionWindow.OnClickWindowListener mOnClickWindowListener = new CompoundConditionWindow.OnClickWindowListener() {

		@Override
		public void onSearch(View view) {}

		@Override
		public void onEnter(View view) {
				mCompoundConditionWindow.dismiss();
				// Re-checks connectivity before querying; when offline, nothing is cleared or
				// sent.
				judgeNetWork();
				if(isConnected){
					llData.setVisibility(View.GONE);
					yearSaleData.clear();
					adapter.notifyDataSetChanged();
					// The dialog is dismissed here and shown again by getDataFromNet.
					myProgressDialog.dismiss();
					// Forces sales mode, so confirming the filter always uses the sales URL.
					condition = FINDDATA;
					getDataFromNet();
				}
		}

		@Override
		public void onClear(View view) {}

		@Override
		public void onClick(View view) {}
	};

	/**
	 * 获取数据
	 */
	private void getDataFromNet(){
		myProgressDialog.show();
		RequestParams params = new RequestParams();
		params.addBodyParameter("date",date);//日期
		if(!TextUtils.isEmpty(clientId)){
			params.addBodyParameter("clientId",clientId);
		}else if(!TextUtils.isEmpty(clientSortId)){
			params.addBodyParameter("clientSortId",clientSortId);
		}
		params.addBodyParameter("comIds",comIds);//公司
		params.addBodyParameter("comeDepartmentIds",depIds);//部门
		params.addBodyParameter("tokenId",tokenId);
		switch (condition) {
			case FINDDATA:
				params.addBodyParameter("typeIds", mCompoundConditionWindow.getConditionIds("类型"));//类型Ids
				params.addBodyParameter("tagIds", mCompoundConditionWindow.getConditionIds("品牌"));//品牌Ids
				params.addBodyParameter("standardIds", mCompoundConditionWindow.getConditionIds("规格"));//规格Ids
				params.addBodyParameter("patternIds", mCompoundConditionWindow.getConditionIds("花纹"));//花纹Ids
				params.addBodyParameter("mouthSizeIds", mCompoundConditionWindow.getConditionIds("口寸"));//口寸Ids
				netUtil.getNetGetRequest(findData_url, params);
				break;
			case FINDYEARRETURNMOENEY:
				netUtil.getNetGetRequest(findYearReturnMoney_url, params);
				break;
		}

	}

	/**
	 * Parses with the current condition, so a mode change between sending a request and its reply
	 * changes how the reply is read.
	 */
	private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
		@Override
		public void onResponseSucceed(String value, String topic) {
			myProgressDialog.dismiss();
			MonthSallBackBean monthSallBackBean;//月分析
			// Any exception, including a parse failure or a null result list, ends in the
			// login-timeout dialog.
			try {
				switch (condition) {
					case FINDDATA:
						monthSallBackBean = ParseUtils.parseJson(value, MonthSallBackBean.class);
						if (monthSallBackBean.getState() == 1) {
							List<MonthSallBackBean.ResultEntity> result = monthSallBackBean.getResult();
							// An empty result hides the data area and shows a no-data message
							// instead of drawing.
							if (result.size() == 0) {
								llData.setVisibility(View.GONE);
								ZCUtils.showMsg(YSaleVolume_Room1.this, "暂无数据");
							} else {
								updateData(result);
							}
						} else {
							ZCUtils.showMsg(YSaleVolume_Room1.this, monthSallBackBean.getMessage());
						}
						break;
					case FINDYEARRETURNMOENEY:
						monthSallBackBean = ParseUtils.parseJson(value, MonthSallBackBean.class);
						if (monthSallBackBean.getState() == 1) {
							List<MonthSallBackBean.ResultEntity> result = monthSallBackBean.getResult();
							if (result.size() == 0) {
								llData.setVisibility(View.GONE);
								ZCUtils.showMsg(YSaleVolume_Room1.this, "暂无数据");
							} else {
								// Same money path as updateData but always labelled 金额, and it
								// also only appends to yearSaleData.
								llData.setVisibility(View.VISIBLE);
								tvAcount.setText("金额");
								mMonths.clear();
								arr1.clear();
								for (int i = 0; i < result.size(); i++) {
									MonthSallBackBean.ResultEntity resultEntity = new MonthSallBackBean.ResultEntity();
									if(!TextUtils.isEmpty(result.get(i).getMoney())){
										mMonths.add(result.get(i).getMonth());
										resultEntity.setName(result.get(i).getMonth());
										arr1.add(result.get(i).getMoney());
										resultEntity.setNum(result.get(i).getMoney());
										yearSaleData.add(resultEntity);
									}
								}
								// The no-data case hides the data area after it was shown above.
								if(mMonths.size()>0){
									setData(mMonths.size(),100);
								}else{
									llData.setVisibility(View.GONE);
								}
								adapter.notifyDataSetChanged();
							}
						} else {
							ZCUtils.showMsg(YSaleVolume_Room1.this, monthSallBackBean.getMessage());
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

		@Override
		public void onResponseFailure(String error, String topic) {
			myProgressDialog.dismiss();
			myProgressDialog.dismiss();
			// The error text is matched by substring and must be non-null; unmatched errors are
			// shown as they are.
			if (error.contains("timed out") || error.contains("TimeoutException")) {
				ZCUtils.showMsg(YSaleVolume_Room1.this, "连接超时，请稍候重试！");
			} else if (error.contains("refused")) {
				ZCUtils.showMsg(YSaleVolume_Room1.this, "检查服务器是否开启");
			} else {
				ZCUtils.showMsg(YSaleVolume_Room1.this,error);
			}
		}
	};


	@Override
	public void onClick(View v) {
		// Clicks that come too quickly after the previous one are dropped.
		if (ZCUtils.isFastClick()) return;
		switch (v.getId()) {
			case R.id.ib_baseactivity_back:
				finish();
				break;
			case R.id.btn_search:
				mCompoundConditionWindow.show(mView, 0,0);
				break;
			case R.id.btn_alert_no:
				alertDialog.dismiss();
				break;
			// Confirming the alert closes every activity through activityManager.
			case R.id.btn_alert_ok:
				alertDialog.dismiss();
				activityManager.finishAllActivity();
				break;
		}
	}
}

/*
 * Shows a pie chart and lists for one of three sales reports, chosen by the "title" intent extra:
 * region sales, goods sales or returns. onCreate binds views, reads the report, time window and
 * grouping type from the intent, builds the filter and time popups, registers listeners and fires
 * the first query. selectSendInfo turns the current time window, grouping type and chosen ids into
 * a request. The shared condition field records which request was sent, so the single network
 * callback knows which bean to parse before filling the chart, the legend adapter and the totals.
 */
package com.solrinix.app;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.adapter.ChartLableAdapter;
import com.solrinix.app.adapter.OrderInfoAdapter;
import com.solrinix.app.bean.AnalysisRegionBean;
import com.solrinix.app.bean.AnalysisStatisticsBean;
import com.solrinix.app.bean.ChartLableBean;
import com.solrinix.app.client.ClientAddGoodsActivity;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.MyListview;
import com.solrinix.app.window.compound.CompoundConditionWindow;
import com.solrinix.app.window.downList.DownListWindow;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表详情界面
 */

public class ChartDetailsActivity extends BaseActivity {

    /**
     * Tags stored in the inherited condition field just before a request; the network callback
     * compares against them to pick the bean type to parse.
     */
    private static final int REGION_DATA = 1; //销售区域统计
    private static final int STATISTICS_DATA = 2;
    //商品，类型，品牌统计,退货统计

    private ImageButton mIbBack; //返回

    /**
     * tvTimeInterval and mTvTimeInterval are bound to the same view id, so one view is both
     * recoloured in onClick and given the window label.
     */
    private TextView tvTimeInterval;
    private TextView tvSearch;
    private LinearLayout mLlCondition; //筛选条件父布局
    private LinearLayout mLlSearch; //搜索筛选
    private TextView mTvTimeInterval; //时间区间
    private LinearLayout mLlTimeInterval; //时间区间
    private LinearLayout mLlOrderNumber; //订单概况
    private TextView mTvOrderMoney;    //订单金额
    private TextView mTvOrderNumber; //订单数量
    private TextView mTvGoodsNumber; //商品数量
    private PieChart mPcPieChart;
    private LinearLayout mLlOrderInfo;
    /**
     * Tapping it toggles the detail adapter's sort type; see onClick.
     */
    private TextView mTvSortOrdeMoney; //排序按钮
    private TextView mTvMoney;
    private TextView mTvNumber;
    private MyListview mLvOrderInfo;
    private MyListview mLvChartLable;

    private String mTitle; //页面标题
    private String mTimeInterval; //时间区间
    /**
     * Holds a start and an end half joined by "-", with "." inside each half; selectSendInfo
     * splits on "-" and turns the dots into dashes.
     */
    private String mStrTime; //时间段
    /**
     * 1, 2 or any other value; getCondition and selectSendInfo map it per report title, and it
     * defaults to 1 when the intent omits it.
     */
    private int mConditionType; //按什么筛选，部门/区域，类型/市，品牌
    private CompoundConditionWindow mCompoundConditionWindow;
    private DownListWindow mDownListWindow; //时间筛选
    /**
     * Starts empty so the first query sends no filter ids; each confirm in the filter window
     * replaces it.
     */
    private String mIds = ""; //筛选传的区域id，品牌id，品类id
    private OrderInfoAdapter mAdapter;
    /**
     * Legend list shown beside the chart; it receives the same palette as the chart slices.
     */
    private ChartLableAdapter mAdapter2;

    private String mComId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before initData writes to them, listeners attach to
        // popups that initData creates, and the first query goes out only after the network
        // callback is registered.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart_details);
        initView();
        initData();
        setListener();
        selectSendInfo();
    }

    private void initView() {
        tvTimeInterval = (TextView) findViewById(R.id.tvTimeInterval);
        tvSearch = (TextView) findViewById(R.id.tvSearch);
        mIbBack = (ImageButton) findViewById(R.id.ibBack);
        mLlCondition = (LinearLayout) findViewById(R.id.llCondition);
        mLlSearch = (LinearLayout) findViewById(R.id.llSearch);
        mLlTimeInterval = (LinearLayout) findViewById(R.id.llTimeInterval);
        mLlOrderNumber = (LinearLayout) findViewById(R.id.llOrderNumber);
        mTvTimeInterval = (TextView) findViewById(R.id.tvTimeInterval);
        mTvOrderMoney = (TextView) findViewById(R.id.tvOrderMoney);
        mTvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);
        mTvGoodsNumber = (TextView) findViewById(R.id.tvGoodsNumber);
        mPcPieChart = (PieChart) findViewById(R.id.pcPieChart);
        mLlOrderInfo = (LinearLayout) findViewById(R.id.llOrderInfo);
        mTvSortOrdeMoney = (TextView) findViewById(R.id.tvSortOrdeMoney);
        mTvMoney = (TextView) findViewById(R.id.tvMoney);
        mTvNumber = (TextView) findViewById(R.id.tvNumber);
        mLvOrderInfo = (MyListview) findViewById(R.id.lvOrderInfo);
        mLvChartLable = (MyListview) findViewById(R.id.lvChartLable);
    }

    /**
     * Reads the launch extras, builds both popups and both list adapters, and shows or hides the
     * order-summary sections to suit the report.
     */
    private void initData() {
        mTitle = getIntent().getStringExtra("title");
        mTimeInterval = getIntent().getStringExtra("timeInterval");
        mStrTime = getIntent().getStringExtra("strTime");
        mConditionType = getIntent().getIntExtra("conditionType", 1);
        mComId = getIntent().getStringExtra("comId");
        mTvTimeInterval.setText(mTimeInterval);

        mCompoundConditionWindow = new CompoundConditionWindow(this);
        // The filter window gets a single left-hand condition, the label from getCondition, which
        // also decides which id key onEnter asks for.
        mCompoundConditionWindow.setLeftCondition(new String[]{getCondition()});
        mCompoundConditionWindow.showSearchTie(true);
        mDownListWindow = new DownListWindow(this);
        mDownListWindow.initCondition(new String[]{"今日", "昨日", "本周", "上周", "本月", "上月"});

        // The detail list adapter is only filled for region sales, where its section is visible.
        mAdapter = new OrderInfoAdapter(getBaseContext());
        mLvOrderInfo.setAdapter(mAdapter);
        mLvOrderInfo.setFocusable(false);

        mAdapter2 = new ChartLableAdapter(getBaseContext());
        mLvChartLable.setAdapter(mAdapter2);

        mPcPieChart.setNoDataText("暂无数据");

        // Only region sales shows the order totals and the order detail list; the other reports
        // hide both sections.
        if ("销售区域统计".equals(mTitle)) {
            mLlOrderInfo.setVisibility(View.VISIBLE);
            mLlOrderNumber.setVisibility(View.VISIBLE);
        } else {
            mLlOrderInfo.setVisibility(View.GONE);
            mLlOrderNumber.setVisibility(View.GONE);
        }

        // The returns report reuses the money and count headers with return-specific wording.
        if ("退货统计".equals(mTitle)) {
            mTvMoney.setText("退货收款");
            mTvNumber.setText("退货数量");
        }

    }

    private void setListener() {
        mIbBack.setOnClickListener(this);
        mLlSearch.setOnClickListener(this);
        mLlTimeInterval.setOnClickListener(this);
        mTvSortOrdeMoney.setOnClickListener(this);
        mCompoundConditionWindow.setOnClickWindowListener(mOnClickWindowListener);
        mDownListWindow.setOnClickWindowListener(mOnClickWindowListener2);
        mPcPieChart.setOnChartValueSelectedListener(mOnChartValueSelectedListener);
        // netUtil is inherited; this callback handles replies for both request types.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
    }


    /**
     * 筛选／弹框／搜索框点击监听事件
     */
    private DownListWindow.OnClickWindowListener mOnClickWindowListener2 = new DownListWindow.OnClickWindowListener() {
        // Runs when a time window is picked: it closes the popup, maps the label to a date range,
        // updates the label and re-queries.
        @Override
        public void onClick(View v) {
            mDownListWindow.dismiss();
            mTimeInterval = mDownListWindow.getSelectCondition();
            // Each label maps to one DateUtil interval; a label matching none of them leaves
            // mStrTime unchanged while the shown label still changes.
            if ("今日".equals(mTimeInterval)) {
                mStrTime = DateUtil.getIntervalToday();
            } else if ("昨日".equals(mTimeInterval)) {
                mStrTime = DateUtil.getIntervalYesterday();
            } else if ("本周".equals(mTimeInterval)) {
                mStrTime = DateUtil.getIntervalWeek();
            } else if ("上周".equals(mTimeInterval)) {
                mStrTime = DateUtil.getIntervalLastWeek();
            } else if ("本月".equals(mTimeInterval)) {
                mStrTime = DateUtil.getIntervalMonth();
            } else if ("上月".equals(mTimeInterval)) {
                mStrTime = DateUtil.getIntervalLastMonth();
            } else if ("本年".equals(mTimeInterval)) {
                mStrTime = DateUtil.getIntervalYear();
            }else if("去年".equals(mTimeInterval)){
                mStrTime = DateUtil.getIntervalLastYear();
            }

            mTvTimeInterval.setText(mTimeInterval);
            // Re-queries with the existing mIds, so a filter chosen earlier stays in force across
            // time changes.
            selectSendInfo();
        }
    };

    private CompoundConditionWindow.OnClickWindowListener mOnClickWindowListener = new CompoundConditionWindow.OnClickWindowListener() {

        @Override
        public void onClick(View v) {
        }

        // Confirm in the filter window: reads the chosen ids for the current condition and
        // re-queries.
        @Override
        public void onEnter(View v) {
            mCompoundConditionWindow.dismiss();
            // The department condition is shown as "部门(1)" but its ids are stored under "部门", so
            // the lookup key drops the suffix.
            if ("部门(1)".equals(getCondition())) {
                mIds = mCompoundConditionWindow.getConditionIds("部门");
            } else {
                mIds = mCompoundConditionWindow.getConditionIds(getCondition());
            }
            selectSendInfo();
        }

        @Override
        public void onSearch(View v) {

        }

        @Override
        public void onClear(View v) {

        }
    };

    /**
     * Maps report title and grouping type to the filter label: region sales gives "区域" for type 1
     * and "市" otherwise; both other titles give "部门(1)", "类型" or "品牌" for types 1, 2 and anything
     * else.
     */
    public String getCondition() {
        if ("销售区域统计".equals(mTitle)) {
            if (mConditionType == 1) {
                return "区域";
            } else {
                return "市";
            }
        } else if ("商品销售统计".equals(mTitle)) {
            if (mConditionType == 1) {
                return "部门(1)";
            } else if (mConditionType == 2) {
                return "类型";
            } else {
                return "品牌";
            }
        } else {
            if (mConditionType == 1) {
                return "部门(1)";
            } else if (mConditionType == 2) {
                return "类型";
            } else {
                return "品牌";
            }
        }

    }


    /**
     * 查询
     */
    private void selectSendInfo() {
        // Shows the progress dialog, which the network callback dismisses on success or failure.
        myProgressDialog.show();
        // Expects at least one "-"; split[0] is the start and split[1] the end, each with "."
        // turned into "-" before sending.
        String[] split = mStrTime.split("-");
        String areaId = "";
        String cityId = "";
        // Department is the default grouping, kept for type 1 in the goods and returns reports.
        String showType = "部门";
        if ("销售区域统计".equals(mTitle)) {
            // Region sales sends mIds either as area ids (type 1) or as city ids (any other type);
            // the unused id stays empty.
            if (mConditionType == 1) {
                areaId = mIds;
                showType = "区域";
            } else {
                cityId = mIds;
                showType = "市";
            }
            getRegionData(mTimeInterval, split[0].replaceAll("\\.", "-"),
                    split[1].replaceAll("\\.", "-"),
                    showType, areaId, cityId);
        } else if ("商品销售统计".equals(mTitle)) {
            String tagId = "";
            String depId = "";
            String typeId = "";
            // mIds goes into exactly one of depId, typeId or tagId, chosen the same way
            // getCondition chooses its label.
            if (mConditionType == 1) {
                depId = mIds;
            } else if (mConditionType == 2) {
                typeId = mIds;
                showType = "类型";
            } else {
                tagId = mIds;
                showType = "品牌";
            }
            // backSign "0" asks for sales figures for the goods report.
            getStatisticsData(mTimeInterval, split[0].replaceAll("\\.", "-"),
                    split[1].replaceAll("\\.", "-"),
                    depId, typeId, tagId, showType, "0");

        } else if ("退货统计".equals(mTitle)) {
            String tagId = "";
            String depId = "";
            String typeId = "";
            if (mConditionType == 1) {
                depId = mIds;
            } else if (mConditionType == 2) {
                typeId = mIds;
                showType = "类型";
            } else {
                tagId = mIds;
                showType = "品牌";
            }
            // Same request as the goods report except backSign "1", which asks for return figures.
            getStatisticsData(mTimeInterval, split[0].replaceAll("\\.", "-"),
                    split[1].replaceAll("\\.", "-"),
                    depId, typeId, tagId, showType, "1");
        }
    }

    /**
     * Pairs valueList[i] with nameList[i] into one slice each; nameList must be at least as long
     * as valueList. Float.valueOf throws on non-numeric text, and that exception reaches the
     * callback's catch block.
     */
    private PieData getData(List<String> nameList, List<String> valueList) {

        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        for (int i = 0; i < valueList.size(); i++) {
            entries.add(new PieEntry(Float.valueOf(valueList.get(i)), nameList.get(i)));
        }
        PieDataSet set = new PieDataSet(entries, "");
        set.setSliceSpace(0f);//扇形间隙
        set.setSelectionShift(5f); //选中扇形大小
        set.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);//文字位置
        set.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        //颜色
        if (colorType.equals("1")) {
            set.setColors(getColors());
        } else if (colorType.equals("2")) {
            set.setColors(getColors1());
        }

        // With setUsePercentValues in initPieChart, values 30 and 70 are drawn as their share of
        // the total, roughly 30 % and 70 %.
        PieData data = new PieData(set);
        //百分号
        data.setValueFormatter(new PercentFormatter());
        //文字大小
        data.setValueTextSize(11f);
        //文字颜色
        data.setValueTextColor(Color.BLACK);
        //字体样式
        data.setValueTypeface(Typeface.DEFAULT);
        //饼状图是否显示文字
        data.setDrawValues(true);
        return data;
    }

    /**
     * Applies the chart styling on every refresh, then swaps in the new data, clears any selection
     * and redraws.
     */
    private void initPieChart(PieChart pieChart, PieData data) {
        pieChart.setTouchEnabled(true); //是否可以点击
        pieChart.setUsePercentValues(true);//是否用百分比
        Description description = new Description();
        // An empty description hides the default chart text until a slice is tapped.
        description.setText("");
        pieChart.setDescription(description);
        pieChart.setDrawCenterText(true);
        pieChart.setHoleColor(Color.WHITE);//中间的圆的颜色
        pieChart.setExtraOffsets(10, 10, 10, 10);//四周各留出10的距离
        pieChart.setHoleRadius(60f);//中间圈大小
        pieChart.setTransparentCircleRadius(63f);//透明圈大小
        pieChart.setShowMinPercent(3f);//小于3不显示
        pieChart.setRotationEnabled(true); //是否可以转动

        pieChart.setRotationAngle(100.0f);   //开始的转动角度
        pieChart.setDrawSliceText(false);
        pieChart.setEntryLabelColor(getResources().getColor(R.color.black));

        // New data is set before highlights are cleared, so a selection index from the previous
        // data is not applied to the new slices.
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);
        Legend l = pieChart.getLegend();
        l.setTextColor(Color.parseColor("#8E8C8D"));
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        // Forces a redraw, since the new data and styling have already been applied.
        pieChart.invalidate();
    }

    /**
     * Two-colour palette for results of one or two entries; the chart library reuses colours by
     * index modulo the list size.
     */
    private ArrayList<Integer> getColors() {
        ArrayList<Integer> colors = new ArrayList<>();

        int[] colorRes = new int[]{R.color.colors1, R.color.colors2};
        for (int i = 0; i < 2; i++) {
            colors.add(getResources().getColor(colorRes[i % 2]));
        }
        return colors;
    }

    /**
     * Four-colour palette for results of three or more entries; with five slices the fifth takes
     * the first colour again.
     */
    private ArrayList<Integer> getColors1() {
        ArrayList<Integer> colors = new ArrayList<>();

        int[] colorRes = new int[]{R.color.colors3, R.color.colors4, R.color.colors5, R.color.colors6};
        for (int i = 0; i < 4; i++) {
            colors.add(getResources().getColor(colorRes[i % 4]));
        }

        return colors;
    }

    /**
     * Shows the tapped slice's label as the chart description; in the goods and returns reports
     * that label already carries the value.
     */
    private OnChartValueSelectedListener mOnChartValueSelectedListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {

            Description description = new Description();
            description.setText(((PieEntry) e).getLabel());
            description.setTextSize(14);
            mPcPieChart.setDescription(description);

        }

        @Override
        public void onNothingSelected() {

        }
    };

    /**
     * 经营统计
     */
    private void getStatisticsData(String dateType,
                                   String s1,
                                   String s2,
                                   String depId,
                                   String typeId,
                                   String tagId,
                                   String showType,
                                   String backSign) {
        // Goods and returns report request; the inherited tokenId and the company id from the
        // intent go with every call.
        String url = base_url + "/MobilePhoneAnalyseAction.do?method=searchSellInfoOfGoods";
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("dateType", dateType);
        params.addBodyParameter("comId", mComId);
        // Explicit dates go only with the "自定义" window label; for any other label the server is
        // sent just the label.
        if ("自定义".equals(dateType)) {
            params.addBodyParameter("date1", s1);
            params.addBodyParameter("date2", s2);
        }
        params.addBodyParameter("showType", showType);
        params.addBodyParameter("depId", depId);
        params.addBodyParameter("typeId", typeId);
        params.addBodyParameter("tagId", tagId);
        params.addBodyParameter("backSign", backSign); //0是经营统计 1是退货统计
        // Must be set before the request is sent so the callback parses the reply as the
        // statistics bean.
        condition = STATISTICS_DATA;
        netUtil.getNetGetRequest(url, params);
    }

    /**
     * 销售区域统计接口
     */
    private void getRegionData(String dateType,
                               String s1,
                               String s2,
                               String showType,
                               String areaId,
                               String cityId) {
        // Region sales request; same date handling as getStatisticsData, with area and city ids
        // instead of department, type and brand.
        String url = base_url + "/MobilePhoneAnalyseAction.do?method=searchSellInfoOfClient";
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("dateType", dateType);
        params.addBodyParameter("comId", mComId);
        if ("自定义".equals(dateType)) {
            params.addBodyParameter("date1", s1);
            params.addBodyParameter("date2", s2);
        }
        params.addBodyParameter("showType", showType);
        params.addBodyParameter("areaId", areaId);
        params.addBodyParameter("cityId", cityId);
        condition = REGION_DATA;
        netUtil.getNetGetRequest(url, params);
    }

    private String colorType = "1";
    /**
     * 网络回调接口
     */
    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String entity, String url) {
            myProgressDialog.dismiss();
            try {
                // Chooses the parser by the tag from the most recently sent request.
                if (condition == REGION_DATA) {
                    AnalysisRegionBean analysisBean = ParseUtils.parseJson(entity, AnalysisRegionBean.class);
                    if (analysisBean.getState() == 1) {
                        // The chart and legend are rebuilt only for a non-empty result; the totals
                        // and detail list below update either way.
                        if (analysisBean.getResult().size() != 0) {
                            List<String> nameList = new ArrayList<>();
                            List<String> valueList = new ArrayList<>();
                            List<ChartLableBean> lableBeans = new ArrayList<>();
                            // With three or more entries both the legend adapter and the chart
                            // take the four-colour palette, so legend swatches match the slices.
                            if (analysisBean.getResult().size() > 2) {

                                mAdapter2.setColors(getColors1());
                                colorType = "2";
                            } else {

                                mAdapter2.setColors(getColors());
                                colorType = "1";
                            }
                            for (int i = 0; i < analysisBean.getResult().size(); i++) {
                                nameList.add(analysisBean.getResult().get(i).getName());
                                // Thousands separators are removed before parsing, so "1,200.50"
                                // becomes 1200.5, while the legend bean keeps the text as sent.
                                valueList.add(analysisBean.getResult().get(i).getValue().replaceAll(",", ""));
                                ChartLableBean bean = new ChartLableBean();
                                bean.setName(analysisBean.getResult().get(i).getName());
                                bean.setValue(analysisBean.getResult().get(i).getValue());
                                lableBeans.add(bean);
                            }
                            initPieChart(mPcPieChart, getData(nameList, valueList));
                            mAdapter2.setDataList(lableBeans, analysisBean.getSumMoney());
                        }
                        mTvOrderMoney.setText(analysisBean.getSumMoney());
                        mTvOrderNumber.setText(analysisBean.getSumOrderNum());
                        mTvGoodsNumber.setText(analysisBean.getSumNum());

                        // The detail list gets the overall money total along with its rows.
                        mAdapter.setDataList(analysisBean.getDetailResult(),analysisBean.getSumMoney());
                    } else {
                        ZCUtils.showMsg(ChartDetailsActivity.this, analysisBean.getMessage());
                    }

                } else if (condition == STATISTICS_DATA) {
                    AnalysisStatisticsBean analysisBean = ParseUtils.parseJson(entity, AnalysisStatisticsBean.class);
                    if (analysisBean.getState() == 1) {
                        if (analysisBean.getResult().size() != 0) {
                            List<String> nameList = new ArrayList<>();
                            List<String> valueList = new ArrayList<>();
                            List<ChartLableBean> lableBeans = new ArrayList<>();
                            if (analysisBean.getResult().size() > 2) {

                                mAdapter2.setColors(getColors1());
                                colorType = "2";
                            } else {

                                mAdapter2.setColors(getColors());
                                colorType = "1";
                            }
                            for (int i = 0; i < analysisBean.getResult().size(); i++) {
                                // Statistics slices are labelled "name value", so a tapped slice
                                // shows both in the description.
                                nameList.add(analysisBean.getResult().get(i).getName()+" "+analysisBean.getResult().get(i).getValue());
                                valueList.add(analysisBean.getResult().get(i).getValue().replaceAll(",", ""));
                                ChartLableBean bean = new ChartLableBean();
                                bean.setName(analysisBean.getResult().get(i).getName());
                                bean.setValue(analysisBean.getResult().get(i).getValue());
                                lableBeans.add(bean);
                            }
                            initPieChart(mPcPieChart, getData(nameList, valueList));

                            if ("退货统计".equals(mTitle)) {
                                String s = SpUtils.getInstance(ChartDetailsActivity.this).getString("version", "");
                                // Versions compare number by number; a missing stored version
                                // counts as earlier and takes the money branch.
                                if (ClientAddGoodsActivity.compareVersion("MT3-4.0.0-5.1", s) > 0) {
                                    // This branch pairs the legend with the money total and the
                                    // unit flag true; the other uses the quantity total with
                                    // false.
                                    mAdapter2.setDataList(lableBeans, analysisBean.getSumMoney());
                                    mAdapter2.setUnitFlag(true);
                                }else {
                                    mAdapter2.setDataList(lableBeans, analysisBean.getSumNum());
                                    mAdapter2.setUnitFlag(false);
                                }
                            } else {
                                mAdapter2.setDataList(lableBeans, analysisBean.getSumMoney());
                                mAdapter2.setUnitFlag(true);
                            }

                            // Unlike region sales, these totals change only when the result is
                            // non-empty.
                            mTvOrderMoney.setText(analysisBean.getSumMoney());
                            mTvGoodsNumber.setText(analysisBean.getSumNum());
                        }
                    } else {
                        ZCUtils.showMsg(ChartDetailsActivity.this, analysisBean.getMessage());
                    }
                }
            } catch (Exception e) {
                // Any exception while parsing or drawing lands here and shows the relogin message;
                // the inherited dialog is built on first use and reused after.
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String msg, String url) {
            myProgressDialog.dismiss();
            // Connection failures are matched by substrings of the message: timeouts ask to retry
            // later, refusals ask to check the server, and anything else shows the raw message.
            if (msg.contains("timed out") || msg.contains("TimeoutException")) {  //超时
                ZCUtils.showMsg(ChartDetailsActivity.this, "连接超时，请稍候重试！");
            } else if (msg.contains("refused")) {
                ZCUtils.showMsg(ChartDetailsActivity.this, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(ChartDetailsActivity.this, msg);
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finish();
                break;
            case R.id.llSearch:
                tvSearch.setTextColor(getResources().getColor(R.color.cc));
                tvTimeInterval.setTextColor(getResources().getColor(R.color.text_color_base));
                // Recolours the two tab labels to mark the filter as active, then shows the filter
                // window under the condition bar.
                mCompoundConditionWindow.show(mLlCondition, 0, 5);
                break;
            case R.id.llTimeInterval:
                tvSearch.setTextColor(getResources().getColor(R.color.text_color_base));
                tvTimeInterval.setTextColor(getResources().getColor(R.color.cc));
                // Same recolouring with the roles swapped, then shows the time list under its own
                // tab.
                mDownListWindow.show(mLlTimeInterval, 10, 20);
                break;
            case R.id.tvSortOrdeMoney:
                // Toggles between sort types 1 and 2; any other current value also switches to 1.
                if (mAdapter.getSortType() == 1) {
                    mAdapter.setSortType(2);
                } else {
                    mAdapter.setSortType(1);
                }

                break;
        }
    }
}

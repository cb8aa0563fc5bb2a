/*
 * Lists the analysis charts this operator may open and has switched on, and opens the chart
 * details, the chart settings or the home screen. showCharts rebuilds mTitles from
 * Constant.ANALYSIS_MENU_IDS and the saved chart switches, and mAdapter displays that same list. A
 * row tap looks its title up in mTitles by position and starts ChartDetailsActivity. The settings
 * screen is started for a result, and the list is rebuilt only when it returns with Refresh set.
 */
package com.solrinix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solrinix.app.home.HomeActivity;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 分析 (analysis) start screen, where login sends operators with the analysis menu. It lists the
 * permitted detail charts that the chart settings switch on, opens each in ChartDetailsActivity,
 * opens the settings (CustomChartActivity) and the home screen.
 */
public class AnalysisChartActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code of the settings screen; onActivityResult only reloads for this code.
     */
    private static final int CUSTOM_CHART = 1;

    private ListView mLvChart;
    private TextView mTvEmpty;
    private ArrayAdapter<String> mAdapter;
    /**
     * mAdapter wraps this list object itself, so showCharts must change it in place and then
     * notify; assigning a new list would leave the adapter showing the old one. ListView positions
     * equal indices here, which onItemClick relies on.
     */
    private List<String> mTitles = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_analysis_chart);
        mTextViewTitle.setText("分析");
        // The title bar's back button is hidden, so this screen's bar offers no back action.
        mImageButton.setVisibility(View.GONE);
        mLvChart = (ListView) findViewById(R.id.lv_analysis_chart);
        mTvEmpty = (TextView) findViewById(R.id.tv_analysis_empty);
        Button btnSetting = (Button) findViewById(R.id.btn_analysis_setting);
        Button btnHome = (Button) findViewById(R.id.btn_analysis_home);
        // Both buttons report to this class's onClick override rather than BaseActivity's.
        btnSetting.setOnClickListener(this);
        btnHome.setOnClickListener(this);
        mAdapter = new ArrayAdapter<String>(this, R.layout.listitem_analysis_chart, R.id.tv_analysis_chart_title, mTitles);
        mLvChart.setAdapter(mAdapter);
        mLvChart.setOnItemClickListener(this);
        // Runs after the adapter is attached, because showCharts notifies mAdapter and sets
        // mTvEmpty.
        showCharts();
    }

    /**
     * The detail charts (region, goods, returns) that the login menu permits and the settings
     * switch on (SP chart_03 to chart_05).
     */
    private void showCharts() {
        SpUtils spUtils = SpUtils.getInstance(getApplicationContext());
        // Cleared first so a rebuild after the settings screen does not add titles a second time.
        mTitles.clear();
        // Titles follow the order of ANALYSIS_MENU_IDS. An id not matched below, or one whose
        // switch is off (false by default, so a chart never set stays hidden), adds nothing, and a
        // repeated id adds its title twice.
        for (int i = 0; i < Constant.ANALYSIS_MENU_IDS.size(); i++) {
            String menuId = Constant.ANALYSIS_MENU_IDS.get(i);
            if ("400736".equals(menuId) && spUtils.getBoolean("chart_03", false)) {
                mTitles.add("销售区域统计");
            } else if ("400737".equals(menuId) && spUtils.getBoolean("chart_04", false)) {
                mTitles.add("商品销售统计");
            } else if ("400738".equals(menuId) && spUtils.getBoolean("chart_05", false)) {
                mTitles.add("退货统计");
            }
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mTitles.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, ChartDetailsActivity.class);
        // The title is the only value that differs between rows. Every row gets the same other
        // extras: interval 本月 with strTime from DateUtil.getIntervalMonth(), conditionType 1 and
        // an empty comId.
        intent.putExtra("title", mTitles.get(position));
        intent.putExtra("timeInterval", "本月");
        intent.putExtra("strTime", DateUtil.getIntervalMonth());
        intent.putExtra("conditionType", 1);
        intent.putExtra("comId", "");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check on data prevents a crash when the settings screen returns without an
        // intent. Any other result leaves the list as it is.
        if (requestCode == CUSTOM_CHART && resultCode == 1 && data != null
                && data.getBooleanExtra("Refresh", false)) {
            showCharts();
        }
    }

    @Override
    public void onClick(View v) {
        // BaseActivity.onClick is not called from here, so clicks on views other than these two
        // buttons do nothing on this screen.
        int id = v.getId();
        if (id == R.id.btn_analysis_setting) {
            startActivityForResult(new Intent(this, CustomChartActivity.class), CUSTOM_CHART);
        } else if (id == R.id.btn_analysis_home) {
            // The home screen is opened on top, and this screen stays on the stack.
            startActivity(new Intent(this, HomeActivity.class));
        }
    }
}

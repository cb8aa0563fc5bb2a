package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solrinix.app.BaseActivity;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.zhichengsoft.R;

/**
 * 销量查询: Home menu 400702. The app describes nothing of this screen but the yearly chart it
 * leads to (YSaleVolume_Room1), so it only opens that chart with the extras the chart reads: the
 * title choosing the chart (年销量 quantity, 年销售额 amount, 年回款额 collected money), the
 * current year as date, and empty company, department and client conditions (all of them).
 */
public class SaleQueryActivity extends BaseActivity {

    private Button mBtnYearNum;
    private Button mBtnYearMoney;
    private Button mBtnYearIncome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_sale_query);
        mTextViewTitle.setText(getIntent().getStringExtra("menuTitle"));
        mBtnYearNum = (Button) findViewById(R.id.btn_year_num);
        mBtnYearMoney = (Button) findViewById(R.id.btn_year_money);
        mBtnYearIncome = (Button) findViewById(R.id.btn_year_income);
        mBtnYearNum.setOnClickListener(this);
        mBtnYearMoney.setOnClickListener(this);
        mBtnYearIncome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_year_num:
                openChart("年销量");
                break;
            case R.id.btn_year_money:
                openChart("年销售额");
                break;
            case R.id.btn_year_income:
                openChart("年回款额");
                break;
            case R.id.ib_baseactivity_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void openChart(String title) {
        Intent intent = new Intent(this, YSaleVolume_Room1.class);
        intent.putExtra("title", title);
        intent.putExtra("date", "" + DateUtil.getCurYear());
        intent.putExtra("clientName", "");
        intent.putExtra("clientId", "");
        intent.putExtra("clientSortId", "");
        intent.putExtra("comIds", "");
        intent.putExtra("depIds", "");
        startActivity(intent);
    }
}

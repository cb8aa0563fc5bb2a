/*
 * Shows the current user's saved search terms and starts a goods search from either typed text or
 * a tapped history entry. Non-empty typed text is first stored through DbUtils.
 * ClientAddGoodsActivity is then launched with the term and fixed source extras, and this screen
 * finishes. The clear link deletes every history row for Constant.USERNAME and empties the
 * adapter. The adapter's per-row callback (MResult) removes a single term from both the database
 * and the list. onCreate must create mDbUtils before initData queries it, and initData must run
 * before setListener, which hands adapter and mResult to each other.
 */
package com.solrinix.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.adapter.GoodsHistoryAdapter;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.TrackwareUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.UUID;

import mdb.DbUtils;

/**
 * 首页里的搜索
 */
public class ClinetGoodsHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.lv_goods__history)
    private ListView lvGoodsHistory;
    @ViewInject(R.id.ib_back)
    private ImageButton ibBack;
    @ViewInject(R.id.btn_search)
    private Button btnAddGoodsSearch;
    @ViewInject(R.id.et_input)
    private EditText etAddGoodsInput;
    @ViewInject(R.id.txt_clear)
    private TextView tvClear;

    private GoodsHistoryAdapter adapter;
    private MResult mResult;
    private DbUtils mDbUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clinet_goods_history);
        ViewUtils.inject(this);
        // DbUtils is created here because initData immediately reads the history from it; moving
        // this line after initData would leave it null.
        mDbUtils = new DbUtils(getBaseContext());
        initData();
        setListener();
    }


    @Override
    public void onClick(View v) {
        // Quick repeated taps are dropped, so a double tap cannot store a term twice or open two
        // search screens.
        if (ZCUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.btn_search:
                // The check is untrimmed: input of only spaces is still saved to history, while
                // the tracking event below tests the trimmed text and is skipped for it.
                if (!"".equals(etAddGoodsInput.getText().toString())) {
                    mDbUtils.addHistory(Constant.USERNAME, etAddGoodsInput.getText().toString());
                }
                if (!TextUtils.isEmpty(etAddGoodsInput.getText().toString().trim())) {//埋点
                    new TrackwareUtil(getBaseContext()).addList(0, "首页", "搜索", "", "", 0, 0, DateUtil.getTimeByCalendar(), UUID.randomUUID().toString());
                }
                // The search screen opens even when the input is empty, and goods then carries an
                // empty string.
                Intent intent = new Intent(this, ClientAddGoodsActivity.class);
                intent.putExtra("cusId", SpUtils.getInstance(this).getString("correlation_id", ""));
                intent.putExtra("goods", etAddGoodsInput.getText().toString());
                intent.putExtra("falsePrice", true);

                intent.putExtra("source", "首页");
                intent.putExtra("sourceDetail", "搜索");

                startActivity(intent);
                // Finishing here means that going back from the search screen skips this one.
                finish();
                break;
            case R.id.txt_clear:
                // The database rows are removed first, then the adapter is emptied so the visible
                // list matches what is stored.
                mDbUtils.deleteAllHistory(Constant.USERNAME);
                adapter.clear();
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tapped entry is logged and searched exactly like a typed term, but it is not added to
        // history again.
        new TrackwareUtil(getBaseContext()).addList(0, "首页", "搜索", "", "", 0, 0, DateUtil.getTimeByCalendar(), UUID.randomUUID().toString());

        Intent intent = new Intent(this, ClientAddGoodsActivity.class);
        intent.putExtra("cusId", SpUtils.getInstance(this).getString("correlation_id", ""));
        intent.putExtra("goods", adapter.getItem(position).toString());
        intent.putExtra("falsePrice", true);
        intent.putExtra("source", "首页");
        intent.putExtra("sourceDetail", "搜索");
        startActivity(intent);
        finish();
    }


    private void initData() {
        etAddGoodsInput.setHint("请输入商品名称");
        // The adapter is filled once from stored history; later deletions update it by hand rather
        // than querying again.
        adapter = new GoodsHistoryAdapter(getBaseContext(), mDbUtils.queryHistory(Constant.USERNAME));
        mResult = new MResult();
        lvGoodsHistory.setAdapter(adapter);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        ibBack.setOnClickListener(this);
        btnAddGoodsSearch.setOnClickListener(this);
        tvClear.setOnClickListener(this);
        adapter.setMresult(mResult);
        lvGoodsHistory.setOnItemClickListener(this);
    }



    /**
     * Called by the adapter with the position of a row the user chose to delete.
     */
    class MResult implements GoodsHistoryAdapter.SetResult {

        @Override
        public void onResult(int position) {

            // The term is read from the adapter before remove, because after removal the position
            // no longer points to it.
            mDbUtils.deleteHistory(Constant.USERNAME, adapter.getItem(position).toString());
            adapter.remove(position);
        }
    }
}

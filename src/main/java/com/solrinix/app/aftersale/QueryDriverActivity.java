package com.solrinix.app.aftersale;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrinix.app.bean.QueryCarBean;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import mdb.DbUtils;

import okhttp3.Call;

/**
 * Driver picker. Drivers are staff members, searched by name in the staff list. It lists the
 * drivers picked lately until a search asks the server; a pick is remembered and reported to the
 * screens registered with SelectDirverBack.
 */
public class QueryDriverActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private EditText mNameEt;
    private ProgressBar mProgress;
    private MyListAdapter mAdapter;
    private List<QueryCarBean.ResultBean> beanList = new ArrayList<>();
    private DbUtils mDbUtils;
    private String tokenId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_select);
        context = this;
        mDbUtils = new DbUtils(getBaseContext());
        tokenId = SpUtils.getInstance(this).getString("token_id", "");

        ((TextView) findViewById(R.id.tv_baseactivity_title)).setText("司机");
        ImageButton back = (ImageButton) findViewById(R.id.ib_baseactivity_back);
        back.setOnClickListener(this);
        mNameEt = (EditText) findViewById(R.id.et_query_name);
        mNameEt.setHint("请输入司机姓名");
        Button search = (Button) findViewById(R.id.btn_query_search);
        search.setOnClickListener(this);
        mProgress = (ProgressBar) findViewById(R.id.pb_query);
        ListView listView = (ListView) findViewById(R.id.lv_query_result);
        mAdapter = new MyListAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        beanList.addAll(mDbUtils.queryDriver());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_baseactivity_back:
                finish();
                break;
            case R.id.btn_query_search:
                getData();
                break;
        }
    }

    private void getData() {
        mProgress.setVisibility(View.VISIBLE);
        String baseUrl = SpUtils.getInstance(context).getString("base_url", "");
        OkHttpUtils.post().url(baseUrl + "/MobilePhoneAction.do?method=getComPersonnel")
                .addParams("tokenId", tokenId)
                .addParams("comIds", "")
                .addParams("depIds", "")
                .addParams("comPersonnelName", mNameEt.getText().toString().trim())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mProgress.setVisibility(View.GONE);
                Toast.makeText(context, "无法连接服务器", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                mProgress.setVisibility(View.GONE);
                try {
                    QueryCarBean bean = new Gson().fromJson(response, QueryCarBean.class);
                    if ("1".equals(bean.getState() + "")) {
                        beanList.clear();
                        if (bean.getResult() != null) {
                            beanList.addAll(bean.getResult());
                        }
                        mAdapter.notifyDataSetChanged();
                        if (beanList.size() == 0) {
                            Toast.makeText(context, "无内容", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "出现了一些问题，请重新登录后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QueryCarBean.ResultBean bean = beanList.get(position);
        mDbUtils.addDriver(bean, SpUtils.getInstance(context).getString("operator_id", ""));
        SelectDirverBack.get().driverCall(bean.getId(), bean.getName(),
                TextUtils.isEmpty(bean.getMobileTel()) ? "" : bean.getMobileTel());
        finish();
    }

    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public Object getItem(int position) {
            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.listitem_query_select, null);
            }
            TextView nameTv = (TextView) convertView.findViewById(R.id.tv_query_name);
            TextView infoTv = (TextView) convertView.findViewById(R.id.tv_query_info);
            QueryCarBean.ResultBean bean = beanList.get(position);
            nameTv.setText(bean.getName());
            infoTv.setText(TextUtils.isEmpty(bean.getMobileTel()) ? "" : bean.getMobileTel());
            return convertView;
        }
    }
}

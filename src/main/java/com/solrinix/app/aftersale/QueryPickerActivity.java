/*
 * Runs a search-and-pick screen whose rows, request and reporting come from a subclass. onCreate
 * reads the token from SharedPreferences, opens the local database and fills the list with
 * recent(). The search button posts search(typed), and rows() turns the reply into the list that
 * replaces the shown one. A tapped row is handed to onPick, and the activity finishes only after
 * onPick returns.
 */
package com.solrinix.app.aftersale;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solrinix.app.utils.SpUtils;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import mdb.DbUtils;

import okhttp3.Call;

/**
 * Base of the car, driver and freight company pickers. It lists the picks made lately until a search asks the
 * server; a tapped row goes to {@link #onPick}, which remembers and reports it, and the picker closes.
 */
public abstract class QueryPickerActivity<T> extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Set at the start of onCreate, before any hook is called, so every subclass hook can use
     * context, mDbUtils and tokenId.
     */
    protected Context context;
    protected DbUtils mDbUtils;
    protected String tokenId;
    private EditText mNameEt;
    private ProgressBar mProgress;
    /**
     * Rows shown: first the recent picks, then each non-null search result, which replaces them.
     */
    private final List<T> beanList = new ArrayList<>();
    private final BaseAdapter mAdapter = new BaseAdapter() {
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
            T bean = beanList.get(position);
            ((TextView) convertView.findViewById(R.id.tv_query_name)).setText(name(bean));
            // A null second line shows as empty text.
            String info = info(bean);
            ((TextView) convertView.findViewById(R.id.tv_query_info)).setText(info == null ? "" : info);
            return convertView;
        }
    };

    /** The title, and the hint of the search field. */
    protected abstract String title();

    protected abstract String hint();

    /** The picks made lately. */
    protected abstract List<T> recent();

    /** The search request for what was typed. */
    protected abstract PostFormBuilder search(String typed);

    /** The rows of a reply; null where the server refused, after showing its message. */
    protected abstract List<T> rows(String response);

    protected abstract String name(T bean);

    /** The second line of a row. */
    protected abstract String info(T bean);

    /** Remembers and reports the pick. */
    protected abstract void onPick(T bean);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_select);
        context = this;
        mDbUtils = new DbUtils(getBaseContext());
        tokenId = SpUtils.getInstance(this).getString("token_id", "");

        ((TextView) findViewById(R.id.tv_baseactivity_title)).setText(title());
        findViewById(R.id.ib_baseactivity_back).setOnClickListener(this);
        mNameEt = (EditText) findViewById(R.id.et_query_name);
        mNameEt.setHint(hint());
        findViewById(R.id.btn_query_search).setOnClickListener(this);
        mProgress = (ProgressBar) findViewById(R.id.pb_query);
        ListView listView = (ListView) findViewById(R.id.lv_query_result);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        // recent picks first
        beanList.addAll(recent());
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
        // The typed text is trimmed, and an empty search is still sent.
        search(mNameEt.getText().toString().trim()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mProgress.setVisibility(View.GONE);
                Toast.makeText(context, "无法连接服务器", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                mProgress.setVisibility(View.GONE);
                try {
                    // rows() may throw on a malformed reply. That, or any exception while updating
                    // the list, shows the re-login message and keeps the rows shown.
                    List<T> rows = rows(response);
                    // Null means the server refused and its message was already shown, so the
                    // current rows stay.
                    if (rows != null) {
                        beanList.clear();
                        beanList.addAll(rows);
                        mAdapter.notifyDataSetChanged();
                        if (beanList.size() == 0) {
                            Toast.makeText(context, "无内容", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(context, "出现了一些问题，请重新登录后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /** True, after showing the server's message, where the reply's state is not "1". */
    protected boolean refused(Object state, String message) {
        // Joins state with an empty string, so an Integer 1 and the String "1" both count as
        // success; a null state becomes "null" and is refused.
        if ("1".equals(state + "")) {
            return false;
        }
        Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
        return true;
    }

    protected List<T> orEmpty(List<T> rows) {
        // A success with no rows becomes an empty list, which clears the screen and shows 无内容.
        return rows == null ? new ArrayList<T>() : rows;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This plain ListView has no header, so the position indexes beanList directly.
        onPick(beanList.get(position));
        finish();
    }
}

/*
 * On creation, fetches the account sets with one POST to the server saved as base_url. It fills
 * two parallel lists, names for the list view and ids for the reply, whose indexes must stay
 * aligned. The reply's diyId, diyName and imgPath are stored once per fetch and sent with
 * whichever row is tapped. A tap returns that row's values and closes the screen; the back button
 * closes it with no result.
 */
package com.solrinix.app.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrinix.app.bean.ZTInfo;
import com.solrinix.app.utils.Contents;
import com.solrinix.app.utils.Mutils;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 帐套 (account set) choice of the login screen. It lists the account sets of the configured
 * server and answers with result code 1 and the extras zt_name, zt_id, diyId, diyName and
 * splashImgPath that LoginActivity reads.
 */
public class ZTActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ProgressBar mProgress;
    private ArrayAdapter<String> mAdapter;
    /**
     * Backing list of the ArrayAdapter, so it is cleared and refilled in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private List<String> mNames = new ArrayList<>();
    /**
     * Index i holds the id of the name at index i in mNames.
     */
    private List<String> mIds = new ArrayList<>();
    private String mDiyId;
    private String mDiyName;
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zt);
        ((TextView) findViewById(R.id.tv_baseactivity_title)).setText("选择帐套");
        ImageButton back = (ImageButton) findViewById(R.id.ib_baseactivity_back);
        back.setOnClickListener(this);
        mProgress = (ProgressBar) findViewById(R.id.pb_zt);
        ListView listView = (ListView) findViewById(R.id.lv_zt);
        mAdapter = new ArrayAdapter<String>(this, R.layout.listitem_zt, R.id.tv_zt_name, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        getAccounts();
    }

    private void getAccounts() {
        mProgress.setVisibility(View.VISIBLE);
        // Read on every fetch, so a changed server setting applies the next time the screen opens.
        String baseUrl = SpUtils.getInstance(this).getString("base_url", "");
        OkHttpUtils
                .post()
                .url(baseUrl + "/LoginAction.do?method=listAccounts")
                .addParams("clientDiyAppKey", Contents.LOGINPARMASCONSTANT)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The spinner is hidden on both the error and the response path before
                        // anything else runs.
                        mProgress.setVisibility(View.GONE);
                        ZCUtils.showMsg(ZTActivity.this, "检查服务器是否开启");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        mProgress.setVisibility(View.GONE);
                        try {
                            ZTInfo ztInfo = ParseUtils.parseJson(response, ZTInfo.class);
                            // Success needs state 1 and a non-empty result; any other reply keeps
                            // the current rows and only shows a message.
                            if (ztInfo.getState() == 1 && Mutils.listNoEmpty(ztInfo.getResult())) {
                                mDiyId = ztInfo.getDiyId();
                                mDiyName = ztInfo.getDiyName();
                                mImgPath = ztInfo.getImgPath();
                                // Both lists are cleared together and filled in the same loop, so
                                // a name and its id always share an index.
                                mNames.clear();
                                mIds.clear();
                                for (int i = 0; i < ztInfo.getResult().size(); i++) {
                                    mNames.add(ztInfo.getResult().get(i).getName());
                                    mIds.add(ztInfo.getResult().get(i).getId());
                                }
                                // The adapter only redraws after this call, since its backing list
                                // changed without going through the adapter.
                                mAdapter.notifyDataSetChanged();
                            } else {
                                ZCUtils.showMsg(ZTActivity.this, "暂无帐套");
                            }
                        } catch (Exception e) {
                            // A reply that cannot be parsed as ZTInfo ends here with only a
                            // message; the lists stay as they were.
                            ZCUtils.showMsg(ZTActivity.this, "获取帐套失败");
                        }
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("zt_name", mNames.get(position));
        // Looked up at the same position as the name, relying on the aligned fill above.
        intent.putExtra("zt_id", mIds.get(position));
        intent.putExtra("diyId", mDiyId);
        intent.putExtra("diyName", mDiyName);
        intent.putExtra("splashImgPath", mImgPath);
        // Leaving without this call, as the back button does, gives the caller the default
        // canceled result instead of 1.
        setResult(1, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ib_baseactivity_back) {
            finish();
        }
    }
}

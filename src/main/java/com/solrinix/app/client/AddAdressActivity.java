/*
 * Lists the client's consignees and returns the one picked. onCreate registers the response
 * listener, then fetches the list once if a connection is present. The success callback refills
 * mAddresses and refreshes the adapter, which reads that same list and ticks the row whose id
 * matches mFirstId. A parse failure opens the base alert dialog, and the onClick handler either
 * dismisses it or closes every activity.
 */
package com.solrinix.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.AdressBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The client's consignees (ClientPersonnelAction pagedQuery4App); the one in use ("firstId") is
 * marked. Choosing one returns it as "adressEntity" with TO_ADDADDRESS_SHOPORDER2.
 */
public class AddAdressActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /** The consignees changed: the order screen loads them again. */
    public static final int TO_ADDADDRESS_SHOPORDER1 = 11;
    /** A consignee was chosen: the result carries it as "adressEntity". */
    public static final int TO_ADDADDRESS_SHOPORDER2 = 12;

    /**
     * Shared by the adapter and the click handler, so a clicked position indexes the same list
     * that was drawn.
     */
    private final List<AdressBean.AdressEntity> mAddresses = new ArrayList<>();
    private AddressAdapter mAdapter;
    private View mLlNoData;
    /**
     * May be null, in which case no row is ticked.
     */
    private String mFirstId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_add_adress);
        mTextViewTitle.setText("收货地址");
        mFirstId = getIntent().getStringExtra("firstId");
        mLlNoData = findViewById(R.id.ll_msg);
        ListView lvAddress = (ListView) findViewById(R.id.lv_address);
        mAdapter = new AddressAdapter();
        lvAddress.setAdapter(mAdapter);
        lvAddress.setOnItemClickListener(this);
        // Set before the request so the response has a listener to reach.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
        // Without a connection nothing is requested and the list stays empty.
        if (isConnected) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("tokenId", tokenId);
            // Dismissed in both callbacks, so each request ends with the dialog closed.
            myProgressDialog.show();
            netUtil.getNetGetRequest(base_url + "/ClientPersonnelAction.do?method=pagedQuery4App", params);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // putExtra accepts the entity only because AdressEntity is Parcelable or Serializable.
        data.putExtra("adressEntity", mAddresses.get(position));
        // The result code is 12, not RESULT_OK, so the caller must test for
        // TO_ADDADDRESS_SHOPORDER2.
        setResult(TO_ADDADDRESS_SHOPORDER2, data);
        finish();
    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String tag) {
            myProgressDialog.dismiss();
            try {
                AdressBean bean = ParseUtils.parseJson(result, AdressBean.class);
                // Here the state is an int compared with 1, unlike the string states of other
                // beans.
                if (bean.getState() == 1) {
                    // Cleared before adding so a repeated response does not duplicate rows.
                    mAddresses.clear();
                    if (bean.getResult() != null) {
                        mAddresses.addAll(bean.getResult());
                    }
                    mAdapter.notifyDataSetChanged();
                    // Shows the empty view only when the refreshed list has no rows.
                    mLlNoData.setVisibility(mAddresses.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ZCUtils.showMsg(AddAdressActivity.this, bean.getMessage());
                }
            } catch (Exception e) {
                // Any exception, including a null bean, is treated as an expired session.
                showAlertDialog();
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String error, String tag) {
            myProgressDialog.dismiss();
            ZCUtils.showFailure(AddAdressActivity.this, error);
        }
    };

    /**
     * Handles the two buttons of the base alert dialog opened on a parse failure.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_alert_ok:
                alertDialog.dismiss();
                // Confirming closes every activity so the user can log in again.
                activityManager.finishAllActivity();
                break;
            case R.id.btn_alert_no:
                alertDialog.dismiss();
                break;
        }
    }

    private class AddressAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mAddresses.size();
        }

        @Override
        public AdressBean.AdressEntity getItem(int position) {
            return mAddresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since the entities expose no numeric id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when the ListView has no recycled row to reuse, so every field below
            // must be set each time.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_address, parent, false);
            }
            AdressBean.AdressEntity entity = mAddresses.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(entity.getName());
            ((TextView) convertView.findViewById(R.id.tv_tel)).setText(entity.getMobileTel());
            ((TextView) convertView.findViewById(R.id.tv_adress)).setText(entity.getProvinceName()
                    + entity.getCityName() + entity.getCountyName() + entity.getAddress());
            // Ticks only the row whose id equals mFirstId: with mFirstId "7", the row with id "7"
            // shows the mark and every other row hides it; a null id never matches.
            convertView.findViewById(R.id.iv_address_check).setVisibility(
                    entity.getId() != null && entity.getId().equals(mFirstId) ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}

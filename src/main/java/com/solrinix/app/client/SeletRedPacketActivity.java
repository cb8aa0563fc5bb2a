/*
 * Lets the client pick one coupon for the order being placed. onCreate links the list to mRedPacks
 * through RedPackAdapter and registers the response listener. When connected, it then sends the
 * token and the goods string. The response fills mRedPacks and shows or hides the no-data view. A
 * tap hands the bean at that position to SelectRedPackCallBack and closes the screen, so the rows
 * and the click handler must read the same mRedPacks.
 */
package com.solrinix.app.client;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.MyRedPackBean;
import com.solrinix.app.utils.Murl;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SelectRedPackCallBack;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupons usable on the order being placed ("goodsID": goodsId_amount_comId,...). The one
 * chosen goes to the order screen through SelectRedPackCallBack.
 */
public class SeletRedPacketActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Only the response listener replaces its contents, and both adapter rows and click positions
     * index into it.
     */
    private final List<MyRedPackBean.ResultBean> mRedPacks = new ArrayList<>();
    private RedPackAdapter mAdapter;
    private View mLlNoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_select_red_packet);
        mTextViewTitle.setText("选择优惠券");
        mLlNoData = findViewById(R.id.ll_msg);
        ListView lvRedPack = (ListView) findViewById(R.id.lv_red_pack);
        mAdapter = new RedPackAdapter();
        lvRedPack.setAdapter(mAdapter);
        lvRedPack.setOnItemClickListener(this);
        // Field initializers run when the activity object is built, so this listener is ready here
        // even though it is declared further down. It must be registered before the request so the
        // reply is delivered.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
        // Without a connection no request is sent, no dialog is shown and the list stays empty.
        if (isConnected) {
            RequestParams params = new RequestParams();
            params.addBodyParameter("tokenId", tokenId);
            params.addBodyParameter("goodsId", getIntent().getStringExtra("goodsID"));
            myProgressDialog.show();
            netUtil.getNetGetRequest(Murl.selectRedPack(this), params);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row index equals the index in mRedPacks because the adapter shows that list in
        // order.
        SelectRedPackCallBack.get().select(mRedPacks.get(position));
        finish();
    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String tag) {
            myProgressDialog.dismiss();
            // An exception anywhere in parsing or reading the bean lands in the catch and shows
            // the generic message.
            try {
                MyRedPackBean bean = ParseUtils.parseJson(result, MyRedPackBean.class);
                // Only state "1" counts as success. Any other state keeps the old list and shows
                // the server's message.
                if (TextUtils.equals("1", bean.getState())) {
                    mRedPacks.clear();
                    // A null result is treated as no coupons: the list is cleared and the no-data
                    // view is shown.
                    if (bean.getResult() != null) {
                        mRedPacks.addAll(bean.getResult());
                    }
                    mAdapter.notifyDataSetChanged();
                    mLlNoData.setVisibility(mRedPacks.isEmpty() ? View.VISIBLE : View.GONE);
                } else {
                    ZCUtils.showMsg(SeletRedPacketActivity.this, bean.getMessage());
                }
            } catch (Exception e) {
                ZCUtils.showMsg(SeletRedPacketActivity.this, "数据异常，请稍候重试！");
            }
        }

        @Override
        public void onResponseFailure(String error, String tag) {
            // The dialog is dismissed on both paths, so a failed request doesn't leave it on
            // screen.
            myProgressDialog.dismiss();
            ZCUtils.showFailure(SeletRedPacketActivity.this, error);
        }
    };

    private class RedPackAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mRedPacks.size();
        }

        @Override
        public MyRedPackBean.ResultBean getItem(int position) {
            return mRedPacks.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, but the text is set on every bind, so a reused row never
                // shows an older coupon's amount.
                convertView = getLayoutInflater().inflate(R.layout.item_text_line, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.tv_text_line)).setText("优惠券  ¥" + mRedPacks.get(position).getMoney());
            return convertView;
        }
    }
}

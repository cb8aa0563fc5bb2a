/*
 * Lists promotions in a ListView whose rows come from mSales, the list handed to SaleAdapter at
 * construction. One request fills the list when the view is created. The reply replaces the list's
 * contents, then the adapter is told to redraw and an empty-state view is toggled. A tap opens
 * SaleDetailActivity with the row's id and two fixed source extras.
 */
package com.solrinix.app.client.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.client.SaleDetailActivity;
import com.solrinix.app.client.adapter.SaleAdapter;
import com.solrinix.app.client.bean.SalesBean;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The "发现" tab of the mall: the sales promotions (getFindData4CX); a row opens its promotion page.
 */
public class DiscoverFragment extends BaseFragment {

    /**
     * Final, so the reference given to the adapter never changes. The list is cleared and
     * refilled, never replaced.
     */
    private final List<SalesBean.SalesDetailBean> mSales = new ArrayList<>();
    private SaleAdapter mSaleAdapter;
    private View mLlNoData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_discover, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ll_msg is the no-data view, shown only when the list is empty.
        mLlNoData = view.findViewById(R.id.ll_msg);
        ListView lvSales = (ListView) view.findViewById(R.id.lv_sales);
        mSaleAdapter = new SaleAdapter(mActivity, mSales);
        lvSales.setAdapter(mSaleAdapter);
        lvSales.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(mActivity, SaleDetailActivity.class);
                // The row position indexes mSales directly.
                intent.putExtra("id", mSales.get(position).getId());
                intent.putExtra("source", "发现");
                intent.putExtra("sourceDetail", "促销");
                startActivity(intent);
            }
        });

        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        myProgressDialog.show();
        netUtil.getNetGetRequest(base_url + ConnectUtil.FIND_SALE_URL, params);
    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String tag) {
            myProgressDialog.dismiss();
            try {
                SalesBean bean = ParseUtils.parseJson(result, SalesBean.class);
                // The list is cleared before the null check. For example, a null result leaves
                // mSales empty, so ll_msg becomes visible.
                mSales.clear();
                if (bean.getResult() != null) {
                    mSales.addAll(bean.getResult());
                }
                mSaleAdapter.notifyDataSetChanged();
                mLlNoData.setVisibility(mSales.isEmpty() ? View.VISIBLE : View.GONE);
            } catch (Exception e) {
                // A parse failure keeps the previous rows and shows a generic message.
                ZCUtils.showMsg(mActivity, "数据异常，请稍候重试！");
            }
        }

        @Override
        public void onResponseFailure(String error, String tag) {
            myProgressDialog.dismiss();
            // A failed request leaves the list untouched.
            ZCUtils.showFailure(mActivity, error);
        }
    };
}

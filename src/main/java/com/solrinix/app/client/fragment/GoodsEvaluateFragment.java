/*
 * Creates an OtherEvaluateAdapter, attaches it to lv_evaluate, then requests the ratings for the
 * goods and company ids held in the arguments. On success the otherEvaluate part of the reply
 * replaces the adapter's data. A null part leaves the list as it was, and a parse error or a
 * failed request only shows a message.
 */
package com.solrinix.app.client.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.client.adapter.OtherEvaluateAdapter;
import com.solrinix.app.client.bean.GoodsEvaluateBean;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

/**
 * The "评价" tab of the goods page: the clients' ratings of the goods (OtherEvaluateAdapter).
 */
public class GoodsEvaluateFragment extends BaseFragment {

    /**
     * Builds instances with both ids in the arguments, so they survive re-creation. An instance
     * made any other way has no arguments, and onViewCreated reads them.
     */
    public static Fragment getInstance(String goodsId, String comId) {
        GoodsEvaluateFragment fragment = new GoodsEvaluateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        bundle.putString("comId", comId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_evaluate, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Final so that the listener can hand the parsed ratings to the same adapter the list
        // shows.
        final OtherEvaluateAdapter adapter = new OtherEvaluateAdapter(mActivity);
        ((ListView) view.findViewById(R.id.lv_evaluate)).setAdapter(adapter);
        netUtil.setmOnResponseNetFinishListener(new NetUtil.OnResponseNetFinishListener() {
            @Override
            public void onResponseSucceed(String result, String url) {
                try {
                    GoodsEvaluateBean bean = ParseUtils.parseJson(result, GoodsEvaluateBean.class);
                    if (bean.getOtherEvaluate() != null) {
                        adapter.setDataList(bean.getOtherEvaluate());
                    }
                } catch (Exception e) {
                    ZCUtils.showMsg(mActivity, "数据异常，请稍候重试！");
                }
            }

            @Override
            public void onResponseFailure(String msg, String url) {
                ZCUtils.showMsg(mActivity, msg);
            }
        });
        RequestParams params = new RequestParams();
        // Both ids come from the arguments set in getInstance.
        params.addBodyParameter("goodsId", getArguments().getString("goodsId"));
        params.addBodyParameter("comId", getArguments().getString("comId"));
        params.addBodyParameter("tokenId", tokenId);
        netUtil.getNetGetRequest(base_url + ConnectUtil.FINDEVALUATE, params);
    }
}

/*
 * Sends two requests with the same goods id and token, and one listener serves both replies. A
 * reply whose url ends with searchCarTypeByGoods fills lv_car with CarAdapter1; any other reply
 * fills the expandable elv_car_tag with MainAdapter. The branch taken depends only on the url, so
 * either order of replies fills the right view.
 */
package com.solrinix.app.client.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.client.adapter.CarAdapter1;
import com.solrinix.app.client.adapter.MainAdapter;
import com.solrinix.app.client.bean.CarBean;
import com.solrinix.app.client.bean.GoodsCarTypeBean1;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

/**
 * The "车型" tab of the goods page: the car makes the goods fit, opening to their series and models (MainAdapter), and
 * every make, those the goods fit marked (CarAdapter1).
 */
public class GoodsCarTypeFragment extends BaseFragment {

    /**
     * The empty constructor lets the framework re-create the fragment; the goodsId then comes back
     * from the saved arguments.
     */
    public GoodsCarTypeFragment() {
    }

    /**
     * The id is stored in the arguments so that it survives re-creation.
     */
    public GoodsCarTypeFragment(String goodsId) {
        Bundle bundle = new Bundle();
        bundle.putString("goodsId", goodsId);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_goods_car_type, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        netUtil.setmOnResponseNetFinishListener(new NetUtil.OnResponseNetFinishListener() {
            @Override
            public void onResponseSucceed(String result, String url) {
                try {
                    // The url tells the two replies apart; every url other than
                    // searchCarTypeByGoods takes the else branch.
                    if (url.endsWith(ConnectUtil.searchCarTypeByGoods)) {
                        CarBean bean = ParseUtils.parseJson(result, CarBean.class);
                        // A null result leaves lv_car without an adapter.
                        if (bean.getResult() != null) {
                            ((ListView) view.findViewById(R.id.lv_car)).setAdapter(new CarAdapter1(mActivity, bean.getResult()));
                        }
                    } else {
                        GoodsCarTypeBean1 bean = ParseUtils.parseJson(result, GoodsCarTypeBean1.class);
                        ((ExpandableListView) view.findViewById(R.id.elv_car_tag)).setAdapter(new MainAdapter(mActivity, bean.getResult()));
                    }
                } catch (Exception e) {
                    // An exception in either branch shows the same generic message.
                    ZCUtils.showMsg(mActivity, "数据异常，请稍候重试！");
                }
            }

            @Override
            public void onResponseFailure(String msg, String url) {
                // A failure message is shown as received; no progress dialog is used here.
                ZCUtils.showMsg(mActivity, msg);
            }
        });
        // One params object serves both requests, so both send the same goodsId and tokenId.
        RequestParams params = new RequestParams();
        // Requires arguments holding goodsId, as the one-argument constructor sets them.
        params.addBodyParameter("goodsId", getArguments().getString("goodsId"));
        params.addBodyParameter("tokenId", tokenId);
        netUtil.getNetGetRequest(base_url + ConnectUtil.GOODSDETAIL_CARTAG_URL, params);
        netUtil.getNetGetRequest(base_url + ConnectUtil.searchCarTypeByGoods, params);
    }
}

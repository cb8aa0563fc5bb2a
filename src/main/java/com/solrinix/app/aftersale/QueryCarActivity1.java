package com.solrinix.app.aftersale;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrinix.app.bean.QueryCarBean;
import com.solrinix.app.utils.Murl;
import com.solrinix.app.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

/**
 * Car picker. It lists the cars picked lately until a search asks the company car list; a pick is
 * remembered and reported, with the car's main driver and phone, to the screens registered with
 * SelectCallBack.
 */
public class QueryCarActivity1 extends QueryPickerActivity<QueryCarBean.ResultBean> {

    @Override
    protected String title() {
        return "车辆";
    }

    @Override
    protected String hint() {
        return "请输入车牌号";
    }

    @Override
    protected List<QueryCarBean.ResultBean> recent() {
        return mDbUtils.queryCar();
    }

    @Override
    protected PostFormBuilder search(String typed) {
        return OkHttpUtils.post().url(Murl.getComCar(context))
                .addParams("tokenId", tokenId)
                .addParams("num", typed);
    }

    @Override
    protected List<QueryCarBean.ResultBean> rows(String response) {
        QueryCarBean bean = new Gson().fromJson(response, QueryCarBean.class);
        return refused(bean.getState(), bean.getMessage()) ? null : orEmpty(bean.getResult());
    }

    @Override
    protected String name(QueryCarBean.ResultBean bean) {
        return bean.getName();
    }

    @Override
    protected String info(QueryCarBean.ResultBean bean) {
        return bean.getDriverName();
    }

    @Override
    protected void onPick(QueryCarBean.ResultBean bean) {
        mDbUtils.addCar(bean, SpUtils.getInstance(context).getString("operator_id", ""));
        // A car taken from the recent list carries only its id and name.
        SelectCallBack.get().carNotify1(bean.getId(), bean.getName(),
                TextUtils.isEmpty(bean.getDriverId()) ? "" : bean.getDriverId(),
                TextUtils.isEmpty(bean.getDriverName()) ? "" : bean.getDriverName(),
                TextUtils.isEmpty(bean.getMobileTel()) ? "" : bean.getMobileTel());
    }
}

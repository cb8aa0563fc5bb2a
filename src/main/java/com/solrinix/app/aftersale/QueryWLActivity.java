package com.solrinix.app.aftersale;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrinix.app.bean.WlBean;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

/**
 * Freight (logistics) company picker. It lists the companies picked lately until a search asks the
 * server. A pick is remembered, reported to the screens registered with WLCallBack, and returned
 * to a caller that waits for a result (result code 100, extras "id" and "name").
 */
public class QueryWLActivity extends QueryPickerActivity<WlBean.ResultBean> {

    @Override
    protected String title() {
        return "物流公司";
    }

    @Override
    protected String hint() {
        return "请输入物流公司名称";
    }

    @Override
    protected List<WlBean.ResultBean> recent() {
        return mDbUtils.queryWl();
    }

    @Override
    protected PostFormBuilder search(String typed) {
        String comId = getIntent().getStringExtra("comid");
        String baseUrl = SpUtils.getInstance(context).getString("base_url", "");
        return OkHttpUtils.post().url(baseUrl + ConnectUtil.FREIGHT_COM_URL)
                .addParams("tokenId", tokenId)
                .addParams("name", typed)
                .addParams("comId", TextUtils.isEmpty(comId) ? "" : comId);
    }

    @Override
    protected List<WlBean.ResultBean> rows(String response) {
        WlBean bean = new Gson().fromJson(response, WlBean.class);
        return refused(bean.getState(), bean.getMessage()) ? null : orEmpty(bean.getResult());
    }

    @Override
    protected String name(WlBean.ResultBean bean) {
        return bean.getName();
    }

    @Override
    protected String info(WlBean.ResultBean bean) {
        return bean.getTel();
    }

    @Override
    protected void onPick(WlBean.ResultBean bean) {
        mDbUtils.addwl(bean, SpUtils.getInstance(context).getString("operator_id", ""));
        WLCallBack.get().wlNotify(bean.getId(), bean.getName(), TextUtils.isEmpty(bean.getTel()) ? "" : bean.getTel());
        Intent intent = new Intent();
        intent.putExtra("id", bean.getId());
        intent.putExtra("name", bean.getName());
        setResult(100, intent);
    }
}

/*
 * Fills the picker base for drivers. Recent drivers come from the local database. A search posts
 * the typed name to the staff list under the stored base URL, with empty company and department
 * filters. Each row shows the name over the mobile number. A pick is stored with the stored
 * operator_id and sent to SelectDirverBack as id, name and phone.
 */
package com.solrinix.app.aftersale;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.solrinix.app.bean.QueryCarBean;
import com.solrinix.app.utils.SpUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

/**
 * Driver picker. Drivers are staff members, searched by name in the staff list. It lists the
 * drivers picked lately until a search asks the server; a pick is remembered and reported to the
 * screens registered with SelectDirverBack.
 */
public class QueryDriverActivity extends QueryPickerActivity<QueryCarBean.ResultBean> {

    @Override
    protected String title() {
        return "司机";
    }

    @Override
    protected String hint() {
        return "请输入司机姓名";
    }

    @Override
    protected List<QueryCarBean.ResultBean> recent() {
        return mDbUtils.queryDriver();
    }

    @Override
    protected PostFormBuilder search(String typed) {
        String baseUrl = SpUtils.getInstance(context).getString("base_url", "");
        return OkHttpUtils.post().url(baseUrl + "/MobilePhoneAction.do?method=getComPersonnel")
                .addParams("tokenId", tokenId)
                .addParams("comIds", "")
                .addParams("depIds", "")
                .addParams("comPersonnelName", typed);
    }

    @Override
    protected List<QueryCarBean.ResultBean> rows(String response) {
        QueryCarBean bean = new Gson().fromJson(response, QueryCarBean.class);
        // A refused reply yields null, so the base keeps the rows it shows; a success with no
        // result gives an empty list.
        return refused(bean.getState(), bean.getMessage()) ? null : orEmpty(bean.getResult());
    }

    @Override
    protected String name(QueryCarBean.ResultBean bean) {
        return bean.getName();
    }

    @Override
    protected String info(QueryCarBean.ResultBean bean) {
        return bean.getMobileTel();
    }

    @Override
    protected void onPick(QueryCarBean.ResultBean bean) {
        mDbUtils.addDriver(bean, SpUtils.getInstance(context).getString("operator_id", ""));
        // A missing phone is passed as an empty string; id and name are passed as they are.
        SelectDirverBack.get().driverCall(bean.getId(), bean.getName(),
                TextUtils.isEmpty(bean.getMobileTel()) ? "" : bean.getMobileTel());
    }
}

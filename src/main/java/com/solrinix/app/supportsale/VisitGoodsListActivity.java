/*
 * Shows, edits and deletes the goods detail rows attached to a visit, keeping them in one
 * in-memory list. onCreate fills that list from the intent when isFinishSign is "1", or otherwise
 * from the list SpUtils saved, and onDestroy writes it back. Add and edit open
 * AddVisitGoodsActivity and merge its result in onActivityResult. A delete starts at the adapter
 * callback and is confirmed in a dialog. Rows with no detailId are removed locally; the others are
 * removed only after the server answers with state 1.
 */
package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.adapter.VisitGoodsListAdapter;
import com.solrinix.app.bean.AddVisitGoodsBean;
import com.solrinix.app.bean.BaseBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

public class VisitGoodsListActivity extends BaseActivity implements View.OnClickListener, VisitGoodsListAdapter.OnDelteInterface {


    @ViewInject(R.id.ib_baseactivity_back)
    ImageButton mIbBaseactivityBack;
    @ViewInject(R.id.tv_baseactivity_title)
    TextView mTvBaseactivityTitle;
    @ViewInject(R.id.tv_baseactivity_button)
    TextView mTvBaseactivityButton;
    @ViewInject(R.id.tv_baseactivity_operate)
    TextView mTvBaseactivityOperate;
    @ViewInject(R.id.lv_add_goods)
    ListView mLvAddGoods;
    /**
     * Row being edited: set when a row is tapped and read when request 88 returns.
     */
    private int selectPostion = 0;
    VisitGoodsListAdapter visitGoodsListAdapter;
    private MyOnResponseListener myOnResponseListenr = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_goods_list);

        // Fills the @ViewInject fields, so it must run before any of the views below are touched.
        ViewUtils.inject(this);
        mIbBaseactivityBack.setOnClickListener(this);
        mTvBaseactivityTitle.setText("添加明细");
        // A missing extra counts as true, so the add button stays visible unless the caller passes
        // false.
        boolean isMine = getIntent().getBooleanExtra("isMine", true);
        if (isMine) {
            mTvBaseactivityOperate.setVisibility(View.VISIBLE);
        } else {
            mTvBaseactivityOperate.setVisibility(View.GONE);
        }
        mTvBaseactivityOperate.setText("添加");
        mTvBaseactivityOperate.setOnClickListener(this);

        visitGoodsListAdapter = new VisitGoodsListAdapter(VisitGoodsListActivity.this);


        //获取传递过来的数据
        List<AddVisitGoodsBean> addvistList = (List<AddVisitGoodsBean>) getIntent().getSerializableExtra("addvistList");

        String isFinishSign = getIntent().getStringExtra("isFinishSign");
        List<AddVisitGoodsBean> addVisitGoodsBeanslist = SpUtils.getInstance(VisitGoodsListActivity.this).getListString();
        mLvAddGoods.setAdapter(visitGoodsListAdapter);

        // The passed list is used only when isFinishSign is exactly "1"; for example, null or "0"
        // loads the saved list instead, and an empty or null source leaves the screen with no
        // rows.
        if ("1".equals(isFinishSign)) {
            if (addvistList != null && addvistList.size() != 0) {
                addVisitGoodsBeanList.addAll(addvistList);

            }

        } else {
            if (addVisitGoodsBeanslist != null && addVisitGoodsBeanslist.size() != 0) {
                addVisitGoodsBeanList.addAll(addVisitGoodsBeanslist);
            }
        }


        visitGoodsListAdapter.setDataList(addVisitGoodsBeanList);
        visitGoodsListAdapter.notifyDataSetChanged();
        // The adapter's delete tap is routed to onDelteItem, which opens the confirmation dialog.
        visitGoodsListAdapter.setOnDelteItem(VisitGoodsListActivity.this);


        mLvAddGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The flag is read again at tap time, so when isMine is false, row taps do
                // nothing.
                boolean isMine = getIntent().getBooleanExtra("isMine", true);
                if (isMine) {
                    List<AddVisitGoodsBean> maddVisitGoodsBeanList = visitGoodsListAdapter.getDataList();

                    String isFinishSign = getIntent().getStringExtra("isFinishSign");
                    String visitId = getIntent().getStringExtra("visitId");
                    // The position is stored before launching so the edit result can be applied to
                    // the same row.
                    selectPostion = position;
                    startActivityForResult(new Intent(VisitGoodsListActivity.this, AddVisitGoodsActivity.class).putExtra("addVisitGoodsBean", maddVisitGoodsBeanList.get(position)).putExtra("isFinishSign", isFinishSign).putExtra("visitId", visitId), 88);
                }
            }
        });
        myOnResponseListenr = new MyOnResponseListener();
        // Every network result for this screen arrives at this listener, which treats it as the
        // outcome of a delete.
        netUtil.setmOnResponseNetFinishListener(myOnResponseListenr);
    }

    @OnClick({R.id.ib_baseactivity_back,
            R.id.tv_baseactivity_title,
            R.id.tv_baseactivity_button,
            R.id.tv_baseactivity_operate,
            R.id.lv_add_goods})
    @Override
    public void onClick(View v) {

        // The dialog button ids are absent from the annotation because onDelteItem attaches this
        // listener to them directly; the title, button and list ids have no case and are ignored.
        switch (v.getId()) {
            case R.id.ib_baseactivity_back:
                finish();
                break;
            case R.id.btn_alert_no:
                alertDialog.dismiss();
                break;
            case R.id.btn_alert_ok:
                alertDialog.dismiss();
                List<AddVisitGoodsBean> gAddVisitGoodsBeanList = visitGoodsListAdapter.getDataList();

                // A row with a null or empty detailId has never been saved on the server, so it is
                // removed only from the list.
                if (gAddVisitGoodsBeanList.get(DeltePoition).getDetailId() == null || TextUtils.isEmpty(gAddVisitGoodsBeanList.get(DeltePoition).getDetailId())) {

                    gAddVisitGoodsBeanList.remove(DeltePoition);
                    visitGoodsListAdapter.setDataList(gAddVisitGoodsBeanList);
                    visitGoodsListAdapter.notifyDataSetChanged();

                } else {//删除网络请求

                    // The progress dialog stays up until either listener callback dismisses it.
                    myProgressDialog.show();

                    RequestParams params = new RequestParams();
                    params.addBodyParameter("tokenId", tokenId);
                    params.addBodyParameter("detailId", addVisitGoodsBeanList.get(DeltePoition).getDetailId());

                    // The row is not removed here; onResponseSucceed removes it once the server
                    // confirms.
                    netUtil.getNetGetRequest(base_url + "/PhoneComPersonnelWorkLogAction.do?method=deleteDetail2", params);


                }

                break;
            case R.id.tv_baseactivity_operate:
                //添加点击
                String isFinishSign = getIntent().getStringExtra("isFinishSign");
                String visitId = getIntent().getStringExtra("visitId");
                // Request code 66 marks an add, and onActivityResult appends the returned bean.
                startActivityForResult(new Intent(VisitGoodsListActivity.this, AddVisitGoodsActivity.class).putExtra("isFinishSign", isFinishSign).putExtra("visitId", visitId), 66);

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the rows as they stand, so the next opening without isFinishSign "1" shows them
        // again, including rows that were passed in.
        SpUtils.getInstance(VisitGoodsListActivity.this).putListString(addVisitGoodsBeanList);
    }

    @Override
    public void onDelteItem(int position) {
        // The dialog is asynchronous, so the target row index is kept until OK is pressed.
        DeltePoition = position;
        showAlertDialog();
        mTextViewMsg.setText("确定删除吗？");

        // Both dialog buttons route back to onClick, where btn_alert_ok and btn_alert_no are
        // handled.
        mButtonOK.setOnClickListener(this);
        mButtonNO.setOnClickListener(this);


    }

    /**
     * Row index awaiting delete confirmation, shared by onClick and the response listener.
     */
    private int DeltePoition = 0;
    /**
     * Working list of rows: filled in onCreate, changed by add, edit and delete, and saved in
     * onDestroy.
     */
    private List<AddVisitGoodsBean> addVisitGoodsBeanList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result counts only when resultCode equals the request code; for example, request 66
        // answered with 66 appends a row, while any other pairing is ignored.
        if (resultCode == 66 && requestCode == 66) {
            AddVisitGoodsBean mAddVisitGoodsBean = (AddVisitGoodsBean) data.getSerializableExtra("addVisitGoodsBean");
            addVisitGoodsBeanList.add(mAddVisitGoodsBean);
            visitGoodsListAdapter.setDataList(addVisitGoodsBeanList);
            visitGoodsListAdapter.notifyDataSetChanged();
        } else if (resultCode == 88 && requestCode == 88) {
            AddVisitGoodsBean mAddVisitGoodsBean = (AddVisitGoodsBean) data.getSerializableExtra("addVisitGoodsBean");
            // Fields are copied onto the existing row rather than replacing it, so values not
            // copied, such as detailId, stay with the row.
            addVisitGoodsBeanList.get(selectPostion).setTypeId(mAddVisitGoodsBean.getTypeId());
            addVisitGoodsBeanList.get(selectPostion).setTypeName(mAddVisitGoodsBean.getTypeName());
            addVisitGoodsBeanList.get(selectPostion).setTagId(mAddVisitGoodsBean.getTagId());
            addVisitGoodsBeanList.get(selectPostion).setTagName(mAddVisitGoodsBean.getTagName());
            addVisitGoodsBeanList.get(selectPostion).setUseId(mAddVisitGoodsBean.getUseId());
            addVisitGoodsBeanList.get(selectPostion).setUseName(mAddVisitGoodsBean.getUseName());
            addVisitGoodsBeanList.get(selectPostion).setNum(mAddVisitGoodsBean.getNum());
            addVisitGoodsBeanList.get(selectPostion).setMoney(mAddVisitGoodsBean.getMoney());
            addVisitGoodsBeanList.get(selectPostion).setClassId(mAddVisitGoodsBean.getClassId());
            addVisitGoodsBeanList.get(selectPostion).setClassName(mAddVisitGoodsBean.getClassName());
            addVisitGoodsBeanList.get(selectPostion).setFactoryId(mAddVisitGoodsBean.getFactoryId());
            addVisitGoodsBeanList.get(selectPostion).setFactoryName(mAddVisitGoodsBean.getFactoryName());
            addVisitGoodsBeanList.get(selectPostion).setStoreNum(mAddVisitGoodsBean.getStoreNum());
            addVisitGoodsBeanList.get(selectPostion).setStoreMoney(mAddVisitGoodsBean.getStoreMoney());
            // The row was changed in place, so only a redraw is needed, not setDataList.
            visitGoodsListAdapter.notifyDataSetChanged();
        }
    }

    class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener {


        @Override
        public void onResponseSucceed(String response, String url) {
            myProgressDialog.dismiss();

            try {
                // The row is removed from the list the adapter reports, at the index stored by
                // onDelteItem.
                List<AddVisitGoodsBean> gAddVisitGoodsBeanList = visitGoodsListAdapter.getDataList();

                BaseBean mBaseBean = ParseUtils.parseJson(response, BaseBean.class);
                // State 1 means the server deleted the row; the server message is shown either
                // way. A parse failure shows an error message, and the list stays as it was.
                if (mBaseBean.getState() == 1) {//删除成功

                    gAddVisitGoodsBeanList.remove(DeltePoition);
                    visitGoodsListAdapter.setDataList(gAddVisitGoodsBeanList);
                    visitGoodsListAdapter.notifyDataSetChanged();
                    ZCUtils.showMsg(VisitGoodsListActivity.this, mBaseBean.getMessage());
                } else {
                    ZCUtils.showMsg(VisitGoodsListActivity.this, mBaseBean.getMessage());
                }


            } catch (Exception e) {
                e.printStackTrace();
                ZCUtils.showMsg(VisitGoodsListActivity.this, "删除失败，请稍候重试！");
            }


        }

        @Override
        public void onResponseFailure(String reason, String url) {
            myProgressDialog.dismiss();


            // The reason is matched by substring; for example, "connect timed out" gets the
            // timeout message, "Connection refused" gets the server check message, and any other
            // text is shown as given.
            if (reason.contains("timed out") || reason.contains("TimeoutException")) {
                ZCUtils.showMsg(VisitGoodsListActivity.this, "连接超时，请稍候重试！");
            } else if (reason.contains("refused")) {
                ZCUtils.showMsg(VisitGoodsListActivity.this, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(VisitGoodsListActivity.this, reason);
            }
        }
    }
}

/*
 * Holds the row being edited in one bean. Opening copies an incoming bean into the labels and
 * fields, and each picker result writes an id and a name into the bean and its label. Save copies
 * the four typed fields into the bean. The save button then either returns the bean at once or,
 * for a visit already on the server, sends it first. It returns only after a state-1 reply, so the
 * caller never gets an unsent row of such a visit.
 */
package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.AddVisitGoodsBean;
import com.solrinix.app.bean.BaseBean;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

/**
 * One goods row of a visit. VisitGoodsListActivity starts it for result with request code 66 (a new
 * row) or 88 (the tapped row, as addVisitGoodsBean), and reads back the same code with
 * addVisitGoodsBean: type, brand, use, class and factory (id and name, each picked through
 * ClientInfoQueryActivity, which answers them with result codes 10 to 14), quantity, money, stock
 * quantity and stock money. An edited row keeps its other fields, such as its detailId.
 * With isFinishSign "1" the visit (visitId) is on the server: the row is saved there first, a new
 * one by saveDetail2 (answering its detailId), one with a detailId by updateDetail2.
 */
public class AddVisitGoodsActivity extends BaseActivity {

    /**
     * Request codes for the five pickers; onActivityResult drops any answer whose result code
     * differs from the request code.
     */
    private static final int TYPE = 10;
    private static final int TAG = 11;
    private static final int USE = 12;
    private static final int CLASS = 13;
    private static final int FACTORY = 14;

    private TextView mTvType;
    private TextView mTvTag;
    private TextView mTvUse;
    private TextView mTvClass;
    private TextView mTvFactory;
    private EditText mEtNum;
    private EditText mEtMoney;
    private EditText mEtStoreNum;
    private EditText mEtStoreMoney;
    private Button mBtnSave;

    /**
     * Single source of what is returned: picked ids and names land here as they arrive, typed
     * values only when save is pressed.
     */
    private AddVisitGoodsBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_add_visit_goods);
        mTextViewTitle.setText("添加明细");
        mTvType = (TextView) findViewById(R.id.tv_type);
        mTvTag = (TextView) findViewById(R.id.tv_tag);
        mTvUse = (TextView) findViewById(R.id.tv_use);
        mTvClass = (TextView) findViewById(R.id.tv_class);
        mTvFactory = (TextView) findViewById(R.id.tv_factory);
        mEtNum = (EditText) findViewById(R.id.et_num);
        mEtMoney = (EditText) findViewById(R.id.et_money);
        mEtStoreNum = (EditText) findViewById(R.id.et_store_num);
        mEtStoreMoney = (EditText) findViewById(R.id.et_store_money);
        mBtnSave = (Button) findViewById(R.id.btn_save);

        // A missing extra means a new row; the extra's presence, not this bean, later decides the
        // result code.
        mBean = (AddVisitGoodsBean) getIntent().getSerializableExtra("addVisitGoodsBean");
        if (mBean == null) {
            mBean = new AddVisitGoodsBean();
        } else {
            // Only names reach the labels; the ids stay in the bean, so saving without re-picking
            // keeps them.
            mTvType.setText(mBean.getTypeName());
            mTvTag.setText(mBean.getTagName());
            mTvUse.setText(mBean.getUseName());
            mTvClass.setText(mBean.getClassName());
            mTvFactory.setText(mBean.getFactoryName());
            mEtNum.setText(mBean.getNum());
            mEtMoney.setText(mBean.getMoney());
            mEtStoreNum.setText(mBean.getStoreNum());
            mEtStoreMoney.setText(mBean.getStoreMoney());
        }

        mTvType.setOnClickListener(this);
        mTvTag.setOnClickListener(this);
        mTvUse.setOnClickListener(this);
        mTvClass.setOnClickListener(this);
        mTvFactory.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
        // Registers the handler that receives the reply to save's request.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
    }

    /**
     * Returns the current bean, including any detailId just received, and closes the screen.
     */
    private void back() {
        Intent intent = new Intent();
        intent.putExtra("addVisitGoodsBean", mBean);
        // The caller matches the result code with its request code: 66 add, 88 edit.
        setResult(getIntent().hasExtra("addVisitGoodsBean") ? 88 : 66, intent);
        finish();
    }

    private void save() {
        // A null or empty detailId marks a row not yet on the server.
        boolean isNew = mBean.getDetailId() == null || mBean.getDetailId().isEmpty();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        // A new row is tied to its visit by visitId; an existing row is addressed by its own
        // detailId, and the parameter name changes with it.
        params.addBodyParameter(isNew ? "visitId" : "detailId", isNew ? getIntent().getStringExtra("visitId") : mBean.getDetailId());
        params.addBodyParameter("typeId", mBean.getTypeId());
        params.addBodyParameter("tagId", mBean.getTagId());
        params.addBodyParameter("useId", mBean.getUseId());
        params.addBodyParameter("classId", mBean.getClassId());
        params.addBodyParameter("factoryId", mBean.getFactoryId());
        params.addBodyParameter("num", mBean.getNum());
        params.addBodyParameter("money", mBean.getMoney());
        params.addBodyParameter("storeNum", mBean.getStoreNum());
        params.addBodyParameter("storeMoney", mBean.getStoreMoney());
        // The dialog stays up until one of the two callbacks dismisses it.
        myProgressDialog.show();
        // The address follows the same test as the key above: VISIT_DETAIL_ADD_2 for a new row,
        // VISIT_DETAIL_UPDATE_2 for an existing one.
        netUtil.getNetGetRequest(base_url + (isNew ? ConnectUtil.VISIT_DETAIL_ADD_2 : ConnectUtil.VISIT_DETAIL_UPDATE_2), params);
    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String url) {
            myProgressDialog.dismiss();
            try {
                // Parsed first as a BaseBean for its state and message; only state 1 counts as
                // saved.
                BaseBean bean = ParseUtils.parseJson(result, BaseBean.class);
                if (bean.getState() == 1) {
                    // Same new-row test as save: only a new row takes the detailId from the reply,
                    // so a later edit of the returned row updates it instead of adding it again.
                    if (mBean.getDetailId() == null || mBean.getDetailId().isEmpty()) {
                        mBean.setDetailId(ParseUtils.parseJson(result, AddVisitGoodsBean.class).getDetailId());
                    }
                    back();
                } else {
                    ZCUtils.showMsg(AddVisitGoodsActivity.this, bean.getMessage());
                }
            } catch (Exception e) {
                // Any parse failure, including a non-JSON reply, is shown as a login timeout and
                // the screen stays open.
                ZCUtils.showMsg(AddVisitGoodsActivity.this, "登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String result, String url) {
            myProgressDialog.dismiss();
            // The failure string from the callback is shown unchanged, and the screen stays open
            // for another try.
            ZCUtils.showMsg(AddVisitGoodsActivity.this, result);
        }
    };

    private void pick(String queryTitle, int requestCode) {
        Intent intent = new Intent(this, ClientInfoQueryActivity.class);
        // The request code, not the title, later decides which field the answer fills.
        intent.putExtra("QUERYACTIVITY", true);
        intent.putExtra("QUERYTITLE", queryTitle);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_baseactivity_back:
                // Leaving without setResult gives the caller the canceled code, which matches
                // neither 66 nor 88.
                finish();
                break;
            case R.id.tv_type:
                pick("类型", TYPE);
                break;
            case R.id.tv_tag:
                pick("品牌1", TAG);
                break;
            case R.id.tv_use:
                pick("用途", USE);
                break;
            case R.id.tv_class:
                pick("分类", CLASS);
                break;
            case R.id.tv_factory:
                pick("工厂", FACTORY);
                break;
            case R.id.btn_save:
                // Typed values reach the bean only here, so leaving by the back button discards
                // them.
                mBean.setNum(mEtNum.getText().toString());
                mBean.setMoney(mEtMoney.getText().toString());
                mBean.setStoreNum(mEtStoreNum.getText().toString());
                mBean.setStoreMoney(mEtStoreMoney.getText().toString());
                // Only the exact string "1" sends the row to the server; a missing extra or any
                // other value returns it directly.
                if ("1".equals(getIntent().getStringExtra("isFinishSign"))) {
                    save();
                } else {
                    back();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker gives resultCode 0 and usually no data, so it fails these tests for
        // every request code from 10 to 14.
        if (data == null || requestCode != resultCode) {
            return;
        }
        // Stored and shown exactly as received, null included.
        String id = data.getStringExtra("Id");
        String name = data.getStringExtra("Name");
        // Each branch writes the id and name into the bean and the name into its label, keeping
        // screen and bean in step.
        if (requestCode == TYPE) {
            mBean.setTypeId(id);
            mBean.setTypeName(name);
            mTvType.setText(name);
        } else if (requestCode == TAG) {
            mBean.setTagId(id);
            mBean.setTagName(name);
            mTvTag.setText(name);
        } else if (requestCode == USE) {
            mBean.setUseId(id);
            mBean.setUseName(name);
            mTvUse.setText(name);
        } else if (requestCode == CLASS) {
            mBean.setClassId(id);
            mBean.setClassName(name);
            mTvClass.setText(name);
        } else if (requestCode == FACTORY) {
            mBean.setFactoryId(id);
            mBean.setFactoryName(name);
            mTvFactory.setText(name);
        }
    }
}

/*
 * Builds or edits one invoice-building order. In add mode it starts from today's date and the
 * company, department and staff stored in preferences; in edit mode it loads the order from the
 * server by the id extra. Every server call sets the inherited condition field just before it goes
 * out through netUtil, and the one response listener picks its parser by that field. Picker
 * screens return choices through onActivityResult, where changing company or client clears what
 * depends on them. Save and update first run a server amount check and only then send the whole
 * order; submit needs the id a save returns.
 */
package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.adapter.InvoiceDetailAdapter;
import com.solrinix.app.bean.CheckAmountBean;
import com.solrinix.app.bean.InvoiceSettingBean;
import com.solrinix.app.bean.InvoicesDetailBean;
import com.solrinix.app.bean.SuccessBackBean;
import com.solrinix.app.utils.DateTimePickDialogUtil;
import com.solrinix.app.utils.DateUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.app.view.MyListview;
import com.solrinix.zhichengsoft.R;

import java.util.Date;

public class InvoiceAddActivity extends BaseActivity {
    /**
     * Values written to the inherited condition field before each request so the response listener
     * knows which bean to parse. DETAIL is also the request code for both the goods and detail
     * pickers; those return result code 1. That keeps them apart from the company picker, which
     * also uses request code 1 but returns result code 2.
     */
    private static final int DETAIL = 1;
    private static final int SAVE = 2;
    private static final int UPDATER = 3;
    private static final int SUBIMT = 4;
    private static final int SETTING = 5;
    private static final int CHECK_AMOUNT = 6;

    private ImageButton mIbBack;//返回
    private TextView mTvSubmit;//提交
    private TextView mTvDate;//日期
    private TextView mTvOrderNumber;//开票单号
    private TextView mTvCompany;//单位
    private TextView mTvDepartment;//部门
    private TextView mTvStaff;//职员
    private TextView mTvInvoiceType;//票据类型
    private TextView mTvClient;//客户
    private TextView mTvClientName;//公司全称
    private TextView mTvTaxNumber;//税号
    private EditText mEtPhone;//手机号码
    private EditText mEtTel;//联系电话
    private EditText mEtAddress;//地址
    private TextView mTvBank;//开户行
    private EditText mEtLinkman;//联系人
    private TextView mTvPayType;//还款方式
    private ImageView mIvPayTypeClear;//还款方式清除
    private EditText mEtRemake;//备注
    private Button mBtnAddDetail;//增加明细
    private Button mBtnSave;//保存
    private Button mBtnAddGoods;//增加货物
    private Button mBtnUpdate;//修改
    private MyListview mLvGoodInfo;//货物

    private InvoiceDetailAdapter mAdapter;

    /**
     * Empty in add mode until a save succeeds. In edit mode it is filled from the id extra once
     * the settings response arrives. Submit refuses to run while it is empty, and the amount check
     * and update send it as it stands.
     */
    private String mId="";//开票单后台获得的id
    private String mComId="";//公司id
    private String mDepId="";//部门id
    private String mStaffId="";//员工id
    private String mClientId="";//客户id
    private String mInvoiceTypeId="";//票据类型id
    private String  mClientFullNameId="";//公司全称id
    private String mPayTypeId="";//还款方式id

    /**
     * These flags are overwritten only by a SETTING response with state 1. If that request fails
     * or reports an error, the defaults here stay in force.
     */
    private boolean mMustSelect=false;//默认还是否为必填
    private boolean mLimitTime=false;//默认是否只能开最近的票
    /**
     * Replaced by the server value parsed with Integer.valueOf, and back to 60 when that value is
     * blank. Used by the submit date check and passed to the detail picker.
     */
    private int mLimitTimeDay=60;//开票天数限制
    private boolean mStaffDefaultDep=false;//默认选择职员后据关联部门
    private boolean mClientDefaultDep=false;//默认选择客户后据关联部门
    private boolean mDepClearClient=false;//默认选择部门时是否清除客户
    private boolean mDepClearStaff=false;//默认选择部门时是否清除职员

    /**
     * Returned as the isRefresh extra with result code 1 when leaving. It becomes true after a
     * successful save or update, and submit sends true directly.
     */
    private boolean mIsRefresh=false;//是否刷新上一个界面
    /**
     * Records which button started the amount check. The CHECK_AMOUNT response and the continue
     * dialog then call save for 1 and update for 2; with -1 they call neither.
     */
    private int mClickIndex=-1;//-1为默认值1为保存2为更新
    /**
     * Set when a row's delete icon is tapped and read only when the dialog is confirmed, so the
     * row removed is the one tapped last.
     */
    private int mPosition=-1;//为删除的条目position

    /**
     * 明细item监听事件
     * */
    private InvoiceDetailAdapter.OnItemClickListener mOnItemClickListener=new InvoiceDetailAdapter.OnItemClickListener() {
        @Override
        public void onDeleteClick(View view, int position) {
            // Only remembers the row and opens the shared dialog. The removal happens in onClick
            // under btn_alert_ok, which recognises this prompt by its exact text, so the two
            // strings must stay identical.
            mPosition=position;
            showAlertDialog();
            mTextViewMsg.setText("是否清除当前明细？");
            mButtonNO.setText("否");
            mButtonOK.setText("是");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_add);

        // Order matters: views must be bound before initData writes into them, and the adapter
        // must exist before setListener attaches its item listener. setting() sends the first
        // request, and in edit mode its response goes on to load the order.
        initView();
        initData();
        setListener();
        setting();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goods or detail picker result. The picker hands back its whole list as a size extra plus
        // invoiceDetail_i extras. A returned item replaces the row with the same goodsId and
        // sourceId; otherwise it is appended. For example, 3 returned items, 2 of which match,
        // update 2 rows and add 1. Rows not returned are kept.
        if(requestCode==DETAIL&&resultCode==1){//货物
            int size=data.getIntExtra("size",0);
            if(size!=0){
                for (int i=0;i<size;i++){
                    InvoicesDetailBean.DetailsEntity item=(InvoicesDetailBean.DetailsEntity)data.getSerializableExtra("invoiceDetail_"+i);

                    // True means no matching row has been found yet, so the item is appended. It
                    // turns false once a row is updated in place.
                    boolean isExist=true;
                    for (int j = 0; j < mAdapter.getCount(); j++) {
                        if(mAdapter.getItem(j).getGoodsId().equals(item.getGoodsId())&&
                                mAdapter.getItem(j).getSourceId().equals(item.getSourceId())){
                            mAdapter.updateDate(j,item);//更新
                            isExist=false;
                            break;
                        }
                    }
                    if(isExist){
                        mAdapter.addData(item);
                    }

                }
            }
        }else if(requestCode==1&&resultCode==2){//公司
            // Company picker. A different company resets every id and field below company and
            // empties the detail rows, so nothing chosen under the old company is kept. Picking
            // the same id again changes nothing. Date, order number and the save/update buttons
            // are left as they are.
            if(!mComId.equals(data.getStringExtra("Id"))){
                mComId=data.getStringExtra("Id");
                mTvCompany.setText(data.getStringExtra("Name"));
                mDepId="";
                mStaffId="";
                mClientId="";
                mInvoiceTypeId="";
                mClientFullNameId="";
                mPayTypeId="";
                mTvDepartment.setText("");
                mTvStaff.setText("");
                mTvInvoiceType.setText("");
                mTvClient.setText("");
                mTvClientName.setText("");
                mTvTaxNumber.setText("");
                mEtPhone.setText("");
                mEtTel.setText("");
                mEtAddress.setText("");
                mTvBank.setText("");
                mEtLinkman.setText("");
                mTvPayType.setText("");
                mEtRemake.setText("");
                if(mAdapter.getCount()!=0)
                    mAdapter.clear();
            }

        }else if(requestCode==2&&resultCode==2){//部门
            // A new department clears client and staff only when the matching server flags are on.
            // Picking the same department leaves everything as it is.
            if(!mDepId.equals(data.getStringExtra("Id"))){
                mDepId=data.getStringExtra("Id");
                mTvDepartment.setText(data.getStringExtra("Name"));
                if(mDepClearClient){
                    mClientId="";
                    mTvClient.setText("");
                }
                if(mDepClearStaff){
                    mStaffId="";
                    mTvStaff.setText("");
                }
            }

        }else if(requestCode==3&&resultCode==2){//客户
            // A new client always empties the detail rows. When the server flag is on, it also
            // takes the department sent back with the client, replacing the current one.
            if(!mClientId.equals(data.getStringExtra("Id"))){
                mClientId=data.getStringExtra("Id");
                mTvClient.setText(data.getStringExtra("Name"));
                if(mClientDefaultDep){
                    mDepId=data.getStringExtra("DepId");
                    mTvDepartment.setText(data.getStringExtra("DepName"));
                }
                if(mAdapter.getCount()!=0)
                    mAdapter.clear();
            }
        }else if(requestCode==4&&resultCode==2){//票据类型
            // Unlike company, department, client and staff, the invoice type and full name are
            // applied even when the same entry is picked again.
            mInvoiceTypeId=data.getStringExtra("Id");
            mTvInvoiceType.setText(data.getStringExtra("Name"));
        }else if(requestCode==5&&resultCode==2){//公司全称
            // The full name result also fills address, contact, both phones, bank and tax number,
            // overwriting anything typed into those fields.
            mClientFullNameId=data.getStringExtra("Id");
            mTvClientName.setText(data.getStringExtra("Name"));
            mEtAddress.setText(data.getStringExtra("Address"));
            mEtLinkman.setText(data.getStringExtra("LinkMan"));
            mEtPhone.setText(data.getStringExtra("Phone"));
            mEtTel.setText(data.getStringExtra("Tel"));
            mTvBank.setText(data.getStringExtra("Bank"));
            mTvTaxNumber.setText(data.getStringExtra("TaxNumber"));
        }else if(requestCode==6&&resultCode==2){//还款方式
            mPayTypeId=data.getStringExtra("Id");
            mTvPayType.setText(data.getStringExtra("Name"));
            // The clear icon is shown only after a payment mode is picked. Tapping it hides the
            // icon again and empties the mode id and text.
            mIvPayTypeClear.setVisibility(View.VISIBLE);
        }else if(requestCode==7&&resultCode==2){//职员
            // With the server flag on, a new staff member also sets the department from the
            // result, without the client and staff clearing that a department pick can do.
            if(!mStaffId.equals(data.getStringExtra("Id"))){
                mStaffId=data.getStringExtra("Id");
                mTvStaff.setText(data.getStringExtra("Name"));
                if(mStaffDefaultDep){
                    mDepId=data.getStringExtra("DepId");
                    mTvDepartment.setText(data.getStringExtra("DepName"));
                }
            }
        }else if(requestCode==8&&resultCode==2){//税号
            // No id is kept for the tax number. Save, update and the required-field check all use
            // the displayed text.
            mTvTaxNumber.setText(data.getStringExtra("Name"));
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Sets the result before the default handling closes the screen, so the caller still gets
        // the isRefresh flag. Both the down and up events of the back key pass through here, and
        // each sets the same result.
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.putExtra("isRefresh", mIsRefresh);
            setResult(1, intent);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 初始化控件
     * */
    private void initView() {
        mIbBack = (ImageButton) findViewById(R.id.ibBack);
        mTvSubmit = (TextView) findViewById(R.id.tvSubmit);
        mTvDate = (TextView) findViewById(R.id.tvDate);
        mTvOrderNumber = (TextView) findViewById(R.id.tvOrderNumber);
        mTvCompany = (TextView) findViewById(R.id.tvCompany);
        mTvDepartment = (TextView) findViewById(R.id.tvDepartment);
        mTvStaff = (TextView) findViewById(R.id.tvStaff);
        mTvInvoiceType = (TextView) findViewById(R.id.tvInvoiceType);
        mTvClient = (TextView) findViewById(R.id.tvClient);
        mTvClientName = (TextView) findViewById(R.id.tvClientName);
        mTvTaxNumber = (TextView) findViewById(R.id.tvTaxNumber);
        mEtPhone = (EditText) findViewById(R.id.etPhone);
        mEtTel = (EditText) findViewById(R.id.etTel);
        mEtAddress = (EditText) findViewById(R.id.etAddress);
        mTvBank = (TextView) findViewById(R.id.tvBank);
        mEtLinkman = (EditText) findViewById(R.id.etLinkman);
        mTvPayType = (TextView) findViewById(R.id.tvPayType);
        mIvPayTypeClear = (ImageView) findViewById(R.id.ivPayTypeClear);
        mEtRemake = (EditText) findViewById(R.id.etRemake);
        mBtnAddDetail = (Button) findViewById(R.id.btnAddDetail);
        mBtnSave = (Button) findViewById(R.id.btnSave);
        mBtnAddGoods = (Button) findViewById(R.id.btnAddGoods);
        mBtnUpdate = (Button) findViewById(R.id.btnUpdate);
        mLvGoodInfo = (MyListview) findViewById(R.id.lvGoodInfo);
    }

    /**
     * 初始化数据
     * */
    private void initData() {
        mAdapter = new InvoiceDetailAdapter(getApplicationContext());
        mLvGoodInfo.setAdapter(mAdapter);

        // A missing isAdd extra counts as add mode. Edit mode swaps Save for Update and leaves
        // every field empty until the detail response fills them.
        if(getIntent().getBooleanExtra("isAdd",true)){
            mTvDate.setText(DateUtil.getDate(new Date()));
            SpUtils instance=SpUtils.getInstance(getApplicationContext());
            // Empty strings are the fallback when nothing is stored under these keys, so the ids
            // can stay empty until the user picks.
            mComId=instance.getString("company_id", "");
            mTvCompany.setText(instance.getString("company_name", ""));
            mDepId=instance.getString("department_id", "");
            mTvDepartment.setText(instance.getString("department_name", ""));
            mStaffId=instance.getString("correlation_id", "");
            mTvStaff.setText(instance.getString("correlation_person", ""));
        }else{
            mBtnSave.setVisibility(View.GONE);
            mBtnUpdate.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 设置监听事件
     * */
    private void setListener() {
        mIbBack.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mTvDate.setOnClickListener(this);
        mBtnAddDetail.setOnClickListener(this);
        mTvCompany.setOnClickListener(this);
        mTvClient.setOnClickListener(this);
        mTvInvoiceType.setOnClickListener(this);
        mTvDepartment.setOnClickListener(this);
        mTvStaff.setOnClickListener(this);
        mTvClientName.setOnClickListener(this);
        mTvPayType.setOnClickListener(this);
        mIvPayTypeClear.setOnClickListener(this);
        mTvTaxNumber.setOnClickListener(this);

        mBtnSave.setOnClickListener(this);
        mBtnUpdate.setOnClickListener(this);
        mBtnAddGoods.setOnClickListener(this);
        mAdapter.setOnItemClickListener(mOnItemClickListener);

        // Every request from this screen reports to this one listener, so its handling depends on
        // condition being set correctly before each call.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);
    }

    /**
     * 获取开票单信息
     * */
    private void getInvoidceDetail() {
        // Does not show the progress dialog itself. It is called from the settings response while
        // that request's dialog is still up, and the DETAIL response dismisses it.
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("id",mId);

        condition=DETAIL;
        String path = this.base_url+ "/MobilePhoneBuildInvoiceAction.do?method=searchOneBuildInvoice";
        netUtil.getNetGetRequest(path,params);

    }

    /**
     * 校验最大允许开票金额是否超出要求
     * */
    private void getCheckAmount() {
        // Sends the current rows as indexed parameters with count giving how many. For example,
        // two rows produce count=2 and keys goodsId_0, num_0, … goodsId_1, num_1. The server's
        // continueSign in the reply decides whether save or update follows.
        myProgressDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("id",mId);
        params.addBodyParameter("depId",mDepId);
        params.addBodyParameter("clientId",mClientId);
        params.addBodyParameter("count",""+mAdapter.getCount());
        if(mAdapter.getCount()!=0){
            for (int i=0;i<mAdapter.getCount();i++){
                params.addBodyParameter("goodsId_"+i,mAdapter.getItem(i).getGoodsId());
                params.addBodyParameter("num_"+i,mAdapter.getItem(i).getNum());
                params.addBodyParameter("money_"+i,mAdapter.getItem(i).getMoney());
                params.addBodyParameter("dutyRate_"+i,mAdapter.getItem(i).getDutyRate());
                params.addBodyParameter("remark_"+i,mAdapter.getItem(i).getRemark());
            }
        }
        // The header remark goes with the rows. Source ids are not part of this check, unlike save
        // and update.
        params.addBodyParameter("remark", mEtRemake.getText().toString());

        condition=CHECK_AMOUNT;
        String path = this.base_url+ "/MobilePhoneBuildInvoiceAction.do?method=testingOutRange";
        netUtil.getNetGetRequest(path,params);
    }

    /**
     * 保存开票单
     * */
    private void save() {
        // Sends no id: the server assigns one and returns it with the order number in the SAVE
        // response. Every value is read from the fields at send time, so full name, tax number and
        // bank go as the displayed text.
        myProgressDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("comId",mComId);
        params.addBodyParameter("depId",mDepId);
        params.addBodyParameter("comPersonnelId",mStaffId);
        params.addBodyParameter("clientId",mClientId);
        params.addBodyParameter("taxNum",mTvTaxNumber.getText().toString());
        params.addBodyParameter("invoiceTypeId",mInvoiceTypeId);
        params.addBodyParameter("paymentModeId",mPayTypeId);
        params.addBodyParameter("buildInvoiceComName",mTvClientName.getText().toString());
        params.addBodyParameter("remark",mEtRemake.getText().toString());
        params.addBodyParameter("linkPersonnel",mEtLinkman.getText().toString());
        params.addBodyParameter("clientTel",mEtTel.getText().toString());
        params.addBodyParameter("clientMobile",mEtPhone.getText().toString());
        params.addBodyParameter("clientAddress",mEtAddress.getText().toString());
        params.addBodyParameter("dates",mTvDate.getText().toString());
        params.addBodyParameter("depositBank",mTvBank.getText().toString());

        // Row parameters use the same indexed scheme as the amount check, plus the source,
        // sourceId and sourceDetailId of each row.
        params.addBodyParameter("count",""+mAdapter.getCount());
        if(mAdapter.getCount()!=0){
            for (int i=0;i<mAdapter.getCount();i++){
                params.addBodyParameter("source_"+i,mAdapter.getItem(i).getSource());
                params.addBodyParameter("sourceId_"+i,mAdapter.getItem(i).getSourceId());
                params.addBodyParameter("sourceDetailId_"+i,mAdapter.getItem(i).getSourceDetailId());
                params.addBodyParameter("goodsId_"+i,mAdapter.getItem(i).getGoodsId());
                params.addBodyParameter("num_"+i,mAdapter.getItem(i).getNum());
                params.addBodyParameter("money_"+i,mAdapter.getItem(i).getMoney());
                params.addBodyParameter("dutyRate_"+i,mAdapter.getItem(i).getDutyRate());
                params.addBodyParameter("remark_"+i,mAdapter.getItem(i).getRemark());
            }
        }

        condition=SAVE;
        String path = this.base_url+ "/MobilePhoneBuildInvoiceAction.do?method=wholeSave";
        netUtil.getNetGetRequest(path,params);
    }

    /**
     * 更新开票单
     * */
    private void update() {
        // Same parameters as save plus id and the displayed order number, so the existing order is
        // the one changed. Only reached after the amount check allows it.
        myProgressDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("id",mId);
        params.addBodyParameter("comId",mComId);
        params.addBodyParameter("depId",mDepId);
        params.addBodyParameter("comPersonnelId",mStaffId);
        params.addBodyParameter("clientId",mClientId);

        params.addBodyParameter("taxNum",mTvTaxNumber.getText().toString());
        params.addBodyParameter("invoiceTypeId",mInvoiceTypeId);
        params.addBodyParameter("paymentModeId",mPayTypeId);
        params.addBodyParameter("buildInvoiceComName",mTvClientName.getText().toString());
        params.addBodyParameter("invoiceNumber",mTvOrderNumber.getText().toString());
        params.addBodyParameter("remark",mEtRemake.getText().toString());
        params.addBodyParameter("linkPersonnel",mEtLinkman.getText().toString());
        params.addBodyParameter("clientTel",mEtTel.getText().toString());
        params.addBodyParameter("clientMobile",mEtPhone.getText().toString());
        params.addBodyParameter("clientAddress",mEtAddress.getText().toString());
        params.addBodyParameter("dates",mTvDate.getText().toString());
        params.addBodyParameter("depositBank",mTvBank.getText().toString());

        params.addBodyParameter("count",""+mAdapter.getCount());
        if(mAdapter.getCount()!=0){
            for (int i=0;i<mAdapter.getCount();i++){
                params.addBodyParameter("source_"+i,mAdapter.getItem(i).getSource());
                params.addBodyParameter("sourceId_"+i,mAdapter.getItem(i).getSourceId());
                params.addBodyParameter("sourceDetailId_"+i,mAdapter.getItem(i).getSourceDetailId());
                params.addBodyParameter("goodsId_"+i,mAdapter.getItem(i).getGoodsId());
                params.addBodyParameter("num_"+i,mAdapter.getItem(i).getNum());
                params.addBodyParameter("money_"+i,mAdapter.getItem(i).getMoney());
                params.addBodyParameter("dutyRate_"+i,mAdapter.getItem(i).getDutyRate());
                params.addBodyParameter("remark_"+i,mAdapter.getItem(i).getRemark());
            }
        }

        condition=UPDATER;
        String path = this.base_url+ "/MobilePhoneBuildInvoiceAction.do?method=update";
        netUtil.getNetGetRequest(path,params);

    }

    /**
     * 提交开票单
     * */
    private void submit() {
        // Sends only the id, so edits still on screen that were not saved or updated are not part
        // of the submit.
        myProgressDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("id",mId);

        condition=SUBIMT;
        String path = this.base_url+ "/MobilePhoneBuildInvoiceAction.do?method=finish";
        netUtil.getNetGetRequest(path,params);
    }

    /**
     * 获取配置参数
     * */
    private void setting() {
        // The dialog shown here stays up through the detail load in edit mode. The SETTING branch
        // dismisses it only in add mode.
        myProgressDialog.show();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        condition=SETTING;
        String path = this.base_url+ "/MobilePhoneBuildInvoiceAction.do?method=getBuildInvoiceSetting";
        netUtil.getNetGetRequest(path,params);
    }

    @Override
    public void onClick(View v) {


        switch (v.getId()){
            case R.id.ibBack://返回
                // Same result as the hardware back key, but this path finishes explicitly.
                Intent intent=new Intent();
                intent.putExtra("isRefresh", mIsRefresh);
                setResult(1, intent);
                finish();
                break;
            case R.id.tvSubmit://提交
                // The required-field checks run only when the server setting asks for them. Full
                // name and tax number are checked by their text; payment mode is checked by its
                // id.
                if(mMustSelect){
                    if(TextUtils.isEmpty(mTvClientName.getText().toString())){
                        ZCUtils.showMsg(this,"请选择开票单位后再提交");
                        return;
                    }
                    if(TextUtils.isEmpty(mTvTaxNumber.getText().toString())){
                        ZCUtils.showMsg(this,"请选择税号后再提交");
                        return;
                    }
                    if(TextUtils.isEmpty(mPayTypeId)){
                        ZCUtils.showMsg(this,"请选择还款方式后再提交");
                        return;
                    }
                }

                if(mLimitTime){//默认是否只能开最近的票
                    // If the day gap from DateUtil.differentDay exceeds the limit, submit stops.
                    // With a limit of 60, a gap of 61 is rejected and a gap of 60 passes.
                    int different=(int) DateUtil.differentDay(mTvDate.getText().toString(),DateUtil.getDate(new Date()));
                    if(different>mLimitTimeDay){
                        ZCUtils.showMsg(this,"开票时间只能开最近"+mLimitTimeDay+"天");
                        return;
                    }
                }

                // This check runs after the others, so a user missing fields sees those messages
                // before the save reminder.
                if(TextUtils.isEmpty(mId)){
                    ZCUtils.showMsg(this,"请先保存后再提交");
                    return;
                }
                submit();
                break;
            case R.id.tvDate://日期
                new DateTimePickDialogUtil(this,
                        mTvDate.getText().toString()).dateTimePicKDialog(mTvDate,
                        null);
                break;
            case R.id.btnAddGoods://增加货物
                // Both pickers need a client first. They receive the current rows under the same
                // size and invoiceDetail_i keys they use for their reply, so they can show and
                // edit the existing list.
                if(TextUtils.isEmpty(mClientId)){
                    ZCUtils.showMsg(this,"请先选择客户");
                    return;
                }
                intent=new Intent(this,InvoiceAddGoodsActivity.class);
                intent.putExtra("comId",mComId);

                intent.putExtra("size",mAdapter.getCount());
                if(mAdapter.getCount()!=0){
                    for(int i=0;i<mAdapter.getCount();i++){
                        intent.putExtra("invoiceDetail_"+i,mAdapter.getItem(i));
                    }
                }
                startActivityForResult(intent,DETAIL);

                break;
            case R.id.btnAddDetail://增加明细
                if(TextUtils.isEmpty(mClientId)){
                    ZCUtils.showMsg(this,"请先选择客户");
                    return;
                }
                intent=new Intent(this,InvoiceAddDetailActivity.class);
                intent.putExtra("comId",mComId);
                intent.putExtra("depId",mDepId);
                intent.putExtra("clientId",mClientId);
                intent.putExtra("invoiceTypeId",mInvoiceTypeId);
                // The date limit settings and the order id are passed along so the detail picker
                // can apply them too.
                intent.putExtra("limitTime",mLimitTime);
                intent.putExtra("limitTimeDay",mLimitTimeDay);
                intent.putExtra("id", mId);

                intent.putExtra("size",mAdapter.getCount());
                if(mAdapter.getCount()!=0){
                    for(int i=0;i<mAdapter.getCount();i++){
                        intent.putExtra("invoiceDetail_"+i,mAdapter.getItem(i));
                    }
                }
                startActivityForResult(intent,DETAIL);

                break;
            case R.id.btnSave://保存
                // Save-only checks: staff text, invoice type id and at least one detail row. After
                // them, the amount check decides whether save runs.
                if(TextUtils.isEmpty(mTvStaff.getText())){
                    ZCUtils.showMsg(this,"请选择职员后再保存");
                    return;
                }
                if (TextUtils.isEmpty(mInvoiceTypeId)) {
                    ZCUtils.showMsg(this, "请先选择发票类型后再保存");
                    return;
                }
                if (mAdapter.getCount() == 0) {
                    ZCUtils.showMsg(this, "请先添加明细后再保存");
                    return;
                }

                mClickIndex=1;
                getCheckAmount();

                break;
            case R.id.btnUpdate://修改
                // Update skips the save-time checks and goes straight to the amount check.
                mClickIndex=2;
                getCheckAmount();
                break;
            case R.id.tvCompany://单位
                // Every picker is ClientInfoQueryActivity, told which list to show by QUERYTITLE.
                // The request code chooses the branch in onActivityResult: 1 company, 2
                // department, 3 client, 4 invoice type, 5 full name, 6 payment mode, 7 staff, 8
                // tax number.
                intent=new Intent(this, ClientInfoQueryActivity.class);
                intent.putExtra("QUERYACTIVITY", true);
                intent.putExtra("QUERYTITLE", "公司");
                startActivityForResult(intent, 1);
                break;
            case R.id.tvDepartment://部门
                intent=new Intent(this, ClientInfoQueryActivity.class);
                intent.putExtra("QUERYACTIVITY", true);
                intent.putExtra("QUERYTITLE", "部门");
                intent.putExtra("TITLE1", "部门2");
                intent.putExtra("comId", mComId);
                startActivityForResult(intent, 2);
                break;
            case R.id.tvStaff://职员
                intent=new Intent(this, ClientInfoQueryActivity.class);
                intent.putExtra("QUERYACTIVITY", true);
                intent.putExtra("QUERYTITLE", "职员");
                intent.putExtra("TITLE1", "职员2");
                intent.putExtra("comId", mComId);
                intent.putExtra("depIds", mDepId);

                startActivityForResult(intent, 7);
                break;
            case R.id.tvClient://客户
                intent=new Intent(this, ClientInfoQueryActivity.class);
                intent.putExtra("QUERYACTIVITY", true);
                intent.putExtra("QUERYTITLE", "开发票");
                intent.putExtra("comId", mComId);
                intent.putExtra("depIds", mDepId);
                startActivityForResult(intent, 3);
                break;
            case R.id.tvInvoiceType://票据类型
                intent=new Intent(this, ClientInfoQueryActivity.class);
                intent.putExtra("QUERYACTIVITY", true);
                intent.putExtra("QUERYTITLE", "票据类型");
                startActivityForResult(intent, 4);
                break;
            case R.id.tvClientName://公司全称
                intent=new Intent(this, ClientInfoQueryActivity.class);
                intent.putExtra("QUERYACTIVITY", true);
                intent.putExtra("QUERYTITLE", "开票单位");
                // The full name and payment mode lists are filtered by the current client id,
                // which is still empty if no client has been picked.
                intent.putExtra("clientId",mClientId);
                startActivityForResult(intent, 5);
                break;
            case R.id.tvPayType://还款方式
                intent=new Intent(this, ClientInfoQueryActivity.class);
                intent.putExtra("QUERYACTIVITY", true);
                intent.putExtra("QUERYTITLE", "还款方式");
                intent.putExtra("clientId",mClientId);
                startActivityForResult(intent, 6);
                break;
            case R.id.tvTaxNumber://税号
                intent=new Intent(this, ClientInfoQueryActivity.class);
                intent.putExtra("QUERYACTIVITY", true);
                intent.putExtra("QUERYTITLE", "税号");
                startActivityForResult(intent, 8);
                break;
            case R.id.ivPayTypeClear://还款方式清除
                mIvPayTypeClear.setVisibility(View.GONE);
                mTvPayType.setText("");
                mPayTypeId="";
                break;
            case R.id.btn_alert_ok:
                alertDialog.dismiss();
                // The shared dialog is told apart by its message text. The exact delete prompt
                // removes the chosen row. Text containing 是否继续, from the amount check, runs save
                // or update according to mClickIndex. Text containing 操作不成功 only closes the
                // dialog. Any other text, such as the login-timeout message, finishes all
                // activities.
                if("是否清除当前明细？".equals(mTextViewMsg.getText().toString())){
                    // Guards the case where no row was ever tapped for deletion.
                    if(mPosition!=-1)
                        mAdapter.remove(mPosition);
                }else if(mTextViewMsg.getText().toString().indexOf("是否继续")!=-1){
                    if(mClickIndex==1)
                        save();
                    else if(mClickIndex==2)
                        update();
                }else if(mTextViewMsg.getText().toString().indexOf("操作不成功")!=-1){

                }else{
                    activityManager.finishAllActivity();
                }
                break;
            case R.id.btn_alert_no:
                alertDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 联网监听事件
     * */
    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener=new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String arg0, String arg1) {
            try {
                // Loads the order into every id and view. Blank text values show as empty strings,
                // while ids are taken exactly as returned. The detail rows are replaced only when
                // the response includes a details list.
                if(condition==DETAIL){
                    myProgressDialog.dismiss();
                    InvoicesDetailBean bean = ParseUtils.parseJson(arg0, InvoicesDetailBean.class);
                    if(bean.getState()==1){
                        mTvOrderNumber.setText(TextUtils.isEmpty(bean.getNumber())?"":bean.getNumber());
                        mTvDate.setText(TextUtils.isEmpty(bean.getDates())?"":bean.getDates());
                        mComId=bean.getComId();
                        mTvCompany.setText(TextUtils.isEmpty(bean.getComName())?"":bean.getComName());
                        mDepId=bean.getDepId();
                        mTvDepartment.setText(TextUtils.isEmpty(bean.getDepName())?"":bean.getDepName());
                        mStaffId=bean.getComPersonnelId();
                        mTvStaff.setText(TextUtils.isEmpty(bean.getComPersonnelName())?"":bean.getComPersonnelName());
                        mClientId=bean.getClientId();
                        mTvClient.setText(TextUtils.isEmpty(bean.getClientName())?"":bean.getClientName());
                        mInvoiceTypeId=bean.getInvoiceTypeId();
                        mTvInvoiceType.setText(TextUtils.isEmpty(bean.getInvoiceTypeName())?"":bean.getInvoiceTypeName());
                        mPayTypeId=bean.getPaymentModeId();
                        mTvPayType.setText(TextUtils.isEmpty(bean.getPaymentModeName())?"":bean.getPaymentModeName());

                        mTvClientName.setText(TextUtils.isEmpty(bean.getBuildInvoiceComName())?"":bean.getBuildInvoiceComName());
                        mEtLinkman.setText(TextUtils.isEmpty(bean.getLinkPersonnel())?"":bean.getLinkPersonnel());
                        mEtTel.setText(TextUtils.isEmpty(bean.getClientTel())?"":bean.getClientTel());
                        mEtPhone.setText(TextUtils.isEmpty(bean.getClientMobile())?"":bean.getClientMobile());
                        mEtAddress.setText(TextUtils.isEmpty(bean.getClientAddress())?"":bean.getClientAddress());
                        mTvBank.setText(TextUtils.isEmpty(bean.getDepositBank())?"":bean.getDepositBank());
                        mTvTaxNumber.setText(TextUtils.isEmpty(bean.getTaxNum())?"":bean.getTaxNum());
                        mEtRemake.setText(TextUtils.isEmpty(bean.getRemark())?"":bean.getRemark());

                        if(bean.getDetails()!=null){
                            mAdapter.setDataList(bean.getDetails());
                        }
                    }else{
                        ZCUtils.showMsg(InvoiceAddActivity.this, bean.getMessage());
                    }

                }else if(condition==SAVE){
                    myProgressDialog.dismiss();
                    SuccessBackBean bean = ParseUtils.parseJson(arg0, SuccessBackBean.class);
                    // This bean's state is compared as the string "1", while the other beans use
                    // an int. On success the server id and order number are stored, and Save is
                    // swapped for Update so later changes go through update with that id.
                    if("1".equals(bean.getState())){
                        ZCUtils.showMsg(InvoiceAddActivity.this, bean.getMessage());
                        mIsRefresh=true;
                        mId=bean.getId();
                        mTvOrderNumber.setText(bean.getNumber());

                        mBtnSave.setVisibility(View.GONE);
                        mBtnUpdate.setVisibility(View.VISIBLE);
                    }else{
                        ZCUtils.showMsg(InvoiceAddActivity.this, bean.getMessage());
                    }
                }else if(condition==CHECK_AMOUNT){
                    myProgressDialog.dismiss();
                    CheckAmountBean bean = ParseUtils.parseJson(arg0, CheckAmountBean.class);
                    if(bean.getState()==1){
                        // continueSign 1 proceeds at once, 2 asks for confirmation and 3 blocks
                        // the action. Any other value does nothing further, and the progress
                        // dialog is already dismissed.
                        if(bean.getContinueSign()==1){
                            if(mClickIndex==1)
                                save();
                            else if(mClickIndex==2)
                                update();
                        }else if(bean.getContinueSign()==2){
                            showAlertDialog();
                            // The appended wording is what the btn_alert_ok handler matches to
                            // resume save or update.
                            mTextViewMsg.setText(bean.getMessage()+",是否继续？");
                            mButtonOK.setText("继续");
                            mButtonNO.setText("取消");
                        }else if(bean.getContinueSign()==3){
                            showAlertDialog();
                            // The 操作不成功 wording makes btn_alert_ok only close the dialog.
                            mTextViewMsg.setText(bean.getMessage()+", 操作不成功!");
                            mButtonOK.setText("确定");
                            mButtonNO.setVisibility(View.GONE);
                        }
                    }else{
                        ZCUtils.showMsg(InvoiceAddActivity.this, bean.getMessage());
                    }
                }else if(condition==UPDATER){
                    myProgressDialog.dismiss();
                    SuccessBackBean bean = ParseUtils.parseJson(arg0, SuccessBackBean.class);
                    if("1".equals(bean.getState())){
                        ZCUtils.showMsg(InvoiceAddActivity.this, bean.getMessage());
                        // After an update the screen stays open; only the refresh flag for the
                        // caller changes.
                        mIsRefresh=true;
                    }else{
                        ZCUtils.showMsg(InvoiceAddActivity.this, bean.getMessage());
                    }
                }else if(condition==SUBIMT){
                    myProgressDialog.dismiss();
                    SuccessBackBean bean = ParseUtils.parseJson(arg0, SuccessBackBean.class);
                    if("1".equals(bean.getState())){
                        ZCUtils.showMsg(InvoiceAddActivity.this, bean.getMessage());
                        // A successful submit returns to the caller with isRefresh true regardless
                        // of mIsRefresh, then finishes.
                        Intent intent=new Intent();
                        intent.putExtra("isRefresh",true);
                        setResult(1,intent);
                        finish();
                    }else{
                        ZCUtils.showMsg(InvoiceAddActivity.this, bean.getMessage());
                    }
                }else if(condition==SETTING){
                    // In edit mode the detail load starts before the settings are parsed, so it
                    // still goes out when parsing throws or state is not 1. Because
                    // getInvoidceDetail sets condition to DETAIL, the next response is parsed as
                    // the order.
                    if(!getIntent().getBooleanExtra("isAdd",true)){
                        mId=getIntent().getStringExtra("id");
                        getInvoidceDetail();
                    }else{
                        myProgressDialog.dismiss();
                    }
                    InvoiceSettingBean bean = ParseUtils.parseJson(arg0, InvoiceSettingBean.class);
                    if(bean.getState()==1){
                        // Each flag becomes true only for the exact string "1"; blank or any other
                        // value gives false.
                        mMustSelect=TextUtils.isEmpty(bean.getDefaultMustFill())?false:"1".equals(bean.getDefaultMustFill());
                        mLimitTime=TextUtils.isEmpty(bean.getLimitOutStoreDate())?false:"1".equals(bean.getLimitOutStoreDate());
                        mLimitTimeDay=TextUtils.isEmpty(bean.getLimitOutSotreDateDay())?60:Integer.valueOf(bean.getLimitOutSotreDateDay());
                        mStaffDefaultDep=TextUtils.isEmpty(bean.getSetDepartmentByCompersonnel())?false:"1".equals(bean.getSetDepartmentByCompersonnel());
                        mClientDefaultDep=TextUtils.isEmpty(bean.getDefaultComDepartment())?false:"1".equals(bean.getDefaultComDepartment());
                        mDepClearClient=TextUtils.isEmpty(bean.getDcSet())?false:"1".equals(bean.getDcSet());
                        mDepClearStaff=TextUtils.isEmpty(bean.getDpSet())?false:"1".equals(bean.getDpSet());
                        // When showNOut is "1", the detail button is relabelled and the separate
                        // goods button appears. Otherwise the goods button stays hidden.
                        if(!TextUtils.isEmpty(bean.getShowNOut())&&"1".equals(bean.getShowNOut())){
                            mBtnAddDetail.setText("增加(单)");
                            mBtnAddGoods.setVisibility(View.VISIBLE);
                        }else{
                            mBtnAddDetail.setText("增加明细");
                            mBtnAddGoods.setVisibility(View.GONE);
                        }

                    }else{
                        ZCUtils.showMsg(InvoiceAddActivity.this, bean.getMessage());
                    }

                }

            } catch (Exception e) {
                // Any exception while parsing or applying a response ends here, including a
                // missing bean or a non-numeric day limit. The message matches none of the other
                // btn_alert_ok cases, so confirming it finishes all activities.
                showAlertDialog();
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String arg0, String arg1) {
            // A failed settings request still starts the detail load in edit mode, and every
            // setting flag keeps its default.
            if(condition==SETTING){
                if(!getIntent().getBooleanExtra("isAdd",true)){
                    mId=getIntent().getStringExtra("id");
                    getInvoidceDetail();
                }else{
                    myProgressDialog.dismiss();
                }
            }else
                myProgressDialog.dismiss();
            // The failure text is matched by substring: timeout wording and refused connections
            // get fixed messages, and anything else is shown as received.
            if (arg0
                    .contains("timed out")
                    || arg0.contains("TimeoutException")) {
                ZCUtils.showMsg(InvoiceAddActivity.this,
                        "连接超时，请稍候重试！");
            } else {
                if (arg0.contains("refused")) {
                    ZCUtils.showMsg(InvoiceAddActivity.this, "检查服务器是否开启");
                } else {
                    ZCUtils.showMsg(InvoiceAddActivity.this, arg0);
                }
            }
        }
    };

}

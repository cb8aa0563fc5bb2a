/*
 * Runs a scan-out screen where the user adds shipment orders by typing or scanning a number, picks
 * a car, drivers, a freight company and a freight network, and submits everything as one JSON
 * request. Each added order is looked up on the server and appended to two lists kept
 * index-aligned: myScanOutBean.data, which is submitted, and beanList, which the list adapter
 * displays. Any change to the freight company, the network or the order list triggers queryYunfei,
 * which sums the per-order freight returned by the server into txt_fahuomoney. Picker screens
 * opened with startActivity feed their choices back through the notify methods this activity
 * implements; only the scanner and the network picker return through onActivityResult.
 */
package com.solrinix.app.aftersale;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solrinix.app.bean.PiLiangYnFeiBean;
import com.solrinix.app.bean.YunFeiBean1;
import com.solrinix.app.client.bean.MyBaseBean;
import com.solrinix.app.client.bean.MyScanOutBean;
import com.solrinix.app.client.bean.ScanOutQueryBean;
import com.solrinix.app.client.scan.CaptureActivity;
import com.solrinix.app.supportsale.ClientInfoQueryActivity;
import com.solrinix.app.utils.Murl;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ToastUtil;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * The activity serves as its own click listener and as a listener for three notifier registries:
 * driver choice, car choice and freight company choice.
 */
public class ScanOutActivity extends Activity implements View.OnClickListener, SelectCallBack.SelectNotify, WLCallBack.WlNotify, SelectDirverBack.SelectDirverNotify {
    private Context context;
    Button mAddBt;
    EditText mOrderEt,driverphone;
    TextView mScanTv;
    private ListView mListView;
    private MyListAdapter myListAdapter;
    /**
     * Submission payload, filled gradually by callbacks and clears and then completed from the
     * footer fields in SubmitOrd; its data list must stay in the same order as beanList.
     */
    private MyScanOutBean myScanOutBean;
    /**
     * Read once from preferences and sent with every request; an empty string if no token is
     * stored.
     */
    private String tokenId;
    TextView mAllNumTv;

    /**
     * 运费
     */
    private EditText mEtYunFei;
    TextView txt_fahuomoney;
    /**
     * 物流
     */
    TextView mwlTv;
    EditText  mWlEt, mDaohuoEt,mEtLogisticsPhone;
    LinearLayout mSelectCarLayout,mSelectWlLayout;

    TextView mDriverEt, mEtfreightNetworkName, mTwoDriverEt;
    TextView mCarTv,mCleanwdphTv;

    TextView mOkBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scanout);
        context = this;
        initView();
        String wifreightComId = getIntent().getStringExtra("wlid");
        String freightComName = getIntent().getStringExtra("wlname");
        // Initial order number passed in by the caller; it is also reused by later freight queries
        // in mode 0 and by wlNotify.
        number = getIntent().getStringExtra("number");
        myScanOutBean = new MyScanOutBean();
        tokenId = SpUtils.getInstance(ScanOutActivity.this).getString("token_id", "");
        // The footer holds all freight, car and driver inputs, so those views are found through
        // foot rather than the activity layout.
        View foot = getLayoutInflater().inflate(R.layout.listfooter_warehousedeliver, null);
        mEtYunFei = (EditText) foot.findViewById(R.id.et_yunfei);
        driverphone = (EditText) foot.findViewById(R.id.driverphone);
        // Keeps mainDriverPhone in step with the field, so programmatic setText calls in
        // driverCall and carNotify1 update the payload as well as typed edits.
        driverphone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                myScanOutBean.mainDriverPhone = s.toString().trim();
            }
        });
        // The footer is attached before setAdapter is called further down.
        mListView.addFooterView(foot);
        mSelectCarLayout = (LinearLayout) foot.findViewById(R.id.selectCarLayout);
        mSelectWlLayout = (LinearLayout) foot.findViewById(R.id.selectWlLayout);

        mWlEt = (EditText) foot.findViewById(R.id.wlEt);
        mEtLogisticsPhone=(EditText)foot.findViewById(R.id.logisticsPhone);
        mDaohuoEt = (EditText) foot.findViewById(R.id.daohuoEt);
        //司机
        mDriverEt = (TextView) foot.findViewById(R.id.driverEt);
        //网点
        mEtfreightNetworkName = (TextView) foot.findViewById(R.id.wdEt);
        mCleanwdphTv  = (TextView) foot.findViewById(R.id.cleanwdphTv);
        //副司机
        mTwoDriverEt = (TextView) foot.findViewById(R.id.twodriverEt);
        mCarTv = (TextView) foot.findViewById(R.id.carTv);
        mwlTv = (TextView) foot.findViewById(R.id.wlTv);

        TextView cleancarTv = (TextView) foot.findViewById(R.id.cleancarTv);
        TextView cleandriverTv = (TextView) foot.findViewById(R.id.cleandriverTv);
        TextView cleanTwodriverTv = (TextView) foot.findViewById(R.id.cleanTwodriverTv);
        TextView cleanwlTv = (TextView) foot.findViewById(R.id.cleanwlTv);
        TextView cleanwlphTv = (TextView) foot.findViewById(R.id.cleanwlphTv);
        TextView cleanphoneTv = (TextView) foot.findViewById(R.id.cleanphoneTv);
        cleancarTv.setOnClickListener(this);
        cleanwlphTv.setOnClickListener(this);
        cleandriverTv.setOnClickListener(this);
        cleanTwodriverTv.setOnClickListener(this);
        cleanwlTv.setOnClickListener(this);
        cleanphoneTv.setOnClickListener(this);
        mEtfreightNetworkName.setOnClickListener(this);
        mCleanwdphTv. setOnClickListener(this);
        mSelectCarLayout.setOnClickListener(this);
        mSelectWlLayout.setOnClickListener(this);
        myListAdapter = new MyListAdapter();
        mListView.setAdapter(myListAdapter);
        mDriverEt.setOnClickListener(this);
        mTwoDriverEt.setOnClickListener(this);
        // When launched with a number, the order is looked up and, if a freight company was also
        // passed, freight is queried for that same single number; the two requests run
        // concurrently.
        if (!TextUtils.isEmpty(number)) {
            queryOrder(number);
        }
        if (!TextUtils.isEmpty(wifreightComId)) {
            myScanOutBean.freightComId = wifreightComId;
            mwlTv.setText("" + freightComName);
            //查询运费
            queryYunfei(number, wifreightComId, 0);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and removing in onDestroy lets the driver, car and freight-company
        // pickers reach this instance while it is alive.
        SelectCallBack.get().add(this);
        WLCallBack.get().add(this);
        SelectDirverBack.get().add(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SelectCallBack.get().del(this);
        WLCallBack.get().del(this);
        SelectDirverBack.get().del(this);
    }


    /**
     * Set by onClick just before opening the driver picker, so driverCall knows which driver slot
     * the returned choice fills.
     */
    boolean isOneDriver=false;

    @Override
    public void driverCall(String dirverId, String dirverName, String number) {
        if(isOneDriver){
            myScanOutBean.mainDriverId = dirverId;
            mDriverEt.setText(dirverName);
            driverphone.setText(number);
        }else {
            myScanOutBean.assisDriverId= dirverId;
            mTwoDriverEt.setText(dirverName);
        }
    }

    @Override
    public void carNotify1(String carId, String carName, String dirverId, String dirverName, String number) {
        myScanOutBean.comCarId = carId;
        mCarTv.setText("" + carName);
        myScanOutBean.mainDriverId = dirverId;
        mDriverEt.setText(dirverName);
        myScanOutBean.driverName = dirverName;
        driverphone.setText(number);
        myScanOutBean.mainDriverPhone=number;

    }

    @Override
    public void wlNotify(String freightComId, String freightComName, String freightComPhone) {
        myScanOutBean.freightComId = freightComId;
        mwlTv.setText("" + freightComName);
        mEtLogisticsPhone.setText(""+freightComPhone);
        queryYunfei(number, freightComId, 1);
    }

    private void initView() {
        mAddBt = (Button) findViewById(R.id.addBt);
        mOrderEt = (EditText) findViewById(R.id.orderEt);
        ImageButton mBackIb = (ImageButton) findViewById(R.id.ib_baseactivity_back);
        mBackIb.setOnClickListener(this);
        mAddBt.setOnClickListener(this);
        mOkBt = (TextView) findViewById(R.id.okBt);
        mOkBt.setOnClickListener(this);
        mScanTv = (TextView) findViewById(R.id.tv_confirm_deliver);
        mOkBt.setOnClickListener(this);
        mScanTv.setOnClickListener(this);
        mListView = (ListView) findViewById(R.id.listView);
        mAllNumTv = (TextView) findViewById(R.id.allNumTv);
        txt_fahuomoney=(TextView)findViewById(R.id.txt_fahuomoney);
    }

    /**
     * Request code 110 is the one onActivityResult treats as a scan result.
     */
    private void openCream() {
        Intent intent = new Intent(context, CaptureActivity.class);
        startActivityForResult(intent, 110);
    }

    /**
     * Last freight company id sent by queryYunfei; deleting a row reuses it to recompute freight
     * for the remaining orders.
     */
    String wuliuID;

    //查询运费，i 为 1 时按列表中全部单号查询
    private void queryYunfei(String number, final String Id, int i) {

        // Comma-joined input is not copied into the order field, so only a single number is echoed
        // back.
        if (number != null && !number.contains(",")) {
            mOrderEt.setText("" + number);
        }
        // Both lookup buttons stay disabled until this request ends, in either callback.
        mScanTv.setEnabled(false);
        mAddBt.setEnabled(false);
        String nums = "";
        for (int j = 0; j < beanList.size(); j++) {
            nums = nums + beanList.get(j).danhao + ",";
        }
        String numberAll = "";
        if (i == 0) {
            numberAll = number == null ? "" : number;
        } else if (i == 1) {
            numberAll = nums;
        }
        wuliuID = Id;

        // freightNetworkId is sent even when empty, as the field starts as an empty string and is
        // reset to one by the clear action.
        OkHttpUtils.post().url(Murl.getYunFei(context))
                .addParams("tokenId", tokenId)
                .addParams("number", numberAll)
                .addParams("freightComId", wuliuID)
                .addParams("freightNetworkId", freightNetworkId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                ToastUtil.showShortToast("链接网络错误!");
                mScanTv.setEnabled(true);
                mAddBt.setEnabled(true);
            }

            @Override
            public void onResponse(String s, int i) {
                mAddBt.setEnabled(true);
                mScanTv.setEnabled(true);
                try {
                    // A parse failure or missing data is caught below, which clears the previous
                    // total and shows a message.
                    PiLiangYnFeiBean piLiangYnFeiBean = new Gson().fromJson(s, PiLiangYnFeiBean.class);
                    // A null or non-numeric freightMoney makes Double.valueOf throw, which lands
                    // in the catch and blanks the total rather than showing a partial sum.
                    double freightMoneyNum = 0;
                    for (int j = 0; j < piLiangYnFeiBean.getData().size(); j++) {
                        freightMoneyNum = freightMoneyNum + Double.valueOf(piLiangYnFeiBean.getData().get(j).getFreightMoney());
                    }
                    mEtYunFei.setText("");
                    // The manual freight field is cleared on each successful lookup, so the
                    // computed total lives only in txt_fahuomoney; with amounts 12.5 and 3 the
                    // pattern "#.00" shows "15.50".
                    txt_fahuomoney.setText(new DecimalFormat("#.00").format(freightMoneyNum));
                    if (piLiangYnFeiBean.isLoseRule()) {
                        ToastUtil.showShortToast("请完善物流运费规则相关信息");
                        // The pattern "#.00" renders zero as ".00", so when the rule is missing
                        // and nothing was charged the text is replaced by "0.00".
                        if (".00".equals(txt_fahuomoney.getText().toString().trim())) {
                            mEtYunFei.setText("");
                            txt_fahuomoney.setText("0.00");
                        }
                    }
                } catch (Exception e) {
                    txt_fahuomoney.setText("");
                    ToastUtil.showShortToast("运费查询失败");
                }
            }
        });
    }

    /**
     * Looks up one order (or a comma-joined string) and appends each returned item to both lists,
     * then recomputes the quantity total.
     */
    private void queryOrder(final String orderStr) {
        //先比对下
        for (int i = 0; i < beanList.size(); i++) {
            if (orderStr.equals(beanList.get(i).danhao)) {
                Toast.makeText(context, "重复添加", Toast.LENGTH_SHORT).show();
                mAddBt.setEnabled(true);
                mScanTv.setText("扫描");
                mScanTv.setEnabled(true);
                mAddBt.setText("查询");
                return;
            }
        }
        if (!orderStr.contains(",")) {
            mOrderEt.setText("" + orderStr);
        }
        mScanTv.setEnabled(false);
        mAddBt.setEnabled(false);
        OkHttpUtils.post().url(Murl.queryOrder(context))
                .addParams("tokenId", tokenId)
                .addParams("number", orderStr)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                mScanTv.setText("扫描");
                mScanTv.setEnabled(true);
                mAddBt.setEnabled(true);
                mAddBt.setText("查询");
                Toast.makeText(context, "链接服务器失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {
                mAddBt.setText("查询");
                mScanTv.setText("扫描");
                mAddBt.setEnabled(true);
                mScanTv.setEnabled(true);
                try {
                    ScanOutQueryBean bean = new Gson().fromJson(s, ScanOutQueryBean.class);
                    // Only state "1" adds rows; any other state shows the server message and
                    // leaves both lists unchanged.
                    if ("1".equals(bean.getState())) {
                        //查询成功
                        for (int j = 0; j < bean.getData().size(); j++) {
                            //提交数据
                            MyScanOutBean.DataBean d = new MyScanOutBean.DataBean();
                            d.id = bean.getData().get(j).getId();
                            //发货数量
                            d.sendGoodsNum = bean.getData().get(j).getNum();
                            // Appended in the same loop iteration as the beanList entry below,
                            // which keeps both lists aligned by index for row deletion.
                            myScanOutBean.data.add(d);
                            //更新数据
                            YunFeiBean1.Data ed = new YunFeiBean1.Data();
                            ed.danhao = bean.getData().get(j).getNumber();
                            //发货数量
                            ed.sendGoodsNum = bean.getData().get(j).getNum();
                            ed.id = bean.getData().get(j).getId();
                            beanList.add(ed);
                        }
                        //计算合计
                        int allNum = 0;
                        Iterator<MyScanOutBean.DataBean> it = myScanOutBean.data.iterator();
                        while (it.hasNext()) {
                            MyScanOutBean.DataBean info = it.next();
                            try {
                                int num = Integer.parseInt(info.sendGoodsNum);
                                allNum = allNum + num;
                            } catch (Exception e) {

                            }
                        }
                        mAllNumTv.setText("数量合计：" + allNum);
                        //刷新数量
                        myListAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "" + bean.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(context, "错误", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //处理扫描结果
        if (requestCode == 110) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    Toast.makeText(context, "扫描失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }


                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");

                    mScanTv.setText("正在查询");
                    queryOrder(result);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(context, "扫描失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == 1) {//网点选择的返回
            // Result code 2 from the network picker carries Id and Name; the network id is stored
            // both in the field sent by queryYunfei and in the payload.
            if (resultCode == 2) {
                // 网点
                freightNetworkId = data.getStringExtra("Id");
                mEtfreightNetworkName.setText(data.getStringExtra("Name"));
                //给提交的实体赋值
                myScanOutBean.freightNetworkId = data.getStringExtra("Id");
                // Recomputes freight in mode 0 for the launch number with the currently selected
                // company.
                queryYunfei(number, myScanOutBean.freightComId, 0);
            }
        }
    }

    /**
     * Freight network id sent with every freight query; empty until a network is picked.
     */
    private String freightNetworkId = "";
    private String freightComId = "";
    String number;

    @Override
    public void carNotify(String carNo, String carNum) {

    }

    @Override
    public void onClick(View view) {
        // Picker screens for drivers, car and freight company are started without a request code,
        // since their choices arrive through the notify callbacks.
        switch (view.getId()) {
            case R.id.ib_baseactivity_back:
                finish();
                break;
            case R.id.okBt:
                //提交
                SubmitOrd();
                break;
            case R.id.addBt:
                if (TextUtils.isEmpty(mOrderEt.getText().toString())) {
                    Toast.makeText(context, "请输入有效的单号或点击下方扫描单号", Toast.LENGTH_SHORT).show();
                } else {
                    // The label is restored by queryOrder in its duplicate, error and response
                    // branches.
                    mAddBt.setText("正在查询");
                    //查询订单号
                    queryOrder(mOrderEt.getText().toString());
                }
                break;
            case R.id.tv_confirm_deliver:
                openCream();
                break;
            case R.id.driverEt:
                isOneDriver=true;
                Intent driverIntent = new Intent(context, QueryDriverActivity.class);
                startActivity(driverIntent);
                break;
            case R.id.twodriverEt:
                isOneDriver=false;
                Intent twodriverIntent = new Intent(context, QueryDriverActivity.class);
                startActivity(twodriverIntent);
                break;
            case R.id.selectCarLayout:
                Intent carIntent = new Intent(context, QueryCarActivity1.class);
                startActivity(carIntent);
                break;
            // Clears the old company and freight before picking, so a stale total is not shown if
            // the picker returns nothing.
            case R.id.selectWlLayout:
                mEtYunFei.setText("");
                txt_fahuomoney.setText("");
                myScanOutBean.freightMoney = "";
                myScanOutBean.freightComId="";
                mwlTv.setText("");
                Intent queryIntent = new Intent(context, QueryWLActivity.class);
                startActivity(queryIntent);
                break;

            case R.id.wdEt:
                Intent intent = new Intent(this, ClientInfoQueryActivity.class);
                intent.putExtra("QUERYTITLE", "物流网点");
                intent.putExtra("QUERYACTIVITY", true);
                startActivityForResult(intent, 1);
                break;

            // Each clear action resets both the visible text and the matching payload field, so
            // the next submission sends an empty value.
            case R.id.cleancarTv:
                mCarTv.setText("");
                myScanOutBean.comCarId="";
                break;
            case R.id.cleandriverTv:
                mDriverEt.setText("");
                myScanOutBean.driverName="";
                myScanOutBean.mainDriverId="";
                break;
            case R.id.cleanTwodriverTv:
                mTwoDriverEt.setText("");
                myScanOutBean.assistantDriverName="";
                myScanOutBean.assisDriverId="";
                break;
            case R.id.cleanwlTv:
                mwlTv.setText("");
                mEtYunFei.setText("");
                txt_fahuomoney.setText("");
                myScanOutBean.freightComId="";
                myScanOutBean.freightMoney="";
                break;
            case R.id.cleanwlphTv:
                mWlEt.setText("");
                myScanOutBean.freightComNumber="";
                break;
            case R.id.cleanphoneTv:
                mDaohuoEt.setText("");
                myScanOutBean.freightComDestTel="";
                break;
            case R.id.cleanwdphTv:
                mEtfreightNetworkName.setText("");
                freightNetworkId="";
                myScanOutBean.freightNetworkId="";
                break;
        }
    }

    /**
     * Copies the free-text footer fields into the payload, then posts it as JSON with the token
     * appended to the URL as a query parameter.
     */
    private void SubmitOrd() {
        // Driver names come from the displayed text, so a name set through a picker is submitted
        // even if the id was cleared separately.
        myScanOutBean.driverName = TextUtils.isEmpty(mDriverEt.getText().toString())?"":mDriverEt.getText().toString();
        myScanOutBean.freightComNumber = TextUtils.isEmpty(mWlEt.getText().toString())?"":mWlEt.getText().toString();
        myScanOutBean.freightComDestTel=TextUtils.isEmpty(mDaohuoEt.getText().toString())? "":mDaohuoEt.getText().toString();
        myScanOutBean.assistantDriverName=TextUtils.isEmpty(mTwoDriverEt.getText().toString())?"":mTwoDriverEt.getText().toString();
        // The submitted freight amount is whatever is typed in the freight field, not the computed
        // total in txt_fahuomoney.
        myScanOutBean.freightMoney=TextUtils.isEmpty(mEtYunFei.getText().toString())?"":mEtYunFei.getText().toString();
        myScanOutBean.freightComTel=TextUtils.isEmpty(mEtLogisticsPhone.getText().toString())?"":mEtLogisticsPhone.getText().toString();

        SpUtils.getInstance(ScanOutActivity.this).getString("driverSign", "");
        mOkBt.setText("确认中...");
        // The button stays disabled while the request is pending and is re-enabled only on error
        // or rejection; success finishes the activity.
        mOkBt.setEnabled(false);
        OkHttpUtils.postString().url(Murl.sumitScanOut(context)+"&tokenId="+tokenId)
                .content(new Gson().toJson(myScanOutBean))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int i) {
                mOkBt.setText("确认");
                mOkBt.setEnabled(true);
                Toast.makeText(context, "连接服务器失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String s, int i) {

                try {
                    MyBaseBean myBaseBean = new Gson().fromJson(s, MyBaseBean.class);
                    // State "1" means accepted; a response that fails to parse re-enables the
                    // button without a message.
                    if ("1".equals(myBaseBean.getState())) {
                        //确认成功
                        Toast.makeText(context, "确认完成", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(context, "" + myBaseBean.getMessage(), Toast.LENGTH_SHORT).show();
                        mOkBt.setText("确认");
                        mOkBt.setEnabled(true);
                    }
                } catch (Exception e) {
                    mOkBt.setText("确认");
                    mOkBt.setEnabled(true);
                }
            }
        });
    }


    /**
     * Display rows, index-aligned with myScanOutBean.data; each holds the order number, quantity
     * and id.
     */
    private List<YunFeiBean1.Data> beanList = new ArrayList<>();

    private static class ListHolder {
        TextView shopNameTv, numTv, sfTv, deleteTv;

    }

    /**
     * Shows one row per beanList entry with its order number, quantity and 1-based position, plus
     * a delete action.
     */
    class MyListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return beanList == null ? 0 : beanList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ListHolder holder;
            View view;
            // Reuses recycled rows through the holder stored in the view tag, so findViewById runs
            // only when a row is first inflated.
            if (convertView == null) {
                holder = new ListHolder();
                view = View.inflate(context, R.layout.listitme_scanout, null);

                holder.shopNameTv = (TextView) view.findViewById(R.id.shopNameTv);
                holder.numTv = (TextView) view.findViewById(R.id.numTv);
                holder.sfTv = (TextView) view.findViewById(R.id.sfTv);
                holder.deleteTv = (TextView) view.findViewById(R.id.deleteTv);
                view.setTag(holder);
            } else {
                holder = (ListHolder) convertView.getTag();
                view = convertView;
            }

            final YunFeiBean1.Data bean = beanList.get(position);
            holder.shopNameTv.setText("" + bean.danhao);
            holder.sfTv.setText("" + bean.sendGoodsNum);
            holder.numTv.setText("" + (position + 1));
            // The listener captures this row's position at bind time; since notifyDataSetChanged
            // rebinds every row after a removal, later positions are refreshed.
            holder.deleteTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Removes the same index from both lists to keep them aligned, then
                        // recomputes freight in mode 1 for the remaining orders with the last used
                        // company.
                        myScanOutBean.data.remove(position);
                        beanList.remove(position);
                        queryYunfei("", wuliuID, 1);
                    } catch (Exception e) {
                    }
                    //更新列表
                    myListAdapter.notifyDataSetChanged();

                    // Recomputes the quantity total from the payload list the same way queryOrder
                    // does, skipping non-numeric quantities.
                    int allNum = 0;
                    Iterator<MyScanOutBean.DataBean> it = myScanOutBean.data.iterator();
                    while (it.hasNext()) {
                        MyScanOutBean.DataBean info = it.next();
                        try {

                            int num = Integer.parseInt(info.sendGoodsNum);
                            allNum = allNum + num;
                        } catch (Exception e) {

                        }
                    }
                    mAllNumTv.setText("数量合计：" + allNum);
                }
            });


            return view;
        }
    }
}

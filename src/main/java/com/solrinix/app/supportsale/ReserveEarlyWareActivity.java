/*
 * Shows a paged list of stock alarms that can be filtered by company, warehouse or goods name. The
 * text of tvReserveEarlyWareSelect picks the filter: onItemClick changes it, getDataFromNet reads
 * it to choose which parameter to send, and onActivityResult fills the company or warehouse choice
 * from ClientInfoQueryActivity. getDataFromNet raises pagerNo and sends a request.
 * MyOnResponseListener adds each returned page to reserveEarlyWareList, which the adapter shares,
 * and sets hasMoreData, which onTouch reads to block pulling past the last page. A new search
 * resets pagerNo to 0 and clears the list before fetching.
 */
package com.solrinix.app.supportsale;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.ReserveEarlyWareBean;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 库存预警
 */
public class ReserveEarlyWareActivity extends BaseActivity implements  AdapterView.OnItemClickListener, View.OnTouchListener {
    @ViewInject(R.id.lv_reserveearly_list)
    private PullToRefreshListView refreshListView;
    @ViewInject(R.id.tv_reserveearlyware_select)
    private TextView tvReserveEarlyWareSelect;
    @ViewInject(R.id.ll)
    private LinearLayout ll;
    private ListView mListView;
    private PopupWindow popwindow;
    @ViewInject(R.id.et_inputComName)
    private EditText etInputComName;
    @ViewInject(R.id.ib_reserveearly_query)
    private Button ibSearch;

    private ReserveEarlyWareAdapter earlyWareAdapter;
    private List<ReserveEarlyWareBean.WareBean> reserveEarlyWareList;

    MyOnResponseListener myOnResponseListener = null;

    /**
     * Number of the last page requested; getDataFromNet raises it before sending, so 0 means
     * nothing has been fetched yet and the next request asks for page 1.
     */
    private int pagerNo = 0;
    private String comId = "";  //点击公司查询传递的id
    private String comWarehouseId = "";//仓库id
    /**
     * Set from each successful reply; while it is false, onTouch swallows drag moves so the list
     * cannot be pulled for another page.
     */
    private boolean hasMoreData = false;
    private String dataUrl;

    /**
     * These labels, inner spaces included, are compared as exact text in getDataFromNet, onClick
     * and onItemClick, so any edit here must be matched in all three.
     */
    private String[] conditionList = { "公    司", "仓    库", "商    品"};
    @ViewInject(R.id.iv_clear)
    private ImageView ivClear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_reserveearlyware);
        // Injection must run before initView and setListener, which use the annotated fields and
        // would find them null without it.
        ViewUtils.inject(this);
        initView();
        setListener();
        getDataFromNet();
    }

    private void initView() {
        mTextViewTitle.setText("库存预警");
        mRadioGroup.setVisibility(View.GONE);
        // TYPE_NULL keeps the soft keyboard away, so while company or warehouse is chosen the
        // field acts as a button that opens a picker.
        etInputComName.setInputType(InputType.TYPE_NULL);
        // Only pulling from the end is enabled, so a pull loads the next page instead of reloading
        // from the start.
        refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        myOnResponseListener=new MyOnResponseListener();
        dataUrl = base_url + "/MobilePhoneStoreAlarmAction.do?method=pagedQuery4App";

        // The adapter keeps this same list object, so results are added to it and then announced
        // with notifyDataSetChanged; the field must never be replaced with another list.
        reserveEarlyWareList = new ArrayList<>();
        earlyWareAdapter = new ReserveEarlyWareAdapter(ReserveEarlyWareActivity.this, reserveEarlyWareList);
        refreshListView.setAdapter(earlyWareAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myOnResponseListener=null;
    }

    private void setListener() {
        tvReserveEarlyWareSelect.setOnClickListener(this);
        ibSearch.setOnClickListener(this);
        etInputComName.setOnClickListener(this);
        refreshListView.setOnRefreshListener(new MyOnRefreshListener());
        refreshListView.setOnTouchListener(this);
        // Replies from netUtil go to myOnResponseListener, which initView must already have
        // created when this line runs.
        netUtil.setmOnResponseNetFinishListener(myOnResponseListener);
        etInputComName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // A new click listener is attached on each non-empty change, and the last one
                // wins. Besides emptying the field, it is the only code that resets comId and
                // comWarehouseId to empty.
                if (!TextUtils.isEmpty(s) && ivClear != null) {
                    ivClear.setVisibility(View.VISIBLE);
                    ivClear.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (etInputComName != null) {
                                etInputComName.getText().clear();
                                ivClear.setVisibility(View.GONE);
                                comId = "";
                                comWarehouseId = "";
                            }

                        }
                    });
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Hides the clear icon whenever the text becomes empty, including when onItemClick
                // empties the field.
                if (etInputComName.getText().toString().equals("")) {
                    ivClear.setVisibility(View.GONE);
                }
            }
        });
    }

    class MyOnResponseListener implements NetUtil.OnResponseNetFinishListener
    {

        @Override
        public void onResponseSucceed(String json, String tag) {
            myProgressDialog.dismiss();
            try {
                ReserveEarlyWareBean wareBean = ParseUtils.parseJson(json, ReserveEarlyWareBean.class);
                // A state of 1 means success; any other state shows the server message and leaves
                // the list unchanged.
                if (wareBean.getState() == 1) {
                    if (wareBean.getResult().size() > 0) {
                        // Example: with totalPage 3, pagerNo is 2 after page 2 arrives, so more
                        // data is allowed; when page 3 arrives pagerNo equals 3 and pulling stops.
                        if (wareBean.getTotalPage() == pagerNo) {
                            hasMoreData = false;
                        } else {
                            hasMoreData = true;
                        }
                        reserveEarlyWareList.addAll(wareBean.getResult());
                        earlyWareAdapter.notifyDataSetChanged();
                        refreshListView.onRefreshComplete();
                    } else {
                        ZCUtils.showMsg(ReserveEarlyWareActivity.this, "暂无数据");
                        hasMoreData = false;
                        refreshListView.onRefreshComplete();
                    }
                } else {
                    ZCUtils.showMsg(ReserveEarlyWareActivity.this, wareBean.getMessage());
                    refreshListView.onRefreshComplete();
                }
            } catch (Exception e) {
                // Any exception while parsing or handling the reply, such as a body that is not
                // the expected JSON, shows the alert dialog with a login-timeout message; its
                // buttons are handled in onClick.
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String json, String tag) {
            myProgressDialog.dismiss();
            refreshListView.onRefreshComplete();
            // Takes back the page number that was raised for the failed request, so the next pull
            // asks for the same page. Example: a request for page 2 fails, pagerNo drops to 1, and
            // the next getDataFromNet asks for 2 again.
            pagerNo--;
            // Matches the raw failure text against timeout and refused-connection wording; any
            // other text is shown to the user as it is.
            if (json.contains("timed out") || json.contains("TimeoutException")) {
                ZCUtils.showMsg(ReserveEarlyWareActivity.this, "连接超时，请稍候重试！");
            } else if (json.contains("refused")) {
                ZCUtils.showMsg(ReserveEarlyWareActivity.this, "检查服务器是否开启");
            } else {
                ZCUtils.showMsg(ReserveEarlyWareActivity.this, json);
            }
        }

    }
    /**
     * Builds the request for the next page. It sends only the filter named by the current label,
     * plus tokenId, and shows the progress dialog, which a response callback dismisses. Example:
     * with the goods label and typed text, the request carries pageNo, goodsName and tokenId.
     * Callers reset pagerNo to 0 beforehand to start again at page 1.
     */
    private void getDataFromNet() {
        // 获取网络数据
        pagerNo++;
        // 新建请求参数
        RequestParams params = new RequestParams();
        // 封装参数
        params.addBodyParameter("pageNo", "" + pagerNo);
        if (tvReserveEarlyWareSelect.getText().equals("公    司")) {
            params.addBodyParameter("comId", comId);
        }else if(tvReserveEarlyWareSelect.getText().equals("仓    库")){
			params.addBodyParameter("comWarehouseId", comWarehouseId);
		}else if (tvReserveEarlyWareSelect.getText().equals("商    品")) {
            params.addBodyParameter("goodsName", etInputComName.getText().toString());
        }
        params.addBodyParameter("tokenId", tokenId);
        myProgressDialog.show();
        netUtil.getNetGetRequest(dataUrl, params);
    }

    @Override
    public void onClick(View v) {
        // Taps that isFastClick reports as too quick are dropped before any branch runs.
        if (ZCUtils.isFastClick()) {
            return;
        }
        switch (v.getId()){
            case R.id.btn_alert_no:
                alertDialog.dismiss();
                break;
            case R.id.btn_alert_ok:
                alertDialog.dismiss();
                activityManager.finishAllActivity();
                break;
            case R.id.et_inputComName:
                // The company picker replies to request code 1 and the warehouse picker to 3. With
                // the goods label nothing opens, because the field then takes typed text.
                if (tvReserveEarlyWareSelect.getText().toString().equals("公    司")) {
                    Intent intent=new Intent(ReserveEarlyWareActivity.this,ClientInfoQueryActivity.class);
                    intent.putExtra("QUERYTITLE","公司");
                    intent.putExtra("ISNEWGETCOM", true);
                    intent.putExtra("QUERYACTIVITY", true);
                    startActivityForResult(intent, 1);
                }else if (tvReserveEarlyWareSelect.getText().toString().equals("仓    库")) {
					Intent intent1=new Intent(ReserveEarlyWareActivity.this,ClientInfoQueryActivity.class);
					intent1.putExtra("QUERYTITLE","仓库");
					intent1.putExtra("ISNEWGETCOM", true);
					intent1.putExtra("QUERYACTIVITY", true);
                    startActivityForResult(intent1, 3);
                }
                break;
            case R.id.ib_baseactivity_back:
                finish();
                break;
            case R.id.ib_reserveearly_query:
                judgeNetWork();
                if (isConnected) {
                    // Restarting at 0 and clearing the shared list makes getDataFromNet load page
                    // 1 into an empty list. Without the clear, the new results would be added
                    // after the old ones.
                    pagerNo = 0;
                    reserveEarlyWareList.clear();
                    earlyWareAdapter.notifyDataSetChanged();
                    getDataFromNet();
                }
                break;
            case R.id.tv_reserveearlyware_select:
                showpopwindow();
                break;
            default:
                break;
        }
    }
    private void showpopwindow() {
        initListview();
        // The popup is as wide as the label and drops below ll, shifted 2 pixels to the right;
        // initListview builds a fresh ListView for each popup.
        popwindow = new PopupWindow(mListView, tvReserveEarlyWareSelect.getWidth(),
                LayoutParams.WRAP_CONTENT);
        popwindow.setOutsideTouchable(true);
        // The background is set together with outside-touchable and focusable so that a touch
        // outside the popup dismisses it.
        popwindow.setBackgroundDrawable(new BitmapDrawable());
        popwindow.setFocusable(true);
        popwindow.showAsDropDown(ll, 2, 0);
    }
    private void initListview() {
        mListView = (ListView) View.inflate(this, R.layout.pop_white_bg, null);
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(new ArrayAdapter<>(this, R.layout.item_tire_textview, conditionList));
    }
    /**
     * 选择查询条件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ZCUtils.isFastClick()){
            return;
        }
        // Emptying the field hides the clear icon through afterTextChanged, but comId and
        // comWarehouseId keep their last values.
        etInputComName.setText("");
        String show = conditionList[position];
        tvReserveEarlyWareSelect.setText(show);

        if ("公    司".equals(show)) {
            etInputComName.setHint("请选择公司");
            etInputComName.setInputType(InputType.TYPE_NULL);
        }else if("仓    库".equals(show)){
            etInputComName.setHint("请选择仓库");
            etInputComName.setInputType(InputType.TYPE_NULL);
        } else if ("商    品".equals(show)) {
            etInputComName.setHint("请输入商品名称");
            etInputComName.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        popwindow.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The company picker answers with result code 2 and the warehouse picker with 3. An empty
        // Name leaves the filter and the list unchanged.
        if (requestCode==1 && resultCode==2) {
            String string = data.getStringExtra("Name");
            if (!TextUtils.isEmpty(string)) {
                etInputComName.setText(string);
                // Stores the picked id and reloads from page 1 at once, so the query button does
                // not have to be pressed.
                comId=data.getStringExtra("Id");
                judgeNetWork();
                if (isConnected) {
                    pagerNo = 0;
                    reserveEarlyWareList.clear();
                    earlyWareAdapter.notifyDataSetChanged();
                    getDataFromNet();
                }
            }
        } else if (requestCode==3&&resultCode==3) {
			String string = data.getStringExtra("Name");
			if (!TextUtils.isEmpty(string)) {
                etInputComName.setText(string);
                comWarehouseId =data.getStringExtra("Id");
				judgeNetWork();
				if (isConnected) {
					pagerNo = 0;
					reserveEarlyWareList.clear();
					earlyWareAdapter.notifyDataSetChanged();
					getDataFromNet();
				}
			}
		}
    }

    class MyOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>
    {

        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            getDataFromNet();
        }
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.lv_reserveearly_list:
                if (event.getAction()==MotionEvent.ACTION_MOVE) {
                    if (!hasMoreData) {
                        return true;
                    }
                }
                break;
        }
        return false;
    }
}

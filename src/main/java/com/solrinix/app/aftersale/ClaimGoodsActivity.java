/*
 * Fetches invoiceable goods page by page and returns the tapped one to the caller. A search clears
 * the list and restarts at page 1. Pulling from the list's end asks for the next page while the
 * last reply said more pages remain. Both paths send a GET through the shared netUtil, whose
 * single listener parses the reply, appends rows and updates the paging flag. A failed request
 * steps pageNo back so the same page is asked again.
 */
package com.solrinix.app.aftersale;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.utils.ConnectUtil;
import com.solrinix.app.utils.NetUtil;
import com.solrinix.app.utils.ParseUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Goods picker of the invoice goods form. InvoiceAddGoodsActivity starts it for result with TAG 4
 * and comId, the only way the app opens it: it lists the goods that may be invoiced without an
 * out-store document (ConnectUtil.INVOICE_SEARCH_GOODS, by comId and the typed goods name, paged
 * by pageNo), and a tapped row goes back with result code 2 and goodsId, goodsName and tax (the
 * goods' tax rate in percent).
 */
public class ClaimGoodsActivity extends BaseActivity {

    private EditText mEtInput;
    private Button mBtnSearch;
    private PullToRefreshListView mLvGoods;
    private GoodsAdapter mAdapter;
    private List<GoodsListBean.GoodsEntity> mGoodsList = new ArrayList<>();
    /**
     * Number of the last page requested. It is 0 before any request, and getDataList raises it
     * before sending, so the first request asks for page 1.
     */
    private int pageNo = 0;
    /**
     * True while pages remain after the last one loaded. It decides whether a pull from the end
     * sends a request or only says there is no more data.
     */
    private boolean mMoreData = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_claim_goods);
        mTextViewTitle.setText("选择商品");
        mEtInput = (EditText) findViewById(R.id.et_input);
        mBtnSearch = (Button) findViewById(R.id.btn_search);
        mLvGoods = (PullToRefreshListView) findViewById(R.id.lv_claim_goods);
        mEtInput.setHint("请输入商品名称/编号/简码");
        // Only pulling from the bottom is enabled, so the refresh listener serves solely as a
        // load-more trigger.
        mLvGoods.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mAdapter = new GoodsAdapter();
        mLvGoods.setAdapter(mAdapter);

        mBtnSearch.setOnClickListener(this);
        mLvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list counts its header row, so the first row is position 1.
                GoodsListBean.GoodsEntity goods = mGoodsList.get(position - 1);
                Intent intent = new Intent();
                intent.putExtra("goodsId", goods.getGoodsId());
                intent.putExtra("goodsName", goods.getGoodsName());
                intent.putExtra("tax", goods.getTax());
                // Result code 2 with the three extras, followed by finish, returns the pick to the
                // starting screen.
                setResult(2, intent);
                finish();
            }
        });
        mLvGoods.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (mMoreData) {
                    getDataList();
                } else {
                    // With nothing to load, no request is sent; the message shows and the pull
                    // indicator closes after one second.
                    mLvGoods.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ZCUtils.showMsg(ClaimGoodsActivity.this, "无更多数据");
                            mLvGoods.onRefreshComplete();
                        }
                    }, 1000);
                }
            }
        });
        // Replies of every request go to this one listener, so it is set before the first search
        // below.
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinishListener);

        // isConnected comes from the base activity. Offline, the list stays empty until the search
        // button is pressed with a connection.
        if (isConnected) {
            search();
        }
    }

    private void search() {
        // A new search drops the old rows and resets paging, then asks for page 1 under the
        // progress dialog, which the reply listener dismisses.
        mGoodsList.clear();
        mAdapter.notifyDataSetChanged();
        pageNo = 0;
        myProgressDialog.show();
        getDataList();
    }

    private void getDataList() {
        // Raised before sending so the request and the reply handler agree on pageNo;
        // onResponseFailure lowers it again.
        pageNo++;
        String comId = getIntent().getStringExtra("comId");
        RequestParams params = new RequestParams();
        params.addBodyParameter("tokenId", tokenId);
        params.addBodyParameter("pageNo", pageNo + "");
        // A missing comId is sent as an empty string. goodsName is whatever is typed, and empty
        // when nothing is.
        params.addBodyParameter("comId", comId == null ? "" : comId);
        params.addBodyParameter("goodsName", mEtInput.getText().toString());
        netUtil.getNetGetRequest(base_url + ConnectUtil.INVOICE_SEARCH_GOODS, params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Calls judgeNetWork before testing isConnected; offline, nothing is cleared or
                // sent.
                judgeNetWork();
                if (isConnected) {
                    hideSoftKeyboard();
                    search();
                }
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    private NetUtil.OnResponseNetFinishListener mOnResponseNetFinishListener = new NetUtil.OnResponseNetFinishListener() {
        @Override
        public void onResponseSucceed(String result, String url) {
            myProgressDialog.dismiss();
            try {
                GoodsListBean bean = ParseUtils.parseJson(result, GoodsListBean.class);
                if (bean.getState() == 1) {
                    // An empty page ends paging and shows 暂无数据, while rows from earlier pages stay
                    // in the list.
                    if (bean.getResult() == null || bean.getResult().size() == 0) {
                        mMoreData = false;
                        ZCUtils.showMsg(ClaimGoodsActivity.this, "暂无数据");
                    } else {
                        // Example: with totalPage 3, this is true after page 2, so a pull loads
                        // page 3; after page 3 it is false.
                        mMoreData = bean.getTotalPage() != pageNo;
                        mGoodsList.addAll(bean.getResult());
                        mAdapter.notifyDataSetChanged();
                    }
                    mLvGoods.onRefreshComplete();
                } else {
                    ZCUtils.showMsg(ClaimGoodsActivity.this, bean.getMessage());
                    mLvGoods.onRefreshComplete();
                }
            } catch (Exception e) {
                // Any parse failure, including a reply that is not the expected JSON, is handled
                // as an expired login. The pull indicator is closed and the login-timeout dialog
                // is shown.
                mLvGoods.onRefreshComplete();
                if (alertDialog == null) {
                    showAlertDialog();
                } else {
                    alertDialog.show();
                }
                mTextViewMsg.setText("登录超时请重新登录");
            }
        }

        @Override
        public void onResponseFailure(String result, String url) {
            myProgressDialog.dismiss();
            // The requested page did not arrive, so the counter steps back and the next pull asks
            // for the same page again.
            pageNo--;
            mLvGoods.onRefreshComplete();
            ZCUtils.showFailure(ClaimGoodsActivity.this, result);
        }
    };

    /**
     * Draws mGoodsList directly; positions here start at 0, unlike the item-click positions of the
     * pull-to-refresh list.
     */
    class GoodsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mGoodsList.size();
        }

        @Override
        public GoodsListBean.GoodsEntity getItem(int position) {
            return mGoodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(ClaimGoodsActivity.this, R.layout.item_claim_goods, null);
            }
            GoodsListBean.GoodsEntity goods = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_goods_name)).setText(goods.getGoodsName());
            ((TextView) convertView.findViewById(R.id.tv_tax)).setText(goods.getTax());
            return convertView;
        }
    }

    /**
     * Reply of INVOICE_SEARCH_GOODS: state (1 = success), message, totalPage and the page's goods.
     */
    public static class GoodsListBean {
        private int state;
        private String message;
        private int totalPage;
        private List<GoodsEntity> result;

        public int getState() {
            return state;
        }

        public String getMessage() {
            return message;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public List<GoodsEntity> getResult() {
            return result;
        }

        public static class GoodsEntity {
            private String goodsId;
            private String goodsName;
            private String tax;

            public String getGoodsId() {
                return goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public String getTax() {
                return tax;
            }
        }
    }
}

package com.solrinix.app.client;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.unionpay.UPPayAssistEx;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.MyRedPackBean;
import com.solrinix.app.client.bean.FromShopCarOrDetailsOrderBean;
import com.solrinix.app.utils.PicassoUtils;
import com.solrinix.app.utils.SelectRedPackCallBack;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;
import java.util.List;

public class ShopOrderActivity extends BaseActivity implements SelectRedPackCallBack.SelectRedPackCb {


    ListView payListView;
    PopupWindow shopListPopup;
    private Context context;
    private List<FromShopCarOrDetailsOrderBean.ResultBean> shopPopList;
    ShopListAdapter shopListAdapter;
    private List<String> userPayList;

    private boolean isManyOrders;


    private int isShopCar;//购物车传值
    private FromShopCarOrDetailsOrderBean.ResultBean resultBean;

    private String userIsPayID;//userIsPayID 表示用户支付成功后对应订单的id
    private String payId;
    private String noLinePaySign;
    private String orderAmount;
    private String orderId;

    @ViewInject(R.id.redPackMoneyTv)
    TextView redPackMoneyTv;
    @ViewInject(R.id.redPackSmallMoneyTv)
    TextView redPackSmallMoneyTv;

    Button btn_cancel;
    Button btnConfirm;
    PopupWindow identityPp;
    private List<String> imgSrcs;
    EditText etName, etIdCard, etCardNumber;
    View view;

    private boolean mRefreshIntegral;
    String goodsIdCoupos;//goodsIdCoupons :代金券对应的商品id(即我的代金券list中的goodsId)
    String CouposID;//用户选择了红包的红包ID(即我的代金券list中的couponsId)
    String CouposMoney;//用户选择了红包的红包金额
    String couponsReceiveInfoId;//优惠券领取信息id
    private String mEndMoney;
    Double youhuiMoney;//优惠金额

    /**
     * Builds and shows the bottom payment popup that lists each order in shopPopList with its own
     * pay button; the adapter and popup fields are replaced on every call.
     */
    private void showShopListPop() {
        View layout = View.inflate(context, R.layout.pop_paymether, null);
        payListView = (ListView) layout.findViewById(R.id.payListView);
        ImageView closeIv = (ImageView) layout.findViewById(R.id.closeIv);
        TextView titleTv = (TextView) layout.findViewById(R.id.titleTv);
        shopListAdapter = new ShopListAdapter();
        payListView.setAdapter(shopListAdapter);
        shopListPopup = new PopupWindow(layout);
        shopListPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        shopListPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        shopListPopup.setFocusable(true);
        titleTv.setText("请支付");

        shopListPopup.setAnimationStyle(R.style.popup_bottom_anim);
        shopListPopup.showAtLocation(findViewById(R.id.bgLayout), Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, getWindow().getWindowManager().getDefaultDisplay().getHeight() / 2);

        // When there are several orders, closing the list by any route (close icon, back, outside
        // touch) also ends this screen.
        shopListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (isManyOrders) {
                    finish();
                }
            }
        });
        //点击弹窗关闭
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shopListPopup.dismiss();

            }
        });

        payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //记录当前支付的金额和订单id
                orderAmount = shopPopList.get(i).getMoney();
                orderId = shopPopList.get(i).getId();
                // orderAmount and orderId are recorded before this check, so tapping an
                // already-paid row still overwrites them. Paid state is keyed by order id.
                if (userPayList.contains(shopPopList.get(i).getId())) {
                    //已经支付过
                    Toast.makeText(context, "已付款", Toast.LENGTH_SHORT).show();
                    return;
                }
                // noLinePaySign "1" skips every payment channel and goes straight to
                // opentActivity(). Otherwise payId picks the channel; an unlisted payId makes the
                // tap do nothing.
                if (!TextUtils.isEmpty(noLinePaySign) && noLinePaySign.equals("1")) {
                    opentActivity();
                } else {
                    if ("1".equals(payId)) {
                        toPay(shopPopList.get(i));
                    } else if ("4".equals(payId)) {
                        // Only the payId "4" path keeps the chosen order in resultBean before
                        // starting.
                        resultBean = shopPopList.get(i);
                        startToSavaMessage(shopPopList.get(i));
                    } else if ("3".equals(payId)) {
                        UUpay(shopPopList.get(i));
                    } else if ("5".equals(payId)) {
                        weiXinPay(shopPopList.get(i));
                    } else if ("9".equals(payId)) {
                        shouyinbao(shopPopList.get(i));
                    } else if ("10".equals(payId)) {
                        quanminfu(shopPopList.get(i));
                    }
                }

            }
        });


    }

    /**
     * 单个列表点击支付成功
     * result ：0 在app端支付成功 1：在我们平台支付成功但订单同步后台失败
     */
    private void buySuccess(int result) {
        // The id is added at most once, so the size comparison below counts distinct paid orders.
        if (!userPayList.contains(userIsPayID)) {
            userPayList.add(userIsPayID);
        }
        // An empty shopPopList means a single order paid outside the list, so the flow always
        // continues to opentActivity().
        if (shopPopList.size() == 0) {
            //单个列表支付
            if (result == 0) {
                ZCUtils.showMsg(ShopOrderActivity.this, "支付成功");
            } else if (result == 1) {
                ZCUtils.showMsg(ShopOrderActivity.this, "支付成功,但订单支付状态同步后台失败!");
            }
            opentActivity();
        } else {
            //购物车列表
            if (userPayList.size() == shopPopList.size()) {
                if (result == 0) {
                    ZCUtils.showMsg(ShopOrderActivity.this, "支付成功");
                } else if (result == 1) {
                    ZCUtils.showMsg(ShopOrderActivity.this, "支付成功,但订单支付状态同步后台失败!");
                }
                opentActivity();
            } else {
                if (result == 0) {
                    ZCUtils.showMsg(ShopOrderActivity.this, "支付成功");
                } else if (result == 1) {
                    ZCUtils.showMsg(ShopOrderActivity.this, "支付成功,但订单支付状态同步后台失败!");
                }
                shopListAdapter.notifyDataSetChanged();
            }
        }

    }


    @Override
    public void selectRedPackcb(MyRedPackBean.ResultBean data) {
        // The display amount needs whole-number text (Integer.valueOf) and shows negatives as 0.
        // Empty money shows "- ¥0", but the parseDouble below still runs on it.
        int money = 0;
        if (!TextUtils.isEmpty(data.getMoney())) {
            money = Integer.valueOf(data.getMoney());
            if (money < 0) {
                money = 0;
            }
        }
        redPackMoneyTv.setText("- ¥" + money);
        redPackMoneyTv.setTextColor(getResources().getColor(R.color.black));
        redPackSmallMoneyTv.setText("- ¥" + money);
        Double countMoney = Double.valueOf(Double.parseDouble(mEndMoney));
        // youhuiMoney takes the raw money value, not the clamped one, so a negative coupon is kept
        // as negative here.
        youhuiMoney = Double.parseDouble(data.getMoney());
        CouposMoney = data.getMoney() + "";
        CouposID = data.getCouponsId() + "";
        goodsIdCoupos = data.getGoodsIdCoupons() + "";
        couponsReceiveInfoId = data.getId() + "";

        // Set before getUserIntegral() so the points result is applied after the coupon change.
        mRefreshIntegral = true;
        getUserIntegral();
    }

    /**
     * count is passed in separately from imgSrcs and must not exceed imgSrcs.size(), or getView
     * throws IndexOutOfBoundsException.
     */
    class MoreImageAdapter extends BaseAdapter {
        private int count;

        public MoreImageAdapter(int count) {
            this.count = count;
        }


        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * A fresh row is inflated for every position with no view reuse, hence the lint
         * suppression.
         */
        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View arg1, ViewGroup arg2) {

            View view = LayoutInflater.from(ShopOrderActivity.this).inflate(R.layout.item_shoporder, null);
            ImageView iv = (ImageView) view.findViewById(R.id.imageview_more);

            // Image URL is base_url + "/" + path + "&tokenId=" + token, loaded at 120x120 with a
            // loading placeholder. Example: path "img?id=7" gives ".../img?id=7&tokenId=<token>".
            PicassoUtils.loadImage(ShopOrderActivity.this, base_url + "/" + imgSrcs.get(position) + "&tokenId=" + tokenId, iv, 120, 120, R.drawable.loading_small);

            return view;
        }

    }


    /**
     * Identity form popup for this payment path, prefilled with the name, ID number and card
     * number saved by the last confirm.
     */
    private void showPopWindown() {
        view = LayoutInflater.from(this).inflate(R.layout.pop_indentify, null);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The popup is focusable (last constructor argument), so the back key reaches this
                // view and closes only the popup.
                if (keyCode == KeyEvent.KEYCODE_BACK && identityPp.isShowing()) {
                    identityPp.dismiss();
                    return true;
                }
                return false;
            }
        });
        identityPp = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        identityPp.setContentView(view);

        etName = (EditText) view.findViewById(R.id.et_name);
        etIdCard = (EditText) view.findViewById(R.id.et_idCard);
        etCardNumber = (EditText) view.findViewById(R.id.et_cardNumber);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        etName.setText(SpUtils.getInstance(this).getString("pay_name", ""));
        etIdCard.setText(SpUtils.getInstance(this).getString("pay_idCard", ""));
        etCardNumber.setText(SpUtils.getInstance(this).getString("pay_card_number", ""));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (identityPp.isShowing()) {
                    identityPp.dismiss();
                    // Cancelling also closes the screen when isShopCar is 2.
                    if (isShopCar == 2) {
                        finish();
                    }
                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptiness is checked on the untrimmed text, while the trimmed text is what gets
                // stored.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ZCUtils.showMsg(ShopOrderActivity.this, "姓名不能为空");
                } else if (TextUtils.isEmpty(etIdCard.getText().toString())) {
                    ZCUtils.showMsg(ShopOrderActivity.this, "身份证号不能为空");
                } else if (TextUtils.isEmpty(etCardNumber.getText().toString())) {
                    ZCUtils.showMsg(ShopOrderActivity.this, "卡号不能为空");
                } else {
                    // Values are saved before lianlianPay() so the form opens prefilled next time,
                    // even if that payment does not complete.
                    SpUtils.getInstance(ShopOrderActivity.this).putString("pay_name", etName.getText().toString().trim());
                    SpUtils.getInstance(ShopOrderActivity.this).putString("pay_idCard", etIdCard.getText().toString().trim());
                    SpUtils.getInstance(ShopOrderActivity.this).putString("pay_card_number", etCardNumber.getText().toString().trim());
                    lianlianPay();
                    identityPp.dismiss();
                }

            }
        });
        identityPp.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    // 参数mMode参数解释：
    //         * "00" - 启动银联正式环境
    //         * "01" - 连接银联测试环境
    public void doStartUnionPayPlugin(String mMode, String tn) {
        // A return of 2 or -1 means the UnionPay plugin cannot be used, so the user is asked to
        // install it.
        int ret = UPPayAssistEx.startPay(this, null, null, "503851456723165113600", tn);
        // 银联支付控件不可用时提示安装
        if (ret == 2 || ret == -1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("完成购买需要安装银联支付控件，是否安装？");
            // The negative button carries the "确定" label and installs the plugin; the positive
            // button carries "取消" and only closes the dialog.
            builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UPPayAssistEx.installUPPayPlugin(ShopOrderActivity.this);
                    dialog.dismiss();
                }
            });

            builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }


    private class ShopListHolder {
        private TextView titleTv;
        private TextView payBt;
        private TextView moneyTv;
        private TextView txt_number;
        private TextView txt_name;

    }

    //----------------shopListPopup 适配器---------------------------------------------------------
    public class ShopListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list is shown as an empty list rather than throwing.
            return shopPopList == null ? 0 : shopPopList.size();
        }

        @Override
        public Object getItem(int position) {
            return shopPopList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShopListHolder holder;
            View view;
            // Row views are reused; the holder is kept in the view tag so lookups happen once per
            // row.
            if (convertView == null) {
                holder = new ShopListHolder();
                view = View.inflate(context, R.layout.listitem_shoplistpop, null);
                holder.titleTv = (TextView) view.findViewById(R.id.titleTv);
                holder.payBt = (TextView) view.findViewById(R.id.payBt);
                holder.moneyTv = (TextView) view.findViewById(R.id.moneyTv);
                holder.txt_number = (TextView) view.findViewById(R.id.txt_number);
                holder.txt_name = (TextView) view.findViewById(R.id.txt_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ShopListHolder) view.getTag();
            }
            holder.titleTv.setText(shopPopList.get(position).getNumber());
            holder.moneyTv.setText("金额:   ¥" + shopPopList.get(position).getMoney());
            // Each order must have at least one entry in getGoodsList(); the row shows only the
            // first item's quantity and name.
            holder.txt_number.setText("数量:     " + shopPopList.get(position).getGoodsList().get(0).getNum());
            holder.txt_name.setText(shopPopList.get(position).getGoodsList().get(0).getGoodsName());
            // Paid orders get the grey background and "已付款"; the else branch resets reused rows to
            // the red "支付" state.
            if (userPayList.contains(shopPopList.get(position).getId())) {
                holder.payBt.setBackgroundResource(R.drawable.shap_huibg);
                holder.payBt.setText("已付款");
            } else {
                holder.payBt.setBackgroundResource(R.drawable.shap_redbg);
                holder.payBt.setText("支付");
            }


            return view;
        }
    }

    protected void createOrder() {


    }

    private boolean verify(String sid, String acctName, String certNo) {

        return true;
    }

}

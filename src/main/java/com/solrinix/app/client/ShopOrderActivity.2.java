package com.solrinix.app.client;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.InvoiceBean;
import com.solrinix.app.bean.WeiXinBean;
import com.solrinix.app.client.bean.DetailsDetailBean;
import com.solrinix.app.client.bean.GoodsBean;
import com.solrinix.app.client.bean.ShopCarBean;
import com.solrinix.app.client.view.HorizontalListView;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.PicassoUtils;
import com.solrinix.app.utils.SelectRedPackCallBack;
import com.solrinix.zhichengsoft.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Order confirmation screen. Its items come from one of three intent sources: a cart bean
 * ("goods"), a single "goodBean", or "size" beans under "goodBean_0", "goodBean_1" and so on.
 */
public class ShopOrderActivity extends BaseActivity implements SelectRedPackCallBack.SelectRedPackCb {

    InvoiceBean invoiceBean;
    MyonResponseNetFinish mOnResponseNetFinsih;
    String goodsIDforRedPack;//红包商品子标示goodsId_money_comId
    private WeiXinBean bean;

    private GoodsBean.GoodBean goodsBean;
    String GoodsInfo;//商品信息 comId_goodsId_num
    String GoodsInfo2;//订单商品信息
    private ShopCarBean shopCarBean;
    private String getInvoicUrl, queryUrl, affirmOrder_ShopUrl, affirmOrder_DetailUrl, getCreditUrl;
    String getUserCanBuyUrl;
    private List<GoodsBean.GoodBean> goodsBeanList;
    private Double payMoney;//商品金额
    private ArrayList<String> shopIds;
    private ArrayList<String> shoppingCartIds;
    private ArrayList<String> goodsBatchSorts;

    @ViewInject(R.id.lv_image)
    HorizontalListView lvImage;
    @ViewInject(R.id.tv_sum_number)
    TextView tvGoodsAmount;
    @ViewInject(R.id.iv_good)
    ImageView ivGood;
    @ViewInject(R.id.tv_goods_name)
    TextView goodsName;
    @ViewInject(R.id.tv_goods_number)
    TextView goodsNum;
    @ViewInject(R.id.tv_goods_price)
    TextView goodsPrice;
    @ViewInject(R.id.ll_sp_sum_number)
    LinearLayout llMoreGoods;
    @ViewInject(R.id.ll_sp_goods1)
    LinearLayout llGood;//单种商品时显示
    @ViewInject(R.id.ll_cx)
    LinearLayout llCx;
    @ViewInject(R.id.tv_gift)
    TextView tvGift;

    @ViewInject(R.id.ll_invoice)
    LinearLayout llInvoice;
    @ViewInject(R.id.tv_sp_price)
    TextView tvTotalMoney;
    @ViewInject(R.id.tv_sp_goods_price)
    TextView tvShopTotalMoney;
    @ViewInject(R.id.llGoodsIntegral)
    LinearLayout mLlGoodsIntegral;
    @ViewInject(R.id.tvGoodsIntegral)
    TextView mTvGoodsIntegral;
    @ViewInject(R.id.llGoodsPrice)
    LinearLayout mLlGoodsPrice;
    @ViewInject(R.id.llUrgent)
    LinearLayout mLlUrgent;
    @ViewInject(R.id.llPromotion)
    LinearLayout mLlPromotion;
    @ViewInject(R.id.jifenLayout)
    LinearLayout jifenLayout;
    @ViewInject(R.id.llIntegral)
    LinearLayout mLlIntegral;
    @ViewInject(R.id.tvIntegral)
    TextView mTvIntegral;
    @ViewInject(R.id.redPackLayout)
    LinearLayout redPackLayout;
    @ViewInject(R.id.llHideInfo)
    LinearLayout mLlHideInfo;
    @ViewInject(R.id.llHideInfo2)
    LinearLayout mLlHideInfo2;
    @ViewInject(R.id.llIntegralLayout)
    LinearLayout mLlIntegralLayout;
    private List<String> imgSrcs;//商品图片集合
    private boolean mPromotionFlag;//促销标识
    private boolean mQuickOrder;//快捷采购
    private boolean mShowPrice;//价格显示标识
    private String itegralAndCouponShowSign;//积分和红包显示标识
    private String mEndMoney;//总金额
    /**
     * goodsId_amount entries joined by commas.
     */
    private String goodsAndMoneyList;//订单金额list
    private String usedIntegral;//购买使用的积分
    /**
     * Keyed by comId. Values are amount strings.
     */
    private Map<String, String> comMoney;//单个商家的订单总额
    private String mGoodsId;//商品id集合

    /**
     * Reads the intent, picks the endpoints and fills the order strings and totals. It must run
     * after the injected views exist.
     */
    private void initData() {
        invoiceBean.setTitleStr("个人");
        invoiceBean.setTitleSign(0);
        invoiceBean.setType("纸质");
        invoiceBean.setTypeTag(0);
        getInvoicUrl = base_url + "/MobilePhoneOrderAction.do?method=getClassOfClientOrder";
        queryUrl = base_url + "/ClientPersonnelAction.do?method=pagedQuery4App";
        // 限时限量购买时使用对应接口
        if (getIntent().getIntExtra("limit", 0) == 1) {
            affirmOrder_ShopUrl = base_url + "/MobilePhoneOrderAction.do?method=wholeSaveByClientDirectLimitTimeAndNum4ShoppingCart";
        } else {
            affirmOrder_ShopUrl = base_url + "/MobilePhoneOrderAction.do?method=wholeSaveByClient";
        }
        affirmOrder_DetailUrl = base_url + "/MobilePhoneOrderAction.do?method=wholeSaveByClientDirect";
        getCreditUrl = base_url + "/MobilePhoneOrderAction.do?method=validateBeforeBuy";

        getUserCanBuyUrl = base_url + "/MobilePhoneOrderAction.do?method=validateStoreBeforeBuy";

        mOnResponseNetFinsih = new MyonResponseNetFinish();
        netUtil.setmOnResponseNetFinishListener(mOnResponseNetFinsih);

        goodsBean = (GoodsBean.GoodBean) getIntent().getSerializableExtra("goodBean");
        mPromotionFlag = getIntent().getBooleanExtra("promotion", false);
        shopCarBean = (ShopCarBean) getIntent().getSerializableExtra("goods");
        itegralAndCouponShowSign = getIntent().getStringExtra("itegralAndCouponShowSign");

        Log.i("购物车json：11  ", itegralAndCouponShowSign);

        int size = getIntent().getIntExtra("size", 0);
        mQuickOrder = getIntent().getBooleanExtra("QuickOrder", false);
        // Prices are shown unless the caller passes false.
        mShowPrice = getIntent().getBooleanExtra("showPrice", true);

        // "0" hides the invoice row. Any other value, including null, shows it.
        if ("0".equals(Constant.INVOICE_SIGN)) {//发票
            llInvoice.setVisibility(View.GONE);
        } else {
            llInvoice.setVisibility(View.VISIBLE);
        }

        if ("0".equals(Constant.URGENT_SGIN)) {//急单标识
            mLlUrgent.setVisibility(View.GONE);
        } else {
            mLlUrgent.setVisibility(View.VISIBLE);
        }

        // When "size" is 0 or absent, goodsBeanList stays null, and the branch tests below depend
        // on that.
        if (size > 0) {
            goodsBeanList = new ArrayList<GoodsBean.GoodBean>();
            for (int i = 0; i < size; i++) {
                goodsBeanList.add((GoodsBean.GoodBean) getIntent().getSerializableExtra("goodBean_" + i));
            }
        }

        // Cart branch: taken only when neither a single bean nor a bean list was passed.
        if (goodsBean == null && shopCarBean != null && goodsBeanList == null) {//购物车
            List<ShopCarBean.ShopCar> list = new ArrayList<ShopCarBean.ShopCar>();

            List<ShopCarBean.ShopCar> result = shopCarBean.getResult();
            int size1 = 0;//商品种类
            int num = 0;//商品数量总和
            float totalMoney = 0f;//总金额的总和
            for (int i = 0; i < result.size(); i++) {//筛选出被勾选的
                if (result.get(i).isCheck()) {
                    // Adds this item's total to its company's stored total and writes it back as a
                    // string, e.g. "10.5" plus "2" gives "12.5".
                    if (comMoney.containsKey(result.get(i).getComId())) {//单个商家id和总金额
                        Float add = Float.parseFloat(comMoney.get(result.get(i).getComId())) + Float.parseFloat(result.get(i).getTotalMoney());
                        comMoney.put(result.get(i).getComId(), add + "");
                    } else {
                        comMoney.put(result.get(i).getComId(), result.get(i).getTotalMoney());
                    }
                    // Format comId_goodsId_num with a trailing comma.
                    GoodsInfo += result.get(i).getComId() + "_" + result.get(i).getGoodsId() + "_" + result.get(i).getNum() + ",";

                    // Format comId_goodsId_num_price_policyGoodsNewId with a trailing comma.
                    GoodsInfo2 += result.get(i).getComId() + "_" + result.get(i).getGoodsId() + "_"
                            + result.get(i).getNum() + "_" + result.get(i).getPrice() + "_"
                            + result.get(i).getClientSalesPolicyGoodsNewId() + ",";

                    shopIds.add(result.get(i).getGoodsId());
                    imgSrcs.add(result.get(i).getImgSrc());

                    // Null or empty fields are set to "" so each joined field writes as empty and
                    // keeps its position. The replace calls on oldPrice below also rely on this.
                    if (TextUtils.isEmpty(result.get(i).getComId())) {
                        result.get(i).setComId("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getTagId())) {
                        result.get(i).setTagId("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getGiftId())) {
                        result.get(i).setGiftId("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getGiftNum())) {
                        result.get(i).setGiftNum("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getClientSalesPolicyGoodsNewId())) {
                        result.get(i).setClientSalesPolicyGoodsNewId("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getClientSalesPolicyNewDetailId())) {
                        result.get(i).setClientSalesPolicyNewDetailId("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getOldPrice())) {
                        result.get(i).setOldPrice("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getPriceType())) {
                        result.get(i).setPriceType("");
                    }
                    if (TextUtils.isEmpty(result.get(i).getPriceTypeInfo())) {
                        result.get(i).setPriceTypeInfo("");
                    }

                    mGoodsId += result.get(i).getGoodsId() + ",";

                    if (getIntent().getIntExtra("limit", 0) == 1) {//限时限量购买
                        // Limit format, 9 fields:
                        // comId_id_price_oldPrice_priceType_priceTypeInfo_policyGoodsNewId_goodsId_num.
                        shoppingCartIds.add(result.get(i).getComId()
                                + "_" + result.get(i).getId()
                                + "_" + result.get(i).getPrice().replace(",", "")
                                + "_" + result.get(i).getOldPrice().replace(",", "")
                                + "_" + result.get(i).getPriceType()
                                + "_" + result.get(i).getPriceTypeInfo()
                                + "_" + result.get(i).getClientSalesPolicyGoodsNewId()
                                + "_" + result.get(i).getGoodsId()
                                + "_" + result.get(i).getNum());

                        goodsBatchSorts.add(result.get(i).getGoodsBatchSort());


                    } else {//普通购买
                        // Normal format, 11 fields:
                        // comId_tagId_id_price_oldPrice_priceType_priceTypeInfo_giftId_giftNum_policyGoodsNewId_policyNewDetailId.
                        shoppingCartIds.add(result.get(i).getComId()
                                + "_" + result.get(i).getTagId()
                                + "_" + result.get(i).getId()
                                + "_" + result.get(i).getPrice().replace(",", "")
                                + "_" + result.get(i).getOldPrice().replace(",", "")
                                + "_" + result.get(i).getPriceType()
                                + "_" + result.get(i).getPriceTypeInfo()
                                + "_" + result.get(i).getGiftId()
                                + "_" + result.get(i).getGiftNum()
                                + "_" + result.get(i).getClientSalesPolicyGoodsNewId()
                                + "_" + result.get(i).getClientSalesPolicyNewDetailId());

                        goodsBatchSorts.add(result.get(i).getGoodsBatchSort());
                    }
                    list.add(result.get(i));
                    size1++;
                    num += result.get(i).getNum();
                    totalMoney += Float.parseFloat(result.get(i).getTotalMoney());
                }
            }
            goodsIDforRedPack = "";
            //循环计算商品金额
            for (int i = 0; i < list.size(); i++) {
                Double aDouble = 0.0;

                // A price that fails to parse counts as 0 for that item.
                try {
                    aDouble = Double.parseDouble(list.get(i).getPrice().replaceAll(",", ""));
                } catch (Exception e) {
                }

                // payMoney is overwritten on every pass, so after the loop it holds only the last
                // item's amount. Example: price "1,200.50" with num 2 gives 2401.0 and the entry
                // "g1_2401.0_c1".
                payMoney = aDouble * list.get(i).getNum();
                goodsIDforRedPack += list.get(i).getGoodsId() + "_" + payMoney + "_" + list.get(i).getComId() + ",";
                goodsAndMoneyList += list.get(i).getGoodsId() + "_" + payMoney + ",";
            }
            // Drops the trailing comma. An empty string is left as it is.
            if (goodsIDforRedPack.length() > 1) {
                goodsIDforRedPack = goodsIDforRedPack.substring(0, goodsIDforRedPack.length() - 1);
            }

            if (goodsAndMoneyList.length() > 1) {
                goodsAndMoneyList = goodsAndMoneyList.substring(0, goodsAndMoneyList.length() - 1);
            }

            // Several kinds show the thumbnail strip, one kind shows the single row, and zero
            // checked items change neither.
            if (size1 > 1) {
                llMoreGoods.setVisibility(View.VISIBLE);
                llMoreGoods.setEnabled(true);
                llGood.setVisibility(View.GONE);

                MoreImageAdapter moreImageAdapter = new MoreImageAdapter(size1);
                lvImage.setAdapter(moreImageAdapter);
                tvGoodsAmount.setText("共" + num + "件");
            } else if (size1 == 1) {
                llMoreGoods.setVisibility(View.GONE);
                llMoreGoods.setEnabled(false);
                llGood.setVisibility(View.VISIBLE);

                ShopCarBean.ShopCar shopCar = list.get(0);
                // The token is appended with "&", so the stored image path must already carry a
                // query part.
                PicassoUtils.loadImage(ShopOrderActivity.this, base_url + "/" + shopCar.getImgSrc() + "&tokenId=" + tokenId, ivGood, 140, 140, R.drawable.loading_small);
                goodsName.setText(shopCar.getGoodsName());
                goodsNum.setText("X" + shopCar.getNum());
                goodsPrice.setText(shopCar.getPrice());

                if (!TextUtils.isEmpty(shopCar.getGiftName())) {
                    llCx.setVisibility(View.VISIBLE);
                    tvGift.setText(shopCar.getGiftName() + " " + shopCar.getGiftNum() + "件");
                }
            }

            // "#.00" drops the leading zero below 1, so 0.5 formats as ".50". The "0" prefix makes
            // the label read "0.50", but mEndMoney itself stays ".50".
            DecimalFormat df = new DecimalFormat("#.00");
            mEndMoney = df.format(totalMoney);
            String flag = "";
            if (totalMoney < 1) {
                flag = "0";
            }
            tvShopTotalMoney.setText(flag + mEndMoney);
            tvTotalMoney.setText(flag + mEndMoney);

        } else if (goodsBean != null && shopCarBean == null && goodsBeanList == null) {//普通商品
            Double d = 0.0;
            String from = getIntent().getStringExtra("from");
            if (TextUtils.isEmpty(from)) {
                from = "";
            }
            // Price source. With detail data and not coming from the cart, a non-promotion item
            // uses oldPrice and a promotion item uses the matching detail's realPrice. Otherwise
            // getPrice is used. "未设置" leaves the price at 0.
            if (goodsBean.getDetailsDetail() != null && !from.equals("shopCar")) {
                if (TextUtils.isEmpty(goodsBean.getClientSalesPolicyGoodsNewId())) {//非促销
                    if (!TextUtils.isEmpty(goodsBean.getOldPrice())) {
                        if (!"未设置".equals(goodsBean.getOldPrice().replaceAll(",", ""))) {
                            d = Double.parseDouble(goodsBean.getOldPrice().replaceAll(",", ""));
                        }
                    }

                } else {
                    // If several details match, the last one wins.
                    for (DetailsDetailBean bean : goodsBean.getDetailsDetail()) {
                        if (goodsBean.getClientSalesPolicyGoodsNewId().equals(bean.getClientSalesPolicyGoodsNewId())) {
                            if (!"未设置".equals(bean.getRealPrice().replaceAll(",", ""))) {
                                d = Double.parseDouble(bean.getRealPrice().replaceAll(",", ""));
                            }
                        }
                    }
                }
            } else {
                if (!"未设置".equals(goodsBean.getPrice().replaceAll(",", ""))) {
                    d = Double.parseDouble(goodsBean.getPrice().replaceAll(",", ""));
                }
            }

            // Single-item forms carry no trailing comma.
            mGoodsId = goodsBean.getGoodsId() + ",";
            payMoney = d * goodsBean.getNum();
            goodsIDforRedPack = goodsBean.getGoodsId() + "_" + payMoney + "_" + goodsBean.getComId();
            goodsAndMoneyList = goodsBean.getGoodsId() + "_" + payMoney;

            llMoreGoods.setVisibility(View.GONE);
            llMoreGoods.setEnabled(false);
            llGood.setVisibility(View.VISIBLE);

            tvGoodsAmount.setText(goodsBean.getNum() + "件");
            PicassoUtils.loadImage(ShopOrderActivity.this, goodsBean.getImgSrc(), ivGood, 140, 140, R.drawable.loading_small);
            goodsName.setText(goodsBean.getGoodsName());
            goodsNum.setText("X" + goodsBean.getNum());

            //需要判断是否有价格权限
            if (mShowPrice) {
                // Example: d 12.5 with num 3 gives 37.5, shown as "37.50".
                float totalMoney = Float.parseFloat(d + "") * goodsBean.getNum();//总金额

                DecimalFormat df = new DecimalFormat("#.00");
                mEndMoney = df.format(totalMoney);
                String flag = "";
                if (totalMoney < 1) {
                    flag = "0";
                }
                tvShopTotalMoney.setText(flag + mEndMoney);
                tvTotalMoney.setText(flag + mEndMoney);
                goodsPrice.setText(d + "");
                comMoney.put(goodsBean.getComId(), new DecimalFormat("#.00").format(totalMoney));

                mLlGoodsPrice.setVisibility(View.VISIBLE);
                mLlHideInfo.setVisibility(View.VISIBLE);
                mLlHideInfo2.setVisibility(View.VISIBLE);

                mLlGoodsIntegral.setVisibility(View.GONE);
                mLlIntegralLayout.setVisibility(View.GONE);
            } else {
                mLlGoodsPrice.setVisibility(View.GONE);
                mLlHideInfo.setVisibility(View.GONE);
                mLlHideInfo2.setVisibility(View.GONE);

                mLlGoodsIntegral.setVisibility(View.VISIBLE);
                mLlIntegralLayout.setVisibility(View.VISIBLE);

                mTvGoodsIntegral.setText(goodsBean.getPoints());
                mTvIntegral.setText(goodsBean.getPoints());

                float toolPoints = Float.parseFloat(goodsBean.getPoints()) * goodsBean.getNum();
                mEndMoney = "0.00";
                usedIntegral = new DecimalFormat("#.00").format(toolPoints);
                tvTotalMoney.setText("" + usedIntegral);

            }
            // Unlike the list branches, there is no trailing comma here.
            GoodsInfo = goodsBean.getComId() + "_" + goodsBean.getGoodsId() + "_" + goodsBean.getNum();

        } else if (goodsBean == null && shopCarBean == null) {//多个商品
            if (goodsBeanList != null) {
                int shopKind = goodsBeanList.size();

                double shopTotalMoney = 0.00;//商品总金额
                Double addShopMoney;
                int goodsNumAll = 0;
                goodsIDforRedPack = "";
                if (shopKind != 0) {
                    for (int i = 0; i < shopKind; i++) {
                        GoodsBean.GoodBean bean = goodsBeanList.get(i);
                        addShopMoney = Double.valueOf(bean.getPrice()) * bean.getBuyNumber();
                        shopTotalMoney += addShopMoney;//计算总金额总和

                        goodsIDforRedPack += bean.getGoodsId() + "_" + addShopMoney + "_" + bean.getComId() + ",";
                        imgSrcs.add(bean.getImgSrc());
                        shopIds.add(bean.getGoodsId());

                        // Stores the running total of all items so far under this comId, not a sum
                        // for that company alone. With A at 10 then B at 5, A gets "10.00" and B
                        // gets "15.00".
                        comMoney.put(bean.getComId(), new DecimalFormat("#.00").format(shopTotalMoney));

                        mGoodsId += bean.getGoodsId() + ",";
                        GoodsInfo += bean.getComId() + "_" + bean.getGoodsId() + "_" + bean.getBuyNumber() + ",";
                        String clientSalesPolicyNewId;
                        // The policy id falls back from ClientSalesPolicyNewId to
                        // ClientSalesPolicyGoodsNewId, then to "".
                        if (!TextUtils.isEmpty(bean.getClientSalesPolicyNewId())) {
                            clientSalesPolicyNewId = bean.getClientSalesPolicyNewId();
                        } else {
                            if (!TextUtils.isEmpty(bean.getClientSalesPolicyGoodsNewId())) {
                                clientSalesPolicyNewId = bean.getClientSalesPolicyGoodsNewId();
                            } else {
                                clientSalesPolicyNewId = "";
                            }
                        }
                        GoodsInfo2 += bean.getComId() + "_" + bean.getGoodsId() + "_"
                                + bean.getBuyNumber() + "_" + bean.getPrice() + "_" + clientSalesPolicyNewId + ",";
                        goodsNumAll += bean.getBuyNumber();
                    }
                }

                // Drops the trailing comma left by the loop.
                goodsIDforRedPack = goodsIDforRedPack.substring(0, goodsIDforRedPack.length() - 1);

                if (shopKind > 1) {
                    llMoreGoods.setVisibility(View.VISIBLE);
                    llMoreGoods.setEnabled(true);
                    llGood.setVisibility(View.GONE);

                    MoreImageAdapter moreImageAdapter = new MoreImageAdapter(shopKind);
                    lvImage.setAdapter(moreImageAdapter);
                    tvGoodsAmount.setText("共" + goodsNumAll + "件");
                } else if (shopKind == 1) {
                    llMoreGoods.setVisibility(View.GONE);
                    llMoreGoods.setEnabled(false);
                    llGood.setVisibility(View.VISIBLE);

                    GoodsBean.GoodBean bean = goodsBeanList.get(0);
                    // Unlike the cart branch, no tokenId is appended to this image URL.
                    PicassoUtils.loadImage(ShopOrderActivity.this, base_url + "/" + bean.getImgSrc(), ivGood, 140, 140, R.drawable.loading_small);
                    goodsName.setText(bean.getGoodsName());
                    goodsNum.setText("X" + bean.getBuyNumber());
                    goodsPrice.setText(bean.getPrice());
                }

                DecimalFormat df = new DecimalFormat("#.00");
                mEndMoney = df.format(shopTotalMoney);
                String flag = "";
                if (shopTotalMoney < 1) {
                    flag = "0";
                }
                tvShopTotalMoney.setText(flag + mEndMoney);
                tvTotalMoney.setText(flag + mEndMoney);
            }
        }

        // On a promotion, red packets, points and the promotion row are hidden unless "showFlag"
        // is true.
        if (mPromotionFlag && !getIntent().getBooleanExtra("showFlag", false)) {
            redPackLayout.setVisibility(View.GONE);
            jifenLayout.setVisibility(View.GONE);
            mLlPromotion.setVisibility(View.GONE);
            mLlIntegral.setVisibility(View.GONE);
        }

        // Runs last, after the amounts, ids and comMoney are filled.
        getUserIntegral();

    }


    /**
     * Thumbnail strip. Position indexes imgSrcs, so count must not exceed the number of images
     * collected, which the callers keep equal to the number of kinds.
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
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        @SuppressLint("ViewHolder")
        public View getView(int position, View v, ViewGroup parent) {

            LayoutInflater inflater = LayoutInflater.from(ShopOrderActivity.this);
            View view = inflater.inflate(R.layout.item_shoporder, null);
            ImageView iv = (ImageView) view.findViewById(R.id.imageview_more);
            PicassoUtils.loadImage(ShopOrderActivity.this, base_url + "/" + imgSrcs.get(position) + "&tokenId=" + tokenId, iv, 120, 120, R.drawable.loading_small);
            return view;
        }
    }


}

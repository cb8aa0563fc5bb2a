/*
 * Shows a full-screen product popup where the user picks a batch and a quantity, then returns the
 * choice to the calling screen through setResult. onCreate reads the incoming batch label, binds
 * views, fills them from Intent extras in initData, then wires listeners in setListener. The
 * flow-layout click handler depends on the showOldPC flag and the list that initData builds. Batch
 * chips come either from serialized DetailsDetailBean extras that carry their own batch label and
 * price, or from the shared Constant.goodsBatchSorts list when they carry none. Every confirm path
 * returns promotionId, goodsBatchSort and num, with result code 1, 2 or the type extra.
 */
package com.solrinix.app.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solrinix.app.client.bean.DetailsDetailBean;
import com.solrinix.app.utils.AutoFlowLayout;
import com.solrinix.app.utils.Constant;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 加入购物车、直接购买、添加商品弹窗
 */

public class AddBatchGoodsWindow extends Activity {

    private LinearLayout layout;
    private ImageView mIvCancle, mIvSubNumber, mIvAddNumber;
    private TextView mTvAffirm, mTvAddShopCar, mTvBuyNow, mTvGoodsPrice, mTvGoodsOldPrice, mTvGoodsName;
    private EditText mEtNumber;
    private LinearLayout mLlSelect;
    private AutoFlowLayout mFlowLayout;
    /**
     * Beans that produced a priced chip, in the same order as those chips, so a chip's position
     * indexes this list while showOldPC is true.
     */
    private List<DetailsDetailBean> list = new ArrayList<>();
    /**
     * Policy id of the current choice: starts from the extra, changes when a priced chip is
     * selected, and falls back when every chip is unchecked; returned as "promotionId".
     */
    private String mPromotionId;
    private String mPrice = "", mOldPrice = "";
    /**
     * Batch label returned as "goodsBatchSort"; taps can change it only when the chips come from
     * Constant.goodsBatchSorts.
     */
    private String goodsBatchSorts;
    /**
     * Type 3 shows the add-to-cart and buy-now row, any other value shows the single affirm
     * button; the affirm button also uses this value as its result code.
     */
    private int mType;
    private ImageView mIvIcon;
    /**
     * Id and price from the last bean without a batch label; restored when the user unchecks every
     * chip.
     */
    private String mNoBatchPromotionId = "", mNoBatchPrice = "";
    /**
     * True when the chips are backed by list and carry prices, false when they come from
     * Constant.goodsBatchSorts and a tap changes only the batch label.
     */
    private boolean showOldPC;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_add_batch_goods);

        // Read before initData so the incoming label is returned unchanged if the user never taps
        // a chip.
        goodsBatchSorts = getIntent().getStringExtra("goodsBatchSort");

        initView();

        initData();

        setListener();

    }

    private void initView() {
        layout = (LinearLayout) findViewById(R.id.pop_layout);
        mIvCancle = (ImageView) findViewById(R.id.iv_cancle);
        mFlowLayout = (AutoFlowLayout) findViewById(R.id.afl_cotent);
        mEtNumber = (EditText) findViewById(R.id.et_buy_amount);
        mIvSubNumber = (ImageView) findViewById(R.id.iv_subtract_amount);
        mIvAddNumber = (ImageView) findViewById(R.id.iv_add_amount);
        mIvIcon = (ImageView) findViewById(R.id.ivIcon);
        mTvAffirm = (TextView) findViewById(R.id.tv_affirm);
        mTvAddShopCar = (TextView) findViewById(R.id.tvAddShopCar);
        mTvBuyNow = (TextView) findViewById(R.id.tvBuyNow);
        mTvGoodsPrice = (TextView) findViewById(R.id.tvGoodsPrice);
        mTvGoodsOldPrice = (TextView) findViewById(R.id.tvGoodsOldPrice);
        mLlSelect  = (LinearLayout) findViewById(R.id.llSelect);
        mTvGoodsName = (TextView)findViewById(R.id.tvGoodsName);
    }

    private void initData() {
        Intent intent = getIntent();
        // Count of "detailsDetail_i" extras to read; 0 means none were passed.
        int size = intent.getIntExtra("size", 0);
        mType = getIntent().getIntExtra("type", 0);
        mTvGoodsName.setText(getIntent().getStringExtra("name"));

        from = getIntent().getStringExtra("from");
        if (TextUtils.isEmpty(from)) {
            from = "";
        }
        // An empty or missing quantity starts at "1".
        String batchNum = getIntent().getStringExtra("num");
        if (TextUtils.isEmpty(batchNum)) {
            batchNum = "1";
        }
        mEtNumber.setText(batchNum);

        mPrice = getIntent().getStringExtra("price");
        // The "未设置" marker is shown bare, without the currency sign: "12.5" becomes "¥12.5", while
        // "未设置" stays "未设置". The confirm handlers later compare against this exact text.
        if (!TextUtils.isEmpty(mPrice) && !"未设置".equals(mPrice)) {
            mTvGoodsPrice.setText("¥" + mPrice);
        } else {
            mTvGoodsPrice.setText("" + mPrice);
        }
        mOldPrice = getIntent().getStringExtra("oldPrice");
        if (!TextUtils.isEmpty(mOldPrice)) {
            mTvGoodsOldPrice.setVisibility(View.VISIBLE);
            if ("未设置".equals(mOldPrice)) {
                mTvGoodsOldPrice.setText(mOldPrice + "");
            } else {
                mTvGoodsOldPrice.setText("¥" + mOldPrice);
            }

            // Adds the strike-through flag while keeping the existing paint flags.
            mTvGoodsOldPrice.setPaintFlags(mTvGoodsOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        mPromotionId = getIntent().getStringExtra("promotionId");
        // Null becomes "" so the equals calls below can run on it.
        if (mPromotionId == null) {
            mPromotionId = "";
        }

        String icon = getIntent().getStringExtra("url");
        Glide.with(this)
                .load(icon).placeholder(R.drawable.loading_big).error(R.drawable.loading_big)
                .into(mIvIcon);

        if (mType == 3) {
            mLlSelect.setVisibility(View.VISIBLE);
        }else{
            mTvAffirm.setVisibility(View.VISIBLE);
        }

        // Starts true, so a priced chip skips the clearing step unless a Constant run set the flag
        // false first. Example: bean0 has no label and Constant holds 2 labels, so 2 plain chips
        // are added and the flag is false. bean1 has a label, so the layout is cleared and bean1's
        // chip becomes the only chip. This keeps list index 0 matching chip 0.
        if (size != 0) {
            showOldPC = true;
            for (int i = 0; i < size; i++) {
                DetailsDetailBean bean = (DetailsDetailBean) getIntent().getSerializableExtra("detailsDetail_" + i);

                if (!TextUtils.isEmpty(bean.getGoodsBatchSort())) {//说明有批次价格 相信服务器返回的正确数据

                    if (!showOldPC) {
                        mFlowLayout.removeAllViews();
                        showOldPC = true;
                    }
                    TextView textView = new TextView(this);
                    textView.setText(bean.getGoodsBatchSort());
                    textView.setBackgroundResource(R.drawable.bg_shape_fillet);
                    mFlowLayout.addView(textView);

                    list.add(bean);

                    // The chip whose policy id matches the incoming promotionId starts selected,
                    // shows its price and is registered as checked.
                    if (mPromotionId.equals(bean.getClientSalesPolicyGoodsNewId())) {
                        textView.setSelected(true);
                        textView.setTextColor(getResources().getColor(R.color.red2));
                        if ("未设置".equals(bean.getRealPrice())) {
                            mTvGoodsPrice.setText(bean.getRealPrice());
                        } else {
                            mTvGoodsPrice.setText("¥" + bean.getRealPrice());
                        }
                        mFlowLayout.addCheckedViews(textView);
                    } else {
                        textView.setTextColor(getResources().getColor(R.color.black));
                    }
                } else {
                    // The shared labels are used only while no priced chip exists. The child-count
                    // check adds them once, even when several unlabeled beans arrive.
                    if (Constant.goodsBatchSorts.size() > 0 && list.isEmpty()) {//有批次但没有价格 使用大数据的批次号
                        showOldPC = false;
                        if (mFlowLayout.getChildCount() == 0) {
                            for (int j = 0; j < Constant.goodsBatchSorts.size(); j++) {
                                TextView textView = new TextView(this);
                                textView.setText(Constant.goodsBatchSorts.get(j).getGoodsBatchSort());
                                textView.setBackgroundResource(R.drawable.bg_shape_fillet);
                                mFlowLayout.addView(textView);
                            }
                        }
                    } else {//没有批次号和 价格
                        // Each unlabeled bean overwrites these fields, so the last one wins; its
                        // price is shown only if its id matches the incoming promotionId.
                        mNoBatchPromotionId = bean.getClientSalesPolicyGoodsNewId();
                        mNoBatchPrice = bean.getRealPrice();
                        if (mPromotionId.equals(mNoBatchPromotionId)) {
                            if ("未设置".equals(mNoBatchPrice)) {
                                mTvGoodsPrice.setText(mNoBatchPrice);
                            } else {
                                mTvGoodsPrice.setText("¥" + mNoBatchPrice);
                            }
                        }
                    }
                }
            }
        } else {
            // With no beans passed, chips come only from the shared labels, and they carry no
            // price.
            if (Constant.goodsBatchSorts.size() > 0) {//有批次但没有价格 使用大数据的批次号
                showOldPC = false;
                for (int i = 0; i < Constant.goodsBatchSorts.size(); i++) {
                    TextView textView = new TextView(this);
                    textView.setText(Constant.goodsBatchSorts.get(i).getGoodsBatchSort());
                    textView.setBackgroundResource(R.drawable.bg_shape_fillet);
                    mFlowLayout.addView(textView);
                }
            }
        }

        // Full-screen size lets touches outside the panel reach onTouchEvent.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // The empty listener makes the panel consume its own touches, so only touches outside it
        // reach onTouchEvent and close the window.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (from.equals("shopCar")) {
        }else{
        }

    }

    /**
     * Runs for touches that no view consumed and finishes without setting a result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    private void setListener() {
        mIvCancle.setOnClickListener(mOnClickListener);

        mIvSubNumber.setOnClickListener(mOnClickListener);
        mIvAddNumber.setOnClickListener(mOnClickListener);
        mTvAffirm.setOnClickListener(mOnClickListener);
        mTvAddShopCar.setOnClickListener(mOnClickListener);
        mTvBuyNow.setOnClickListener(mOnClickListener);

        mFlowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View child) {
                // Every chip is first reset to black; only the tapped chip is recoloured, and only
                // if it ended up selected.
                for (int i = 0; i < mFlowLayout.getChildCount(); i++) {
                    TextView textView = (TextView) mFlowLayout.getChildAt(i);
                    textView.setTextColor(getResources().getColor(R.color.black));
                }

                // Position indexes Constant.goodsBatchSorts directly, because those chips were
                // added in that order; the price and promotionId stay unchanged.
                if (!showOldPC) {//说明没有批次价格 不切换价格
                    boolean selected = mFlowLayout.getChildAt(position).isSelected();
                    if (selected) {
                        ((TextView) child).setTextColor(getResources().getColor(R.color.red2));
                        goodsBatchSorts = Constant.goodsBatchSorts.get(position).getGoodsBatchSort();
                    }
                    return;
                }

                // Here position indexes list, whose order matches the chips.
                boolean isSelect = mFlowLayout.getChildAt(position).isSelected();
                if (isSelect) {//说明这个位置的item你选中了 字体变颜色
                    ((TextView) child).setTextColor(getResources().getColor(R.color.red2));
                    //刷新价格
                    if ("未设置".equals(list.get(position).getRealPrice())) {
                        mTvGoodsPrice.setText(list.get(position).getRealPrice());
                    } else {
                        mTvGoodsPrice.setText("¥" + list.get(position).getRealPrice());
                    }
                    //拿到当前选中的批次的id
                    mPromotionId = list.get(position).getClientSalesPolicyGoodsNewId();
                }

                //判断当前是否有选中的批次 如果都没有则返回原先的 价格和id
                if (mFlowLayout.getCheckedViews().size() == 0) {

                    // With nothing checked after the tap, the id and price fall back to the
                    // unlabeled bean if there was one. Otherwise the id becomes empty and the old
                    // price is shown, using the same marker formatting as initData.
                    if (TextUtils.isEmpty(mNoBatchPromotionId)) {//说明既没有批次也没有价格
                        mPromotionId = "";
                        if (!TextUtils.isEmpty(mOldPrice) && !"未设置".equals(mOldPrice)) {
                            mTvGoodsPrice.setText("¥" + mOldPrice);
                        } else {
                            mTvGoodsPrice.setText("" + mOldPrice);
                        }
                    } else {
                        mPromotionId = mNoBatchPromotionId;
                        if (!TextUtils.isEmpty(mNoBatchPrice) && !"未设置".equals(mNoBatchPrice)) {
                            mTvGoodsPrice.setText("¥" + mNoBatchPrice);
                        } else {
                            mTvGoodsPrice.setText("" + mNoBatchPrice);
                        }
                    }
                }
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.e("hel", "onClick: " + goodsBatchSorts);
            // When ZCUtils.isFastClick() is true, the click is dropped before any action runs.
            if (ZCUtils.isFastClick()) return;
            int id = v.getId();
            if (id == R.id.iv_cancle) {
                finish();
            } else if (id == R.id.iv_subtract_amount) {
                // 点击减
                if (!TextUtils.isEmpty(mEtNumber.getText().toString()) && Integer.parseInt(mEtNumber.getText().toString()) - 1 >= 1) {
                    mEtNumber.setText(Integer.parseInt(mEtNumber.getText().toString()) - 1 + "");
                    mEtNumber.setSelection(mEtNumber.getText().length());
                } else {
                    mEtNumber.setText("1");
                    mEtNumber.setSelection(mEtNumber.getText().length());
                }
            } else if (id == R.id.iv_add_amount) {
                // 点击加
                if (!TextUtils.isEmpty(mEtNumber.getText().toString())) {
                    // Increment has no upper bound; an empty field becomes "1".
                    mEtNumber.setText(Integer.parseInt(mEtNumber.getText().toString()) + 1 + "");
                    mEtNumber.setSelection(mEtNumber.getText().length());
                } else {
                    mEtNumber.setText("1");
                    mEtNumber.setSelection(mEtNumber.getText().length());
                }
            } else if (id == R.id.tvAddShopCar) {
                // The check matches only the bare marker text, which initData and the chip handler
                // show without the "¥" prefix.
                if ("未设置".equals(mTvGoodsPrice.getText().toString())) {
                    ZCUtils.showMsg(AddBatchGoodsWindow.this, "商品未设置价格不允许加入购物车");
                    return;
                }
                // 加入购物车
                Intent intent1 = new Intent();
                intent1.putExtra("promotionId", mPromotionId);
                intent1.putExtra("goodsBatchSort", goodsBatchSorts);
                // An empty quantity field is returned as "1".
                String num = !TextUtils.isEmpty(mEtNumber.getText().toString()) ? mEtNumber.getText().toString() : "1";
                intent1.putExtra("num", num);
                // Result code 1 tells the caller to add the item to the cart.
                setResult(1, intent1);
                finish();
            } else if (id == R.id.tvBuyNow) {
                if ("未设置".equals(mTvGoodsPrice.getText().toString())) {
                    ZCUtils.showMsg(AddBatchGoodsWindow.this, "商品未设置价格不允许购买");
                    return;
                }
                Intent intent2 = new Intent();
                intent2.putExtra("promotionId", mPromotionId);
                intent2.putExtra("goodsBatchSort", goodsBatchSorts);
                String num1 = !TextUtils.isEmpty(mEtNumber.getText().toString()) ? mEtNumber.getText().toString() : "1";
                intent2.putExtra("num", num1);
                // Result code 2 tells the caller to buy now.
                setResult(2, intent2);
                finish();
            } else if (id == R.id.tv_affirm) {
                // Type 1 and other types differ only in the message shown; both block the confirm
                // on the marker.
                if(mType == 1){//来自购物车的点击
                    if ("未设置".equals(mTvGoodsPrice.getText().toString())) {
                        ZCUtils.showMsg(AddBatchGoodsWindow.this, "商品未设置价格不允许加入购物车");
                        return;
                    }
                }else{//来自订单的点击
                    if ("未设置".equals(mTvGoodsPrice.getText().toString())) {
                        ZCUtils.showMsg(AddBatchGoodsWindow.this, "商品未设置价格不允许购买");
                        return;
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("promotionId", mPromotionId);
                intent.putExtra("goodsBatchSort", goodsBatchSorts);
                String num3 = !TextUtils.isEmpty(mEtNumber.getText().toString()) ? mEtNumber.getText().toString() : "1";
                intent.putExtra("num", num3);
                // The result code is the type extra the caller passed in.
                setResult(mType, intent);
                finish();
            }
        }
    };

}

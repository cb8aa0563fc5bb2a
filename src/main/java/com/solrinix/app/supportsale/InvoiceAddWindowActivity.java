/*
 * Edits one invoice line item in a full-screen window: quantity, tax-inclusive unit price,
 * tax-inclusive amount and tax rate. The fields are prefilled from the serialized "invoiceDetail"
 * extra, and on confirm the edited entity goes back with result code 1. Changing the quantity
 * (typing or the +/- buttons) recomputes amount as price × quantity. Typing in the price field
 * recomputes the amount, and typing in the amount field recomputes the price as amount ÷ quantity.
 * The price and amount watchers are attached only while their own field has focus, so when one
 * watcher writes into the other field it does not trigger a recalculation back.
 */
package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.InvoicesDetailBean;
import com.solrinix.app.utils.ComputeUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

/**
 * 开票单商品编辑窗口
 */
public class InvoiceAddWindowActivity extends BaseActivity {
    @ViewInject(R.id.iv_subtract_amount)
    private ImageView   mImageViewSubCount;
    @ViewInject(R.id.iv_add_amount)
    private ImageView   mImageViewAddCount;
    @ViewInject(R.id.tv_affirm)
    private TextView    mTextViewAffirm;
    @ViewInject(R.id.et_buy_amount)
    private EditText    mEditViewCount;

    @ViewInject(R.id.llLayout)
    private LinearLayout llLayout;//window 布局

    @ViewInject(R.id.et_editPrice)
    private EditText mEtPrice;//含税单价
    @ViewInject(R.id.etMoney)
    private EditText mEtMoney;//含税金额

    @ViewInject(R.id.ivCancle)
    private ImageView mIvCancle;
    @ViewInject(R.id.etTax)
    private EditText mEtTax;
    @ViewInject(R.id.tv_shopping_car_goodsname)
    private TextView mTvGoodsName;

    /**
     * Line item received from the caller; its setters are called on confirm and the same object is
     * put into the result intent.
     */
    private InvoicesDetailBean.DetailsEntity mDetailsEntity;
    /**
     * Upper bound for the confirmed quantity; it stays 0 when the "stockNum" extra is missing or
     * empty, and then every positive count is rejected on confirm.
     */
    private int mStockNum = 0;//单据购买数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_add_window);
        // Fields annotated with ViewInject are null until this runs, so it must follow
        // setContentView and precede initData, which reads them.
        ViewUtils.inject(this);
        initData();
        setListener();
    }

    private void initData() {
        //使窗口时全屏
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        // The empty listener makes the panel consume its own taps, so they never reach
        // onTouchEvent, which closes the window.
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //倾吞点击事件
            }
        });
        // The caller must pass "invoiceDetail", because the next lines call getters on it without
        // a null check.
        mDetailsEntity = (InvoicesDetailBean.DetailsEntity) getIntent().getSerializableExtra("invoiceDetail");
        mStockNum = TextUtils.isEmpty(getIntent().getStringExtra("stockNum")) ? 0 :
                Integer.valueOf(getIntent().getStringExtra("stockNum"));
        mTvGoodsName.setText(mDetailsEntity.getGoodsName());
        mEtPrice.setText(mDetailsEntity.getPrice());
        mEtMoney.setText(mDetailsEntity.getMoney());
        mEtTax.setText(mDetailsEntity.getDutyRate());
        // The quantity watcher is added only later in setListener, so this initial fill does not
        // overwrite the server's amount with price × quantity.
        mEditViewCount.setText(mDetailsEntity.getNum());
    }

    private void setListener() {
        // Focus starts on the quantity field, so neither the price watcher nor the amount watcher
        // is attached until the user moves into those fields.
        mEditViewCount.requestFocus();
        mEditViewCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty count is computed as 1. Commas are stripped from the price first, so a
                // price of "1,200" with count 3 yields 1200 × 3.
                String string = TextUtils.isEmpty(s) ? "1" : s.toString();
                if (!TextUtils.isEmpty(mEtPrice.getText().toString()))
                    mEtMoney.setText("" + ComputeUtil.mul(mEtPrice.getText().toString().replace(",", ""), string));
            }
        });
        mIvCancle.setOnClickListener(this);
        mImageViewSubCount.setOnClickListener(this);
        mImageViewAddCount.setOnClickListener(this);
        mTextViewAffirm.setOnClickListener(this);
        // Adding the watcher on focus and removing it on blur means only the field the user is
        // typing in drives recalculation; programmatic setText on the other field passes silently.
        mEtPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtPrice.addTextChangedListener(mPriceTextWatcher);
                } else {
                    mEtPrice.removeTextChangedListener(mPriceTextWatcher);
                }
            }
        });
        mEtMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtMoney.addTextChangedListener(mMoneyTextWatcher);
                } else {
                    mEtMoney.removeTextChangedListener(mMoneyTextWatcher);
                }
            }
        });
    }

    /**
     * Runs while the price field has focus. An empty price clears the amount; otherwise the count
     * is normalised to at least "1" and the amount becomes price × count.
     */
    private TextWatcher mPriceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                mEtMoney.setText("");
            } else {
                if (TextUtils.isEmpty(mEditViewCount.getText()))
                    mEditViewCount.setText("1");
                if (Integer.parseInt(mEditViewCount.getText().toString()) < 0) {
                    mEditViewCount.setText("1");
                }
                mEtMoney.setText(""+ComputeUtil.mul(s.toString().replace(",", ""),mEditViewCount.getText().toString()));
            }
        }
    };

    /**
     * Runs while the amount field has focus and derives the unit price back from the amount. For
     * example, an amount of 100 with count 4 gives a price of 25, computed with scale 2.
     */
    private TextWatcher mMoneyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                // Clearing the amount clears the price as well, mirroring the price watcher.
                mEtPrice.setText("");
            } else {
                if (TextUtils.isEmpty(mEditViewCount.getText()))
                    mEditViewCount.setText("1");
                if (Integer.parseInt(mEditViewCount.getText().toString()) < 0) {
                    mEditViewCount.setText("1");
                }
                mEtPrice.setText(""+ComputeUtil.div(s.toString().replace(",", ""),mEditViewCount.getText().toString(), 2));
            }
        }
    };

    /**
     * A touch that no view consumed, such as one outside the panel, closes the window with no
     * result set, discarding edits.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * Rejects an empty count and any count of zero or less, showing a prompt for each.
     */
    private boolean judgeNumber(String str) {
        if (TextUtils.isEmpty(str)) {
            ZCUtils.showMsg(this, "请您输入数量...");
            return false;
        }
        if (Integer.parseInt(str) <= 0) {
            ZCUtils.showMsg(this, "请您输入有效数量...");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closes without calling setResult, so the caller receives no edited entity.
        if (id == R.id.ivCancle) {
            finish();
        } else if (id == R.id.iv_subtract_amount) {
            // Decrement path: the count is normalised to 1 if empty or negative, lowered by one
            // and clamped at 1. For example, 5 becomes 4, and 1 stays 1.
            if (TextUtils.isEmpty(mEditViewCount.getText()))
                mEditViewCount.setText("1");
            if (Integer.parseInt(mEditViewCount.getText().toString()) < 0) {
                mEditViewCount.setText("1");
            }
            int count = Integer.parseInt(mEditViewCount.getText().toString()) - 1;
            if (count < 1) {
                count = 1;
            }
            mEditViewCount.setText(count + "");
            // Puts the cursor after the new digits so further typing appends.
            mEditViewCount.setSelection(mEditViewCount.getText().length());
            if (!TextUtils.isEmpty(mEtPrice.getText().toString()))
                mEtMoney.setText("" + ComputeUtil.mul(mEtPrice.getText().toString().replace(",", ""), mEditViewCount.getText().toString()));
        } else if (id == R.id.iv_add_amount) {
            if (TextUtils.isEmpty(mEditViewCount.getText()) ||
                    Integer.parseInt(mEditViewCount.getText().toString()) < 0) {
                mEditViewCount.setText("1");
            }
            int addCount = Integer.parseInt(mEditViewCount.getText().toString()) + 1;
            // The subtract button is made visible once the count reaches 2; nothing in this class
            // hides it again.
            if(addCount==2){
                mImageViewSubCount.setVisibility(View.VISIBLE);
            }
            mEditViewCount.setText(addCount + "");
            mEditViewCount.setSelection(mEditViewCount.getText().length());
            if (!TextUtils.isEmpty(mEtPrice.getText().toString()))
                mEtMoney.setText("" + ComputeUtil.mul(mEtPrice.getText().toString().replace(",", ""), mEditViewCount.getText().toString()));
        } else if (id == R.id.tv_affirm) {
            // Checks run in order, each returning early with a prompt: count valid, count within
            // mStockNum, then price, amount and rate non-empty. Each value is written to the
            // entity just before the next check, so an early return leaves the earlier fields
            // already set on mDetailsEntity.
            if (judgeNumber(mEditViewCount.getText().toString())) {
                if (Integer.parseInt(mEditViewCount.getText().toString()) > mStockNum) {
                    ZCUtils.showMsg(this, "添加数量不能大于单据购买数量");
                    return;
                }
                // Parsing and reformatting normalises the text, for example "007" is stored as
                // "7".
                mDetailsEntity.setNum(Integer.parseInt(mEditViewCount.getText().toString()) + "");
                if (TextUtils.isEmpty(mEtPrice.getText().toString())) {
                    ZCUtils.showMsg(this, "开票单价不能为空");
                    return;
                }
                mDetailsEntity.setPrice(mEtPrice.getText().toString());
                if (TextUtils.isEmpty(mEtMoney.getText().toString())) {
                    ZCUtils.showMsg(this, "开票金额不能为空");
                    return;
                }
                mDetailsEntity.setMoney(mEtMoney.getText().toString());
                if (TextUtils.isEmpty(mEtTax.getText().toString())) {
                    ZCUtils.showMsg(this, "开票税率不能为空");
                    return;
                }
                mDetailsEntity.setDutyRate(mEtTax.getText().toString());
                // Divisor is (rate + 100) / 100, for example rate 13 gives 113 and then 1.13. A
                // price of 113 and an amount of 226 then yield 100 and 200 for the two Rmt fields,
                // at scale 2.
                String s = "" + ComputeUtil.add(mEtTax.getText().toString(), "100.00");
                String div = "" + ComputeUtil.div(s, "100.00");
                mDetailsEntity.setRmtPrice("" + ComputeUtil.div(mEtPrice.getText().toString().replace(",", ""), "" + div, 2));
                mDetailsEntity.setRmtMoney("" + ComputeUtil.div(mEtMoney.getText().toString().replace(",", ""), div, 2));
                Intent intent = new Intent();
                intent.putExtra("invoiceDetail", mDetailsEntity);
                // The caller reads result code 1 and the updated entity under "invoiceDetail".
                setResult(1, intent);
                ZCUtils.showMsg(this, "加入成功！");
                finish();
            }
        }
    }

}

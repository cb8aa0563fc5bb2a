/*
 * Collects goods lines for a document one at a time and returns the whole list of lines to the
 * caller. As the user edits the quantity, tax rate, prices or amounts, it keeps the taxed and
 * tax-free unit price, the two line amounts and the tax amount consistent. Lines already on the
 * document arrive as a "size" count plus "invoiceDetail_"-indexed extras and are held in
 * mDataList. They go back in the same shape, with result code 1, when the screen is left by the
 * back key, the back button or the dialog's "no" choice. The quantity and tax watchers stay
 * attached for the screen's whole life, while each price or amount watcher is attached only while
 * its own field has focus, so values one watcher writes into other fields do not set off their
 * watchers in turn.
 */
package com.solrinix.app.supportsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.solrinix.app.BaseActivity;
import com.solrinix.app.aftersale.ClaimGoodsActivity;
import com.solrinix.app.bean.InvoicesDetailBean;
import com.solrinix.app.utils.ComputeUtil;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 单据中添加商品
 */
public class InvoiceAddGoodsActivity extends BaseActivity {

    /**
     * Views bound in initView; the four price and amount EditTexts each get a focus-scoped
     * watcher, mEtNumber and mEtTax get permanent ones, and mTvTaxMoney is written only by code in
     * this class.
     */
    private ImageButton mIbBack;
    private TextView mTvSave;
    private TextView mTvGoodsName;
    private EditText mEtNumber;
    private EditText mEtPrice;
    private EditText mEtMoney;
    private EditText mEtNoTaxMoney;
    private EditText mEtNoTaxPrice;
    private EditText mEtTax;
    private TextView mTvTaxMoney;
    private EditText mEtRemake;

    /**
     * Id of the goods chosen in ClaimGoodsActivity; the empty string means nothing is chosen yet,
     * which blocks saving, and it is set back to empty when the user continues adding after a
     * save.
     */
    private String mGoodsId = "";

    /**
     * Every line of the document: those passed in by the caller followed by each one saved here,
     * in order; a line's index becomes the suffix of its "invoiceDetail_" extra key on the way
     * back.
     */
    private List<InvoicesDetailBean.DetailsEntity> mDataList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_add_goods);

        // Views must be bound before initData sets their input types and setListener attaches
        // listeners, so these three calls must keep this order.
        initView();
        initData();
        setListener();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the goods picker started from the goods-name click answers with request and result
        // code 2; any other result, including a cancelled pick, leaves the current selection
        // unchanged.
        if (requestCode == 2 && resultCode == 2) {
            mGoodsId = data.getStringExtra("goodsId");
            mTvGoodsName.setText(data.getStringExtra("goodsName"));
            // Setting the tax field fires the permanently attached tax watcher, so picking goods
            // at once re-derives the other price or the amounts from that goods' tax rate.
            mEtTax.setText(data.getStringExtra("tax"));
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // The result is set before the event is handed on, so it is already in place when the
        // default back handling finishes the screen; it uses the same size-plus-indexed-extras
        // shape as finishActivity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Intent intentData = new Intent();
            intentData.putExtra("size", mDataList.size());
            if (mDataList.size() != 0) {
                for (int i = 0; i < mDataList.size(); i++) {
                    intentData.putExtra("invoiceDetail_" + i, mDataList.get(i));
                }
            }
            setResult(1, intentData);
        }

        return super.dispatchKeyEvent(event);
    }

    private void initView() {
        mIbBack = (ImageButton) findViewById(R.id.ibBack);
        mTvSave = (TextView) findViewById(R.id.tvSave);
        mTvGoodsName = (TextView) findViewById(R.id.tvGoodsName);
        mEtNumber = (EditText) findViewById(R.id.etNumber);
        mEtPrice = (EditText) findViewById(R.id.etPrice);
        mEtNoTaxPrice = (EditText) findViewById(R.id.etNoTaxPrice);
        mEtMoney = (EditText) findViewById(R.id.etMoney);
        mEtNoTaxMoney = (EditText) findViewById(R.id.etNoTaxMoney);
        mEtTax = (EditText) findViewById(R.id.etTax);
        mTvTaxMoney = (TextView) findViewById(R.id.tvTaxMoney);
        mEtRemake = (EditText) findViewById(R.id.etRemake);
    }

    private void initData() {
        // Reads the caller's lines in index order 0 to size-1; a missing count defaults to 0,
        // which leaves the list empty.
        int size = getIntent().getIntExtra("size", 0);
        if (size != 0) {
            for (int i = 0; i < size; i++) {
                mDataList.add((InvoicesDetailBean.DetailsEntity)
                        getIntent().getSerializableExtra("invoiceDetail_" + i));
            }
        }

        // Quantity accepts digits only, with no decimal point, which is what the save check's
        // Integer.valueOf expects; the other five fields accept decimals.
        mEtNumber.setInputType(InputType.TYPE_CLASS_NUMBER);

        mEtPrice.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        mEtNoTaxPrice.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        mEtMoney.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        mEtNoTaxMoney.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        mEtTax.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
    }

    private void setListener() {
        mIbBack.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mTvGoodsName.setOnClickListener(this);
        // The quantity and tax watchers stay attached throughout, so they run both when the user
        // types and on any setText from code, such as the tax set after picking goods or the form
        // reset after a save.
        mEtNumber.addTextChangedListener(mNumberTextWatcher);
        mEtTax.addTextChangedListener(mTaxTextWatcher);

        // Each of these four listeners adds its own field's watcher when the field gains focus and
        // calls clearTextChangedListener when it loses focus, so the setText calls a watcher makes
        // on the other fields do not run their watchers and feed values back into the field being
        // typed.
        mEtPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtPrice.addTextChangedListener(mPriceTextWatcher);
                } else {
                    clearTextChangedListener();
                }
            }
        });
        mEtNoTaxPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtNoTaxPrice.addTextChangedListener(mNoTaxPriceTextWatcher);
                } else {
                    clearTextChangedListener();
                }
            }
        });
        mEtMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtMoney.addTextChangedListener(mMoneyTextWatcher);
                } else {
                    clearTextChangedListener();
                }
            }
        });
        mEtNoTaxMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mEtNoTaxMoney.addTextChangedListener(mNoTaxMoneyTextWatcher);
                } else {
                    clearTextChangedListener();
                }
            }
        });
    }

    /**
     * Returns the same list shape as the back-key path, with result code 1, then closes the
     * screen; used by the back button and when the user declines to add another line.
     */
    private void finishActivity() {
        Intent intentData = new Intent();
        intentData.putExtra("size", mDataList.size());
        if (mDataList.size() != 0) {
            for (int i = 0; i < mDataList.size(); i++) {
                intentData.putExtra("invoiceDetail_" + i, mDataList.get(i));
            }
        }
        setResult(1, intentData);
        finish();
    }

    /**
     * Recomputes the amounts when the quantity changes, taking the first non-empty field among
     * price, tax-free price, amount and tax-free amount, in that priority order, as the given
     * value.
     */
    private TextWatcher mNumberTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A lone 0 is wiped, so the quantity cannot start with zero; the wipe produces empty
            // text, which runs the empty branch below and blanks the amounts.
            if ("0".equals(s.toString())) {
                mEtNumber.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Without a quantity no amount can be derived, so both amounts and the tax amount are
            // blanked while the prices are kept.
            if (TextUtils.isEmpty(s)) {
                mEtMoney.setText("");
                mEtNoTaxMoney.setText("");
                mTvTaxMoney.setText("");
            } else {
                // With no tax rate, taxed and tax-free values are treated as equal: a given price
                // is copied to the other price, or a given amount is divided by the quantity for
                // both prices, and the tax amount is left blank.
                if (TextUtils.isEmpty(mEtTax.getText().toString())) {
                    if (!TextUtils.isEmpty(mEtPrice.getText().toString())) {
                        mEtNoTaxPrice.setText(mEtPrice.getText().toString());
                        mEtMoney.setText("" + ComputeUtil.mulRounding(mEtPrice.getText().toString(), s.toString()));
                        mEtNoTaxMoney.setText("" + ComputeUtil.mulRounding(mEtPrice.getText().toString(), s.toString()));
                    } else if (!TextUtils.isEmpty(mEtNoTaxPrice.getText().toString())) {
                        mEtPrice.setText(mEtNoTaxPrice.getText().toString());
                        mEtMoney.setText("" + ComputeUtil.mulRounding(mEtNoTaxPrice.getText().toString(), s.toString()));
                        mEtNoTaxMoney.setText("" + ComputeUtil.mulRounding(mEtNoTaxPrice.getText().toString(), s.toString()));
                    } else if (!TextUtils.isEmpty(mEtMoney.getText().toString())) {
                        mEtPrice.setText("" + ComputeUtil.divRounding(mEtMoney.getText().toString(), s.toString()));
                        mEtNoTaxPrice.setText("" + ComputeUtil.divRounding(mEtMoney.getText().toString(), s.toString()));
                        mEtNoTaxMoney.setText(mEtMoney.getText().toString());
                    } else if (!TextUtils.isEmpty(mEtNoTaxMoney.getText().toString())) {
                        mEtPrice.setText("" + ComputeUtil.divRounding(mEtNoTaxMoney.getText().toString(), s.toString()));
                        mEtNoTaxPrice.setText("" + ComputeUtil.divRounding(mEtNoTaxMoney.getText().toString(), s.toString()));
                        mEtMoney.setText(mEtNoTaxMoney.getText().toString());
                    }
                    mTvTaxMoney.setText("");
                } else {
                    // Factor of 1 plus the rate over 100, built with ComputeUtil; a rate entered
                    // as 13 gives 1.13, and taxed values are derived as tax-free times this factor
                    // and tax-free values as taxed divided by it.
                    String taxStr = "" + ComputeUtil.add("1", "" + ComputeUtil.div(mEtTax.getText().toString(), "100"));
                    // Worked case: price 11.3, rate 13 and quantity 2 give a tax-free price of
                    // 11.3 / 1.13 = 10, an amount of 22.6, a tax-free amount of 10 × 2 = 20 and a
                    // tax amount of 2.6. The tax-free amount reads the tax-free price written just
                    // above it, so these lines must stay in this order.
                    if (!TextUtils.isEmpty(mEtPrice.getText().toString())) {
                        mEtNoTaxPrice.setText("" + ComputeUtil.divRounding(mEtPrice.getText().toString(), taxStr));
                        mEtMoney.setText("" + ComputeUtil.mulRounding(mEtPrice.getText().toString(), s.toString()));
                        mEtNoTaxMoney.setText("" + ComputeUtil.mulRounding(mEtNoTaxPrice.getText().toString(), s.toString()));
                        mTvTaxMoney.setText("" + ComputeUtil.sub(mEtMoney.getText().toString(), mEtNoTaxMoney.getText().toString()));
                    } else if (!TextUtils.isEmpty(mEtNoTaxPrice.getText().toString())) {
                        mEtPrice.setText("" + ComputeUtil.mulRounding(mEtNoTaxPrice.getText().toString(), taxStr));
                        mEtMoney.setText("" + ComputeUtil.mulRounding(mEtPrice.getText().toString(), s.toString()));
                        mEtNoTaxMoney.setText("" + ComputeUtil.mulRounding(mEtNoTaxPrice.getText().toString(), s.toString()));
                        mTvTaxMoney.setText("" + ComputeUtil.sub(mEtMoney.getText().toString(), mEtNoTaxMoney.getText().toString()));
                    } else if (!TextUtils.isEmpty(mEtMoney.getText().toString())) {
                        // From an amount, the price is amount over quantity and the tax-free
                        // amount is amount over the factor. The tax-free price is then computed
                        // from that freshly written tax-free amount, so the line order is
                        // required.
                        mEtPrice.setText("" + ComputeUtil.divRounding(mEtMoney.getText().toString(), s.toString()));
                        mEtNoTaxMoney.setText("" + ComputeUtil.divRounding(mEtMoney.getText().toString(), taxStr));
                        mEtNoTaxPrice.setText("" + ComputeUtil.divRounding(mEtNoTaxMoney.getText().toString(), s.toString()));
                        mTvTaxMoney.setText("" + ComputeUtil.sub(mEtMoney.getText().toString(), mEtNoTaxMoney.getText().toString()));
                    } else if (!TextUtils.isEmpty(mEtNoTaxMoney.getText().toString())) {
                        // From a tax-free amount, the taxed amount is found first because the
                        // taxed price two lines down divides it by the quantity.
                        mEtMoney.setText("" + ComputeUtil.mulRounding(mEtNoTaxMoney.getText().toString(), taxStr));
                        mEtNoTaxPrice.setText("" + ComputeUtil.divRounding(mEtNoTaxMoney.getText().toString(), s.toString()));
                        mEtPrice.setText("" + ComputeUtil.divRounding(mEtMoney.getText().toString(), s.toString()));
                        mTvTaxMoney.setText("" + ComputeUtil.sub(mEtMoney.getText().toString(), mEtNoTaxMoney.getText().toString()));
                    }
                }
            }
        }
    };

    /**
     * Runs only while the price field has focus; it splits on whether quantity and rate are
     * present, and each non-empty case derives the tax-free price from the typed price.
     */
    private TextWatcher mPriceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A lone decimal point is wiped so a bare "." is not passed on to ComputeUtil as a
            // number; the other focus-scoped watchers and the tax watcher do the same.
            if (".".equals(s.toString())) {
                mEtPrice.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the price blanks the tax-free price and every value derived from it.
            if (TextUtils.isEmpty(s)) {
                mEtNoTaxPrice.setText("");
                mEtMoney.setText("");
                mEtNoTaxMoney.setText("");
                mTvTaxMoney.setText("");
            } else {
                // Neither quantity nor rate: the tax-free price copies the price, and the amounts
                // stay blank until a quantity exists.
                if (TextUtils.isEmpty(mEtNumber.getText().toString()) && TextUtils.isEmpty(mEtTax.getText().toString())) {
                    mEtNoTaxPrice.setText(s.toString());
                    mEtMoney.setText("");
                    mEtNoTaxMoney.setText("");
                    mTvTaxMoney.setText("");
                } else if (!TextUtils.isEmpty(mEtNumber.getText().toString()) && TextUtils.isEmpty(mEtTax.getText().toString())) {
                    mEtNoTaxPrice.setText(s.toString());
                    mEtMoney.setText("" + ComputeUtil.mulRounding(s.toString(), mEtNumber.getText().toString()));
                    mEtNoTaxMoney.setText("" + ComputeUtil.mulRounding(s.toString(), mEtNumber.getText().toString()));
                    mTvTaxMoney.setText("0");
                } else if (TextUtils.isEmpty(mEtNumber.getText().toString()) && !TextUtils.isEmpty(mEtTax.getText().toString())) {
                    String taxStr = "" + ComputeUtil.add("1", "" + ComputeUtil.div(mEtTax.getText().toString(), "100"));
                    mEtNoTaxPrice.setText("" + ComputeUtil.divRounding(s.toString(), taxStr));
                    mEtMoney.setText("");
                    mEtNoTaxMoney.setText("");
                    mTvTaxMoney.setText("");
                } else {
                    // Both present: the tax-free amount multiplies the tax-free price set just
                    // above; price 11.3, rate 13 and quantity 2 yield 10, 22.6, 20 and a tax
                    // amount of 2.6.
                    String taxStr = "" + ComputeUtil.add("1", "" + ComputeUtil.div(mEtTax.getText().toString(), "100"));
                    mEtNoTaxPrice.setText("" + ComputeUtil.divRounding(s.toString(), taxStr));
                    mEtMoney.setText("" + ComputeUtil.mulRounding(s.toString(), mEtNumber.getText().toString()));
                    mEtNoTaxMoney.setText("" + ComputeUtil.mulRounding(mEtNoTaxPrice.getText().toString(), mEtNumber.getText().toString()));
                    mTvTaxMoney.setText("" + ComputeUtil.sub(mEtMoney.getText().toString(), mEtNoTaxMoney.getText().toString()));
                }
            }
        }
    };

    /**
     * Counterpart of the price watcher for the tax-free price field: here the taxed price is the
     * derived value, found by multiplying by the factor, e.g. 10 × 1.13 = 11.3.
     */
    private TextWatcher mNoTaxPriceTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (".".equals(s.toString())) {
                mEtNoTaxPrice.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                mEtPrice.setText("");
                mEtMoney.setText("");
                mEtNoTaxMoney.setText("");
                mTvTaxMoney.setText("");
            } else {
                if (TextUtils.isEmpty(mEtNumber.getText().toString()) && TextUtils.isEmpty(mEtTax.getText().toString())) {
                    mEtPrice.setText(s.toString());
                    mEtMoney.setText("");
                    mEtNoTaxMoney.setText("");
                    mTvTaxMoney.setText("");
                } else if (!TextUtils.isEmpty(mEtNumber.getText().toString()) && TextUtils.isEmpty(mEtTax.getText().toString())) {
                    mEtPrice.setText(s.toString());
                    mEtMoney.setText("" + ComputeUtil.mulRounding(s.toString(), mEtNumber.getText().toString()));
                    mEtNoTaxMoney.setText("" + ComputeUtil.mulRounding(s.toString(), mEtNumber.getText().toString()));
                    mTvTaxMoney.setText("0");
                } else if (TextUtils.isEmpty(mEtNumber.getText().toString()) && !TextUtils.isEmpty(mEtTax.getText().toString())) {
                    String taxStr = "" + ComputeUtil.add("1", "" + ComputeUtil.div(mEtTax.getText().toString(), "100"));
                    mEtPrice.setText("" + ComputeUtil.mulRounding(s.toString(), taxStr));
                    mEtMoney.setText("");
                    mEtNoTaxMoney.setText("");
                    mTvTaxMoney.setText("");
                } else {
                    String taxStr = "" + ComputeUtil.add("1", "" + ComputeUtil.div(mEtTax.getText().toString(), "100"));
                    // The taxed amount on the next line is taken from the taxed price written
                    // here, not from the typed value, so the two lines must keep their order.
                    mEtPrice.setText("" + ComputeUtil.mulRounding(s.toString(), taxStr));
                    mEtMoney.setText("" + ComputeUtil.mulRounding(mEtPrice.getText().toString(), mEtNumber.getText().toString()));
                    mEtNoTaxMoney.setText("" + ComputeUtil.mulRounding(s.toString(), mEtNumber.getText().toString()));
                    mTvTaxMoney.setText("" + ComputeUtil.sub(mEtMoney.getText().toString(), mEtNoTaxMoney.getText().toString()));
                }
            }
        }
    };

    /**
     * Runs only while the amount field has focus; it works backwards from a taxed line amount to
     * the prices through the quantity, and to the tax-free amount through the factor.
     */
    private TextWatcher mMoneyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (".".equals(s.toString())) {
                mEtMoney.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                mEtPrice.setText("");
                mEtNoTaxPrice.setText("");
                mEtNoTaxMoney.setText("");
                mTvTaxMoney.setText("");
            } else {
                // With no quantity the prices cannot be found and are blanked; without a rate the
                // tax-free amount copies the amount and the tax amount is 0.
                if (TextUtils.isEmpty(mEtNumber.getText().toString()) && TextUtils.isEmpty(mEtTax.getText().toString())) {
                    mEtNoTaxMoney.setText(s.toString());
                    mTvTaxMoney.setText("0");
                    mEtPrice.setText("");
                    mEtNoTaxPrice.setText("");
                } else if (!TextUtils.isEmpty(mEtNumber.getText().toString()) && TextUtils.isEmpty(mEtTax.getText().toString())) {
                    mEtNoTaxMoney.setText(s.toString());
                    mTvTaxMoney.setText("0");
                    // Quantity but no rate: both prices are amount / quantity, e.g. 15 / 3 = 5.
                    mEtPrice.setText("" + ComputeUtil.divRounding(s.toString(), mEtNumber.getText().toString()));
                    mEtNoTaxPrice.setText("" + ComputeUtil.divRounding(s.toString(), mEtNumber.getText().toString()));
                } else if (TextUtils.isEmpty(mEtNumber.getText().toString()) && !TextUtils.isEmpty(mEtTax.getText().toString())) {
                    // Rate but no quantity: the tax-free amount is amount / factor and the tax
                    // amount is their difference, e.g. 22.6 gives 20 and 2.6; the prices stay
                    // blank.
                    String taxStr = "" + ComputeUtil.add("1", "" + ComputeUtil.div(mEtTax.getText().toString(), "100"));
                    mEtNoTaxMoney.setText("" + ComputeUtil.divRounding(s.toString(), taxStr));
                    mTvTaxMoney.setText("" + ComputeUtil.sub(s.toString(), mEtNoTaxMoney.getText().toString()));
                    mEtPrice.setText("");
                    mEtNoTaxPrice.setText("");
                } else {
                    // Both present: the tax-free price divides the tax-free amount written two
                    // lines below this one, so it must come after that line.
                    String taxStr = "" + ComputeUtil.add("1", "" + ComputeUtil.div(mEtTax.getText().toString(), "100"));
                    mEtNoTaxMoney.setText("" + ComputeUtil.divRounding(s.toString(), taxStr));
                    mTvTaxMoney.setText("" + ComputeUtil.sub(s.toString(), mEtNoTaxMoney.getText().toString()));
                    mEtPrice.setText("" + ComputeUtil.divRounding(s.toString(), mEtNumber.getText().toString()));
                    mEtNoTaxPrice.setText("" + ComputeUtil.divRounding(mEtNoTaxMoney.getText().toString(), mEtNumber.getText().toString()));
                }
            }
        }
    };

    /**
     * Counterpart of the amount watcher for the tax-free amount field: the taxed amount is derived
     * by multiplying by the factor, e.g. 20 × 1.13 = 22.6, and the tax amount is taxed minus
     * tax-free.
     */
    private TextWatcher mNoTaxMoneyTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (".".equals(s.toString())) {
                mEtNoTaxMoney.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s)) {
                mEtPrice.setText("");
                mEtNoTaxPrice.setText("");
                mEtMoney.setText("");
                mTvTaxMoney.setText("");
            } else {
                if (TextUtils.isEmpty(mEtNumber.getText().toString()) && TextUtils.isEmpty(mEtTax.getText().toString())) {
                    mEtMoney.setText(s.toString());
                    mTvTaxMoney.setText("0");
                    mEtPrice.setText("");
                    mEtNoTaxPrice.setText("");
                } else if (!TextUtils.isEmpty(mEtNumber.getText().toString()) && TextUtils.isEmpty(mEtTax.getText().toString())) {
                    mEtMoney.setText(s.toString());
                    mTvTaxMoney.setText("0");
                    mEtNoTaxPrice.setText("" + ComputeUtil.divRounding(s.toString(), mEtNumber.getText().toString()));
                    mEtPrice.setText("" + ComputeUtil.divRounding(s.toString(), mEtNumber.getText().toString()));
                } else if (TextUtils.isEmpty(mEtNumber.getText().toString()) && !TextUtils.isEmpty(mEtTax.getText().toString())) {
                    String taxStr = "" + ComputeUtil.add("1", "" + ComputeUtil.div(mEtTax.getText().toString(), "100"));
                    mEtMoney.setText("" + ComputeUtil.mulRounding(s.toString(), taxStr));
                    mTvTaxMoney.setText("" + ComputeUtil.sub(mEtMoney.getText().toString(), s.toString()));
                    mEtPrice.setText("");
                    mEtNoTaxPrice.setText("");
                } else {
                    // The taxed price further down divides the taxed amount written here by the
                    // quantity, so these steps must keep their order.
                    String taxStr = "" + ComputeUtil.add("1", "" + ComputeUtil.div(mEtTax.getText().toString(), "100"));
                    mEtMoney.setText("" + ComputeUtil.mulRounding(s.toString(), taxStr));
                    mTvTaxMoney.setText("" + ComputeUtil.sub(mEtMoney.getText().toString(), s.toString()));
                    mEtPrice.setText("" + ComputeUtil.divRounding(mEtMoney.getText().toString(), mEtNumber.getText().toString()));
                    mEtNoTaxPrice.setText("" + ComputeUtil.divRounding(s.toString(), mEtNumber.getText().toString()));
                }
            }
        }
    };

    /**
     * Attached for the screen's whole life, so it runs both when the user types a rate and when
     * picking goods or resetting the form sets one; it recomputes from whichever price or amount
     * is present.
     */
    private TextWatcher mTaxTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (".".equals(s.toString())) {
                mEtTax.setText("");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Removing the rate makes taxed and tax-free values equal. An empty price is filled
            // from the tax-free price, otherwise the tax-free price copies the price; the amounts
            // are handled the same way, and the tax amount is set to 0.
            if (TextUtils.isEmpty(s)) {
                if (TextUtils.isEmpty(mEtPrice.getText().toString())) {
                    mEtPrice.setText(mEtNoTaxPrice.getText().toString());
                } else {
                    mEtNoTaxPrice.setText(mEtPrice.getText().toString());
                }
                if (TextUtils.isEmpty(mEtMoney.getText().toString())) {
                    mEtMoney.setText(mEtNoTaxMoney.getText().toString());
                } else {
                    mEtNoTaxMoney.setText(mEtMoney.getText().toString());
                }
                mTvTaxMoney.setText("0");
            } else {
                // Without a quantity only the price pair is reconciled, the price taking priority
                // over the tax-free price, and the amounts are blanked.
                if (TextUtils.isEmpty(mEtNumber.getText().toString())) {
                    String taxStr = "" + ComputeUtil.add("1", "" + ComputeUtil.div(s.toString(), "100"));

                    if (!TextUtils.isEmpty(mEtPrice.getText().toString())) {
                        mEtNoTaxPrice.setText("" + ComputeUtil.divRounding(mEtPrice.getText().toString(), taxStr));
                    } else if (!TextUtils.isEmpty(mEtNoTaxPrice.getText().toString())) {
                        mEtPrice.setText("" + ComputeUtil.mulRounding(mEtNoTaxPrice.getText().toString(), taxStr));
                    }
                    mEtMoney.setText("");
                    mEtNoTaxMoney.setText("");
                    mTvTaxMoney.setText("");
                } else {
                    // With a quantity the quantity watcher's priority applies: price, tax-free
                    // price, amount, then tax-free amount. If all four are empty, nothing is
                    // computed and the old tax amount stays.
                    String taxStr = "" + ComputeUtil.add("1", "" + ComputeUtil.div(s.toString(), "100"));
                    if (!TextUtils.isEmpty(mEtPrice.getText().toString())) {
                        mEtNoTaxPrice.setText("" + ComputeUtil.divRounding(mEtPrice.getText().toString(), taxStr));
                        mEtMoney.setText("" + ComputeUtil.mulRounding(mEtPrice.getText().toString(), mEtNumber.getText().toString()));
                        mEtNoTaxMoney.setText("" + ComputeUtil.mulRounding(mEtNoTaxPrice.getText().toString(), mEtNumber.getText().toString()));
                        mTvTaxMoney.setText("" + ComputeUtil.sub(mEtMoney.getText().toString(), mEtNoTaxMoney.getText().toString()));
                    } else if (!TextUtils.isEmpty(mEtNoTaxPrice.getText().toString())) {
                        mEtPrice.setText("" + ComputeUtil.mulRounding(mEtNoTaxPrice.getText().toString(), taxStr));
                        mEtMoney.setText("" + ComputeUtil.mulRounding(mEtPrice.getText().toString(), mEtNumber.getText().toString()));
                        mEtNoTaxMoney.setText("" + ComputeUtil.mulRounding(mEtNoTaxPrice.getText().toString(), mEtNumber.getText().toString()));
                        mTvTaxMoney.setText("" + ComputeUtil.sub(mEtMoney.getText().toString(), mEtNoTaxMoney.getText().toString()));
                    } else if (!TextUtils.isEmpty(mEtMoney.getText().toString())) {
                        mEtPrice.setText("" + ComputeUtil.divRounding(mEtMoney.getText().toString(), mEtNumber.getText().toString()));
                        mEtNoTaxMoney.setText("" + ComputeUtil.divRounding(mEtMoney.getText().toString(), taxStr));
                        mEtNoTaxPrice.setText("" + ComputeUtil.divRounding(mEtNoTaxMoney.getText().toString(), mEtNumber.getText().toString()));
                        mTvTaxMoney.setText("" + ComputeUtil.sub(mEtMoney.getText().toString(), mEtNoTaxMoney.getText().toString()));
                    } else if (!TextUtils.isEmpty(mEtNoTaxMoney.getText().toString())) {
                        // The taxed amount is computed first because the tax amount and the taxed
                        // price on the next lines read it.
                        mEtMoney.setText("" + ComputeUtil.mulRounding(mEtNoTaxMoney.getText().toString(), taxStr));
                        mTvTaxMoney.setText("" + ComputeUtil.sub(mEtMoney.getText().toString(), mEtNoTaxMoney.getText().toString()));
                        mEtPrice.setText("" + ComputeUtil.divRounding(mEtMoney.getText().toString(), mEtNumber.getText().toString()));
                        mEtNoTaxPrice.setText("" + ComputeUtil.divRounding(mEtNoTaxMoney.getText().toString(), mEtNumber.getText().toString()));
                    }
                }

            }
        }
    };

    /**
     * Runs whenever any of the four focus-scoped fields loses focus and removes all four watchers,
     * not just that field's own; removing a watcher that is not attached does nothing, and each
     * field adds its own watcher back when it gains focus.
     */
    private void clearTextChangedListener() {
        mEtPrice.removeTextChangedListener(mPriceTextWatcher);
        mEtNoTaxPrice.removeTextChangedListener(mNoTaxPriceTextWatcher);
        mEtMoney.removeTextChangedListener(mMoneyTextWatcher);
        mEtNoTaxMoney.removeTextChangedListener(mNoTaxMoneyTextWatcher);
        // Once the watchers are gone, a field left holding only "." is emptied; the tax watcher is
        // still attached, so emptying the tax field here runs its rate-removed branch.
        if (".".equals(mEtPrice.getText().toString())) {
            mEtPrice.setText("");
        }
        if (".".equals(mEtNoTaxPrice.getText().toString())) {
            mEtNoTaxPrice.setText("");
        }
        if (".".equals(mEtMoney.getText().toString())) {
            mEtMoney.setText("");
        }
        if (".".equals(mEtNoTaxMoney.getText().toString())) {
            mEtNoTaxMoney.setText("");
        }
        if (".".equals(mEtTax.getText().toString())) {
            mEtTax.setText("");
        }
    }

    /**
     * Handles the back button, save, the goods-name picker and the confirmation dialog's two
     * buttons; the dialog's message text is compared to tell the save prompt apart from any other
     * message.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ibBack:
                finishActivity();
                break;
            case R.id.tvSave:
                // The checks run in this order, and the first one that fails shows its message and
                // returns without saving: goods chosen, quantity present and not zero, price
                // present, rate present. A quantity of 00, reachable by deleting the 1 from 100,
                // is not caught by the watcher's lone-0 check but parses to 0 and is rejected
                // here.
                if (TextUtils.isEmpty(mGoodsId)) {
                    ZCUtils.showMsg(this, "请先选择商品");
                    return;
                } else if (TextUtils.isEmpty(mEtNumber.getText().toString())
                        || !TextUtils.isEmpty(mEtNumber.getText().toString()) && Integer.valueOf(mEtNumber.getText().toString()) == 0) {
                    ZCUtils.showMsg(this, "请输入有效的商品数量");
                    return;
                } else if (TextUtils.isEmpty(mEtPrice.getText().toString())) {
                    ZCUtils.showMsg(this, "请输入商品单价");
                    return;
                } else if (TextUtils.isEmpty(mEtTax.getText().toString())) {
                    ZCUtils.showMsg(this, "请输入税率");
                    return;
                }

                // Each field is stored as its displayed string, so derived values keep the form's
                // text as shown; the source id is set to the empty string for lines added on this
                // screen.
                InvoicesDetailBean.DetailsEntity entity = new InvoicesDetailBean.DetailsEntity();
                entity.setGoodsId(mGoodsId);
                entity.setGoodsName(mTvGoodsName.getText().toString());
                entity.setNum(mEtNumber.getText().toString());
                entity.setPrice(mEtPrice.getText().toString());
                entity.setRmtPrice(mEtNoTaxPrice.getText().toString());
                entity.setMoney(mEtMoney.getText().toString());
                entity.setRmtMoney(mEtNoTaxMoney.getText().toString());
                entity.setDutyRate(mEtTax.getText().toString());
                entity.setDutyMoney(mTvTaxMoney.getText().toString());
                entity.setRemark(mEtRemake.getText().toString());
                entity.setSourceId("");

                // The line is appended here but reaches the caller only when the screen is left
                // through finishActivity or the back key.
                mDataList.add(entity);

                // The dialog and its views are not declared in this class and come from
                // BaseActivity; the exact message set here is the marker that the btn_alert_ok and
                // btn_alert_no cases test for.
                showAlertDialog();
                mTextViewMsg.setText("保存成功,是否继续添加？");
                mButtonNO.setText("否");
                mButtonOK.setText("是");
                break;
            case R.id.tvGoodsName:
                // Opens the goods picker with TAG 4 and the comId received from this screen's
                // caller; the "" + prefix turns a missing comId into the text "null" rather than a
                // null extra.
                Intent intent = new Intent(this, ClaimGoodsActivity.class);
                intent.putExtra("TAG", 4);
                intent.putExtra("comId", "" + getIntent().getStringExtra("comId"));
                startActivityForResult(intent, 2);
                break;
            case R.id.btn_alert_ok:
                alertDialog.dismiss();
                // Yes to the save prompt clears the chosen goods and every field for another
                // entry, while mDataList keeps its lines; yes to any other message closes all
                // activities through activityManager.
                if ("保存成功,是否继续添加？".equals(mTextViewMsg.getText().toString())) {
                    mGoodsId = "";
                    mTvGoodsName.setText("");
                    mEtNumber.setText("");
                    mEtPrice.setText("");
                    mEtNoTaxPrice.setText("");
                    mEtMoney.setText("");
                    mEtNoTaxMoney.setText("");
                    mEtTax.setText("");
                    mTvTaxMoney.setText("");
                    mEtRemake.setText("");
                } else {
                    activityManager.finishAllActivity();
                }
                break;
            case R.id.btn_alert_no:
                alertDialog.dismiss();
                // No to the save prompt returns the list to the caller; for any other message it
                // only closes the dialog.
                if ("保存成功,是否继续添加？".equals(mTextViewMsg.getText().toString())) {
                    finishActivity();
                }
                break;
        }
    }
}

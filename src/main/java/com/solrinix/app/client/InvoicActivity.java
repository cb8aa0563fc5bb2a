/*
 * Edits the invoice of the order being placed and returns it. onCreate starts from the passed
 * InvoiceBean or a new one, checks the radio buttons from its typeTag and titleSign, fills the
 * fields, then shows or hides the electronic-only section. The confirm tap validates the input for
 * the chosen type and title, writes both the numeric tags and their display texts back into the
 * same bean, and returns it.
 */
package com.solrinix.app.client;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solrinix.app.BaseActivity;
import com.solrinix.app.bean.InvoiceBean;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;

/**
 * The invoice of the order being placed: paper (typeTag 0) or electronic (1, which needs a phone
 * and an e-mail), made out to a person (titleSign 0) or a company (1, which needs a title). "确定"
 * returns the InvoiceBean as "bean" with TO_INVOIC_SHOPORDER.
 */
public class InvoicActivity extends BaseActivity {

    /**
     * The result code is 10, so the caller must test for TO_INVOIC_SHOPORDER, not RESULT_OK.
     */
    public static final int TO_INVOIC_SHOPORDER = 10;

    /**
     * Created here when the caller passes none, so it is never null after onCreate.
     */
    private InvoiceBean mInvoiceBean;
    private RadioButton mRbElectronic, mRbCompany;
    private EditText mEtTitle, mEtPhone, mEtEmail;
    private View mLlElectronic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_invoic);
        mTextViewTitle.setText("发票信息");
        mInvoiceBean = getIntent().getParcelableExtra("invoiceBean");
        if (mInvoiceBean == null) {
            mInvoiceBean = new InvoiceBean();
        }
        RadioGroup rgType = (RadioGroup) findViewById(R.id.rg_invoice_type);
        RadioGroup rgTitle = (RadioGroup) findViewById(R.id.rg_invoice_title);
        mRbElectronic = (RadioButton) findViewById(R.id.rb_electronic);
        mRbCompany = (RadioButton) findViewById(R.id.rb_company);
        mEtTitle = (EditText) findViewById(R.id.et_invoice_title);
        mEtPhone = (EditText) findViewById(R.id.et_invoice_phone);
        mEtEmail = (EditText) findViewById(R.id.et_invoice_email);
        mLlElectronic = findViewById(R.id.ll_electronic);
        ((TextView) findViewById(R.id.tv_invoice_content)).setText(mInvoiceBean.getInvoiceContent());

        // Any typeTag other than 1 selects paper, and any titleSign other than 1 selects personal.
        rgType.check(mInvoiceBean.getTypeTag() == 1 ? R.id.rb_electronic : R.id.rb_paper);
        rgTitle.check(mInvoiceBean.getTitleSign() == 1 ? R.id.rb_company : R.id.rb_personal);
        mEtTitle.setText(mInvoiceBean.getTitle());
        mEtPhone.setText(mInvoiceBean.getPhone());
        mEtEmail.setText(mInvoiceBean.getEmail());
        // Called once before the listener is attached, so the section matches the restored
        // selection.
        showFields();
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showFields();
            }
        });
        // Routes the tap to this activity's onClick, which ignores other views.
        findViewById(R.id.tv_invoice_ok).setOnClickListener(this);
    }

    private void showFields() {
        mLlElectronic.setVisibility(mRbElectronic.isChecked() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_invoice_ok) {
            return;
        }
        String title = mEtTitle.getText().toString().trim();
        String phone = mEtPhone.getText().toString().trim();
        String email = mEtEmail.getText().toString().trim();
        // A title is required only for a company invoice; a personal one may leave it empty.
        if (mRbCompany.isChecked() && TextUtils.isEmpty(title)) {
            ZCUtils.showMsg(this, "请输入发票抬头");
            return;
        }
        // Phone and e-mail are both required only for an electronic invoice.
        if (mRbElectronic.isChecked() && (TextUtils.isEmpty(phone) || TextUtils.isEmpty(email))) {
            ZCUtils.showMsg(this, "请输入手机号和邮箱");
            return;
        }
        // Each numeric tag is written together with its text: electronic plus company gives
        // typeTag 1, type "电子", titleSign 1 and titleStr "单位".
        mInvoiceBean.setTypeTag(mRbElectronic.isChecked() ? 1 : 0);
        mInvoiceBean.setType(mRbElectronic.isChecked() ? "电子" : "纸质");
        mInvoiceBean.setTitleSign(mRbCompany.isChecked() ? 1 : 0);
        mInvoiceBean.setTitleStr(mRbCompany.isChecked() ? "单位" : "个人");
        // The trimmed field values are stored even when their fields are hidden or optional.
        mInvoiceBean.setTitle(title);
        mInvoiceBean.setPhone(phone);
        mInvoiceBean.setEmail(email);
        Intent data = new Intent();
        data.putExtra("bean", mInvoiceBean);
        setResult(TO_INVOIC_SHOPORDER, data);
        finish();
    }
}

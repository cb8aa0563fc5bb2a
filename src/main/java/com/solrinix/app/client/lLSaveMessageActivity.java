/*
 * Collects a name, an ID card number and a card number, prefilled from SpUtils. On save it posts
 * the card number, together with the number, id, onlinePaymentModeId and tokenId extras, to
 * Murl.getLianLianpayUrl. On state 1 it stores cardType 2 or 3, the three form values, the raw
 * response under SpUtils.LLJson and isOk as 1, then finishes. Otherwise it shows the server's
 * message and stays open. The name and ID card are only checked for being non-empty and kept
 * locally; they are not part of the request.
 */
package com.solrinix.app.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solrinix.app.utils.Murl;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ZCUtils;
import com.solrinix.zhichengsoft.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class lLSaveMessageActivity extends Activity implements View.OnClickListener {
    @ViewInject(R.id.et_name)
    TextView et_name;
    @ViewInject(R.id.et_idCard)
    TextView et_idCard;
    @ViewInject(R.id.et_bandcard)
    TextView et_bandcard;
    @ViewInject(R.id.btn_save)
    Button btn_save;
    @ViewInject(R.id.ib_back)
    ImageView ib_back;
    private Context context;
    /**
     * These four come from Intent extras and are null when the caller did not set them.
     */
    private String number;
    private String id;
    private String onlinePaymentModeId;
    private String tokenId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.llsave_message_activity);
        context = this;
        Intent intent = getIntent();
        number = intent.getStringExtra("number");
        id = intent.getStringExtra("id");
        onlinePaymentModeId = intent.getStringExtra("onlinePaymentModeId");
        tokenId = intent.getStringExtra("tokenId");
        // Injection must follow setContentView and come before the fields are used below; until
        // then the annotated views are null.
        ViewUtils.inject(this);
        // These keys are written only after a successful save, so a first visit shows empty
        // fields.
        et_name.setText(SpUtils.getInstance(this).getString("pay_name", ""));
        et_idCard.setText(SpUtils.getInstance(this).getString("pay_idCard","")  );
        et_bandcard.setText(SpUtils.getInstance(this).getString("pay_card_number", ""));
        btn_save.setOnClickListener(this);
        ib_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The checks run in order and stop at the first empty field. isEmpty does not trim, so a field
     * of spaces passes, while the values stored later are trimmed.
     */
    @Override
    public void onClick(View v) {
        //保存数据,下次支付直接使用
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            ZCUtils.showMsg(this, "姓名不能为空");
            return;
        }

        if (TextUtils.isEmpty(et_idCard.getText().toString())) {
            ZCUtils.showMsg(this, "身份证号不能为空");
            return;
        }
        if (TextUtils.isEmpty(et_bandcard.getText().toString())) {
            ZCUtils.showMsg(this, "卡号不能为空");
            return;
        }
        // Only the card number is taken from the form; the other parameters are the Intent values
        // as received.
        OkHttpUtils.post()
                .url(Murl.getLianLianpayUrl(context))
                .addParams("number", number)
                .addParams("id", id)
                .addParams("onlinePaymentModeId", onlinePaymentModeId)
                .addParams("tokenId", tokenId)
                .addParams("cardNo", et_bandcard.getText().toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request leaves every stored value as it was and keeps the
                        // screen open.
                        Toast.makeText(context, "连接服务器失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject json = new JSONObject(response);
                            // optInt gives 0 when state is missing or not numeric, so such a
                            // response takes the else branch.
                            if (json.optInt("state") == 1) {
                                // Any cardType other than 2 or 3 leaves the stored carType
                                // unchanged.
                                if(Integer.valueOf(json.optInt("cardType"))==2){
                                    SpUtils.getInstance(context).putInt(SpUtils.carType,2);
                                }else if(Integer.valueOf(json.optInt("cardType"))==3){
                                    SpUtils.getInstance(context).putInt(SpUtils.carType,3);
                                }
                                SpUtils.getInstance(lLSaveMessageActivity.this).putString("pay_name", et_name.getText().toString().trim());
                                SpUtils.getInstance(lLSaveMessageActivity.this).putString("pay_idCard", et_idCard.getText().toString().trim());
                                SpUtils.getInstance(lLSaveMessageActivity.this).putString("pay_card_number", et_bandcard.getText().toString().trim());
                                // The whole raw response is kept, not just the fields read here.
                                SpUtils.getInstance(lLSaveMessageActivity.this).putString(SpUtils.LLJson, response);
                                SpUtils.getInstance(lLSaveMessageActivity.this).putInt(SpUtils.isOk, 1);//1 表示保存成功才能支付
                                // The screen closes only on success; a failed save keeps the
                                // entered values for another try.
                                finish();
                            } else {
                                ZCUtils.showMsg(context, json.optString("message"));
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, "出现了一些问题，请稍候再试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}

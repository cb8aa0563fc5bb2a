/*
 * Receives results that the WeChat SDK delivers to this activity, both at creation and on later
 * intents. A payment result becomes a toast plus a sticky EventBus event for the order screen.
 * onResp maps the error code to a message and forwards the code through the handler, which posts
 * event code 0 on success and 2 otherwise. Sticky posting lets a subscriber that registers after
 * this activity finishes still receive the result.
 */
package com.solrinix.zhichengsoft.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.solrinix.app.client.bean.MessageEvent;
import com.solrinix.app.utils.SpUtils;
import com.solrinix.app.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Constants1.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so getIntent reflects the latest delivery, then hands the
        // intent to the SDK again.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("-----------", "BaseReq, BaseReq = " + baseReq.toString());
        Toast.makeText(WXPayEntryActivity.this, "BaseReq" + baseReq.toString(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("-----------", "onPayFinish, errCode = " + resp.errCode);
        Toast.makeText(WXPayEntryActivity.this, "onPayFinish" + resp.errCode, Toast.LENGTH_SHORT);
        // Only payment responses go on to the handler; other response types are only logged.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Code -1 and any unlisted code keep this failure text, 0 means success and -2 means
            // the user cancelled.
            String result = "支付失败！";
            switch (resp.errCode) {
                case 0:
                    result = "支付成功！";
                    break;
                case -1:
                    break;
                case -2:
                    result = "您取消了支付！";
                    break;
            }
            Log.e("----------", resp.errCode + result);
            handler.sendEmptyMessage(resp.errCode);
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 0, -1 and -2 finish the activity, while any other code posts the failure event
            // and shows the toast but leaves the activity open.
            switch (msg.what) {
                case 0:
                    EventBus.getDefault().postSticky(new MessageEvent(0, SpUtils.orderFragment));
                    WXPayEntryActivity.this.finish();
                    ToastUtil.showShortToast("支付成功");
                    break;

                case -1:
                case -2:
                    ToastUtil.showShortToast("支付失败,请重新支付");
                    EventBus.getDefault().postSticky(new MessageEvent(2, SpUtils.orderFragment));
                    WXPayEntryActivity.this.finish();
                    break;
                default:
                    EventBus.getDefault().postSticky(new MessageEvent(2, SpUtils.orderFragment));
                    ToastUtil.showShortToast("支付失败,请重新支付");
                    break;
            }
        }
    };

}

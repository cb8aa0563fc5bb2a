/*
 * Billing stand-in for the unserved LianLian Pay MobileSecurePayer: there is no payment service
 * here, so every payment answers unpaid: the handler gets message `what` with a JSON reply whose
 * ret_code is neither success ("0000") nor processing ("2008").
 */
package lianlianpay;

import android.app.Activity;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileSecurePayer {

    public void pay(String orderInfo, Handler callback, int what, Activity activity, boolean isTestMode) {
        unpaid(callback, what);
    }

    public void payAuth(String orderInfo, Handler callback, int what, Activity activity, boolean isTestMode) {
        unpaid(callback, what);
    }

    private static void unpaid(Handler callback, int what) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("ret_code", "9999");
            reply.put("ret_msg", "支付服务不可用");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        callback.obtainMessage(what, reply.toString()).sendToTarget();
    }
}

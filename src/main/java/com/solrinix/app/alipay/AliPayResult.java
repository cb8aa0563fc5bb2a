package com.solrinix.app.alipay;

import java.util.Map;

/**
 * The result map that the Alipay SDK's PayTask.payV2 returns; "resultStatus" holds the status code.
 */
public class AliPayResult {

    private String resultStatus;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}

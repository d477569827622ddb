// Stand-in for the Alipay SDK's PayTask (not served): billing. Every payment answers unpaid (user
// cancelled, "6001") unless a test's own call to setNextPaid(true) makes the next one paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /**
     * Set by a test only; taken by the next payV2.
     */
    public static boolean nextPaid;

    public Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public static synchronized void setNextPaid(boolean paid) {
        nextPaid = paid;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = nextPaid;
            nextPaid = false;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户取消");
        result.put("result", "");
        return result;
    }
}

// Stand-in for the Alipay SDK's PayTask (not served): billing. Every payment answers unpaid (user
// cancelled, "6001") unless a test's own call to setNextPaid(true) makes the next one paid ("9000").
// Only a paid one tells the merchant's server, as Alipay does: it posts the trade number
// (out_trade_no) to the notify_url that the order string names. An unpaid one tells nothing.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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

    /**
     * Unlike the Alipay SDK, no cashier page opens and isShowPayLoading is ignored; the answer
     * comes at once from nextPaid instead of waiting for the user.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = nextPaid;
            nextPaid = false;
        }
        if (paid) {
            notifyPaid(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户取消");
        result.put("result", "");
        return result;
    }

    /** Posts the order string's out_trade_no to its notify_url (called on the payer's own thread). */
    static void notifyPaid(String orderInfo) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                fields.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(fields.get("notify_url")).openConnection();
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(("out_trade_no=" + URLEncoder.encode(fields.get("out_trade_no"), "UTF-8"))
                        .getBytes(StandardCharsets.UTF_8));
            }
            conn.getResponseCode();
            conn.disconnect();
        } catch (IOException e) {
            Log.w("PayTask", "notify failed: " + fields.get("notify_url"), e);
        }
    }
}

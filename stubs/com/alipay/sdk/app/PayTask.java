// Stand-in for Alipay's PayTask (an outside payment service). payV2 answers unpaid ("6001", the user left the payment)
// unless a test's own call setPaid(true) made it pay; the order strings it paid stay in paidOrders, where the REST
// stand-in looks when asked for an order's pay result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayTask {

    private static boolean paid;
    private static final List<String> paidOrders = new ArrayList<>();

    public PayTask(Activity activity) {
    }

    /** Test use only: whether the next payments succeed. */
    public static synchronized void setPaid(boolean paid) {
        PayTask.paid = paid;
    }

    /** Whether an order string containing this text was paid. */
    public static synchronized boolean wasPaid(String text) {
        for (String order : paidOrders) {
            if (order.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shows no Alipay screen and ignores showLoading and the order's content; only setPaid
     * decides, while real payV2 waits for the user.
     */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            paidOrders.add(orderInfo);
        }
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", paid ? "" : "用户中途取消");
        return result;
    }
}

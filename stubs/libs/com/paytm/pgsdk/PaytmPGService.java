/*
 * Stand-in for the Paytm payment gateway SDK's PaytmPGService (com.paytm.pgsdk), which no
 * registry serves. This is not the maker's code: it is written from the app's calls
 * (getProductionService(), initialize(order, null), startPaymentTransaction(context, true, true,
 * callback)).
 *
 * BILLING STAND-IN: IT NEVER TAKES A PAYMENT. startPaymentTransaction always answers "unpaid":
 * on the main thread it hands the callback's onTransactionResponse a Bundle with STATUS
 * "TXN_FAILURE", built from the order it was given (ORDERID, MID and TXNAMOUNT echo the order's
 * ORDER_ID, MID and TXN_AMOUNT; CHECKSUMHASH echoes the order's checksum). An order with a missing
 * field or an amount that is not a positive number is answered with TXN_FAILURE naming the problem.
 * It has no paid or cancelled answer.
 */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PaytmPGService {

    private static final String[] REQUIRED_PARAMS = {"MID", "ORDER_ID", "CUST_ID", "TXN_AMOUNT", "CHECKSUMHASH"};
    private static final PaytmPGService PRODUCTION = new PaytmPGService();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PaytmOrder order;

    private PaytmPGService() {
    }

    public static PaytmPGService getProductionService() {
        return PRODUCTION;
    }

    /** Takes the order for the next startPaymentTransaction. No client certificate is used. */
    public synchronized void initialize(PaytmOrder order, PaytmClientCertificate certificate) {
        this.order = order;
    }

    /** Answers the initialized order through the callback on the main thread: always unpaid (TXN_FAILURE). */
    public synchronized void startPaymentTransaction(Context context, boolean hideHeader,
            boolean sendAllChecksumResponseParamsToPG, final PaytmPaymentTransactionCallback callback) {
        final PaytmOrder current = order;
        order = null;
        if (current == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.someUIErrorOccurred("No order: initialize(PaytmOrder, ...) was not called");
                }
            });
            return;
        }
        final Map<String, String> params = current.getRequestParamMap();
        String problem = findProblem(params);
        String message = problem != null ? problem : "No payment was taken: this build has no payment gateway";
        final Bundle response = baseResponse(params, "TXN_FAILURE", problem != null ? "330" : "227", message);
        response.putString("TXNID", "");
        response.putString("BANKTXNID", "");
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResponse(response);
            }
        });
    }

    private static String findProblem(Map<String, String> params) {
        List<String> missing = new ArrayList<>();
        for (String key : REQUIRED_PARAMS) {
            String value = params.get(key);
            if (value == null || value.trim().isEmpty()) {
                missing.add(key);
            }
        }
        if (!missing.isEmpty()) {
            return "Missing order parameters: " + String.join(", ", missing);
        }
        try {
            if (new BigDecimal(params.get("TXN_AMOUNT").trim()).signum() <= 0) {
                return "Invalid TXN_AMOUNT " + params.get("TXN_AMOUNT") + ": it must be above zero";
            }
        } catch (NumberFormatException e) {
            return "Invalid TXN_AMOUNT " + params.get("TXN_AMOUNT") + ": not a number";
        }
        return null;
    }

    private static Bundle baseResponse(Map<String, String> params, String status, String code, String message) {
        Bundle bundle = new Bundle();
        bundle.putString("ORDERID", valueOf(params, "ORDER_ID"));
        bundle.putString("MID", valueOf(params, "MID"));
        bundle.putString("TXNAMOUNT", valueOf(params, "TXN_AMOUNT"));
        bundle.putString("CURRENCY", "INR");
        bundle.putString("STATUS", status);
        bundle.putString("RESPCODE", code);
        bundle.putString("RESPMSG", message);
        bundle.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US).format(new Date()));
        bundle.putString("CHECKSUMHASH", valueOf(params, "CHECKSUMHASH"));
        return bundle;
    }

    private static String valueOf(Map<String, String> params, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }
}

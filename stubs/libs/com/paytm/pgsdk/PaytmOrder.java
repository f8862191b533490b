/*
 * Stand-in for the Paytm payment gateway SDK's PaytmOrder (com.paytm.pgsdk), which no registry
 * serves. This is not the maker's code: it holds the order parameters the app builds
 * (MID, ORDER_ID, CUST_ID, TXN_AMOUNT, CHECKSUMHASH, ...) for PaytmPGService.
 */
package com.paytm.pgsdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PaytmOrder {

    private final Map<String, String> requestParamMap;

    public PaytmOrder(Map<String, String> requestParamMap) {
        this.requestParamMap = Collections.unmodifiableMap(new HashMap<>(requestParamMap));
    }

    /** A copy of the parameters taken when the order was made. */
    public Map<String, String> getRequestParamMap() {
        return requestParamMap;
    }
}

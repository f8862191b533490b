/*
 * Stand-in for the Paytm payment gateway SDK's PaytmPaymentTransactionCallback (com.paytm.pgsdk),
 * which no registry serves. This is not the maker's code: the methods are the ones the app's
 * StoreItemDetail implements. PaytmPGService calls them on the main thread.
 */
package com.paytm.pgsdk;

import android.os.Bundle;

public interface PaytmPaymentTransactionCallback {

    /** The gateway's answer for the order; its STATUS is TXN_SUCCESS, TXN_FAILURE or PENDING. */
    void onTransactionResponse(Bundle inResponse);

    void networkNotAvailable();

    void clientAuthenticationFailed(String inErrorMessage);

    void someUIErrorOccurred(String inErrorMessage);

    void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl);

    void onBackPressedCancelTransaction();

    void onTransactionCancel(String inErrorMessage, Bundle inResponse);
}

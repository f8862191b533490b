/*
 * Stand-in for the Paytm payment gateway SDK's PaytmClientCertificate (com.paytm.pgsdk), which no
 * registry serves. This is not the maker's code. The app passes null for it to
 * PaytmPGService.initialize; the type exists only so that call has its signature, and the
 * stand-in gateway has no client certificate exchange to use it for.
 */
package com.paytm.pgsdk;

public class PaytmClientCertificate {
}

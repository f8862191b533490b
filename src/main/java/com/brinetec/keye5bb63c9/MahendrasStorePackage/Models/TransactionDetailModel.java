/*
 * Holds one payment transaction for JSON through Gson. Every field has a setter, but only the id,
 * order id, amount, status, response message, bank transaction id and DnnUserid can be read back.
 * It is filled field by field and sent on, with the amount as a double and every date as a string.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The payment gateway's answer for an order, as confirmed to the portal (under "Trans" in
 * TransactionInputModel).
 */
public class TransactionDetailModel {

    /**
     * TxnId and OrderId are strings, so ids of any form pass through unchanged.
     */
    @SerializedName("TxnId")
    @Expose
    private String txnId;
    @SerializedName("OrderId")
    @Expose
    private String orderId;
    @SerializedName("Mid")
    @Expose
    private String mid;
    /**
     * The only numeric amount; as a double, e.g. 499.5 keeps its half.
     */
    @SerializedName("TxnAmount")
    @Expose
    private double txnAmount;
    @SerializedName("PaymentMode")
    @Expose
    private String paymentMode;
    @SerializedName("Currency")
    @Expose
    private String currency;
    /**
     * TxnDate and DateCreated are plain strings in whatever format they were set.
     */
    @SerializedName("TxnDate")
    @Expose
    private String txnDate;
    /**
     * Status is a free string; nothing here checks its value.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("RespCode")
    @Expose
    private String respCode;
    @SerializedName("RespMsg")
    @Expose
    private String respMsg;
    @SerializedName("GatewayName")
    @Expose
    private String gatewayName;
    /**
     * BankTxnID is separate from TxnId and has its own getter.
     */
    @SerializedName("BankTxnID")
    @Expose
    private String bankTxnID;
    @SerializedName("BankName")
    @Expose
    private String bankName;
    /**
     * The checksum travels as given; this class computes and checks nothing.
     */
    @SerializedName("ChecksumHash")
    @Expose
    private String checksumHash;
    @SerializedName("DateCreated")
    @Expose
    private String dateCreated;
    @SerializedName("IpAddress")
    @Expose
    private String ipAddress;
    /**
     * Two user ids are kept: DnnUserid, which can be read back, and UserId, which can only be set.
     */
    @SerializedName("DnnUserid")
    @Expose
    private int dnnUserid;
    @SerializedName("UserId")
    @Expose
    private int userId;

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public double getTxnAmount() {
        return txnAmount;
    }

    public void setTxnAmount(double txnAmount) {
        this.txnAmount = txnAmount;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setTxnDate(String txnDate) {
        this.txnDate = txnDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public void setGatewayName(String gatewayName) {
        this.gatewayName = gatewayName;
    }

    public String getBankTxnID() {
        return bankTxnID;
    }

    public void setBankTxnID(String bankTxnID) {
        this.bankTxnID = bankTxnID;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setChecksumHash(String checksumHash) {
        this.checksumHash = checksumHash;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getDnnUserid() {
        return dnnUserid;
    }

    public void setDnnUserid(int dnnUserid) {
        this.dnnUserid = dnnUserid;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

/*
 * Wraps a TransactionModel and its hash string into one JSON object for Gson, with setters only.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the process-transaction call: the transaction and its hash.
 */
public class FinalTransactionModel {

    @SerializedName("Transaction")
    @Expose
    private TransactionModel transactionModel;
    /**
     * Named hashCode, but a plain field, unrelated to Object.hashCode().
     */
    @SerializedName("HashCode")
    @Expose
    private String hashCode;

    public void setTransactionModel(TransactionModel transactionModel) {
        this.transactionModel = transactionModel;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }
}

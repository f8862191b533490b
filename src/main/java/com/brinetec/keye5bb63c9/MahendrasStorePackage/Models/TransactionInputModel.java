/*
 * Wraps a TransactionDetailModel under the Trans key together with a MemID number, for Gson to
 * write to or read from JSON.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionInputModel {

    @SerializedName("Trans")
    @Expose
    private TransactionDetailModel transactionDetailModel;
    @SerializedName("MemID")
    @Expose
    private int MemID = 0;

    public TransactionDetailModel getTransactionDetailModel() {
        return transactionDetailModel;
    }

    public void setTransactionDetailModel(TransactionDetailModel transactionDetailModel) {
        this.transactionDetailModel = transactionDetailModel;
    }

    public int getMemID() {
        return MemID;
    }

    public void setMemID(int memId) {
        this.MemID = memId;
    }

}

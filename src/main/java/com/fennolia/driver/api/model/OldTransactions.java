/*
 * Wraps the "old_transactions" array of a response, parsing each entry into the same
 * TransactionModel that ExecutedTransactions uses.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OldTransactions {
    @SerializedName("old_transactions")
    @Expose
    private ArrayList<TransactionModel> transactionModels;

    public ArrayList<TransactionModel> getTransactionModels() {
        return transactionModels;
    }
}

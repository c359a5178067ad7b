/*
 * A Gson wrapper for the "all_req" array, each element parsed as a TransactionModel; the getter
 * returns that list itself, or null when the key is missing.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AllTransactions {

    @SerializedName("all_req")
    @Expose
    private ArrayList<TransactionModel> allTransactions;

    public ArrayList<TransactionModel> getAllTransactions() {
        return allTransactions;
    }

}

/*
 * Holds the array under "waiting_tender" as TransactionModel entries, so each entry applies that
 * class's display adjustments when read through its getters.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WaitingTransactions {

    @SerializedName("waiting_tender")
    @Expose
    ArrayList<TransactionModel> waitingTransactions;

    public ArrayList<TransactionModel> getWaitingTransactions() {
        return waitingTransactions;
    }

}

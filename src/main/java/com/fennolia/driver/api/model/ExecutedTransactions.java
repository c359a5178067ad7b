/*
 * Wraps a response that carries the server's "time_now" value, a "time_span_tender" value and the
 * "current_tender" array, with each array entry parsed into a TransactionModel.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExecutedTransactions {

    @SerializedName("time_now")
    @Expose
    private String time_now;

    @SerializedName("time_span_tender")
    @Expose
    private String timeTender;

    /**
     * Unlike the other fields this one is package-private, but Gson still fills it from its
     * annotated key.
     */
    @SerializedName("current_tender")
    @Expose
    ArrayList<TransactionModel> executedTransactions;

    public String getTimeTender() {
        return timeTender;
    }

    public String getTime_now() {
        return time_now;
    }

    public ArrayList<TransactionModel> getExecutedTransactions() {
        return executedTransactions;
    }
}

/*
 * Holds a finance response: the "finance_driver" value as a string and the "payments_list" array,
 * whose entries Gson parses into PaymentPorterageModel objects.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FinanceModel {
    @SerializedName("finance_driver")
    @Expose
    private String financeDriver;

    @SerializedName("payments_list")
    @Expose
    private ArrayList<PaymentPorterageModel> payments;

    public String getFinanceDriver() {
        return financeDriver;
    }

    public ArrayList<PaymentPorterageModel> getPayments() {
        return payments;
    }
}

/*
 * Holds the two strings under "status" and "new_finance" that WageModel reads from its "wage"
 * object. Both are returned exactly as received, or null when absent.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WageDetailModel {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("new_finance")
    @Expose
    private String newFinance;

    public String getStatus() {
        return status;
    }

    public String getNewFinance() {
        return newFinance;
    }

}

/*
 * Holds an online payment id and a status, both kept as strings, that Gson reads from the
 * "online_payment_id" and "status" keys.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusOnlineModel {

    @SerializedName("online_payment_id")
    @Expose
    private String onlinePaymentId;

    @SerializedName("status")
    @Expose
    private String status;

    public String getOnlinePaymentId() {
        return onlinePaymentId;
    }

    public String getStatus() {
        return status;
    }
}

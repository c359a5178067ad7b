/*
 * Holds a status and a payment flag parsed from JSON; neither field has @Expose, so a Gson
 * instance set to require that annotation would leave both null.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class FlagPaymentModel {

    @SerializedName("status")
    private String status;

    @SerializedName("flag_payment")
    private String flag_payment;


    public String getFlagPayment() {
        return flag_payment;
    }

    public String getStatus() {
        return status;
    }
}

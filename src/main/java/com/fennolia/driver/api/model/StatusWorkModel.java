/*
 * Holds a status response that Gson parses from JSON: a driver id, finance, work status, status,
 * an id under "tr_id", and a debt, all kept as strings.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusWorkModel {
    @SerializedName("driver_id")
    @Expose
    private String driverID;

    @SerializedName("finance")
    @Expose
    private String finance;

    @SerializedName("status_work")
    @Expose
    private String statusWork;

    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("tr_id")
    @Expose
    private String trID;

    @SerializedName("debt")
    @Expose
    private String debt;

    public String getDriverID() {
        return driverID;
    }

    public String getFinance() {
        return finance;
    }

    public String getStatusWork() {
        return statusWork;
    }

    public String getStatus() {
        return status;
    }

    public String getTrID() {
        return trID;
    }

    public String getDebt() {
        return debt;
    }

    /**
     * The only setter in this class, so debt is the one field that can change after parsing; every
     * other field keeps the value Gson read.
     */
    public void setDebt(String debt) {
        this.debt = debt;
    }
}

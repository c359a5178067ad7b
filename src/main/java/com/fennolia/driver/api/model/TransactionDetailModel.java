package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Wraps the "details_tr" object. The getter returns null when the key is absent.
 */
public class TransactionDetailModel {
    @SerializedName("details_tr")
    @Expose
    private DetailModel detailModel;

    public DetailModel getDetailModel() {
        return detailModel;
    }
}

/*
 * Wraps the JSON object under "wage", which Gson parses into a WageDetailModel. getWageDetail
 * returns null when that key is missing.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WageModel {

    @SerializedName("wage")
    @Expose
    private WageDetailModel wageDetail;

    public WageDetailModel getWageDetail() {
        return wageDetail;
    }
}

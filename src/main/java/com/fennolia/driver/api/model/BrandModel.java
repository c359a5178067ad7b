/*
 * A brand parsed by Gson: the JSON keys id and title fill brandId and brandTitle, which stay null
 * when absent; there are no setters.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrandModel {
    @SerializedName("id")
    @Expose
    private String brandId;

    @SerializedName("title")
    @Expose
    private String brandTitle;

    public String getBrandId() {
        return brandId;
    }

    public String getBrandTitle() {
        return brandTitle;
    }
}

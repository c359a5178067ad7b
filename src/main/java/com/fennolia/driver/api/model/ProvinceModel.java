/*
 * A province parsed by Gson: id fills provinceID and title fills province; App.provinceModels
 * keeps a static list of these.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProvinceModel {
    @SerializedName("id")
    @Expose
    private String provinceID;

    @SerializedName("title")
    @Expose
    private String province;

    public String getProvinceID() {
        return provinceID;
    }

    public String getProvince() {
        return province;
    }
}

package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the map reverse-geocoder: the province the point lies in, in English.
 */
public class AddressConvertModel {
    @SerializedName("province")
    @Expose
    private String province;

    public String getProvince() {
        return province;
    }
}

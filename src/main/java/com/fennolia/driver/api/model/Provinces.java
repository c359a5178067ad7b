/*
 * Wraps the "province" array of a response, parsing each element into a ProvinceModel; if the key
 * is absent, the getter returns null.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Provinces {
    @SerializedName("province")
    @Expose
    private ArrayList<ProvinceModel> provinceModels;

    public ArrayList<ProvinceModel> getProvinceModels() {
        return provinceModels;
    }
}

/*
 * A Gson wrapper that maps the "brands" array to BrandModel items; getBrandModels returns the
 * parsed list itself, or null when the key is absent.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Brands {

    @SerializedName("brands")
    @Expose
    private ArrayList<BrandModel> brandModels;

    public ArrayList<BrandModel> getBrandModels() {
        return brandModels;
    }
}

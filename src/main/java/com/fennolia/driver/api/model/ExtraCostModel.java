/*
 * Holds one extra cost that Gson parses from a JSON object, with a "cost" amount and a "des"
 * description, both kept as strings.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExtraCostModel {
    @SerializedName("cost")
    @Expose
    private String cost;

    @SerializedName("des")
    @Expose
    private String des;

    public String getCost() {
        return cost;
    }

    public String getDes() {
        return des;
    }
}

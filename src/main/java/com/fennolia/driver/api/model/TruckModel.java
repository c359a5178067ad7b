/*
 * Holds one truck entry as an id and a title, both strings read from the JSON keys "id" and
 * "title". Trucks collects these entries into a list, and the setters let code replace either
 * value after parsing.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TruckModel {

    @SerializedName("id")
    @Expose
    private String truckId;
    @SerializedName("title")
    @Expose
    private String truckTitle;

    public String getTruckId() {
        return truckId;
    }

    public void setTruckId(String truckId) {
        this.truckId = truckId;
    }

    public String getTruckTitle() {
        return truckTitle;
    }

    public void setTruckTitle(String truckTitle) {
        this.truckTitle = truckTitle;
    }
}

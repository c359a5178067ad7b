/*
 * Wraps the JSON array under "trucks", which Gson parses into TruckModel entries. getTruckModels
 * returns the list itself, not a copy.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Trucks {

    @SerializedName("trucks")
    @Expose
    private ArrayList<TruckModel> truckModels;

    public ArrayList<TruckModel> getTruckModels() {
        return truckModels;
    }
}

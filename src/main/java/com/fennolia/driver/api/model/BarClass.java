/*
 * A Gson wrapper for the "bar_class" array of BarClassModel. Without @Expose the field is still
 * read by a default Gson, but skipped when Gson requires @Expose.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BarClass {

    @SerializedName("bar_class")
    ArrayList<BarClassModel> barClassModels;

    public ArrayList<BarClassModel> getBarClassModels() {
        return barClassModels;
    }


}

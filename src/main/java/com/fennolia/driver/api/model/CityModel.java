/*
 * A city parsed by Gson: the JSON keys id and title fill cityID and title, which stay null when
 * absent; it is read-only after parsing.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CityModel {
    @SerializedName("id")
    @Expose
    private String cityID;

    @SerializedName("title")
    @Expose
    private String title;

    public String getCityID() {
        return cityID;
    }

    public String getTitle() {
        return title;
    }
}

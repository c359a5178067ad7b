/*
 * Describes one path entry from JSON: an id, a province id, a province title, and a list of city
 * titles that getCities joins into one display string.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Path {

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("province_id")
    @Expose
    private String province_id;

    @SerializedName("city_title")
    @Expose
    private ArrayList<String> cities;

    @SerializedName("province_title")
    @Expose
    private String province_title;

    public String getId() {
        return id;
    }

    public String getProvince_id() {
        return province_id;
    }

    /**
     * Puts the separator, an Arabic comma and a space, before every item except the first. So
     * ["x", "y"] yields "x، y" and an empty list yields an empty string.
     */
    public String getCities() {
        String s = "";
        for (int i = 0; i < cities.size(); i++) {
            if (i != 0)
                s = s + "،" + " ";
            s = s + cities.get(i);
        }
        return s;
    }

    public String getProvinceTitle() {
        return province_title;
    }
}

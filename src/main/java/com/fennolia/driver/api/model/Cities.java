/*
 * A Gson wrapper for the "city_of_province" array of CityModel; getCities returns that list, or
 * null when the key is absent.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Cities {

    @SerializedName("city_of_province")
    @Expose
    private ArrayList<CityModel> cityModels;

    public ArrayList<CityModel> getCities() {
        return cityModels;
    }


}

/*
 * Holds a waybill's porterage details as Gson reads them from JSON. The two picture getters do not
 * return the stored file names directly. Each builds a URL by prefixing the name with a base path,
 * read from the system property whose key is ApiModule.PORTERAGE_URL, and falls back to a built-in
 * default when that property is unset. All the other getters return the stored values as received.
 */
package com.fennolia.driver.api.model;

import com.fennolia.driver.api.ApiModule;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WaybillInfoModel {

    @SerializedName("title_porterage")
    @Expose
    private String title;
    /**
     * "phone_porterage" arrives as a JSON array, so a waybill can carry several numbers, and
     * getPhone returns that list itself.
     */
    @SerializedName("phone_porterage")
    @Expose
    private ArrayList<String> phone;
    @SerializedName("number_porterage")
    @Expose
    private String number;
    @SerializedName("picture_porterage")
    @Expose
    private String picture;
    @SerializedName("address_porterage")
    @Expose
    private String address;
    @SerializedName("bar_title")
    @Expose
    private String bar_title;
    @SerializedName("name_user")
    @Expose
    private String name_user;

    @SerializedName("pic_surplus_cost")
    @Expose
    private String pic_surplus_cost;

    /**
     * Prepends the base path (the setting ApiModule.PORTERAGE_URL) to the stored file name. A
     * missing name yields a URL ending in "null", never a null result.
     */
    public String getPicSurplusCost() {
        return System.getProperty(ApiModule.PORTERAGE_URL, "https://app.freight-service.example/assests/porterage/") + pic_surplus_cost;
    }
    public String getTitle() {
        return title;
    }

    public ArrayList<String> getPhone() {
        return phone;
    }

    public String getNumber() {
        return number;
    }

    public String getPicture() {
        // Follows the same base-path rule as getPicSurplusCost. The system property is read on
        // every call, so changing it later affects URLs built after the change. A missing picture
        // name gives a string ending in "null".
        return System.getProperty(ApiModule.PORTERAGE_URL, "https://app.freight-service.example/assests/porterage/") + picture;
    }

    public String getAddress() {
        return address;
    }

    public String getBar_title() {
        return bar_title;
    }

    public void setBar_title(String bar_title) {
        this.bar_title = bar_title;
    }

    public String getName_user() {
        return name_user;
    }

    public void setName_user(String name_user) {
        this.name_user = name_user;
    }
}

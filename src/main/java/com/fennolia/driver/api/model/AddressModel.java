/*
 * A read-only record filled by Gson. Each field takes the JSON key named in its SerializedName,
 * stays null when that key is absent, and has no setter.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One loading (type "1") or discharge (type "2") address of a load.
 */
public class AddressModel {
    @SerializedName("id")
    @Expose
    private String id;

    /**
     * Kept as text, so checks on it use string equality rather than numbers.
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("province")
    @Expose
    private String province;

    @SerializedName("city")
    @Expose
    private String city;

    @SerializedName("address")
    @Expose
    private String address;

    @SerializedName("plaque")
    @Expose
    private String plaque;

    @SerializedName("unit")
    @Expose
    private String unit;

    @SerializedName("des")
    @Expose
    private String des;

    @SerializedName("name")
    @Expose
    private String name;

    /**
     * Stored exactly as sent; no format is checked here.
     */
    @SerializedName("mobile")
    @Expose
    private String mobile;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getPlaque() {
        return plaque;
    }

    public String getUnit() {
        return unit;
    }

    public String getDes() {
        return des;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }
}

/*
 * A Gson model of one transaction's price, load details, and sender and receiver locations, all
 * kept as strings. Several Java names differ from their JSON keys, so renaming a field leaves
 * parsing unchanged, while editing a SerializedName value changes which key is read.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DestinationTransactions {

    @SerializedName("price")
    @Expose
    private String price;
    /**
     * The JSON key "bar_title" lands in title, and "bar_weight" lands in weight.
     */
    @SerializedName("bar_title")
    @Expose
    private String title;
    @SerializedName("bar_weight")
    @Expose
    private String weight;

    @SerializedName("bar_package_type")
    @Expose
    private String packageType;

    /**
     * Keys ending in _s fill the sender fields, and keys ending in _r fill the receiver fields.
     */
    @SerializedName("title_province_s")
    @Expose
    private String provinceSender;
    @SerializedName("title_city_s")
    @Expose
    private String citySender;
    @SerializedName("title_province_r")
    @Expose
    private String provinceReceiver;
    @SerializedName("title_city_r")
    @Expose
    private String cityReceiver;

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getWeight() {
        return weight;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getProvinceSender() {
        return provinceSender;
    }

    public String getCitySender() {
        return citySender;
    }

    public String getProvinceReceiver() {
        return provinceReceiver;
    }

    public String getCityReceiver() {
        return cityReceiver;
    }

}

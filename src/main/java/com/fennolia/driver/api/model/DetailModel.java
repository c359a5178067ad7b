/*
 * Holds one detail record that Gson parses from JSON, filling each field from the key named in its
 * @SerializedName annotation rather than from the Java field name. Most getters return the parsed
 * value as it is, so an absent key comes back as null. A few getters shape values for display: the
 * loading modes are joined into one string, the start clock is cut to five characters, and the
 * lading and insurance descriptions turn null into an empty string.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DetailModel {
    @SerializedName("width")
    @Expose
    private String width;

    @SerializedName("height")
    @Expose
    private String height;

    /**
     * Gson fills this from a JSON array of strings, and getLoading_mode returns the joined text
     * instead of the list.
     */
    @SerializedName("loading_mode")
    @Expose
    private ArrayList<String> loading_mode;

    @SerializedName("bar_des_lading")
    @Expose
    private String bar_des_lading;

    /**
     * The key "address" holds an array of objects, and Gson parses each one into an AddressModel.
     */
    @SerializedName("address")
    @Expose
    private ArrayList<AddressModel> addresses;

    @SerializedName("clock_start")
    @Expose
    private String clockStart;

    @SerializedName("date_start")
    @Expose
    private String dateStart;

    @SerializedName("clock_finish")
    @Expose
    private String clockFinish;

    @SerializedName("date_finish")
    @Expose
    private String dateFinish;

    @SerializedName("bar_class")
    @Expose
    private String barClass;

    @SerializedName("clock_service")
    @Expose
    private String clockService;

    @SerializedName("date_service")
    @Expose
    private String dateService;

    @SerializedName("driver_price")
    @Expose
    private String driverPrice;

    @SerializedName("bar_title")
    @Expose
    private String title;

    @SerializedName("package_type")
    @Expose
    private String packageType;

    @SerializedName("bar_weight")
    @Expose
    private String weight;

    @SerializedName("img")
    @Expose
    private ArrayList<String> pictures;

    @SerializedName("bar_des_insurance")
    @Expose
    private String desInsurance;

    @SerializedName("type_pay")
    @Expose
    private String typePayment;

    @SerializedName("cost_selected")
    @Expose
    private String costSelected;

    @SerializedName("price")
    @Expose
    private String price;

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }

    /**
     * Joins the modes in list order with an Arabic comma and a space between items but not after
     * the last one. For example, ["a", "b", "c"] gives "a، b، c", a single item gives just that
     * item, and an empty list gives an empty string.
     */
    public String getLoading_mode() {
        String modes = "";
        for (int i = 0; i < loading_mode.size(); i++) {
            modes = modes + loading_mode.get(i);
            if (i < loading_mode.size() - 1)
                modes = modes + "،" + " ";
        }
        return modes;
    }

    public ArrayList<AddressModel> getAddresses() {
        return addresses;
    }

    /**
     * Returns at most the first five characters, so "08:30:00" becomes "08:30" and "8:30" comes
     * back whole. A missing value gives an empty string.
     */
    public String getClockStart() {
        if (clockStart == null)
            return "";
        if (clockStart.length() > 5)
            return clockStart.substring(0, 5);
        else
            return clockStart;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getClockFinish() {
        return clockFinish;
    }

    public String getDateFinish() {
        return dateFinish;
    }

    public String getBarClass() {
        return barClass;
    }

    /**
     * Maps null to an empty string, as getDesInsurance does, while most other string getters pass
     * null through.
     */
    public String getBarDesLading() {
        if (bar_des_lading == null)
            return "";
        return bar_des_lading;
    }

    public String getClockService() {
        return clockService;
    }

    public String getCostSelected() {
        return costSelected;
    }

    public String getPrice() {
        return price;
    }

    public String getDriverPrice() {
        return driverPrice;
    }

    public String getDateService() {
        return dateService;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageType() {
        return packageType;
    }

    public String getWeight() {
        return weight;
    }

    public ArrayList<String> getPictures() {
        return pictures;
    }

    public String getDesInsurance() {
        if (desInsurance == null)
            return "";
        return desInsurance;
    }

    public String getTypePayment() {
        return typePayment;
    }
}

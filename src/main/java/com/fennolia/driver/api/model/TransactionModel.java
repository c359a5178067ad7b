/*
 * Holds one transaction as Gson reads it from JSON, with each field filled from the key in its
 * @SerializedName annotation. Several getters adjust values for display instead of returning them
 * raw: getDriverNowStatus replaces a null status with "0", getPrice turns an empty price into "0",
 * getClockStart cuts the time to five characters, and getLoading_mode joins the mode list with a
 * separator.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TransactionModel {

    @SerializedName("tr_id")
    @Expose
    private String transactionID;

    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("width")
    @Expose
    private String width;
    @SerializedName("bar_title")
    @Expose
    private String title;
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("clock_start")
    @Expose
    private String clockStart;
    @SerializedName("date_start")
    @Expose
    private String dateStart;
    @SerializedName("date_service")
    @Expose
    private String dateService;
    @SerializedName("clock_service")
    @Expose
    private String clockService;
    @SerializedName("province_sender")
    @Expose
    private String provinceSender;
    @SerializedName("city_sender")
    @Expose
    private String citySender;
    @SerializedName("province_receiver")
    @Expose
    private String provinceReceiver;
    @SerializedName("city_receiver")
    @Expose
    private String cityReceiver;
    @SerializedName("status_now_driver")
    @Expose
    private String driverNowStatus;
    @SerializedName("cost_selected")
    @Expose
    private String costSelected;
    @SerializedName("driver_price")
    @Expose
    private String driverPrice;
    @SerializedName("flag_robari")
    @Expose
    private String flag_robari;
    @SerializedName("type_pay")
     @Expose
    private String typePay;

    @SerializedName("loading_mode")
    @Expose
    private ArrayList<String> loading_mode;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Concatenates the entries in order, with the separator between neighbouring entries and none
     * after the last. For example, ["a","b"] gives "a", sep, "b". An empty list gives "", and a
     * missing list throws NullPointerException.
     */
    public String getLoading_mode() {
        String modes = "";
        for (int i = 0; i < loading_mode.size(); i++) {
            modes += loading_mode.get(i);
            if (i < loading_mode.size() - 1) {
                modes += "\u060c ";
            }
        }

        return modes;
    }
    public String getCostSelected() {
        return costSelected;
    }

    public String getClockService() {
        return clockService;
    }

    public String getDriverNowStatus() {
        // A missing key, or a later setDriverNowStatus(null), leaves the field null. This getter
        // returns "0" in that case, so its result is never null.
        if (driverNowStatus == null) {
            return "0";
        } else {
            return driverNowStatus;
        }
    }

    public void setDriverNowStatus(String driverNowStatus) {
        this.driverNowStatus = driverNowStatus;
    }

    public String getPrice() {
        // Only the exact empty string is replaced by "0". A null price is returned as null, and "
        // " is returned unchanged.
        if (price != null && price.equals("")) return "0";
        return price;
    }

    public String getDateService() {
        return dateService;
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

    public String getTitle() {
        return title;
    }

    public String getClockStart() {
        // Null becomes "". Otherwise at most the first five characters are kept, so "08:30:00"
        // becomes "08:30", while "8:30" is returned as it is.
        if (clockStart == null) return "";
        if (clockStart.length() > 5) {
            return clockStart.substring(0, 5);
        }
        return clockStart;
    }


    public String getDateStart() {
        return dateStart;
    }

    public String getTransactionID() {
        return transactionID;
    }

    public String getFlag_robari() {
        return flag_robari;
    }

    public String getDriverPrice() {
        return driverPrice;
    }

    public String getTypePay() {
        return typePay;
    }
}

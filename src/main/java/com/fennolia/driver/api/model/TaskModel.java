/*
 * Holds one task's details as Gson reads them from a JSON response, where each field takes the
 * JSON key named in its @SerializedName annotation. Most getters return the stored value exactly
 * as received. Three getters build values for display instead: getLoading_mode joins the mode list
 * into one string, getStatus_round picks one of two fixed phrases, and isNextEnabled turns a flag
 * string into a boolean. These three call methods on their fields directly, so they assume the
 * response carried the keys loading_mode, status_round and next_step_enabled.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TaskModel {
    /**
     * The Java name differs from the JSON key "ph". Renaming the field is harmless, but changing
     * the annotation's key breaks the mapping.
     */
    @SerializedName("ph")
    @Expose
    private String phone;
    @SerializedName("height")
    @Expose
    private String height;
    @SerializedName("width")
    @Expose
    private String width;
    @SerializedName("clock_service")
    @Expose
    private String clockService;
    @SerializedName("date_service")
    @Expose
    private String dateService;
    @SerializedName("status_round")
    @Expose
    private String status_round;
    @SerializedName("status_driver_finance")
    @Expose
    private String status_driver_finance;
    @SerializedName("address_porterage")
    @Expose
    private String address_porterage;
    /**
     * This is a JSON array of strings. getPhone_porterage returns the list itself, so changes a
     * caller makes to it show up in this object.
     */
    @SerializedName("phone_porterage")
    @Expose
    private ArrayList<String> phone_porterage;
    @SerializedName("fname_sender")
    @Expose
    private String fnameSender;
    @SerializedName("lname_sender")
    @Expose
    private String lnameSender;
    @SerializedName("name_porterage")
    @Expose
    private String name_porterage;
    /**
     * The field is filled from the key "status_now_driver", even though its Java name says step.
     */
    @SerializedName("status_now_driver")
    @Expose
    private String stepNowDriver;
    @SerializedName("bar_weight")
    @Expose
    private String barWeight;
    @SerializedName("bar_des_insurance")
    @Expose
    private String desInsurance;
    @SerializedName("bar_des_lading")
    @Expose
    private String desLading;
    @SerializedName("title_bar")
    @Expose
    private String titleBar;
    /**
     * "addresses_start" fills the sender list and "addresses_end" fills the receiver list. Gson
     * parses each element with AddressModel's own key mappings.
     */
    @SerializedName("addresses_start")
    @Expose
    private ArrayList<AddressModel> addressSender;
    @SerializedName("addresses_end")
    @Expose
    private ArrayList<AddressModel> addressReceiver;
    @SerializedName("wage_parse_bar")
    @Expose
    private String wageParseBar;
    @SerializedName("wage_porterage")
    @Expose
    private String wage_porterage;
    @SerializedName("finance_driver")
    @Expose
    private String financeDriver;
    @SerializedName("next_step_enabled")
    @Expose
    private String next_step_enabled;
    @SerializedName("pic_sender")
    @Expose
    private String pic_sender;
    /**
     * This is a primitive int, so when the JSON lacks "back_home" it keeps the default 0 rather
     * than null.
     */
    @SerializedName("back_home")
    @Expose
    private int back_home;
    @SerializedName("loading_mode")
    @Expose
    private ArrayList<String> loading_mode;
    @SerializedName("short_url")
    @Expose
    private String short_url;
    @SerializedName("touch_key")
    @Expose
    private String touchKey;
    @SerializedName("touch_key_time")
    @Expose
    private String touchKeyTime;

    @SerializedName("name_user")
    @Expose
    private String name_user;

    public String getShort_url() {
        return short_url;
    }

    public String getTouchKey() {
        return touchKey;
    }

    public String getTouchKeyTime() {
        return touchKeyTime;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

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
     * Appends every entry in list order and puts the separator string after each entry except the
     * last. For example, ["a","b","c"] gives "a", sep, "b", sep, "c". An empty list gives "". A
     * missing list throws NullPointerException at size().
     */
    public String getLoading_mode() {
        StringBuilder modes = new StringBuilder();
        for (int i = 0; i < loading_mode.size(); i++) {
            modes.append(loading_mode.get(i));
            if (i < loading_mode.size() - 1) {
                modes.append("\u060c ");
            }
        }
        return modes.toString();
    }

    /**
     * Returns a fixed prefix followed by one of two fixed suffixes. The first suffix is used only
     * when status_round is exactly "1"; any other value, such as "0" or "2", gets the second.
     * Since equals is called on the field, a missing status_round throws NullPointerException.
     */
    public String getStatus_round() {
        return "\u0627\u06cc\u0646 \u0628\u0627\u0631 \u0628\u0631\u06af\u0634\u062a " + (status_round.equals("1") ? "\u062f\u0627\u0631\u062f" : "\u0646\u062f\u0627\u0631\u062f");
    }

    public String getAddress_porterage() {
        return address_porterage;
    }

    public ArrayList<String> getPhone_porterage() {
        return phone_porterage;
    }

    public String getStepNowDriver() {
        return stepNowDriver;
    }

    public String getFnameSender() {
        return fnameSender;
    }

    public String getLnameSender() {
        return lnameSender;
    }

    public String getName_porterage() {
        return name_porterage;
    }

    public String getBarWeight() {
        return barWeight;
    }

    public String getDesInsurance() {
        return desInsurance;
    }

    public String getDesLading() {
        return desLading;
    }

    public String getTitleBar() {
        return titleBar;
    }

    public ArrayList<AddressModel> getAddressSender() {
        return addressSender;
    }

    public ArrayList<AddressModel> getAddressReceiver() {
        return addressReceiver;
    }

    public String getFinanceDriver() {
        return financeDriver;
    }

    public String getDateService() {
        return dateService;
    }

    public String getClockService() {
        return clockService;
    }

    public String getStatus_driver_finance() {
        return status_driver_finance;
    }

    public String getWageParseBar() {
        return wageParseBar;
    }

    public void setWageParseBar(String wageParseBar) {
        this.wageParseBar = wageParseBar;
    }

    public String getWage_porterage() {
        return wage_porterage;
    }

    public void setWage_porterage(String wage_porterage) {
        this.wage_porterage = wage_porterage;
    }

    /**
     * Returns true only for the exact string "1", so "true", " 1" and "0" all give false. A
     * missing next_step_enabled throws NullPointerException.
     */
    public boolean isNextEnabled() {
        return next_step_enabled.equals("1");
    }

    public String getPic_sender() {
        return pic_sender;
    }

    public int getBack_home() {
        return back_home;
    }

    public void setBack_home(int back_home) {
        this.back_home = back_home;
    }

    public String getName_user() {
        return name_user;
    }

    public void setName_user(String name_user) {
        this.name_user = name_user;
    }
}

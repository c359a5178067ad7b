/*
 * Gson fills whichever keys an answer carries and leaves the rest null, so a null getter means
 * that answer had no such key. Fields named with underscores mirror their JSON keys exactly, and
 * there are no setters, so a parsed answer is read-only apart from the options list.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Common answer of the server: a status word and, depending on the call, a message or the values it asks for.
 */
public class StatusModel {
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("message")
    @Expose
    private String message;

    @SerializedName("invite_link")
    @Expose
    private String invite_link;

    @SerializedName("invite_price")
    @Expose
    private String invite_price;

    /**
     * Prices arrive as text and must be parsed, e.g. with Long.parseLong, before min and max are
     * compared as numbers.
     */
    @SerializedName("min_price")
    @Expose
    private String min_price;

    @SerializedName("max_price")
    @Expose
    private String max_price;

    @SerializedName("phone")
    @Expose
    private PhoneModel phone;

    @SerializedName("rules")
    @Expose
    private String rules;

    @SerializedName("about_us")
    @Expose
    private String about_us;

    /**
     * getOptions() returns this list itself rather than a copy, so ticking options through it
     * changes this model.
     */
    @SerializedName("options")
    @Expose
    private ArrayList<OptionModel> options;

    @SerializedName("url")
    @Expose
    private String url;

    @SerializedName("pic")
    @Expose
    private String pic;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getInvite_link() {
        return invite_link;
    }

    public String getInvite_price() {
        return invite_price;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getMax_price() {
        return max_price;
    }

    public PhoneModel getPhone() {
        return phone;
    }

    public String getRules() {
        return rules;
    }

    public String getAbout_us() {
        return about_us;
    }

    public ArrayList<OptionModel> getOptions() {
        return options;
    }

    public String getUrl() {
        return url;
    }

    public String getPic() {
        return pic;
    }
}

/*
 * Holds a first and a last name that Gson reads from the "fname" and "lname" keys; both getters
 * return the values unchanged.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NameModel {
    @SerializedName("fname")
    @Expose
    private String fname;

    @SerializedName("lname")
    @Expose
    private String lname;

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }
}

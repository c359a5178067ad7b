/*
 * A Gson model holding the single "about_us" string, which is null when the key is absent.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutModel {

    @SerializedName("about_us")
    @Expose
    private String about;

    public String getAbout() {
        return about;
    }

}

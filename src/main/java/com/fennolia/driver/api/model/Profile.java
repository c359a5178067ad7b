/*
 * Wraps the "profile" object of a response, which Gson parses into a ProfileModel.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class Profile {
    @SerializedName("profile")
    private ProfileModel profileModel;

    public ProfileModel getProfileModel() {
        return profileModel;
    }
}

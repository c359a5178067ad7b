/*
 * Wraps the object under the JSON key "default" and parses it into ProfileFields.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.SerializedName;

public class ProfileFieldsModel {
    @SerializedName("default")
    private ProfileFields profileFields;

    public ProfileFields getProfileFields() {
        return profileFields;
    }
}

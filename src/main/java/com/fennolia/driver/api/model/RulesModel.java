/*
 * Carries the "rules" text of a response as one string and returns it as received.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RulesModel {
    @SerializedName("rules")
    @Expose
    private String rules;

    public String getRules() {
        return rules;
    }
}

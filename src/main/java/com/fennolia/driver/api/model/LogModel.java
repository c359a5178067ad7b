/*
 * Reads the integer "insert_id_log" from a response, and an absent key leaves the value at 0.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LogModel {

    @Expose
    @SerializedName("insert_id_log")
    private int idLog;

    public int getIdLog() {
        return idLog;
    }
}

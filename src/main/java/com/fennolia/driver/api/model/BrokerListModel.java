/*
 * A Gson wrapper that maps the "list" array to BrokerModel items; getList returns the parsed list
 * itself, or null when the response has no "list" key.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BrokerListModel {

    @SerializedName("list")
    @Expose
    private ArrayList<BrokerModel> list;

    public ArrayList<BrokerModel> getList() {
        return list;
    }

}

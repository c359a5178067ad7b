/*
 * Wraps the "my_req" array of a response, with Gson parsing each element into a BrokerModel.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MyBrokerListModel {
    @SerializedName("my_req")
    @Expose
    private ArrayList<BrokerModel> list;

    public ArrayList<BrokerModel> getList() {
        return list;
    }
}

/*
 * Wraps the "next_requests" array of a response and parses each element into
 * DestinationTransactions; the getter returns null if the key was absent.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NextRequestModel {
    @SerializedName("next_requests")
    @Expose
    private ArrayList<DestinationTransactions> destinationTransactions;

    public ArrayList<DestinationTransactions> getDestinationTransactions() {
        return destinationTransactions;
    }
}

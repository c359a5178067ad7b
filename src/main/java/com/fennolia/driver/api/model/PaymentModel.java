/*
 * Holds a title and a price, both as strings, that Gson reads from the "bar_title" and "price"
 * keys.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentModel {
    @SerializedName("bar_title")
    @Expose
    private String barTitle;

    @SerializedName("price")
    @Expose
    private String price;

    public String getBarTitle() {
        return barTitle;
    }

    public String getPrice() {
        return price;
    }
}

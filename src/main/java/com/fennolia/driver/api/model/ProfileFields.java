/*
 * Holds the default profile values parsed from JSON: bar classes, a brand, a truck background, and
 * the card and plaque strings.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfileFields {
    @SerializedName("bar_class")
    ArrayList<BarClassModel> barClassModels;
    private String smart_card_driver;
    private String card_national_driver;
    private String smart_card_truck;
    private String plaque_1;
    private String plaque_2;
    private String plaque_3;
    private String plaque_4;
    @SerializedName("brand")
    private BrandModel brandModel;
    /**
     * The key "truck_background" maps to a TruckModel object, not to a string.
     */
    @SerializedName("truck_background")
    private TruckModel truckModel;

    public ArrayList<BarClassModel> getBarClassModels() {
        return barClassModels;
    }

    public String getSmart_card_driver() {
        return smart_card_driver;
    }

    public String getCard_national_driver() {
        return card_national_driver;
    }

    public String getSmart_card_truck() {
        return smart_card_truck;
    }

    public String getPlaque_1() {
        return plaque_1;
    }

    public String getPlaque_2() {
        return plaque_2;
    }

    public String getPlaque_3() {
        return plaque_3;
    }

    public String getPlaque_4() {
        return plaque_4;
    }

    public BrandModel getBrandModel() {
        return brandModel;
    }

    public TruckModel getTruckModel() {
        return truckModel;
    }
}

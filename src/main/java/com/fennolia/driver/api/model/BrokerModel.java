/*
 * Holds one entry that Gson parses from the JSON keys named in the annotations, keeping every
 * value as a string, and can be passed between Android components as a Parcelable. The parcel
 * constructor and writeToParcel handle all sixteen fields in one fixed order, price first and
 * everyday last, which differs from the declaration order. A field added to one of them must be
 * added at the same position in the other, or every later field is read into the wrong member.
 * There are only getters, so values come only from JSON or from a parcel.
 */
package com.fennolia.driver.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BrokerModel implements Parcelable {
    @SerializedName("price")
    @Expose
    private String price;
    @SerializedName("tr_id")
    @Expose
    private String tr_id;
    @SerializedName("cost")
    @Expose
    private String cost;
    @SerializedName("date_service")
    @Expose
    private String date_service;
    @SerializedName("phone_service")
    @Expose
    private String phone_service;

    @SerializedName("description")
    @Expose
    private String description;

    @SerializedName("time_stamp")
    @Expose
    private String time_stamp;

    @SerializedName("weight")
    @Expose
    private String weight;

    @SerializedName("bar_title")
    @Expose
    private String bar_title;
    @SerializedName("province_start")
    @Expose
    private String province_start;
    @SerializedName("province_end")
    @Expose
    private String province_end;
    @SerializedName("city_start")
    @Expose
    private String city_start;
    @SerializedName("city_end")
    @Expose
    private String city_end;
    @SerializedName("lname")
    @Expose
    private String lname;
    @SerializedName("fname")
    @Expose
    private String fname;

    /**
     * The JSON key is "every_day", while the field and getter use everyday.
     */
    @SerializedName("every_day")
    @Expose
    private String everyday;


    /**
     * Reads strings in exactly writeToParcel's order. A null written with writeString comes back
     * as null, so fields missing from the JSON stay null after a round trip.
     */
    protected BrokerModel(Parcel in) {
        price = in.readString();
        cost = in.readString();
        date_service = in.readString();
        phone_service = in.readString();
        description = in.readString();
        time_stamp = in.readString();
        weight = in.readString();
        bar_title = in.readString();
        // tr_id is ninth in both parcel methods, after bar_title, not second as in the field list.
        tr_id = in.readString();
        province_start = in.readString();
        province_end = in.readString();
        city_start = in.readString();
        city_end = in.readString();
        lname = in.readString();
        fname = in.readString();
        everyday = in.readString();
    }

    public String getCost() {
        return cost;
    }

    /**
     * The CREATOR field that Parcelable requires; newArray returns an array of the given size
     * filled with nulls.
     */
    public static final Creator<BrokerModel> CREATOR = new Creator<BrokerModel>() {
        @Override
        public BrokerModel createFromParcel(Parcel in) {
            return new BrokerModel(in);
        }

        @Override
        public BrokerModel[] newArray(int size) {
            return new BrokerModel[size];
        }
    };

    /**
     * The write order must mirror the constructor above one-for-one.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(price);
        parcel.writeString(cost);
        parcel.writeString(date_service);
        parcel.writeString(phone_service);
        parcel.writeString(description);
        parcel.writeString(time_stamp);
        parcel.writeString(weight);
        parcel.writeString(bar_title);
        parcel.writeString(tr_id);
        parcel.writeString(province_start);
        parcel.writeString(province_end);
        parcel.writeString(city_start);
        parcel.writeString(city_end);
        parcel.writeString(lname);
        parcel.writeString(fname);
        parcel.writeString(everyday);
    }

    @Override
    public int describeContents() {
        // Zero, because only strings are written and no file descriptors.
        return 0;
    }

    public String getPrice() {
        return price;
    }

    public String getTr_id() {
        return tr_id;
    }

    public String getDate_service() {
        return date_service;
    }

    public String getPhone_service() {
        return phone_service;
    }

    public String getDescription() {
        return description;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public String getWeight() {
        return weight;
    }

    public String getBar_title() {
        return bar_title;
    }

    public String getProvince_start() {
        return province_start;
    }

    public String getProvince_end() {
        return province_end;
    }

    public String getCity_start() {
        return city_start;
    }

    public String getCity_end() {
        return city_end;
    }

    public String getLname() {
        return lname;
    }

    public String getFname() {
        return fname;
    }

    public String getEveryday() {
        return everyday;
    }
}

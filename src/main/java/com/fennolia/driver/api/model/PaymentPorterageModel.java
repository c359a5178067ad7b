/*
 * Represents one payment entry that Gson reads from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the same five fields
 * in the same order: one int, then four strings. When Android rebuilds an instance it goes through
 * CREATOR, which calls that constructor.
 */
package com.fennolia.driver.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentPorterageModel implements Parcelable {
    public static final Creator<PaymentPorterageModel> CREATOR = new Creator<PaymentPorterageModel>() {
        @Override
        public PaymentPorterageModel createFromParcel(Parcel in) {
            return new PaymentPorterageModel(in);
        }

        @Override
        public PaymentPorterageModel[] newArray(int size) {
            return new PaymentPorterageModel[size];
        }
    };
    /**
     * The JSON key is "stats_payment" while the field is status_payment, so only that exact key
     * fills this value. An absent key leaves the value at 0.
     */
    @SerializedName("stats_payment")
    @Expose
    private int status_payment;

    @SerializedName("description")
    @Expose
    private String des;


    @SerializedName("price")
    @Expose
    private String price;


    @SerializedName("date")
    @Expose
    private String date;


    @SerializedName("clock")
    @Expose
    private String clock;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Adding or moving a field on
     * only one side shifts every later value into the wrong field.
     */
    protected PaymentPorterageModel(Parcel in) {
        status_payment = in.readInt();
        des = in.readString();
        price = in.readString();
        date = in.readString();
        clock = in.readString();
    }

    public static Creator<PaymentPorterageModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status_payment);
        dest.writeString(des);
        dest.writeString(price);
        dest.writeString(date);
        dest.writeString(clock);
    }

    public int getStatus_payment() {
        return status_payment;
    }

    public String getDes() {
        return des;
    }

    public String getPrice() {
        return price;
    }

    public String getDate() {
        return date;
    }

    public String getClock() {
        return clock;
    }
}

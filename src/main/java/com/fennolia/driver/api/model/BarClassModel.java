/*
 * A load class that Gson fills from id and title and that Android can pass between components as a
 * Parcel. The selected flag travels in the Parcel but has no SerializedName, so after parsing it
 * stays false unless the JSON carries a key named selected.
 */
package com.fennolia.driver.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A load class; selected is kept on the device while the driver picks classes.
 */
public class BarClassModel implements Parcelable {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("title")
    @Expose
    private String title;

    private boolean selected;

    /**
     * Reads in the order writeToParcel writes, which is id, title, then the selected byte;
     * changing one side alone misreads the Parcel.
     */
    protected BarClassModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        selected = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<BarClassModel> CREATOR = new Creator<BarClassModel>() {
        @Override
        public BarClassModel createFromParcel(Parcel in) {
            return new BarClassModel(in);
        }

        @Override
        public BarClassModel[] newArray(int size) {
            return new BarClassModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

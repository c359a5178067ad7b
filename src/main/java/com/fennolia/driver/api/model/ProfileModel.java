/*
 * Holds a driver profile that Gson fills from the JSON keys named in @SerializedName and that
 * Android can carry between components as a Parcelable. writeToParcel writes the seventeen string
 * fields and then the bar class list, and the Parcel constructor reads them back in that same
 * order. When Android rebuilds an instance, CREATOR calls that constructor. Every getter returns
 * its field unchanged, and setPicture_truck is the only setter, so a changed truck picture goes
 * through a Parcel along with the rest.
 */
package com.fennolia.driver.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProfileModel implements Parcelable {
    /**
     * Android calls createFromParcel to rebuild a ProfileModel and newArray to allocate an array
     * of them; the Parcelable contract requires both.
     */
    public static final Creator<ProfileModel> CREATOR = new Creator<ProfileModel>() {
        @Override
        public ProfileModel createFromParcel(Parcel in) {
            return new ProfileModel(in);
        }

        @Override
        public ProfileModel[] newArray(int size) {
            return new ProfileModel[size];
        }
    };
    @SerializedName("id")
    private String id;

    @SerializedName("status_work")
    private String statusWork;

    @SerializedName("picture")
    private String picture;

    @SerializedName("fname")
    private String fname;

    @SerializedName("lname")
    private String lname;

    @SerializedName("phone")
    private String phone;

    @SerializedName("smart_card")
    private String smart_card;

    @SerializedName("smart_card_expire")
    private String smart_card_expire;

    @SerializedName("car_smart_card")
    private String car_smart_card;

    @SerializedName("plaque_1")
    private String plaque_1;

    @SerializedName("plaque_2")
    private String plaque_2;

    @SerializedName("plaque_3")
    private String plaque_3;

    @SerializedName("plaque_4")
    private String plaque_4;

    @SerializedName("brand_title")
    private String brand_title;

    @SerializedName("truck_title")
    private String truck_title;

    @SerializedName("picture_truck")
    private String picture_truck;

    @SerializedName("shaba")
    private String shaba;

    /**
     * Here the "bar_class" key is read as a plain list of strings, whereas ProfileFields maps the
     * same key to BarClassModel objects.
     */
    @SerializedName("bar_class")
    private ArrayList<String> barClasses;

    /**
     * Reads the values strictly in the order writeToParcel writes them: the string fields one by
     * one, then the list last through createStringArrayList, which pairs with writeStringList. A
     * field inserted in only one of the two methods shifts every later value into the wrong field.
     */
    protected ProfileModel(Parcel in) {
        id = in.readString();
        statusWork = in.readString();
        picture = in.readString();
        fname = in.readString();
        lname = in.readString();
        phone = in.readString();
        smart_card = in.readString();
        smart_card_expire = in.readString();
        car_smart_card = in.readString();
        plaque_1 = in.readString();
        plaque_2 = in.readString();
        plaque_3 = in.readString();
        plaque_4 = in.readString();
        brand_title = in.readString();
        truck_title = in.readString();
        picture_truck = in.readString();
        shaba = in.readString();
        barClasses = in.createStringArrayList();
    }

    /**
     * The order of these calls defines the parcel layout. The flags argument is not used, because
     * every field is a String or a list of Strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(statusWork);
        dest.writeString(picture);
        dest.writeString(fname);
        dest.writeString(lname);
        dest.writeString(phone);
        dest.writeString(smart_card);
        dest.writeString(smart_card_expire);
        dest.writeString(car_smart_card);
        dest.writeString(plaque_1);
        dest.writeString(plaque_2);
        dest.writeString(plaque_3);
        dest.writeString(plaque_4);
        dest.writeString(brand_title);
        dest.writeString(truck_title);
        dest.writeString(picture_truck);
        dest.writeString(shaba);
        dest.writeStringList(barClasses);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getFname() {
        return fname;
    }

    public String getLname() {
        return lname;
    }

    public String getPhone() {
        return phone;
    }

    public String getSmart_card() {
        return smart_card;
    }

    public String getSmart_card_expire() {
        return smart_card_expire;
    }

    public String getCar_smart_card() {
        return car_smart_card;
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

    public String getBrand_title() {
        return brand_title;
    }

    public String getTruck_title() {
        return truck_title;
    }

    public ArrayList<String> getBarClasses() {
        return barClasses;
    }

    public String getShaba() {
        return shaba;
    }

    public String getId() {
        return id;
    }

    public String getStatusWork() {
        return statusWork;
    }

    public String getPicture() {
        return picture;
    }

    public String getPicture_truck() {
        return picture_truck;
    }

    /**
     * Replaces the truck picture value, and writeToParcel then includes the new value in any later
     * parcel.
     */
    public void setPicture_truck(String pictureTruck) {
        this.picture_truck = pictureTruck;
    }
}

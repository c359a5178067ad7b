/*
 * Holds contact details read from JSON as plain strings: a phone number, a mail address, and a
 * postal address under the key "address".
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneModel {
    @SerializedName("phone")
    @Expose
    private String phone;

    @SerializedName("mail")
    @Expose
    private String mail;

    @SerializedName("address")
    @Expose
    private String address;

    public String getPhone() {
        return phone;
    }

    public String getMail() {
        return mail;
    }

    public String getAddress() {
        return address;
    }
}

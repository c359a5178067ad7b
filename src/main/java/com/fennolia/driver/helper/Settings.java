/*
 * Wraps the private "settings" SharedPreferences file as typed getters and setters for the
 * signed-in driver's profile, account figures, last known position, support and about texts,
 * invite data and a first-load flag. Every value is stored as a string except the first-load
 * boolean. Each save goes through apply(), so the disk write is asynchronous but later reads
 * through the same preferences see the new value at once.
 */
package com.fennolia.driver.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennolia.driver.app.App;
import com.fennolia.driver.app.Constants;

public class Settings {

    private static final String FIRST_LOAD = "FIRST_LOAD";
    private static final String LAST_LAT = "lastLat";
    private static final String LAST_LONG = "lastLong";
    private static final String PHONE_SUPPORT = "phone_s";
    private static final String EMAIL_SUPPORT = "email_s";
    private static final String ADDRESS_SUPPORT = "address_s";
    private static final String RULES = "rules";
    private static final String ABOUT_US = "about_us";
    private static final String INVITE_LINK = "invite_link";
    private static final String INVITE_PRICE = "invite_price";
    private SharedPreferences mPreference;
    private Context context;

    /**
     * These profile key names share one file with the keys above, so all key strings must stay
     * distinct or one value overwrites another.
     */
    private static final String DRIVER_ID = "DRIVER_ID",
            PHONE_NUMBER = "PHONE_NUMBER",
            F_NAME = "F_NAME",
            L_NAME = "L_NAME",
            MIN_PRICE = "MIN_PRICE",
            MAX_PRICE = "MAX_PRICE",
            PICTURE = "PICTURE",
            STATUS = "STATUS",
            DEBT = "DEBT",
            FINANCE = "FINANCE",
            TRUCK_ID = "TRUCK_ID";

    public Settings() {
        // Relies on the static App.context, so that field must be set before any Settings is
        // constructed, or getSharedPreferences is called on null and throws.
        this.context = App.context;
        this.mPreference = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isDriverSaved() {
        // "NO_ID" serves both as the default and as the marker for no driver, so a stored ID equal
        // to "NO_ID" reads as unsaved and any other stored value reads as saved.
        return !(mPreference.getString(DRIVER_ID, "NO_ID").equals("NO_ID"));
    }

    public String getDriverID() {
        return mPreference.getString(DRIVER_ID, "NO_ID");
    }

    public void saveDriverId(String driverId) {
        mPreference.edit().putString(DRIVER_ID, driverId).apply();
    }

    public String getTruckID() {
        // Shares the "NO_ID" default with the driver ID, but nothing here tests it, so callers
        // must compare against that string themselves.
        return mPreference.getString(TRUCK_ID, "NO_ID");
    }

    public void saveTruckId(String truckId) {
        mPreference.edit().putString(TRUCK_ID, truckId).apply();
    }

    public String getFinance() {
        // Finance and debt fall back to "-" rather than null, so callers can show them without a
        // null check.
        return mPreference.getString(FINANCE, "-");
    }

    public void saveFinance(String finance) {
        mPreference.edit().putString(FINANCE, finance).apply();
    }

    public String getDebt() {
        return mPreference.getString(DEBT, "-");
    }

    public void saveDebt(String debt) {
        mPreference.edit().putString(DEBT, debt).apply();
    }

    public void savePhoneNumber(String phoneNumber) {
        mPreference.edit().putString(PHONE_NUMBER, phoneNumber).apply();
    }

    public void logout() {
        // Clears every key, not just the driver fields, so afterwards getFirstLoad returns false,
        // getStatus returns STATUS_ONLINE and the support, rules and invite getters return null.
        mPreference.edit().clear().apply();
    }

    public String getPhoneNumber() {
        return mPreference.getString(PHONE_NUMBER, "");
    }

    public void saveStatus(String status) {
        mPreference.edit().putString(STATUS, status).apply();
    }

    public String getStatus() {
        // With no saved status the driver reads as online.
        return mPreference.getString(STATUS, Constants.STATUS_ONLINE);
    }

    public void saveFname(String fname) {
        mPreference.edit().putString(F_NAME, fname).apply();
    }

    public String getFName() {
        return mPreference.getString(F_NAME, "");
    }

    public void saveLname(String lname) {
        mPreference.edit().putString(L_NAME, lname).apply();
    }

    public String getMinPrice() {
        return mPreference.getString(MIN_PRICE, "");
    }

    public void saveMinPrice(String minPrice) {
        mPreference.edit().putString(MIN_PRICE, minPrice).apply();
    }

    public String getMaxPrice() {
        return mPreference.getString(MAX_PRICE, "");
    }

    public void saveMaxPrice(String maxPrice) {
        mPreference.edit().putString(MAX_PRICE, maxPrice).apply();
    }

    public String getLname() {
        return mPreference.getString(L_NAME, "");
    }

    public void savePicture(String pic) {
        mPreference.edit().putString(PICTURE, pic).apply();
    }

    public String getPicture() {
        // Only a file name is stored; the getter prefixes a fixed drivers-image base URL, so with
        // no picture saved it returns the bare base URL rather than null.
        return "https://app.freight.example/assests/drivers/" + mPreference.getString(PICTURE, "");
    }

    public void saveLastLat(String lat) {
        mPreference.edit().putString(LAST_LAT, lat).apply();
    }

    public String getLastLat() {
        // Latitude and longitude are separate keys that default to null, so callers must
        // null-check both, and a pair is consistent only when both were saved together.
        return mPreference.getString(LAST_LAT, null);
    }

    public void saveLastLong(String lng) {
        mPreference.edit().putString(LAST_LONG, lng).apply();
    }

    public String getLastLong() {
        return mPreference.getString(LAST_LONG, null);
    }

    public void savePhoneSupport(String phone) {
        mPreference.edit().putString(PHONE_SUPPORT, phone).apply();
    }

    public String getPhoneSupport() {
        // Support, rules, about and invite values all default to null until saved.
        return mPreference.getString(PHONE_SUPPORT, null);
    }


    public void saveEmailSupport(String email) {
        mPreference.edit().putString(EMAIL_SUPPORT, email).apply();
    }

    public String getEmailSupport() {
        return mPreference.getString(EMAIL_SUPPORT, null);
    }

    public void saveAddressSupport(String address) {
        mPreference.edit().putString(ADDRESS_SUPPORT, address).apply();
    }

    public String getAddressSupport() {
        return mPreference.getString(ADDRESS_SUPPORT, null);
    }

    public void saveRules(String rules) {
        mPreference.edit().putString(RULES, rules).apply();
    }

    public String getRules() {
        return mPreference.getString(RULES, null);
    }

    public void saveAboutUs(String aboutUs) {
        mPreference.edit().putString(ABOUT_US, aboutUs).apply();
    }

    public String getAboutUs() {
        return mPreference.getString(ABOUT_US, null);
    }

    public void saveInviteLink(String inviteLink) {
        mPreference.edit().putString(INVITE_LINK, inviteLink).apply();
    }

    public String getInviteLink() {
        return mPreference.getString(INVITE_LINK, null);
    }

    public void saveInvitePrice(String invitePrice) {
        mPreference.edit().putString(INVITE_PRICE, invitePrice).apply();
    }

    public String getInvitePrice() {
        return mPreference.getString(INVITE_PRICE, null);
    }

    public void saveFirstLoad(Boolean firstLoad) {
        // Takes a boxed Boolean; passing null makes the unboxing into putBoolean throw a
        // NullPointerException.
        mPreference.edit().putBoolean(FIRST_LOAD, firstLoad).apply();
    }

    public Boolean getFirstLoad() {
        // Defaults to false when never set or after logout.
        return mPreference.getBoolean(FIRST_LOAD, false);
    }
}

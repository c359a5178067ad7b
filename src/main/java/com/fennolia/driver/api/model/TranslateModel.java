/*
 * Holds the strings Gson reads from the JSON array under "text".
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TranslateModel {
    @SerializedName("text")
    ArrayList<String> translatedWords;

    public ArrayList<String> getTranslatedWords() {
        return translatedWords;
    }
}

/*
 * Wraps the "path" array of a response, parsing each element into a Path.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PathModel {
    @SerializedName("path")
    @Expose
    private ArrayList<Path> paths;

    public ArrayList<Path> getPaths() {
        return paths;
    }
}

/*
 * Wraps the "details" object of a response, which Gson parses into a TaskModel.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TaskDetails {
    @SerializedName("details")
    @Expose
    private TaskModel taskModel;

    public TaskModel getTaskModel() {
        return taskModel;
    }
}

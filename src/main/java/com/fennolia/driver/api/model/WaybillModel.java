/*
 * Wraps the JSON object under "info_porterage", which Gson parses into a WaybillInfoModel.
 * getWaybillInfoModel returns null when that key is absent.
 */
package com.fennolia.driver.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WaybillModel {

    @SerializedName("info_porterage")
    @Expose
    private WaybillInfoModel waybillInfoModel;

    public WaybillInfoModel getWaybillInfoModel() {
        return waybillInfoModel;
    }
}

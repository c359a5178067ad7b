/*
 * Retrofit declaration: a GET on reverse under the map base URL, sending lat and lon as query
 * values and parsing the answer into AddressConvertModel.
 */
package com.fennolia.driver.api;

import com.fennolia.driver.api.model.AddressConvertModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Reverse-geocoder: the province a point lies in.
 */
public interface MapApi {

    @GET("reverse")
    Observable<AddressConvertModel> convertLatLng(@Query("lat") double lat, @Query("lon") double lng);
}

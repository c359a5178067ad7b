/*
 * Retrofit declaration: a GET on translate under the translate base URL, sending all five
 * arguments as query values and parsing the answer into TranslateModel.
 */
package com.fennolia.driver.api;

import com.fennolia.driver.api.model.TranslateModel;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface TranslateApi {

    @GET("translate")
    Observable<TranslateModel> translate(@Query("text") String text, @Query("lang") String lang, @Query("key") String key,
                                         @Query("format") String format, @Query("options") int options);
}

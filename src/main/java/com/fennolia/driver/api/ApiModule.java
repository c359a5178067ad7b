/*
 * Builds the app's HTTP stack for Dagger. One OkHttpClient with 30-second connect and read
 * timeouts feeds a Retrofit.Builder that adds Gson parsing and RxJava 2 call adapting. Each
 * service interface is then created from that builder after its base URL is set. Base URLs are
 * read with System.getProperty under the key constants, so a property set before the first
 * injection points a service elsewhere.
 */
package com.fennolia.driver.api;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Api, MapApi and TranslateApi come from one shared Retrofit.Builder, each on its own base URL.
 * The base URLs are settings: the system properties below, with the real hosts as defaults.
 */
@Module
public class ApiModule {
    public static final String API_URL = "fennolia.api.url";
    public static final String MAP_URL = "fennolia.map.url";
    public static final String TRANSLATE_URL = "fennolia.translate.url";
    public static final String PORTERAGE_URL = "fennolia.porterage.url";

    /**
     * Not scoped, so every request for an OkHttpClient builds a fresh client with its own
     * connection pool.
     */
    @Provides
    OkHttpClient okHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    Retrofit.Builder provideRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    @Provides
    @Singleton
    Api provideLanding(Retrofit.Builder builder) {
        // baseUrl changes the shared builder itself, and build() follows at once, so each Retrofit
        // takes the URL set just before it.
        return builder.baseUrl(System.getProperty(API_URL, "https://app.freight.example/api/")).build().create(Api.class);
    }

    @Provides
    @Singleton
    MapApi provideLandingMap(Retrofit.Builder builder) {
        return builder.baseUrl(System.getProperty(MAP_URL, "https://map.ir/")).build().create(MapApi.class);
    }

    @Provides
    @Singleton
    TranslateApi provideTranslate(Retrofit.Builder builder) {
        return builder.baseUrl(System.getProperty(TRANSLATE_URL, "https://translate.yandex.net/api/v1.5/tr.json/")).build().create(TranslateApi.class);
    }
}

/*
 * Fills HomeScreenFragment's four injected fields (api, mapApi, settings, translateApi) from
 * providers given to the constructor or to create. injectMembers sets all four at once, and the
 * static inject methods set one field each.
 */
package com.fennolia.driver.view.fragment;

import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.MapApi;
import com.fennolia.driver.api.TranslateApi;
import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeScreenFragment_MembersInjector implements MembersInjector<HomeScreenFragment> {
  private final Provider<Api> apiProvider;

  private final Provider<MapApi> mapApiProvider;

  private final Provider<Settings> settingsProvider;

  private final Provider<TranslateApi> translateApiProvider;

  public HomeScreenFragment_MembersInjector(Provider<Api> apiProvider,
      Provider<MapApi> mapApiProvider,
      Provider<Settings> settingsProvider,
      Provider<TranslateApi> translateApiProvider) {
    // A null provider is rejected at construction, so injectMembers can call get on all four
    // without checks.
    if (apiProvider == null) {
      throw new AssertionError();
    }
    this.apiProvider = apiProvider;
    if (mapApiProvider == null) {
      throw new AssertionError();
    }
    this.mapApiProvider = mapApiProvider;
    if (settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
    if (translateApiProvider == null) {
      throw new AssertionError();
    }
    this.translateApiProvider = translateApiProvider;
  }

  public static MembersInjector<HomeScreenFragment> create(Provider<Api> apiProvider,
      Provider<MapApi> mapApiProvider,
      Provider<Settings> settingsProvider,
      Provider<TranslateApi> translateApiProvider) {
    return new HomeScreenFragment_MembersInjector(apiProvider, mapApiProvider, settingsProvider, translateApiProvider);
  }

  @Override
  public void injectMembers(HomeScreenFragment instance) {
    // Fails fast on a null fragment instead of failing on the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get on each provider; whether that yields a shared or a new object
    // depends on how the provider is scoped.
    instance.api = apiProvider.get();
    instance.mapApi = mapApiProvider.get();
    instance.settings = settingsProvider.get();
    instance.translateApi = translateApiProvider.get();
  }

  public static void injectApi(HomeScreenFragment instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }

  public static void injectMapApi(HomeScreenFragment instance, Provider<MapApi> mapApiProvider) {
    instance.mapApi = mapApiProvider.get();
  }

  public static void injectSettings(HomeScreenFragment instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectTranslateApi(HomeScreenFragment instance, Provider<TranslateApi> translateApiProvider) {
    instance.translateApi = translateApiProvider.get();
  }
}

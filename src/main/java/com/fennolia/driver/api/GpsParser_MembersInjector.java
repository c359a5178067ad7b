/*
 * Fills GpsParser's four @Inject fields from Dagger providers. The constructor and create() take
 * one provider per field and reject a null provider with AssertionError. injectMembers() then
 * calls each provider's get() once per instance, setting translateApi, api, settings and mapApi in
 * that order. Each static inject method sets a single field from the provider it is given.
 */
package com.fennolia.driver.api;

import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GpsParser_MembersInjector implements MembersInjector<GpsParser> {
  /**
   * Providers are held rather than resolved, so each injection asks again and receives whatever
   * instance the provider's scope yields.
   */
  private final Provider<TranslateApi> translateApiProvider;
  private final Provider<Api> apiProvider;
  private final Provider<Settings> settingsProvider;
  private final Provider<MapApi> mapApiProvider;

  public GpsParser_MembersInjector(
      Provider<TranslateApi> translateApiProvider,
      Provider<Api> apiProvider,
      Provider<Settings> settingsProvider,
      Provider<MapApi> mapApiProvider) {
    if (translateApiProvider == null) {
      throw new AssertionError();
    }
    this.translateApiProvider = translateApiProvider;
    if (apiProvider == null) {
      throw new AssertionError();
    }
    this.apiProvider = apiProvider;
    if (settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
    if (mapApiProvider == null) {
      throw new AssertionError();
    }
    this.mapApiProvider = mapApiProvider;
  }

  public static MembersInjector<GpsParser> create(
      Provider<TranslateApi> translateApiProvider,
      Provider<Api> apiProvider,
      Provider<Settings> settingsProvider,
      Provider<MapApi> mapApiProvider) {
    return new GpsParser_MembersInjector(translateApiProvider, apiProvider, settingsProvider, mapApiProvider);
  }

  @Override
  public void injectMembers(GpsParser instance) {
    // A null target fails with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.translateApi = translateApiProvider.get();
    instance.api = apiProvider.get();
    instance.settings = settingsProvider.get();
    instance.mapApi = mapApiProvider.get();
  }

  /**
   * Calls get() on the passed provider each time; the instance must not be null.
   */
  public static void injectTranslateApi(GpsParser instance, Provider<TranslateApi> translateApiProvider) {
    instance.translateApi = translateApiProvider.get();
  }

  public static void injectApi(GpsParser instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }

  public static void injectSettings(GpsParser instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectMapApi(GpsParser instance, Provider<MapApi> mapApiProvider) {
    instance.mapApi = mapApiProvider.get();
  }
}

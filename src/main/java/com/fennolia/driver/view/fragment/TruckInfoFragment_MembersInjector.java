/*
 * Fills a TruckInfoFragment's @Inject fields. injectMembers sets api and then settings, each from
 * one get() call on its provider, and the static helpers each set a single field.
 */
package com.fennolia.driver.view.fragment;

import com.fennolia.driver.api.Api;
import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TruckInfoFragment_MembersInjector implements MembersInjector<TruckInfoFragment> {
  private final Provider<Api> apiProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * A null provider fails here with an AssertionError rather than later during injection.
   */
  public TruckInfoFragment_MembersInjector(
      Provider<Api> apiProvider, Provider<Settings> settingsProvider) {
    if (apiProvider == null) {
      throw new AssertionError();
    }
    this.apiProvider = apiProvider;
    if (settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<TruckInfoFragment> create(
      Provider<Api> apiProvider, Provider<Settings> settingsProvider) {
    return new TruckInfoFragment_MembersInjector(apiProvider, settingsProvider);
  }

  @Override
  public void injectMembers(TruckInfoFragment instance) {
    // A null fragment is rejected with a NullPointerException before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    instance.settings = settingsProvider.get();
  }

  public static void injectApi(TruckInfoFragment instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }

  public static void injectSettings(TruckInfoFragment instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}

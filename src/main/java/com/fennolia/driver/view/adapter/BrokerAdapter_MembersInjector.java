/*
 * Sets BrokerAdapter's injected api and settings fields, each from its own Provider. The
 * constructor and create() give a whole-object injector. The static methods set one field each.
 */
package com.fennolia.driver.view.adapter;

import com.fennolia.driver.api.Api;
import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrokerAdapter_MembersInjector implements MembersInjector<BrokerAdapter> {
  private final Provider<Api> apiProvider;

  private final Provider<Settings> settingsProvider;

  /**
   * Both providers are checked when the injector is built, so a missing binding fails here and not
   * later during injection.
   */
  public BrokerAdapter_MembersInjector(Provider<Api> apiProvider, Provider<Settings> settingsProvider) {
    if (apiProvider == null) {
      throw new AssertionError();
    }
    this.apiProvider = apiProvider;
    if (settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<BrokerAdapter> create(Provider<Api> apiProvider, Provider<Settings> settingsProvider) {
      return new BrokerAdapter_MembersInjector(apiProvider, settingsProvider);
  }

  @Override
  public void injectMembers(BrokerAdapter instance) {
    // Rejects null at once; the static single-field injectors below do no such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called on every injection, so each adapter gets whatever instance the provider
    // hands out.
    instance.api = apiProvider.get();
    instance.settings = settingsProvider.get();
  }

  public static void injectApi(BrokerAdapter instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }

  public static void injectSettings(BrokerAdapter instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}

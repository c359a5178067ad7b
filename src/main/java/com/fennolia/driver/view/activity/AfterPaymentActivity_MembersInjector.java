/*
 * Fills AfterPaymentActivity's api and settings fields from two Dagger providers. The constructor
 * or create captures the providers, and injectMembers asks each one for a fresh value on every
 * call.
 */
package com.fennolia.driver.view.activity;

import com.fennolia.driver.api.Api;
import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AfterPaymentActivity_MembersInjector implements MembersInjector<AfterPaymentActivity> {
  private final Provider<Api> apiProvider;

  private final Provider<Settings> settingsProvider;

  public AfterPaymentActivity_MembersInjector(
      Provider<Api> apiProvider, Provider<Settings> settingsProvider) {
    // Null providers are rejected with AssertionError when the injector is built, not later.
    if (apiProvider == null) {
      throw new AssertionError();
    }
    this.apiProvider = apiProvider;
    if (settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<AfterPaymentActivity> create(
      Provider<Api> apiProvider, Provider<Settings> settingsProvider) {
    return new AfterPaymentActivity_MembersInjector(apiProvider, settingsProvider);
  }

  @Override
  public void injectMembers(AfterPaymentActivity instance) {
    // A null activity fails with NullPointerException before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
    instance.settings = settingsProvider.get();
  }

  /**
   * Static setters that fill a single field from its provider.
   */
  public static void injectApi(AfterPaymentActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }

  public static void injectSettings(
      AfterPaymentActivity instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}

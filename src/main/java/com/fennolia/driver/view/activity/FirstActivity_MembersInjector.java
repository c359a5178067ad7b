/*
 * Dagger members injector for FirstActivity: it holds one provider each for Settings, Api and
 * SmsApi, and the constructor rejects null providers with AssertionError. injectMembers takes one
 * value from each provider and assigns the activity's package-private fields directly; the static
 * inject methods set a single field each.
 */
package com.fennolia.driver.view.activity;

import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.SmsApi;
import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirstActivity_MembersInjector implements MembersInjector<FirstActivity> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Api> apiProvider;

  private final Provider<SmsApi> smsApiProvider;

  public FirstActivity_MembersInjector(
      Provider<Settings> settingsProvider, Provider<Api> apiProvider,
      Provider<SmsApi> smsApiProvider) {
    if (settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
    if (apiProvider == null) {
      throw new AssertionError();
    }
    this.apiProvider = apiProvider;
    if (smsApiProvider == null) {
      throw new AssertionError();
    }
    this.smsApiProvider = smsApiProvider;
  }

  public static MembersInjector<FirstActivity> create(
      Provider<Settings> settingsProvider, Provider<Api> apiProvider,
      Provider<SmsApi> smsApiProvider) {
    return new FirstActivity_MembersInjector(settingsProvider, apiProvider, smsApiProvider);
  }

  @Override
  public void injectMembers(FirstActivity instance) {
    // A null activity fails fast here; otherwise get() is called once per provider, so each
    // injection takes whatever instance that provider supplies.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
    instance.api = apiProvider.get();
    instance.smsApi = smsApiProvider.get();
  }

  public static void injectSettings(FirstActivity instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectApi(FirstActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }

  public static void injectSmsApi(FirstActivity instance, Provider<SmsApi> smsApiProvider) {
    instance.smsApi = smsApiProvider.get();
  }
}

/*
 * Fills the api and settings fields of a RegisterActivity from two providers. The constructor
 * refuses null providers with an AssertionError, and injectMembers refuses a null activity with a
 * NullPointerException. The two static helpers each set one field without those checks.
 */
package com.fennolia.driver.view.activity;

import com.fennolia.driver.api.Api;
import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector
    implements MembersInjector<RegisterActivity> {
  
  private final Provider<Api> apiProvider;
  
  private final Provider<Settings> settingsProvider;
  
  public RegisterActivity_MembersInjector(
      Provider<Api> apiProvider, Provider<Settings> settingsProvider) {  
    if (apiProvider == null) throw new AssertionError();
    this.apiProvider = apiProvider;
    if (settingsProvider == null) throw new AssertionError();
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<Api> apiProvider, Provider<Settings> settingsProvider) {  
    return new RegisterActivity_MembersInjector(apiProvider, settingsProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether the same Api instance is reused depends
    // on how the provider supplies it.
    instance.api = apiProvider.get();
    instance.settings = settingsProvider.get();
  }

  public static void injectApi(RegisterActivity instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }

  public static void injectSettings(RegisterActivity instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}

/*
 * Fills the api and settings fields of an AppFirebaseInstanceIDService from two providers, calling
 * each provider once per injection. The constructor rejects a null provider with an
 * AssertionError, and injectMembers rejects a null target with a NullPointerException. The two
 * static methods each set one field and skip the target null check. The fields are
 * package-private, which lets this class in the same package assign them directly.
 */
package com.fennolia.driver.api.firebase;

import com.fennolia.driver.api.Api;
import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppFirebaseInstanceIDService_MembersInjector implements MembersInjector<AppFirebaseInstanceIDService> {
  private final Provider<Api> apiProvider;
  private final Provider<Settings> settingsProvider;

  public AppFirebaseInstanceIDService_MembersInjector(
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

  public static MembersInjector<AppFirebaseInstanceIDService> create(
      Provider<Api> apiProvider, Provider<Settings> settingsProvider) {
    return new AppFirebaseInstanceIDService_MembersInjector(apiProvider, settingsProvider);
  }

  @Override
  public void injectMembers(AppFirebaseInstanceIDService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether get() hands back a shared or a fresh object is decided by the provider, not here.
    instance.api = apiProvider.get();
    instance.settings = settingsProvider.get();
  }

  public static void injectApi(AppFirebaseInstanceIDService instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }

  public static void injectSettings(
      AppFirebaseInstanceIDService instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}

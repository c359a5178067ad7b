/*
 * Sets the settings field of an AppFirebaseMessagingService from a provider. A null provider at
 * construction raises an AssertionError, and injectMembers raises a NullPointerException for a
 * null target. The static injectSettings assigns the field without that target check. The
 * provider's get() is called once per injection.
 */
package com.fennolia.driver.api.firebase;

import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppFirebaseMessagingService_MembersInjector implements MembersInjector<AppFirebaseMessagingService> {
  private final Provider<Settings> settingsProvider;

  public AppFirebaseMessagingService_MembersInjector(Provider<Settings> settingsProvider) {
    if (settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<AppFirebaseMessagingService> create(
      Provider<Settings> settingsProvider) {
    return new AppFirebaseMessagingService_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(AppFirebaseMessagingService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
  }

  public static void injectSettings(
      AppFirebaseMessagingService instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}

/*
 * Fills a DrawerAdapter's settings field with one instance taken from a Provider. The constructor
 * and create wrap a single provider. injectMembers assigns the field for a whole instance, and
 * injectSettings sets it directly without checking for null.
 */
package com.fennolia.driver.view.adapter;

import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DrawerAdapter_MembersInjector implements MembersInjector<DrawerAdapter> {
  private final Provider<Settings> settingsProvider;

  public DrawerAdapter_MembersInjector(Provider<Settings> settingsProvider) {
    // A null provider fails here at construction, not later when an adapter is injected.
    if (settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<DrawerAdapter> create(Provider<Settings> settingsProvider) {
    return new DrawerAdapter_MembersInjector(settingsProvider);
  }

  @Override
  public void injectMembers(DrawerAdapter instance) {
    if (instance == null) {
      // A null target is rejected before the provider is asked for a value.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
  }

  public static void injectSettings(DrawerAdapter instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }
}

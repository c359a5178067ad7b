/*
 * Fills a RequestsAdapter's settings and api fields from two Providers, calling get() once on each
 * provider per injection.
 */
package com.fennolia.driver.view.adapter;

import com.fennolia.driver.api.Api;
import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestsAdapter_MembersInjector implements MembersInjector<RequestsAdapter> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Api> apiProvider;

  public RequestsAdapter_MembersInjector(
      Provider<Settings> settingsProvider, Provider<Api> apiProvider) {
    // Both providers are required. A null one fails with AssertionError when the injector is
    // built, rather than later during injection.
    if (settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
    if (apiProvider == null) {
      throw new AssertionError();
    }
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<RequestsAdapter> create(
      Provider<Settings> settingsProvider, Provider<Api> apiProvider) {
    return new RequestsAdapter_MembersInjector(settingsProvider, apiProvider);
  }

  @Override
  public void injectMembers(RequestsAdapter instance) {
    // A null target throws NullPointerException before either provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.settings = settingsProvider.get();
    instance.api = apiProvider.get();
  }

  /**
   * Each static helper sets a single field from the given provider, without the null check that
   * injectMembers makes.
   */
  public static void injectSettings(
      RequestsAdapter instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectApi(RequestsAdapter instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}

/*
 * Dagger members injector that fills FinancialManagementFragment's settings and api fields from
 * two providers. The constructor rejects a null provider with AssertionError. injectMembers
 * rejects a null fragment with NullPointerException and then takes a value from each provider on
 * every call, while the static helpers set one field each without a null check on the instance.
 */
package com.fennolia.driver.view.fragment;

import com.fennolia.driver.api.Api;
import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FinancialManagementFragment_MembersInjector implements MembersInjector<FinancialManagementFragment> {
  private final Provider<Settings> settingsProvider;

  private final Provider<Api> apiProvider;

  public FinancialManagementFragment_MembersInjector(Provider<Settings> settingsProvider, Provider<Api> apiProvider) {
    if (settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
    if (apiProvider == null) {
      throw new AssertionError();
    }
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<FinancialManagementFragment> create(Provider<Settings> settingsProvider, Provider<Api> apiProvider) {
    return new FinancialManagementFragment_MembersInjector(settingsProvider, apiProvider);
  }

  @Override
  public void injectMembers(FinancialManagementFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Settings is assigned before api, and each injection asks the provider again, so whether
    // instances are shared depends on the provider.
    instance.settings = settingsProvider.get();
    instance.api = apiProvider.get();
  }

  public static void injectSettings(FinancialManagementFragment instance, Provider<Settings> settingsProvider) {
    instance.settings = settingsProvider.get();
  }

  public static void injectApi(FinancialManagementFragment instance, Provider<Api> apiProvider) {
    instance.api = apiProvider.get();
  }
}

/*
 * Injects the api field of a SelectCityDialogActivity from an Api provider kept since
 * construction. injectMembers checks the instance for null first, while the static injectApi takes
 * its own provider.
 */
package com.fennolia.driver.view.activity;

import com.fennolia.driver.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectCityDialogActivity_MembersInjector implements MembersInjector<SelectCityDialogActivity> {
  private final Provider<Api> apiProvider;

  public SelectCityDialogActivity_MembersInjector(Provider<Api> apiProvider) {  
    if (apiProvider == null) {
      throw new AssertionError();
    }
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SelectCityDialogActivity> create(Provider<Api> apiProvider) {  
    return new SelectCityDialogActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SelectCityDialogActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get on each injection, so the activity receives whatever the provider supplies at that
    // moment.
    instance.api = apiProvider.get();
  }

  public static void injectApi(SelectCityDialogActivity instance, Provider<Api> apiProvider) {  
    instance.api = apiProvider.get();
  }
}

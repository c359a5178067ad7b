/*
 * Injects the api field of a SelectProvinceDialogActivity through Dagger's MembersInjector
 * interface. It uses the Api provider passed to the constructor or, for injectApi, one passed with
 * each call.
 */
package com.fennolia.driver.view.activity;

import com.fennolia.driver.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectProvinceDialogActivity_MembersInjector implements MembersInjector<SelectProvinceDialogActivity> {
  private final Provider<Api> apiProvider;

  public SelectProvinceDialogActivity_MembersInjector(Provider<Api> apiProvider) {  
    // A null provider is refused at construction, so injectMembers can call get without checking.
    if (apiProvider == null) {
      throw new AssertionError();
    }
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SelectProvinceDialogActivity> create(Provider<Api> apiProvider) {  
    return new SelectProvinceDialogActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SelectProvinceDialogActivity instance) {  
    // Rejects a null activity with an explicit message before touching the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(SelectProvinceDialogActivity instance, Provider<Api> apiProvider) {  
    instance.api = apiProvider.get();
  }
}

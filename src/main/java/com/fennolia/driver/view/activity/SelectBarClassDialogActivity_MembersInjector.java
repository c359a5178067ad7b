/*
 * Sets the api field of a SelectBarClassDialogActivity from an Api provider, following Dagger's
 * MembersInjector contract. create wraps the constructor, injectMembers checks the instance and
 * then assigns, and injectApi assigns from a provider the caller supplies.
 */
package com.fennolia.driver.view.activity;

import com.fennolia.driver.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectBarClassDialogActivity_MembersInjector implements MembersInjector<SelectBarClassDialogActivity> {
  private final Provider<Api> apiProvider;

  public SelectBarClassDialogActivity_MembersInjector(Provider<Api> apiProvider) {  
    // Thrown even with Java assertions disabled, so a null provider fails here rather than at the
    // first injection.
    if (apiProvider == null) {
      throw new AssertionError();
    }
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SelectBarClassDialogActivity> create(Provider<Api> apiProvider) {  
    return new SelectBarClassDialogActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SelectBarClassDialogActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  public static void injectApi(SelectBarClassDialogActivity instance, Provider<Api> apiProvider) {  
    instance.api = apiProvider.get();
  }
}

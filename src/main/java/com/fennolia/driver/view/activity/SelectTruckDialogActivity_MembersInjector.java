/*
 * Assigns an Api from a stored provider to the api field of a SelectTruckDialogActivity, following
 * Dagger's MembersInjector contract. create is the factory, and injectApi is a static variant that
 * takes its own provider.
 */
package com.fennolia.driver.view.activity;

import com.fennolia.driver.api.Api;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectTruckDialogActivity_MembersInjector implements MembersInjector<SelectTruckDialogActivity> {
  private final Provider<Api> apiProvider;

  public SelectTruckDialogActivity_MembersInjector(Provider<Api> apiProvider) {  
    if (apiProvider == null) {
      throw new AssertionError();
    }
    this.apiProvider = apiProvider;
  }

  public static MembersInjector<SelectTruckDialogActivity> create(Provider<Api> apiProvider) {  
    return new SelectTruckDialogActivity_MembersInjector(apiProvider);
  }

  @Override
  public void injectMembers(SelectTruckDialogActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.api = apiProvider.get();
  }

  /**
   * Skips the null check of injectMembers, so a null instance fails on the field write.
   */
  public static void injectApi(SelectTruckDialogActivity instance, Provider<Api> apiProvider) {  
    instance.api = apiProvider.get();
  }
}

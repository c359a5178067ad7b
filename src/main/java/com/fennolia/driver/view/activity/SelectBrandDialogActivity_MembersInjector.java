/*
 * Sets the api and settings fields of a SelectBrandDialogActivity from two providers captured at
 * construction, per Dagger's MembersInjector contract. injectMembers assigns both after a null
 * check on the instance. injectApi and injectSettings each assign one field from a provider the
 * caller passes, with no such check.
 */
package com.fennolia.driver.view.activity;

import com.fennolia.driver.api.Api;
import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectBrandDialogActivity_MembersInjector implements MembersInjector<SelectBrandDialogActivity> {
  private final Provider<Api> apiProvider;

  private final Provider<Settings> settingsProvider;

  public SelectBrandDialogActivity_MembersInjector(Provider<Api> apiProvider, Provider<Settings> settingsProvider) {  
    if (apiProvider == null) {
      throw new AssertionError();
    }
    this.apiProvider = apiProvider;
    if (settingsProvider == null) {
      throw new AssertionError();
    }
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<SelectBrandDialogActivity> create(Provider<Api> apiProvider, Provider<Settings> settingsProvider) {  
    return new SelectBrandDialogActivity_MembersInjector(apiProvider, settingsProvider);
  }

  @Override
  public void injectMembers(SelectBrandDialogActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // api is set before settings, so if apiProvider.get() throws, settings stays unassigned.
    instance.api = apiProvider.get();
    instance.settings = settingsProvider.get();
  }

  /**
   * A null instance here fails with a plain NullPointerException from the field write, not with
   * the message used by injectMembers.
   */
  public static void injectApi(SelectBrandDialogActivity instance, Provider<Api> apiProvider) {  
    instance.api = apiProvider.get();
  }

  public static void injectSettings(SelectBrandDialogActivity instance, Provider<Settings> settingsProvider) {  
    instance.settings = settingsProvider.get();
  }
}

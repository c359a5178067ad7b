/*
 * Adapts ApiModule.provideTranslate() to Dagger's Factory. The constructor refuses a null module
 * or builder provider with AssertionError, and a null TranslateApi from the module ends get() with
 * NullPointerException.
 */
package com.fennolia.driver.api;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() calls ApiModule.provideTranslate() again, on the shared builder.
 */
public final class ApiModule_ProvideTranslateFactory implements Factory<TranslateApi> {
  private final ApiModule module;
  private final Provider<Retrofit.Builder> builderProvider;

  public ApiModule_ProvideTranslateFactory(ApiModule module, Provider<Retrofit.Builder> builderProvider) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (builderProvider == null) {
      throw new AssertionError();
    }
    this.builderProvider = builderProvider;
  }

  @Override
  public TranslateApi get() {
    // builderProvider.get() runs on every call, so nothing is cached in this factory itself.
    return Preconditions.checkNotNull(
        module.provideTranslate(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TranslateApi> create(ApiModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ApiModule_ProvideTranslateFactory(module, builderProvider);
  }
}

/*
 * Adapts ApiModule.provideLanding() to Dagger's Factory. get() first asks builderProvider for a
 * Retrofit.Builder and then passes it to the module, so the provider's scope decides which builder
 * instance is used. Both constructor arguments must be non-null, or an AssertionError is thrown,
 * and a null result from the module raises NullPointerException.
 */
package com.fennolia.driver.api;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() calls ApiModule.provideLanding() again, on the shared builder.
 */
public final class ApiModule_ProvideLandingFactory implements Factory<Api> {
  private final ApiModule module;
  private final Provider<Retrofit.Builder> builderProvider;

  public ApiModule_ProvideLandingFactory(ApiModule module, Provider<Retrofit.Builder> builderProvider) {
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
  public Api get() {
    return Preconditions.checkNotNull(
        module.provideLanding(builderProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Api> create(ApiModule module, Provider<Retrofit.Builder> builderProvider) {
    return new ApiModule_ProvideLandingFactory(module, builderProvider);
  }
}

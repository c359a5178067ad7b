/*
 * Adapts ApiModule.provideRetrofit() to Dagger's Factory, chaining the client provider into the
 * builder step. The constructor refuses a null module or client provider with AssertionError, and
 * a null builder from the module ends get() with NullPointerException.
 */
package com.fennolia.driver.api;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() calls ApiModule.provideRetrofit() again, with the client its provider gives.
 */
public final class ApiModule_ProvideRetrofitFactory implements Factory<Retrofit.Builder> {
  private final ApiModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public ApiModule_ProvideRetrofitFactory(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
    if (okHttpClientProvider == null) {
      throw new AssertionError();
    }
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit.Builder get() {
    // The client is obtained before the module call; if the provider wraps
    // ApiModule.okHttpClient(), each call builds a new client.
    return Preconditions.checkNotNull(
        module.provideRetrofit(okHttpClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(ApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new ApiModule_ProvideRetrofitFactory(module, okHttpClientProvider);
  }
}

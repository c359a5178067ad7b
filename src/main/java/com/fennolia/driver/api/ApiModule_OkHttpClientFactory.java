/*
 * Adapts ApiModule.okHttpClient() to Dagger's Factory interface. The constructor fails with
 * AssertionError on a null module, and get() throws NullPointerException with the given message if
 * the module returns null.
 */
package com.fennolia.driver.api;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Each get() calls ApiModule.okHttpClient() again.
 */
public final class ApiModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final ApiModule module;

  public ApiModule_OkHttpClientFactory(ApiModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.okHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ApiModule module) {
    return new ApiModule_OkHttpClientFactory(module);
  }
}

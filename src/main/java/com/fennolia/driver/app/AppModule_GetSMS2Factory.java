/*
 * Dagger factory yielding SmsApi2 by calling AppModule.getSMS2 on every get; proxyGetSMS2 calls
 * that method directly and skips the null check.
 */
package com.fennolia.driver.app;

import com.fennolia.driver.api.SmsApi2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetSMS2Factory implements Factory<SmsApi2> {
  private final AppModule module;

  public AppModule_GetSMS2Factory(AppModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public SmsApi2 get() {
    // A null returned by the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.getSMS2(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SmsApi2> create(AppModule module) {
    return new AppModule_GetSMS2Factory(module);
  }

  /** Proxies {@link AppModule#getSMS2()}. */
  public static SmsApi2 proxyGetSMS2(AppModule instance) {
    return instance.getSMS2();
  }
}

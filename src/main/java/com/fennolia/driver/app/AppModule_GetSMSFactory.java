/*
 * Dagger factory yielding SmsApi by calling AppModule.getSMS on every get; proxyGetSMS calls that
 * method directly and skips the null check.
 */
package com.fennolia.driver.app;

import com.fennolia.driver.api.SmsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetSMSFactory implements Factory<SmsApi> {
  private final AppModule module;

  public AppModule_GetSMSFactory(AppModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public SmsApi get() {
    // A null returned by the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.getSMS(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SmsApi> create(AppModule module) {
    return new AppModule_GetSMSFactory(module);
  }

  /** Proxies {@link AppModule#getSMS()}. */
  public static SmsApi proxyGetSMS(AppModule instance) {
    return instance.getSMS();
  }
}

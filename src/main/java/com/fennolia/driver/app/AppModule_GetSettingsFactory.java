/*
 * Dagger factory yielding Settings by calling AppModule.getSettings on every get, with no caching
 * of its own; proxyGetSettings calls that method directly and skips the null check.
 */
package com.fennolia.driver.app;

import com.fennolia.driver.helper.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_GetSettingsFactory implements Factory<Settings> {
  private final AppModule module;

  public AppModule_GetSettingsFactory(AppModule module) {
    if (module == null) {
      throw new AssertionError();
    }
    this.module = module;
  }

  @Override
  public Settings get() {
    // A null returned by the module fails here with a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.getSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Settings> create(AppModule module) {
    return new AppModule_GetSettingsFactory(module);
  }

  /** Proxies {@link AppModule#getSettings()}. */
  public static Settings proxyGetSettings(AppModule instance) {
    return instance.getSettings();
  }
}

/*
 * Dagger module that supplies the shared Settings, SmsApi and SmsApi2 objects. Because each
 * provider is marked @Singleton, the component builds each object on its first request and reuses
 * that one instance for all later injections.
 */
package com.fennolia.driver.app;

import com.fennolia.driver.api.SmsApi;
import com.fennolia.driver.api.SmsApi2;
import com.fennolia.driver.helper.Settings;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class AppModule {
    @Provides
    @Singleton
    Settings getSettings() {
        return new Settings();
    }

    @Provides
    @Singleton
    SmsApi getSMS() {
        return new SmsApi();
    }

    @Provides
    @Singleton
    SmsApi2 getSMS2() {
        return new SmsApi2();
    }
}

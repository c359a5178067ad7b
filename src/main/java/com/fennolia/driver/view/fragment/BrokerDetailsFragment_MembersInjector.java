/*
 * Dagger members injector for BrokerDetailsFragment: it holds providers for Api and Settings and,
 * in injectMembers, writes one value from each into the fragment's @Inject fields. The static
 * helpers set a single field from a given provider. It sits in the same package because those
 * fields have default access.
 */
package com.fennolia.driver.view.fragment;

import com.fennolia.driver.api.Api;
import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BrokerDetailsFragment_MembersInjector implements MembersInjector<BrokerDetailsFragment> {
    private final Provider<Api> apiProvider;

    private final Provider<Settings> settingsProvider;

    /**
     * Both providers are checked here, and a null one fails with AssertionError before any
     * injection can happen.
     */
    public BrokerDetailsFragment_MembersInjector(Provider<Api> apiProvider, Provider<Settings> settingsProvider) {
        if (apiProvider == null) {
            throw new AssertionError();
        }
        this.apiProvider = apiProvider;
        if (settingsProvider == null) {
            throw new AssertionError();
        }
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<BrokerDetailsFragment> create(Provider<Api> apiProvider, Provider<Settings> settingsProvider) {
        return new BrokerDetailsFragment_MembersInjector(apiProvider, settingsProvider);
    }

    @Override
    public void injectMembers(BrokerDetailsFragment instance) {
        // A null fragment is rejected; otherwise each call asks the providers again, so whether
        // the same Api or Settings object comes back depends on their scope.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.api = apiProvider.get();
        instance.settings = settingsProvider.get();
    }

    public static void injectApi(BrokerDetailsFragment instance, Provider<Api> apiProvider) {
        instance.api = apiProvider.get();
    }

    public static void injectSettings(BrokerDetailsFragment instance, Provider<Settings> settingsProvider) {
        instance.settings = settingsProvider.get();
    }
}

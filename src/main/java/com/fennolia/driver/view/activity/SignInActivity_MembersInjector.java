/*
 * Fills the api and settings fields of a SignInActivity from two providers. The constructor throws
 * an AssertionError for a null provider, so an injector from create always holds both.
 * injectMembers reads one value from each provider on every call. Each static inject method sets
 * one field from a provider that the caller passes in.
 */
package com.fennolia.driver.view.activity;

import com.fennolia.driver.api.Api;
import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SignInActivity_MembersInjector implements MembersInjector<SignInActivity> {
	private final Provider<Api> apiProvider;
	private final Provider<Settings> settingsProvider;

	public SignInActivity_MembersInjector(Provider<Api> apiProvider, Provider<Settings> settingsProvider) {
		if (apiProvider == null) {
			throw new AssertionError();
		}
		this.apiProvider = apiProvider;
		if (settingsProvider == null) {
			throw new AssertionError();
		}
		this.settingsProvider = settingsProvider;
	}

	public static MembersInjector<SignInActivity> create(Provider<Api> apiProvider, Provider<Settings> settingsProvider) {
		return new SignInActivity_MembersInjector(apiProvider, settingsProvider);
	}

	@Override
	public void injectMembers(SignInActivity instance) {
		// A null activity fails here, before either provider is asked for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.api = apiProvider.get();
		instance.settings = settingsProvider.get();
	}

	public static void injectApi(SignInActivity instance, Provider<Api> apiProvider) {
		instance.api = apiProvider.get();
	}

	public static void injectSettings(SignInActivity instance, Provider<Settings> settingsProvider) {
		instance.settings = settingsProvider.get();
	}
}

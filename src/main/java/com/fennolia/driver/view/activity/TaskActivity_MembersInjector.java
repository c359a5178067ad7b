/*
 * Sets the five service fields of a TaskActivity (api, smsApi, settings, translateApi and mapApi)
 * from providers held since construction. The constructor checks each provider in field order and
 * throws an AssertionError at the first null one, so injectMembers can call get on all five
 * without further checks. injectMembers takes one value from every provider per activity. Each
 * static inject method sets a single field from a provider the caller passes in, and those methods
 * do no null check on the provider.
 */
package com.fennolia.driver.view.activity;

import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.MapApi;
import com.fennolia.driver.api.SmsApi;
import com.fennolia.driver.api.TranslateApi;
import com.fennolia.driver.helper.Settings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TaskActivity_MembersInjector implements MembersInjector<TaskActivity> {
	private final Provider<Api> apiProvider;
	private final Provider<SmsApi> smsApiProvider;
	private final Provider<Settings> settingsProvider;
	private final Provider<TranslateApi> translateApiProvider;
	private final Provider<MapApi> mapApiProvider;

	public TaskActivity_MembersInjector(Provider<Api> apiProvider, Provider<SmsApi> smsApiProvider, Provider<Settings> settingsProvider,
										Provider<TranslateApi> translateApiProvider, Provider<MapApi> mapApiProvider) {
		if (apiProvider == null) {
			throw new AssertionError();
		}
		this.apiProvider = apiProvider;
		if (smsApiProvider == null) {
			throw new AssertionError();
		}
		this.smsApiProvider = smsApiProvider;
		if (settingsProvider == null) {
			throw new AssertionError();
		}
		this.settingsProvider = settingsProvider;
		if (translateApiProvider == null) {
			throw new AssertionError();
		}
		this.translateApiProvider = translateApiProvider;
		if (mapApiProvider == null) {
			throw new AssertionError();
		}
		this.mapApiProvider = mapApiProvider;
	}

	public static MembersInjector<TaskActivity> create(Provider<Api> apiProvider, Provider<SmsApi> smsApiProvider, Provider<Settings> settingsProvider,
													   Provider<TranslateApi> translateApiProvider, Provider<MapApi> mapApiProvider) {
		return new TaskActivity_MembersInjector(apiProvider, smsApiProvider, settingsProvider, translateApiProvider, mapApiProvider);
	}

	@Override
	public void injectMembers(TaskActivity instance) {
		// A null activity is rejected before any provider is asked for a value.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// A value is taken from each provider on every call. Whether two activities share an
		// instance therefore depends on how each provider is scoped.
		instance.api = apiProvider.get();
		instance.smsApi = smsApiProvider.get();
		instance.settings = settingsProvider.get();
		instance.translateApi = translateApiProvider.get();
		instance.mapApi = mapApiProvider.get();
	}

	public static void injectApi(TaskActivity instance, Provider<Api> apiProvider) {
		instance.api = apiProvider.get();
	}

	public static void injectSmsApi(TaskActivity instance, Provider<SmsApi> smsApiProvider) {
		instance.smsApi = smsApiProvider.get();
	}

	public static void injectSettings(TaskActivity instance, Provider<Settings> settingsProvider) {
		instance.settings = settingsProvider.get();
	}

	public static void injectTranslateApi(TaskActivity instance, Provider<TranslateApi> translateApiProvider) {
		instance.translateApi = translateApiProvider.get();
	}

	public static void injectMapApi(TaskActivity instance, Provider<MapApi> mapApiProvider) {
		instance.mapApi = mapApiProvider.get();
	}
}

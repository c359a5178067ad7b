/*
 * Builds and holds the object graph that fills injected fields in the app's activities, fragments,
 * adapters, Firebase services and GpsParser. A caller gets a Builder from builder(), must supply
 * an AppModule, may supply an ApiModule (one is created if not), and build() runs initialize,
 * which wires the providers first and then one members injector per target type. Each inject
 * overload passes its argument to the matching injector. The Retrofit builder, Api, MapApi,
 * TranslateApi, Settings and SmsApi providers are wrapped in DoubleCheck, so every object injected
 * through one component shares a single instance of each.
 */
package com.fennolia.driver.app;

import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.ApiModule;
import com.fennolia.driver.api.ApiModule_OkHttpClientFactory;
import com.fennolia.driver.api.ApiModule_ProvideLandingFactory;
import com.fennolia.driver.api.ApiModule_ProvideLandingMapFactory;
import com.fennolia.driver.api.ApiModule_ProvideRetrofitFactory;
import com.fennolia.driver.api.ApiModule_ProvideTranslateFactory;
import com.fennolia.driver.api.GpsParser;
import com.fennolia.driver.api.GpsParser_MembersInjector;
import com.fennolia.driver.api.MapApi;
import com.fennolia.driver.api.SmsApi;
import com.fennolia.driver.api.TranslateApi;
import com.fennolia.driver.api.firebase.AppFirebaseInstanceIDService;
import com.fennolia.driver.api.firebase.AppFirebaseInstanceIDService_MembersInjector;
import com.fennolia.driver.api.firebase.AppFirebaseMessagingService;
import com.fennolia.driver.api.firebase.AppFirebaseMessagingService_MembersInjector;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.view.activity.AddFavoriteActivity;
import com.fennolia.driver.view.activity.AddFavoriteActivity_MembersInjector;
import com.fennolia.driver.view.activity.AfterPaymentActivity;
import com.fennolia.driver.view.activity.AfterPaymentActivity_MembersInjector;
import com.fennolia.driver.view.activity.FactorActivity;
import com.fennolia.driver.view.activity.FactorActivity_MembersInjector;
import com.fennolia.driver.view.activity.FirstActivity;
import com.fennolia.driver.view.activity.FirstActivity_MembersInjector;
import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.activity.MainActivity_MembersInjector;
import com.fennolia.driver.view.activity.RegisterActivity;
import com.fennolia.driver.view.activity.RegisterActivity_MembersInjector;
import com.fennolia.driver.view.activity.RulesActivity;
import com.fennolia.driver.view.activity.RulesActivity_MembersInjector;
import com.fennolia.driver.view.activity.SelectBarClassDialogActivity;
import com.fennolia.driver.view.activity.SelectBarClassDialogActivity_MembersInjector;
import com.fennolia.driver.view.activity.SelectBrandDialogActivity;
import com.fennolia.driver.view.activity.SelectBrandDialogActivity_MembersInjector;
import com.fennolia.driver.view.activity.SelectCityDialogActivity;
import com.fennolia.driver.view.activity.SelectCityDialogActivity_MembersInjector;
import com.fennolia.driver.view.activity.SelectProvinceDialogActivity;
import com.fennolia.driver.view.activity.SelectProvinceDialogActivity_MembersInjector;
import com.fennolia.driver.view.activity.SelectTruckDialogActivity;
import com.fennolia.driver.view.activity.SelectTruckDialogActivity_MembersInjector;
import com.fennolia.driver.view.activity.SignInActivity;
import com.fennolia.driver.view.activity.SignInActivity_MembersInjector;
import com.fennolia.driver.view.activity.TaskActivity;
import com.fennolia.driver.view.activity.TaskActivity_MembersInjector;
import com.fennolia.driver.view.activity.WaybillActivity;
import com.fennolia.driver.view.activity.WaybillActivity_MembersInjector;
import com.fennolia.driver.view.adapter.BrokerAdapter;
import com.fennolia.driver.view.adapter.BrokerAdapter_MembersInjector;
import com.fennolia.driver.view.adapter.DrawerAdapter;
import com.fennolia.driver.view.adapter.DrawerAdapter_MembersInjector;
import com.fennolia.driver.view.adapter.FavoriteAdapter;
import com.fennolia.driver.view.adapter.FavoriteAdapter_MembersInjector;
import com.fennolia.driver.view.adapter.RequestsAdapter;
import com.fennolia.driver.view.adapter.RequestsAdapter_MembersInjector;
import com.fennolia.driver.view.fragment.BrokerDetailsFragment;
import com.fennolia.driver.view.fragment.BrokerDetailsFragment_MembersInjector;
import com.fennolia.driver.view.fragment.BrokerRequestsFragment;
import com.fennolia.driver.view.fragment.BrokerRequestsFragment_MembersInjector;
import com.fennolia.driver.view.fragment.FavoriteFragment;
import com.fennolia.driver.view.fragment.FavoriteFragment_MembersInjector;
import com.fennolia.driver.view.fragment.FinancialManagementFragment;
import com.fennolia.driver.view.fragment.FinancialManagementFragment_MembersInjector;
import com.fennolia.driver.view.fragment.HomeScreenFragment;
import com.fennolia.driver.view.fragment.HomeScreenFragment_MembersInjector;
import com.fennolia.driver.view.fragment.InfoFragment;
import com.fennolia.driver.view.fragment.InfoFragment_MembersInjector;
import com.fennolia.driver.view.fragment.NotificationFragment;
import com.fennolia.driver.view.fragment.NotificationFragment_MembersInjector;
import com.fennolia.driver.view.fragment.PreviousRequestsFragment;
import com.fennolia.driver.view.fragment.PreviousRequestsFragment_MembersInjector;
import com.fennolia.driver.view.fragment.ProfileFragment;
import com.fennolia.driver.view.fragment.ProfileFragment_MembersInjector;
import com.fennolia.driver.view.fragment.RequestDetailsFragment;
import com.fennolia.driver.view.fragment.RequestDetailsFragment_MembersInjector;
import com.fennolia.driver.view.fragment.RequestsFragment;
import com.fennolia.driver.view.fragment.RequestsFragment_MembersInjector;
import com.fennolia.driver.view.fragment.SupportFragment;
import com.fennolia.driver.view.fragment.SupportFragment_MembersInjector;
import com.fennolia.driver.view.fragment.TruckInfoFragment;
import com.fennolia.driver.view.fragment.TruckInfoFragment_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
    /**
     * One injector per target type. Each is assigned once in initialize and afterwards only read
     * by the matching inject overload, so these fields are never null once the constructor
     * returns.
     */
    private MembersInjector<FavoriteAdapter> favoriteAdapterMembersInjector;
    private MembersInjector<FavoriteFragment> favoriteFragmentMembersInjector;
    private MembersInjector<AddFavoriteActivity> addFavoriteActivityMembersInjector;
    private MembersInjector<SelectCityDialogActivity> selectCityDialogActivityMembersInjector;
    private MembersInjector<SelectProvinceDialogActivity> selectProvinceDialogActivityMembersInjector;
    private MembersInjector<BrokerDetailsFragment> brokerDetailsFragmentMembersInjector;
    private MembersInjector<BrokerRequestsFragment> brokerRequestsFragmentMembersInjector;
    private MembersInjector<BrokerAdapter> brokerAdapterMembersInjector;
    private MembersInjector<SupportFragment> supportFragmentMembersInjector;
    private MembersInjector<AfterPaymentActivity> afterPaymentActivityMembersInjector;
    private MembersInjector<TaskActivity> taskActivityMembersInjector;
    /**
     * Cached provider of the Api built from the shared Retrofit builder. Every injector receives
     * it except the AppFirebaseMessagingService and DrawerAdapter ones.
     */
    private Provider<Api> provideLandingProvider;
    /**
     * Cached provider of the Settings object from AppModule. Every injector receives it except
     * those of the truck, province, city and bar-class dialog activities.
     */
    private Provider<Settings> getSettingsProvider;
    /**
     * Cached MapApi, also built from the shared Retrofit builder. It is passed only to the
     * HomeScreenFragment, GpsParser and TaskActivity injectors.
     */
    private Provider<MapApi> provideLandingMapProvider;
    /**
     * Cached TranslateApi, also built from the shared Retrofit builder. It reaches the same three
     * injectors as the MapApi provider: HomeScreenFragment, GpsParser and TaskActivity.
     */
    private Provider<TranslateApi> provideTranslateProvider;
    private MembersInjector<HomeScreenFragment> homeScreenFragmentMembersInjector;
    private MembersInjector<SignInActivity> signInActivityMembersInjector;
    private MembersInjector<GpsParser> gpsParserMembersInjector;
    private MembersInjector<PreviousRequestsFragment> previousRequestsFragmentMembersInjector;
    private MembersInjector<RequestDetailsFragment> requestDetailsFragmentMembersInjector;
    private MembersInjector<RequestsFragment> requestsFragmentMembersInjector;
    private MembersInjector<FirstActivity> firstActivityMembersInjector;
    /**
     * Cached SmsApi from AppModule. It is handed only to the FirstActivity and TaskActivity
     * injectors.
     */
    private Provider<SmsApi> getSMSProvider;
    private MembersInjector<RequestsAdapter> requestsAdapterMembersInjector;
    private MembersInjector<MainActivity> mainActivityMembersInjector;
    private MembersInjector<SelectTruckDialogActivity> selectTruckDialogActivityMembersInjector;
    private MembersInjector<RulesActivity> rulesActivityMembersInjector;
    private MembersInjector<InfoFragment> infoFragmentMembersInjector;
    private MembersInjector<WaybillActivity> waybillActivityMembersInjector;
    private MembersInjector<AppFirebaseInstanceIDService> appFirebaseInstanceIDServiceMembersInjector;
    private MembersInjector<AppFirebaseMessagingService> appFirebaseMessagingServiceMembersInjector;
    private MembersInjector<NotificationFragment> notificationFragmentMembersInjector;
    private MembersInjector<DrawerAdapter> drawerAdapterMembersInjector;
    /**
     * Cached Retrofit.Builder. It is the common source of the Api, MapApi and TranslateApi
     * providers, so all three are built on one builder instance.
     */
    private Provider<Retrofit.Builder> provideRetrofitProvider;
    private MembersInjector<RegisterActivity> registerActivityMembersInjector;
    private MembersInjector<ProfileFragment> profileFragmentMembersInjector;
    private MembersInjector<SelectBarClassDialogActivity> selectBarClassDialogActivityMembersInjector;
    private MembersInjector<SelectBrandDialogActivity> selectBrandDialogActivityMembersInjector;
    private MembersInjector<FactorActivity> factorActivityMembersInjector;
    private MembersInjector<FinancialManagementFragment> financialManagementFragmentMembersInjector;
    private MembersInjector<TruckInfoFragment> truckInfoFragmentMembersInjector;
    /**
     * Provider of the HTTP client. It is not wrapped in DoubleCheck, but within this component it
     * is read only by the Retrofit factory, which is cached, so the client is requested when that
     * builder is first produced.
     */
    private Provider<OkHttpClient> okHttpClientProvider;

    /**
     * Reached only through Builder.build, which always passes itself, so the null check covers a
     * case build never produces. All wiring is done in initialize before the constructor returns,
     * so a component is fully usable as soon as build hands it out.
     */
    private DaggerAppComponent(Builder builder) {
        if (builder == null) {
            throw new AssertionError();
        }
        initialize(builder);
    }

    /**
     * Entry point for creating a component. The Builder's own constructor is private, so this is
     * the only way to obtain one.
     */
    public static Builder builder() {
        return new Builder();
    }


    /**
     * The order of assignments matters. Each create call receives the current value of the
     * provider fields passed to it. A provider must therefore be assigned before any injector or
     * factory that takes it; otherwise that injector would capture null.
     */
    private void initialize(final Builder builder) {
        // Built first because the Retrofit factory below takes it as input.
        this.okHttpClientProvider = ApiModule_OkHttpClientFactory.create(builder.apiModule);
        // DoubleCheck makes the first get compute and store the value, with locking against
        // concurrent first calls. Later gets return that same object. For example, three API
        // factories asking for the builder all receive one instance.
        this.provideRetrofitProvider =
                DoubleCheck.provider(ApiModule_ProvideRetrofitFactory.create(builder.apiModule, okHttpClientProvider));
        // The Api depends on the cached Retrofit builder, so the builder must already be assigned
        // here.
        this.provideLandingProvider =
                DoubleCheck.provider(ApiModule_ProvideLandingFactory.create(builder.apiModule, provideRetrofitProvider));
        // Settings depends only on AppModule, which build guarantees is non-null.
        this.getSettingsProvider =
                DoubleCheck.provider(AppModule_GetSettingsFactory.create(builder.appModule));
        // Created only after both providers it takes are assigned. Moving this line above the Api
        // or Settings assignment would hand the injector null.
        this.signInActivityMembersInjector =
                SignInActivity_MembersInjector.create(provideLandingProvider, getSettingsProvider);
        // MapApi and TranslateApi are both built from the same cached Retrofit builder as the Api.
        this.provideLandingMapProvider =
                DoubleCheck.provider(ApiModule_ProvideLandingMapFactory.create(builder.apiModule, provideRetrofitProvider));
        this.provideTranslateProvider =
                DoubleCheck.provider(ApiModule_ProvideTranslateFactory.create(builder.apiModule, provideRetrofitProvider));
        // Takes all four shared providers, so it must follow the TranslateApi assignment just
        // above.
        this.homeScreenFragmentMembersInjector =
                HomeScreenFragment_MembersInjector.create(provideLandingProvider, provideLandingMapProvider, getSettingsProvider, provideTranslateProvider);
        // GpsParser receives the same four providers as HomeScreenFragment, listed in a different
        // order that matches its injector's create signature.
        this.gpsParserMembersInjector =
                GpsParser_MembersInjector.create(provideTranslateProvider, provideLandingProvider, getSettingsProvider, provideLandingMapProvider);
        this.previousRequestsFragmentMembersInjector =
                PreviousRequestsFragment_MembersInjector.create(getSettingsProvider, provideLandingProvider);
        this.requestDetailsFragmentMembersInjector =
                RequestDetailsFragment_MembersInjector.create(provideLandingProvider, getSettingsProvider);
        this.requestsFragmentMembersInjector =
                RequestsFragment_MembersInjector.create(provideLandingProvider, getSettingsProvider);
        // SmsApi is assigned immediately before FirstActivity, the first injector that needs it;
        // TaskActivity further down relies on it too.
        this.getSMSProvider = DoubleCheck.provider(AppModule_GetSMSFactory.create(builder.appModule));
        this.firstActivityMembersInjector = FirstActivity_MembersInjector.create(getSettingsProvider, provideLandingProvider, getSMSProvider);
        // Adapters are injected through the same providers as screens, so an adapter and its
        // hosting fragment share one Api and one Settings.
        this.requestsAdapterMembersInjector = RequestsAdapter_MembersInjector.create(getSettingsProvider, provideLandingProvider);
        this.mainActivityMembersInjector = MainActivity_MembersInjector.create(getSettingsProvider, provideLandingProvider);
        // Receives only the Api; this dialog activity gets no Settings.
        this.selectTruckDialogActivityMembersInjector = SelectTruckDialogActivity_MembersInjector.create(provideLandingProvider);
        this.rulesActivityMembersInjector = RulesActivity_MembersInjector.create(provideLandingProvider, getSettingsProvider);
        this.infoFragmentMembersInjector = InfoFragment_MembersInjector.create(provideLandingProvider, getSettingsProvider);


        // From here on, every injector uses only providers already assigned above, so these lines
        // could be reordered among themselves without capturing null.
        this.waybillActivityMembersInjector = WaybillActivity_MembersInjector.create(provideLandingProvider, getSettingsProvider);
        this.appFirebaseInstanceIDServiceMembersInjector = AppFirebaseInstanceIDService_MembersInjector.create(provideLandingProvider, getSettingsProvider);
        // The messaging service receives only Settings, not the Api.
        this.appFirebaseMessagingServiceMembersInjector = AppFirebaseMessagingService_MembersInjector.create(getSettingsProvider);
        this.notificationFragmentMembersInjector = NotificationFragment_MembersInjector.create(getSettingsProvider, provideLandingProvider);
        // Like the messaging service, the drawer adapter is wired with Settings alone.
        this.drawerAdapterMembersInjector = DrawerAdapter_MembersInjector.create(getSettingsProvider);
        // TaskActivity has the widest set, all five shared providers. Every one of them must be
        // assigned earlier in this method.
        this.taskActivityMembersInjector =
                TaskActivity_MembersInjector.create(provideLandingProvider, getSMSProvider, getSettingsProvider, provideTranslateProvider, provideLandingMapProvider);
        this.afterPaymentActivityMembersInjector = AfterPaymentActivity_MembersInjector.create(provideLandingProvider, getSettingsProvider);
        this.supportFragmentMembersInjector = SupportFragment_MembersInjector.create(getSettingsProvider, provideLandingProvider);
        this.brokerRequestsFragmentMembersInjector = BrokerRequestsFragment_MembersInjector.create(provideLandingProvider, getSettingsProvider);
        this.brokerAdapterMembersInjector = BrokerAdapter_MembersInjector.create(provideLandingProvider, getSettingsProvider);
        this.brokerDetailsFragmentMembersInjector = BrokerDetailsFragment_MembersInjector.create(provideLandingProvider, getSettingsProvider);
        // The province and city dialogs, like the truck and bar-class ones, get only the Api.
        this.selectProvinceDialogActivityMembersInjector = SelectProvinceDialogActivity_MembersInjector.create(provideLandingProvider);
        this.selectCityDialogActivityMembersInjector = SelectCityDialogActivity_MembersInjector.create(provideLandingProvider);
        this.addFavoriteActivityMembersInjector = AddFavoriteActivity_MembersInjector.create(provideLandingProvider, getSettingsProvider);
        this.favoriteFragmentMembersInjector = FavoriteFragment_MembersInjector.create(provideLandingProvider, getSettingsProvider);
        this.favoriteAdapterMembersInjector = FavoriteAdapter_MembersInjector.create(provideLandingProvider, getSettingsProvider);
        this.registerActivityMembersInjector =
                RegisterActivity_MembersInjector.create(provideLandingProvider, getSettingsProvider);
        this.profileFragmentMembersInjector = ProfileFragment_MembersInjector.create(getSettingsProvider, provideLandingProvider);
        this.selectBarClassDialogActivityMembersInjector =
                SelectBarClassDialogActivity_MembersInjector.create(provideLandingProvider);
        // Unlike the other selection dialogs, the brand dialog also receives Settings.
        this.selectBrandDialogActivityMembersInjector =
                SelectBrandDialogActivity_MembersInjector.create(provideLandingProvider, getSettingsProvider);
        this.factorActivityMembersInjector =
                FactorActivity_MembersInjector.create(getSettingsProvider, provideLandingProvider);
        this.financialManagementFragmentMembersInjector =
                FinancialManagementFragment_MembersInjector.create(getSettingsProvider, provideLandingProvider);
        this.truckInfoFragmentMembersInjector =
                TruckInfoFragment_MembersInjector.create(provideLandingProvider, getSettingsProvider);
    }

    /**
     * Each inject overload simply forwards to its stored injector, which sets the target's fields
     * from the providers. Call it before the target reads those fields, since they stay unset
     * until then.
     */
    @Override
    public void inject(SignInActivity signInActivity) {
        signInActivityMembersInjector.injectMembers(signInActivity);
    }

    /**
     * Fills the fragment with the shared Api, MapApi, Settings and TranslateApi. For example, if
     * this fragment and a later RequestsFragment are both injected, they get the same Settings
     * object, because the provider cached its first result.
     */
    @Override
    public void inject(HomeScreenFragment homeScreenFragment) {
        homeScreenFragmentMembersInjector.injectMembers(homeScreenFragment);
    }

    /**
     * GpsParser is injected on demand like a screen, receiving the same four shared providers.
     */
    @Override
    public void inject(GpsParser gpsParser) {
        gpsParserMembersInjector.injectMembers(gpsParser);
    }

    @Override
    public void inject(PreviousRequestsFragment previousRequestsFragment) {
        previousRequestsFragmentMembersInjector.injectMembers(previousRequestsFragment);
    }

    @Override
    public void inject(RequestDetailsFragment requestDetailsFragment) {
        requestDetailsFragmentMembersInjector.injectMembers(requestDetailsFragment);
    }

    @Override
    public void inject(RequestsFragment requestsFragment) {
        requestsFragmentMembersInjector.injectMembers(requestsFragment);
    }

    /**
     * FirstActivity also receives the SmsApi, which is created on its first request and then
     * reused.
     */
    @Override
    public void inject(FirstActivity firstActivity) {
        firstActivityMembersInjector.injectMembers(firstActivity);
    }

    /**
     * Adapters are injected explicitly by whoever creates them; nothing here runs automatically.
     */
    @Override
    public void inject(final RequestsAdapter requestsAdapter) {
        requestsAdapterMembersInjector.injectMembers(requestsAdapter);
    }

    @Override
    public void inject(MainActivity mainActivity) {
        mainActivityMembersInjector.injectMembers(mainActivity);
    }

    @Override
    public void inject(SelectTruckDialogActivity selectTruckDialogActivity) {
        selectTruckDialogActivityMembersInjector.injectMembers(selectTruckDialogActivity);
    }

    @Override
    public void inject(RulesActivity rulesActivity) {
        rulesActivityMembersInjector.injectMembers(rulesActivity);
    }

    @Override
    public void inject(InfoFragment infoFragment) {
        infoFragmentMembersInjector.injectMembers(infoFragment);
    }

    @Override
    public void inject(WaybillActivity waybillActivity) {
        waybillActivityMembersInjector.injectMembers(waybillActivity);
    }

    /**
     * The Firebase instance-ID service receives Api and Settings.
     */
    @Override
    public void inject(AppFirebaseInstanceIDService appFirebaseInstanceIDService) {
        appFirebaseInstanceIDServiceMembersInjector.injectMembers(appFirebaseInstanceIDService);
    }

    /**
     * Only Settings is set on the messaging service.
     */
    @Override
    public void inject(AppFirebaseMessagingService appFirebaseMessagingService) {
        appFirebaseMessagingServiceMembersInjector.injectMembers(appFirebaseMessagingService);
    }

    @Override
    public void inject(NotificationFragment notificationFragment) {
        notificationFragmentMembersInjector.injectMembers(notificationFragment);
    }

    @Override
    public void inject(DrawerAdapter drawerAdapter) {
        drawerAdapterMembersInjector.injectMembers(drawerAdapter);
    }

    /**
     * Sets all five shared dependencies on TaskActivity.
     */
    @Override
    public void inject(TaskActivity taskActivity) {
        taskActivityMembersInjector.injectMembers(taskActivity);
    }

    @Override
    public void inject(AfterPaymentActivity afterPaymentActivity) {
        afterPaymentActivityMembersInjector.injectMembers(afterPaymentActivity);
    }

    @Override
    public void inject(SupportFragment supportFragment) {
        supportFragmentMembersInjector.injectMembers(supportFragment);
    }

    @Override
    public void inject(BrokerRequestsFragment brokerRequestsFragment) {
        brokerRequestsFragmentMembersInjector.injectMembers(brokerRequestsFragment);
    }

    @Override
    public void inject(final BrokerAdapter brokerAdapter) {
        brokerAdapterMembersInjector.injectMembers(brokerAdapter);
    }

    @Override
    public void inject(BrokerDetailsFragment brokerDetailsFragment) {
        brokerDetailsFragmentMembersInjector.injectMembers(brokerDetailsFragment);
    }

    /**
     * The province dialog receives just the Api.
     */
    @Override
    public void inject(SelectProvinceDialogActivity selectProvinceDialogActivity) {
        selectProvinceDialogActivityMembersInjector.injectMembers(selectProvinceDialogActivity);
    }

    @Override
    public void inject(SelectCityDialogActivity selectCityDialogActivity) {
        selectCityDialogActivityMembersInjector.injectMembers(selectCityDialogActivity);

    }

    @Override
    public void inject(AddFavoriteActivity addFavoriteActivity) {
        addFavoriteActivityMembersInjector.injectMembers(addFavoriteActivity);
    }

    @Override
    public void inject(FavoriteFragment favoriteFragment) {
        favoriteFragmentMembersInjector.injectMembers(favoriteFragment);
    }

    @Override
    public void inject(final FavoriteAdapter favoriteAdapter) {
        favoriteAdapterMembersInjector.injectMembers(favoriteAdapter);
    }

    @Override
    public void inject(RegisterActivity registerActivity) {
        registerActivityMembersInjector.injectMembers(registerActivity);
    }

    @Override
    public void inject(ProfileFragment profileFragment) {
        profileFragmentMembersInjector.injectMembers(profileFragment);
    }

    /**
     * The bar-class dialog receives just the Api.
     */
    @Override
    public void inject(SelectBarClassDialogActivity selectBarClassDialogActivity) {
        selectBarClassDialogActivityMembersInjector.injectMembers(selectBarClassDialogActivity);

    }

    /**
     * The brand dialog receives Api and Settings.
     */
    @Override
    public void inject(SelectBrandDialogActivity selectBrandDialogActivity) {
        selectBrandDialogActivityMembersInjector.injectMembers(selectBrandDialogActivity);

    }

    @Override
    public void inject(FactorActivity factorActivity) {
        factorActivityMembersInjector.injectMembers(factorActivity);
    }

    @Override
    public void inject(FinancialManagementFragment financialManagementFragment) {
        financialManagementFragmentMembersInjector.injectMembers(financialManagementFragment);
    }

    @Override
    public void inject(TruckInfoFragment truckInfoFragment) {
        // Like the other screen injectors, this fills the fragment with the one shared Api and
        // Settings of this component.
        truckInfoFragmentMembersInjector.injectMembers(truckInfoFragment);
    }

    /**
     * Collects the two modules before the component is created. It only stores them; no provider
     * is built until build runs.
     */
    public static final class Builder {
        /**
         * Stays null unless apiModule is called; build then substitutes a default instance.
         */
        private ApiModule apiModule;
        /**
         * Has no default and must be set before build.
         */
        private AppModule appModule;

        private Builder() {
        }

        /**
         * Fills in a missing ApiModule but refuses to continue without an AppModule, throwing
         * IllegalStateException that names the class. The module fields are kept, so calling build
         * twice gives two components with separate cached instances made from the same module
         * objects.
         */
        public AppComponent build() {
            if (apiModule == null) {
                this.apiModule = new ApiModule();
            }
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(this);
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on null, so a missing module
         * fails here rather than later in build. Returns this so calls can be chained.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        /**
         * Replaces the default ApiModule that build would otherwise create. The same null check
         * applies, and it also returns this for chaining.
         */
        public Builder apiModule(ApiModule apiModule) {
            this.apiModule = Preconditions.checkNotNull(apiModule);
            return this;
        }

    }
}

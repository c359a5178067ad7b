/*
 * Dagger component interface, scoped @Singleton, that draws its bindings from AppModule and
 * ApiModule and performs members-injection into objects it does not construct itself. Each inject
 * method takes an already-created instance, such as an activity, fragment, list adapter, Firebase
 * service or the GpsParser, and fills its @Inject fields and methods from those bindings. Callers
 * need a built instance of this component and must call the matching inject before using any
 * injected field, because those fields stay unset until then.
 */
package com.fennolia.driver.app;

import com.fennolia.driver.api.ApiModule;
import com.fennolia.driver.api.GpsParser;
import com.fennolia.driver.api.firebase.AppFirebaseInstanceIDService;
import com.fennolia.driver.api.firebase.AppFirebaseMessagingService;
import com.fennolia.driver.view.activity.AddFavoriteActivity;
import com.fennolia.driver.view.activity.AfterPaymentActivity;
import com.fennolia.driver.view.activity.FactorActivity;
import com.fennolia.driver.view.activity.FirstActivity;
import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.activity.RegisterActivity;
import com.fennolia.driver.view.activity.RulesActivity;
import com.fennolia.driver.view.activity.SelectBarClassDialogActivity;
import com.fennolia.driver.view.activity.SelectBrandDialogActivity;
import com.fennolia.driver.view.activity.SelectCityDialogActivity;
import com.fennolia.driver.view.activity.SelectProvinceDialogActivity;
import com.fennolia.driver.view.activity.SelectTruckDialogActivity;
import com.fennolia.driver.view.activity.SignInActivity;
import com.fennolia.driver.view.activity.TaskActivity;
import com.fennolia.driver.view.activity.WaybillActivity;
import com.fennolia.driver.view.adapter.BrokerAdapter;
import com.fennolia.driver.view.adapter.DrawerAdapter;
import com.fennolia.driver.view.adapter.FavoriteAdapter;
import com.fennolia.driver.view.adapter.RequestsAdapter;
import com.fennolia.driver.view.fragment.BrokerDetailsFragment;
import com.fennolia.driver.view.fragment.BrokerRequestsFragment;
import com.fennolia.driver.view.fragment.FavoriteFragment;
import com.fennolia.driver.view.fragment.FinancialManagementFragment;
import com.fennolia.driver.view.fragment.HomeScreenFragment;
import com.fennolia.driver.view.fragment.InfoFragment;
import com.fennolia.driver.view.fragment.NotificationFragment;
import com.fennolia.driver.view.fragment.PreviousRequestsFragment;
import com.fennolia.driver.view.fragment.ProfileFragment;
import com.fennolia.driver.view.fragment.RequestDetailsFragment;
import com.fennolia.driver.view.fragment.RequestsFragment;
import com.fennolia.driver.view.fragment.SupportFragment;
import com.fennolia.driver.view.fragment.TruckInfoFragment;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Bindings in the two modules that carry this same scope are created once and shared for the life
 * of one component instance; unscoped bindings give a new object per injection.
 */
@Singleton
@Component(modules = {AppModule.class, ApiModule.class})
public interface AppComponent {

    // Dagger chooses the overload by the argument's static type, so passing a subclass through one
    // of these methods fills only the fields that the declared class and its supertypes declare.
    void inject(DrawerAdapter drawerAdapter);

    void inject(SelectProvinceDialogActivity selectProvinceDialogActivity);

    void inject(SelectCityDialogActivity selectCityDialogActivity);

    void inject(SignInActivity signInActivity);

    void inject(MainActivity mainActivity);

    void inject(RegisterActivity registerActivity);

    void inject(ProfileFragment profileFragment);

    // Injection only sets members on an existing object and runs no constructor, so a GpsParser
    // must already exist before it is passed here.
    void inject(GpsParser gpsParser);

    void inject(BrokerRequestsFragment brokerRequestsFragment);

    void inject(SelectBarClassDialogActivity selectBarClassDialogActivity);

    void inject(SelectBrandDialogActivity selectBrandDialogActivity);

    // Firebase services are instantiated by the Android framework rather than by Dagger, so
    // members-injection is how they receive their dependencies.
    void inject(AppFirebaseMessagingService appFirebaseMessagingService);

    void inject(AppFirebaseInstanceIDService appFirebaseInstanceIDService);

    void inject(TruckInfoFragment truckInfoFragment);

    void inject(InfoFragment infoFragment);

    void inject(FinancialManagementFragment financialManagementFragment);

    void inject(SelectTruckDialogActivity selectTruckDialogActivity);

    // Adapters are injected the same way, and each adapter instance needs its own inject call.
    void inject(RequestsAdapter requestsAdapter);

    void inject(FactorActivity factorActivity);

    void inject(RulesActivity rulesActivity);

    void inject(RequestsFragment requestsFragment);

    void inject(RequestDetailsFragment requestDetailsFragment);

    void inject(TaskActivity taskActivity);

    void inject(AddFavoriteActivity addFavoriteActivity);

    void inject(FavoriteAdapter favoriteAdapter);

    void inject(FirstActivity firstActivity);

    void inject(FavoriteFragment favoriteFragment);

    void inject(BrokerDetailsFragment brokerDetailsFragment);

    void inject(BrokerAdapter brokerAdapter);

    void inject(AfterPaymentActivity afterPaymentActivity);

    void inject(HomeScreenFragment homeScreenFragment);

    void inject(PreviousRequestsFragment previousRequestsFragment);

    void inject(NotificationFragment notificationFragment);

    void inject(SupportFragment supportFragment);

    void inject(WaybillActivity waybillActivity);

}

/*
 * Runs the driver's home screen. It shows an online or offline menu, reports the chosen work
 * status to the backend and, while online, turns device positions into reports that pass through
 * reverse geocoding, translation and a province lookup before they are posted with the driver's
 * speed. onCreate injects the services, builds a Play Services client, posts the push token and
 * arms an hourly broadcast alarm; the client's connector subscribes MyLocationListener to location
 * updates once it connects. Each view creation rechecks permissions and, when the saved status is
 * online, goes through checkLocation to either findLocation or stopGpsTracking. The settings store
 * holds the shared state: work status, first-load flag, last latitude and longitude, finance and
 * debt.
 */
package com.fennolia.driver.view.fragment;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.iid.FirebaseInstanceId;
import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.GpsParser;
import com.fennolia.driver.api.MapApi;
import com.fennolia.driver.api.TranslateApi;
import com.fennolia.driver.api.model.AddressConvertModel;
import com.fennolia.driver.api.model.StatusWorkModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.app.Constants;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.activity.TaskActivity;
import com.fennolia.driver.view.customView.AppButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class HomeScreenFragment extends BaseFragment {

    AlarmManager alarm;
    /**
     * The location-settings dialog, kept so showSettingsAlert never stacks a second one while it
     * is showing and so cancelSettingsAlert can close it once a provider is on.
     */
    Dialog dialog;
    @Inject
    Api api;
    @Inject
    MapApi mapApi;
    @Inject
    Settings settings;
    @Inject
    TranslateApi translateApi;
    /**
     * Replaced on every lastLocation call and used only for the one-shot last-known position.
     */
    public FusedLocationProviderClient mFusedLocationClient;

    AppButton btnSwitchState;
    /**
     * layout also serves as a cache: onCreateView inflates and binds only while it is null, so the
     * bound views and listeners survive view recreation.
     */
    View allLoads, requestedLoads, messages, recommendedLoads, layout, layoutOnline, layoutOffline, layoutMainMenu;
    ImageView imgRefresh;
    TextView txCredit;
    TextView tv_debt;
    //for gps
    private MyLocationListener myLocationListener;
    private MyLocationConnector myLocationConnector;
    /**
     * Copy of the saved work status, read in onCreate before initViews uses it and refreshed by
     * checkLocationPermission, whose permission result handler reads it again.
     */
    private String status;
    /**
     * Connected when going online and disconnected when going offline or on destroy; connecting
     * leads to MyLocationConnector.onConnected.
     */
    private GoogleApiClient mGoogleApiClient;
    private LocationManager locationManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((App) getActivity().getApplication()).getAppComponent().inject(this);
        // Must be loaded here, because initViews reads this field to choose the starting menu.
        status = settings.getStatus();

        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        myLocationConnector = new MyLocationConnector(this);
        myLocationListener = new MyLocationListener(this);
        mGoogleApiClient = new GoogleApiClient.Builder(getContext())
                .addApi(LocationServices.API)
                .addConnectionCallbacks(myLocationConnector)
                .addOnConnectionFailedListener(myLocationConnector)
                .build();
        // The token post and the alarm run on every fragment creation, not only on first launch.
        sendToken();
        scheduleAlarmForGpsByDriver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding and listener wiring happen once per fragment instance; later calls
        // return the cached view.
        if (layout == null) {
            layout = inflater.inflate(R.layout.fragment_home, null);
            ButterKnife.bind(this, layout);
            initViews();
        }
        // Runs on every view creation, so coming back to this screen re-checks permissions and,
        // when online, the location providers.
        checkLocationPermission();
        return layout;
    }

    private void getStatus() {
        final String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        String time = Utils.getCurrentTimestamp();
        // The request signature is the MD5 of driver ID + timestamp + action name; setStatus,
        // sendToken and sendLocationInfo use the same scheme with their own action names.
        String token = Utils.md5(settings.getDriverID() + time + "getStatusWork");
        api.getStatus(token, time, settings.getDriverID(), firebaseToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusWorkModel -> {
                    // The click listener disabled the refresh icon; both the success and the error
                    // path re-enable it so the user can retry.
                    imgRefresh.setEnabled(true);
                    imgRefresh.setClickable(true);
                    launchNextActivity(statusWorkModel);
                }, throwable -> {
                    imgRefresh.setEnabled(true);
                    imgRefresh.setClickable(true);
                });
    }

    private void launchNextActivity(StatusWorkModel statusWorkModel) {

        // Status "1" opens TaskActivity for the returned tr_id. Otherwise, unless the work status
        // is the literal "false", status and finance are saved and MainActivity is restarted; with
        // "false" nothing happens.
        if (statusWorkModel.getStatus().equals("1")) {
            Intent intent = new Intent(getActivity(), TaskActivity.class);
            intent.putExtra("tr_id", statusWorkModel.getTrID());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            if (!statusWorkModel.getStatusWork().equals("false")) {
                settings.saveStatus(statusWorkModel.getStatusWork());
                settings.saveFinance(statusWorkModel.getFinance());
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }
    }

    private void initViews() {
        if (status.equals(Constants.STATUS_ONLINE))
            showMenu();
        else

            hideMenu();
        // Finance is shown unless stored as "-" and must parse as a float; for example "12500" is
        // formatted by App.PRICE_FORMAT and followed by the fixed suffix.
        if (!settings.getFinance().equals("-")) {
            txCredit.setText(String.format("%s \u062a\u0648\u0645\u0627\u0646", App.PRICE_FORMAT.format(Float.parseFloat(settings.getFinance()))));
        }
        // Debt is shown only when it is not "-", "0" or empty; the minus sign is appended after
        // the formatted amount, before the suffix.
        if (!settings.getDebt().equals("-") && !settings.getDebt().equals("0") && !settings.getDebt().equals("")) {
            tv_debt.setText(String.format("%s \u062a\u0648\u0645\u0627\u0646", App.PRICE_FORMAT.format(Float.parseFloat(settings.getDebt())) + "-"));
        }
        // Disabling the icon until getStatus finishes keeps refresh taps from starting overlapping
        // requests.
        imgRefresh.setOnClickListener(view -> {
            imgRefresh.setEnabled(false);
            imgRefresh.setClickable(false);
            getStatus();
        });

        btnSwitchState.setOnClickListener(view -> {
            // Reads the saved status rather than the field, because setStatus writes confirmed
            // changes only to the store.
            if (settings.getStatus().equals(Constants.STATUS_ONLINE)) {
                hideMenu();
                stopGpsTracking();
            } else {
                boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                // With both providers off, going online is refused: the server is told offline and
                // the settings dialog opens.
                if (!isGPSEnabled && !isNetworkEnabled) {
                    stopGpsTracking();
                    showSettingsAlert();
                } else {
                    showMenu();
                    checkLocation();
                }
            }
        });

        recommendedLoads.setOnClickListener(view -> {
            // The same fragment serves recommended (2) and requested (1) loads, told apart by the
            // argument.
            mFragmentNavigation.pushFragment(RequestsFragment.newInstance(2));
        });

        allLoads.setOnClickListener(view -> mFragmentNavigation.pushFragment(BrokerRequestsFragment.newInstance()));

        messages.setOnClickListener(view -> mFragmentNavigation.pushFragment(NotificationFragment.newInstance()));

        requestedLoads.setOnClickListener(view -> mFragmentNavigation.pushFragment(RequestsFragment.newInstance(1)));
    }

    private void showMenu() {
        // Each view's running animation is cancelled before the new one starts, so a quick toggle
        // cannot leave a view at an in-between offset; online puts every panel back at translation
        // 0.
        layoutMainMenu.animate().cancel();
        layoutMainMenu.animate().translationY(0).start();
        btnSwitchState.animate().cancel();
        btnSwitchState.animate().translationY(0).start();
        layoutOffline.animate().cancel();
        layoutOffline.animate().translationY(0).start();
        layoutOnline.animate().cancel();
        layoutOnline.animate().translationY(0).start();
        layoutOffline.setVisibility(View.GONE);
        layoutOnline.setVisibility(View.VISIBLE);
        btnSwitchState.setBackgroundResource(R.drawable.shape_button_gray);
        btnSwitchState.setTextColor(Color.WHITE);
        btnSwitchState.setText(R.string.change_to_offline);
    }

    private void hideMenu() {
        // Menu and button slide down by the full offset and the status panels by half of it,
        // halved with integer division (an odd 353 px gives 176 px).
        int offset = Utils.dp(176);
        layoutMainMenu.animate().cancel();
        layoutMainMenu.animate().translationY(offset).start();
        btnSwitchState.animate().cancel();
        btnSwitchState.animate().translationY(offset).start();
        layoutOffline.animate().cancel();
        layoutOffline.animate().translationY(offset / 2).start();
        layoutOnline.animate().cancel();
        layoutOnline.animate().translationY(offset / 2).start();
        layoutOffline.setVisibility(View.VISIBLE);
        layoutOnline.setVisibility(View.GONE);
        btnSwitchState.setBackgroundResource(R.drawable.shape_button_blue2);
        btnSwitchState.setTextColor(Color.WHITE);
        btnSwitchState.setText(R.string.change_to_online);
    }

    /**
     * Going online needs GPS or network location. With both off, the status is pushed offline and
     * the dialog is shown; otherwise tracking starts and any open dialog is closed.
     */
    private void checkLocation() {
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (!isGPSEnabled && !isNetworkEnabled) {
            stopGpsTracking();
            showSettingsAlert();
        } else {
            findLocation();
            cancelSettingsAlert();
        }
    }


    private void findLocation() {
        // Connecting leads to MyLocationConnector.onConnected, which registers location updates.
        // The menu is shown before the server confirms, and setStatus's error path redraws it from
        // the saved status.
        mGoogleApiClient.connect();
        showMenu();
        setStatus(Constants.STATUS_ONLINE);
        // lastLocation sends the cached position right away instead of waiting for the first
        // hourly update.
        settings.saveFirstLoad(true);
        lastLocation();
    }

    private void stopGpsTracking() {
        // Disconnecting shuts down the client the updates were registered on, and the offline
        // status is then reported.
        mGoogleApiClient.disconnect();
        hideMenu();
        setStatus(Constants.STATUS_OFFLINE);
    }

    private void cancelSettingsAlert() {
        if (dialog != null)
            dialog.cancel();

    }

    /**
     * Function to show settings alert dialog
     * On pressing Settings button will lauch Settings Options
     */
    private void showSettingsAlert() {
        // A new dialog is built only when none is showing, so repeated provider checks do not
        // stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(getContext(), R.style.CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_gps_alert);
            // The dialog can't be dismissed by back or outside taps; its only exit is the settings
            // button, which opens the location settings and then cancels it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.findViewById(R.id.settings).setOnClickListener(v -> {
                Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                getActivity().startActivity(intent);

                dialog.cancel();
            });

            dialog.show();
        }
    }

    private void setStatus(String state) {
        String time = Utils.getCurrentTimestamp();
        String token = Utils.md5(settings.getDriverID() + time + "setStatusWork");
        api.setStatus(token, time, settings.getDriverID(), state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusModel -> {
                    // Only a "succ" reply saves the state. Any other reply is thrown, and RxJava
                    // sends it to the error consumer, which redraws the menu from the saved status
                    // and so undoes the optimistic showMenu or hideMenu.
                    if (statusModel.getStatus().equals("succ")) {
                        settings.saveStatus(state);
                    } else {
                        throw new Exception(statusModel.getStatus());
                    }
                }, throwable -> {
                    if (settings.getStatus().equals(Constants.STATUS_ONLINE))
                        showMenu();
                    else
                        hideMenu();
                });
    }

    public void lastLocation() {
        // Built from the application context, so the request does not hold the fragment's
        // activity.
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(App.context);
        mFusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
            // getLastLocation can give null when no fix is cached; then nothing is saved or sent.
            if (location != null) {
                settings.saveLastLat(location.getLatitude() + "");
                settings.saveLastLong(location.getLongitude() + "");
                // Speed 0, because a cached fix is reported here without a travel speed.
                getState(location.getLatitude(), location.getLongitude(), 0);
            }
        });

    }

    /**
     * Handles the updates registered by MyLocationConnector and reports a position only after a
     * move of at least 20 km from the saved coordinates.
     */
    public class MyLocationListener implements LocationListener {

        private HomeScreenFragment fragment;

        public MyLocationListener(HomeScreenFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLocationChanged(Location location) {
            try {
                Location myLocation = new Location("lastLocation");
                // If the saved coordinates do not parse, the exception is caught and the update is
                // dropped before anything is saved.
                myLocation.setLatitude(Double.parseDouble(settings.getLastLat()));
                myLocation.setLongitude(Double.parseDouble(settings.getLastLong()));
                // distanceTo gives meters, and the cast applies before the division, so 19,999.9 m
                // becomes 19999 / 1000 = 19 km and triggers no report.
                int km = (int) myLocation.distanceTo(location) / 1000;
                // Converts m/s to km/h: 12.5 m/s gives 45000 / 1000 = 45.
                int speed = (int) ((3600 * location.getSpeed()) / (1000));
                if (km >= 20)
                    getState(location.getLatitude(), location.getLongitude(), speed);
                // The saved position is updated on every fix, so the 20 km threshold is measured
                // from the previous update, not from the last reported position.
                settings.saveLastLat(location.getLatitude() + "");
                settings.saveLastLong(location.getLongitude() + "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Static class, so it reaches the fragment's client and listener only through the explicit
     * reference passed in.
     */
    private static class MyLocationConnector implements
            GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener {


        private HomeScreenFragment homeScreenFragment;
        private LocationRequest locReq;

        public MyLocationConnector(HomeScreenFragment homeScreenFragment) {
            this.homeScreenFragment = homeScreenFragment;
        }

        @Override
        public void onConnected(@Nullable Bundle bundle) {
            locReq = LocationRequest.create();
            // Low-power priority with an interval of one hour (3,600,000 ms).
            locReq.setPriority(LocationRequest.PRIORITY_LOW_POWER);
            locReq.setInterval(60 * 60 * 1000);
            // If neither fine nor coarse location is granted, it returns without requesting, and
            // updates stay off until the next connect.
            if (ActivityCompat.checkSelfPermission(homeScreenFragment.getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(homeScreenFragment.getContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED)
                return;
            LocationServices.FusedLocationApi.requestLocationUpdates(
                    homeScreenFragment.mGoogleApiClient, locReq, homeScreenFragment.myLocationListener);
        }

        @Override
        public void onConnectionSuspended(int i) {

        }

        @Override
        public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        }
    }

    //CheckPermissions
    public void checkLocationPermission() {
        // Refreshes the cached status, since it may have changed while the view was away.
        status = settings.getStatus();
        // Runtime permission checks apply only from Android M; below that, the code goes straight
        // to the online check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final int accessFine = getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            final int access_coarse = getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            final int read_storage = getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            final int write_storage = getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            List<String> permissions = new ArrayList<>();
            // Collects every missing permission among location and storage and asks for all of
            // them in one request.
            if (accessFine != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            if (access_coarse != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            if (read_storage != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (write_storage != PackageManager.PERMISSION_GRANTED)
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (!permissions.isEmpty()) {
                String[] perm = new String[permissions.size()];
                perm = permissions.toArray(perm);
                // Request code 1234 is the case onRequestPermissionsResult handles.
                requestPermissions(perm, 1234);
            } else {
                if (status.equals(Constants.STATUS_ONLINE)) {
                    // A null first-load flag skips the initial lastLocation but still runs
                    // checkLocation. On this branch, a saved driver is also required; the pre-M
                    // branch does not check it.
                    if (settings.getFirstLoad() != null) {
                        if (!settings.getFirstLoad() && settings.isDriverSaved()) {
                            settings.saveFirstLoad(true);
                            lastLocation();
                        }
                    }
                    checkLocation();
                }
            }
        } else {
            if (status.equals(Constants.STATUS_ONLINE)) {
                if (settings.getFirstLoad() != null) {
                    if (!settings.getFirstLoad()) {
                        settings.saveFirstLoad(true);
                        lastLocation();
                    }
                }
                checkLocation();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1234:
                // A single denial is enough to show the explanation. An empty result, as from an
                // interrupted request, counts as no denial and proceeds.
                boolean permissionDenied = false;
                for (int i = 0; i < permissions.length; i++)
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED)
                        permissionDenied = true;
                if (permissionDenied) {
                    explainPermission();
                } else {
                    // Uses the status cached by checkLocationPermission just before the request.
                    if (status.equals(Constants.STATUS_ONLINE)) {
                        if (settings.getFirstLoad() != null) {
                            if (!settings.getFirstLoad() && settings.isDriverSaved()) {
                                settings.saveFirstLoad(true);
                                lastLocation();
                            }
                        }
                        checkLocation();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void explainPermission() {
        // A local dialog, separate from the location-settings dialog field.
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_explain_permission);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView txt = dialog.findViewById(R.id.app_setting);
        txt.setOnClickListener(view -> {
            // Closes the activity and opens this app's details page, where the permissions can be
            // granted by hand.
            dialog.cancel();
            getActivity().finish();
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse("package:" + getActivity().getPackageName());
            intent.setData(uri);
            startActivity(intent);
        });
        txt = dialog.findViewById(R.id.retry);
        txt.setOnClickListener(view -> {
            // Retry runs the full check again, which may ask for the permissions once more.
            dialog.cancel();
            checkLocationPermission();
        });
        dialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disconnects here so the client does not outlive the fragment.
        mGoogleApiClient.disconnect();
    }

    private void translate(final double lat, final double lng, String title, final int speed) {
        final String key = "YOUR_TRANSLATE_API_KEY";
        // Translates the province name into Persian ("fa") so it can be matched against the names
        // in App.provinceModels.
        translateApi.translate(title, "fa", key, "plain", 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(translateModel -> {
                    // Only the first translated string is used; an empty list throws inside the
                    // consumer and ends in the empty error consumer, so no position is sent.
                    String town = translateModel.getTranslatedWords().get(0);
                    sendLocationInfo(lat, lng, findProvinceID(town), speed);
                }, throwable -> {
                });
    }

    private void sendToken() {
        String time = Utils.getCurrentTimestamp();
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        String token = Utils.md5(settings.getDriverID() + time + "refreshToken");
        api.sendToken(token, time, settings.getDriverID(), refreshedToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusModel -> {
                    // Only a "succ" reply stores the invite link and price; failures are ignored.
                    if (statusModel.getStatus().equals("succ")) {
                        settings.saveInviteLink(statusModel.getInvite_link());
                        settings.saveInvitePrice(statusModel.getInvite_price());

                    }
                }, throwable -> { });
    }

    private void sendLocationInfo(double lat, double lng, String provinceID, int speed) {
        String time = Utils.getCurrentTimestamp();
        String token = Utils.md5(settings.getDriverID() + time + "sendGps");
        // Every value is sent as a string; the reply and any error are ignored.
        api.sendGps(token, time, settings.getDriverID(), String.valueOf(lat), String.valueOf(lng), provinceID, String.valueOf(speed))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusModel -> { }, throwable -> { });
    }

    /**
     * Linear scan returning the ID of the first province whose name occurs anywhere in the title,
     * so list order decides when one name contains another; "0" means no match, including an empty
     * list.
     */
    public static String findProvinceID(String title) {
        for (int i = 0; i < App.provinceModels.size(); i++) {
            if (title.contains(App.provinceModels.get(i).getProvince())) {
                return App.provinceModels.get(i).getProvinceID();
            }
        }
        return "0";
    }

    /**
     * First step of each report: reverse-geocode, translate the province, look up its ID, then
     * send. A failure at any step drops the report.
     */
    private void getState(final double lat, final double lng, final int speed) {
        mapApi.convertLatLng(lat, lng).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AddressConvertModel>() {
                    @Override
                    public void accept(AddressConvertModel addressConvertModel) throws Exception {
                        translate(lat, lng, addressConvertModel.getProvince(), speed);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    public void scheduleAlarmForGpsByDriver() {
        Intent intent = new Intent(getActivity().getApplicationContext(), GpsParser.class);
        intent.putExtra("gps", "send");
        // A fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent, so AlarmManager
        // replaces the earlier alarm instead of adding another each time onCreate runs.
        PendingIntent pIntent = PendingIntent.getBroadcast(getActivity(), 12345, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        long firstMillis = System.currentTimeMillis(); // alarm is set right away

        // The alarm is inexact and repeats about hourly, and RTC_WAKEUP wakes the device to
        // deliver the GpsParser broadcast.
        alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        //for 1 hours
        alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstMillis, 60 * 60 * 1000, pIntent);
    }
}

/*
 * Reports the driver's position from a broadcast. It checks the intent extra, injects its fields
 * through the App component, checks for a saved driver who is online, and then asks the fused
 * location client for the last location. An RxJava chain on the io scheduler reverse-geocodes the
 * point, translates the province name, maps it to a province id and posts it with the coordinates
 * and speed.
 */
package com.fennolia.driver.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.fennolia.driver.app.App;
import com.fennolia.driver.app.Constants;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.fragment.HomeScreenFragment;
import com.google.android.gms.location.LocationServices;

import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Target of HomeScreenFragment's hourly alarm (extra gps=send): while the driver is online, the
 * last location is reported the way HomeScreenFragment reports it (map, translate, sendGps).
 */
public class GpsParser extends BroadcastReceiver {
    @Inject
    TranslateApi translateApi;
    @Inject
    Api api;
    @Inject
    Settings settings;
    @Inject
    MapApi mapApi;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked before injection, so other broadcasts return early and the fields stay null.
        if (!"send".equals(intent.getStringExtra("gps")))
            return;
        ((App) context.getApplicationContext()).getAppComponent().inject(this);
        if (!settings.isDriverSaved() || !settings.getStatus().equals(Constants.STATUS_ONLINE))
            return;
        LocationServices.getFusedLocationProviderClient(context).getLastLocation().addOnSuccessListener(location -> {
            if (location != null)
                sendLocation(location.getLatitude(), location.getLongitude(), (int) ((3600 * location.getSpeed()) / 1000));
        });
    }

    private void sendLocation(double lat, double lng, int speed) {
        mapApi.convertLatLng(lat, lng)
                .flatMap(address -> translateApi.translate(address.getProvince(), "fa", "YOUR_TRANSLATE_API_KEY", "plain", 1))
                .flatMap(translateModel -> {
                    String time = Utils.getCurrentTimestamp();
                    // One time string goes into both the hash and the request, so the two agree.
                    return api.sendGps(Utils.md5(settings.getDriverID() + time + "sendGps"), time, settings.getDriverID(),
                            String.valueOf(lat), String.valueOf(lng), HomeScreenFragment.findProvinceID(translateModel.getTranslatedWords().get(0)), String.valueOf(speed));
                })
                .subscribeOn(Schedulers.io())
                .subscribe(statusModel -> { }, throwable -> { });
    }
}

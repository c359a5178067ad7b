// Stand-in for Google Play services' fused location API (the Play services host app is not available
// here): updates come from Android's LocationManager, from the GPS and network providers the device has,
// at most once per the request's interval, on the main thread.
package com.google.android.gms.location;

import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class FusedLocationProviderApi {

    FusedLocationProviderApi() {
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        if (!client.isConnected() || !client.hasApi(LocationServices.API)) {
            throw new IllegalStateException("GoogleApiClient is not connected to LocationServices.API");
        }
        LocationManager manager = client.getLocationManager();
        android.location.LocationListener forward = listener::onLocationChanged;
        android.location.LocationListener old = client.swapLocationListener(listener, forward);
        if (old != null) {
            manager.removeUpdates(old);
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, request.getInterval(), 0, forward, Looper.getMainLooper());
            }
        }
    }
}

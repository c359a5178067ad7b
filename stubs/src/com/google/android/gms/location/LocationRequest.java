// Stand-in for Google Play services' location request (the Play services host app is not available here):
// the interval becomes LocationManager's minimum time between updates.
package com.google.android.gms.location;

public class LocationRequest {

    public static final int PRIORITY_LOW_POWER = 104;

    private int priority = PRIORITY_LOW_POWER;
    private long interval = 60 * 60 * 1000;

    public static LocationRequest create() {
        return new LocationRequest();
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest setInterval(long millis) {
        this.interval = millis;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}

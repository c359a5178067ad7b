// Stand-in for Google Play services' location listener (the Play services host app is not available here).
package com.google.android.gms.location;

import android.location.Location;

public interface LocationListener {
    void onLocationChanged(Location location);
}

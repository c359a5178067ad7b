// Stand-in for Google Play services' connection result (the Play services host app is not available here);
// the LocationManager-backed client never fails to connect, so no result is ever made.
package com.google.android.gms.common;

public class ConnectionResult {

    private ConnectionResult() {
    }
}

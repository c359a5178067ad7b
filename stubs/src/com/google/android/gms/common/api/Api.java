// Stand-in for Google Play services' API token (the Play services host app is not available here):
// a client can only use the APIs it was built with.
package com.google.android.gms.common.api;

public final class Api {
}

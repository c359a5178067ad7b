// Stand-in for Google Play services' task listener (the Play services host app is not available here).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}

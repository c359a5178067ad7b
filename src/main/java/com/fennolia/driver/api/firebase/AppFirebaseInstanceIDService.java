/*
 * When Firebase issues a new registration token, the service injects its dependencies through the
 * application's component and, only if settings report a saved driver, posts the token to the
 * backend through api. The request carries the driver ID, a current timestamp and an MD5 digest
 * built from both plus a fixed word. It runs on the io scheduler, and both its result and any
 * error are ignored. Injection has to happen inside onTokenRefresh before settings is read,
 * because both fields are null until then.
 */
package com.fennolia.driver.api.firebase;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.StatusModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class AppFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Inject
    Api api;

    @Inject
    Settings settings;
    public AppFirebaseInstanceIDService() {
    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        ((App) getApplication()).getAppComponent().inject(this);
        // The inject call just above fills settings and api; this check would throw a
        // NullPointerException without it, and with no saved driver the new token is not sent at
        // all.
        if (settings.isDriverSaved()) {
            sendToken();
        }
    }

    private void sendToken() {
        // The timestamp is read once so that the same string goes into the digest and into the
        // timestamp argument.
        String currentTime = Utils.getCurrentTimestamp();
        final String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        // The digest input is driver ID, then timestamp, then the fixed text, joined with no
        // separator.
        api.sendToken(Utils.md5(settings.getDriverID() + currentTime + "refreshToken"),
                currentTime,settings.getDriverID(),refreshedToken
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StatusModel>() {
                               // Both consumers are empty, so a failed send is neither retried nor
                               // reported; this service sends again only on a later token refresh.
                               @Override
                               public void accept(StatusModel statusModel) throws Exception {
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                            }
                        });
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}

/*
 * A started service that does one job per start: it builds the text, sends it through SmsManager,
 * reports back through the intent's ResultReceiver if one is present, and stops that start.
 */
package com.fennolia.driver.api;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.telephony.SmsManager;

import com.fennolia.driver.helper.Settings;

/**
 * Sends the driver's location by SMS when there is no internet (the message FirstActivity
 * composes), then answers the receiver with RESULT_OK and the latitude and longitude.
 */
public class SmsService extends Service {
    private static final String SMS_CENTRE = "50000000000000";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        double latitude = intent.getDoubleExtra("latitude", 0);
        double longitude = intent.getDoubleExtra("longitude", 0);
        // For example, latitude 35.7, longitude 51.4 and driver id 12 give /35.7+51.4+12/; a
        // missing extra reads as 0.0.
        String body = "/" + latitude + "+" + longitude + "+" + new Settings().getDriverID() + "/";
        // The sent and delivery intents are null, so RESULT_OK below only means the text was
        // handed to SmsManager.
        SmsManager.getDefault().sendTextMessage(SMS_CENTRE, null, body, null, null);

        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        if (receiver != null) {
            Bundle bundle = new Bundle();
            bundle.putDouble("latitude", latitude);
            bundle.putDouble("longitude", longitude);
            receiver.send(Activity.RESULT_OK, bundle);
        }
        // stopSelf(startId) stops the service only if no later start has arrived; START_NOT_STICKY
        // keeps the system from restarting it after a kill.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

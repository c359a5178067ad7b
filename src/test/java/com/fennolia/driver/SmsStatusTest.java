/*
 * Covers the offline path, where the driver's status is exchanged by SMS instead of the network.
 * With no active network, FirstActivity offers an SMS retry that sets an alarm. The alarm wakes
 * SmsParser, which starts SmsService, and the service texts the last GPS fix to the SMS centre.
 * The fake server's SMS reply then lets FirstActivity continue. Robolectric records alarms and
 * service starts without running them, so the test fires and runs each by hand. The other tests
 * check that an unrelated SMS passes through, and that the GPS switch is read at tap time.
 */
package com.fennolia.driver;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;

import com.fennolia.driver.api.SmsService;
import com.fennolia.driver.helper.SmsParser;
import com.fennolia.driver.view.activity.FirstActivity;
import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.launch.Sms;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SmsStatusTest extends AppTestCase {

    @Test
    public void offlineDriverGetsTheStatusBySmsAndGoesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions and an enabled GPS provider with a last known fix give SmsService a
        // location to send.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location tehran = new Location(LocationManager.GPS_PROVIDER);
        tehran.setLatitude(35.7);
        tehran.setLongitude(51.4);
        tehran.setTime(1000);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, tehran);
        // A null active network makes the device offline, so FirstActivity shows retry_connect
        // after its delay.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        signIn("1", "09120000001", "1");

        FirstActivity first = start(FirstActivity.class, new Intent());
        idleFor(2000);
        assertTrue(visible(first, R.id.retry_connect));
        first.findViewById(R.id.retry_by_sms).performClick();

        // the alarm FirstActivity set wakes SmsParser, which has SmsService text the location to the SMS centre
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Among the recorded alarms, picks the one whose PendingIntent targets SmsParser, then
        // fires it by hand.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().stream()
                .filter(a -> SmsParser.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName()))
                .findFirst().get();
        alarm.operation.send();
        idleFor(100);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(SmsService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(SmsService.class, service).create().startCommand(0, 1);
        ShadowSmsManager.TextSmsParams sent = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // The text carries latitude 35.7 and longitude 51.4 from the fix above, separated by + and
        // enclosed in slashes.
        assertEquals("/35.7+51.4+1/", sent.getText());

        // The fake server receives the text from the driver's number, records a gps report
        // (province 1, via sms) and queues a reply SMS.
        server.sendSms("09120000001", sent.getDestinationAddress(), sent.getText());
        Map<String, String> report = server.received("gps").get(0);
        assertEquals("1", report.get("province_id"));
        assertEquals("sms", report.get("via"));
        List<Map<String, String>> reply = server.takeSms("09120000001");
        // Delivering the reply is what lets FirstActivity finish and start the main screen.
        receiveSms(reply.get(0).get("from"), reply.get(0).get("body"));
        waitUntil("next screen", first::isFinishing);
        follow(first, MainActivity.class);
    }

    @Test
    public void anOrdinarySmsGoesOnToTheOtherAppsUntouched() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add("status code");
            }
        }, new IntentFilter(SmsParser.CODE_BROADCAST));
        // the phone's messaging app, below the app's receivers
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                seen.add("sms");
            }
        }, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
        // Sent as an ordered broadcast, so the app's SMS receivers run before this lower receiver.
        // The list shows the SMS reached it and no status-code broadcast was raised.
        app.sendOrderedBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", Sms.deliverPdus("09121111111", "سلام، فردا می‌رسم")).putExtra("format", "3gpp"), null);
        // Idles the main looper so the ordered broadcast runs through every receiver before seen
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("sms"), seen);
    }

    @Test
    public void smsRetryReadsTheGpsSwitchWhenTappedAndGoesOnOnce() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is off, so the SMS retry shows an alert. Its settings button opens the system
        // location settings.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        signIn("1", "09120000001", "1");
        FirstActivity first = start(FirstActivity.class, new Intent());
        idleFor(2000);
        first.findViewById(R.id.retry_by_sms).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        alert.findViewById(R.id.settings).performClick(); // the driver turns GPS on and comes back
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(first).getNextStartedActivity().getAction());
        // GPS is turned on while the driver is away. The next tap has to read the switch again
        // rather than reuse the earlier state.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        first.findViewById(R.id.retry_by_sms).performClick();
        // A second tap right after the first must not show the alert again.
        first.findViewById(R.id.retry_by_sms).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        Map<String, String> reply = server.sendSms("09120000001", "50000000000000", "/35.7+51.4+1/").get(0);
        receiveSms(reply.get("from"), reply.get("body"));
        waitUntil("next screen", first::isFinishing);
        follow(first, MainActivity.class);
        // After the reply, nothing else is started, so the two taps led on to the main screen only
        // once.
        assertNull(shadowOf(first).getNextStartedActivity());
    }
}

/*
 * Drives the app under Robolectric to check location reporting. locate plants a GPS fix on the
 * shadowed LocationManager, fireGpsAlarm finds and sends the repeating alarm aimed at GpsParser,
 * and the test then reads what the server received under "gps". Order matters: a fix must be
 * planted before the switch is clicked or the alarm fires, because a report carries whatever last
 * known location is set at that moment. The alarm fired while offline adds nothing, and the count
 * stays at exactly two.
 */
package com.fennolia.driver;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.fennolia.driver.api.GpsParser;
import com.fennolia.driver.view.activity.FirstActivity;
import com.fennolia.driver.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GpsTest extends AppTestCase {

    /**
     * Enables the GPS provider and sets its last known location to one fix with these coordinates
     * and time; a later call overwrites the earlier fix.
     */
    private static void locate(double lat, double lng, long time) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(time);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Fires the hourly alarm that HomeScreenFragment set for GpsParser. */
    private static void fireGpsAlarm() throws Exception {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Picks the first scheduled alarm whose PendingIntent targets GpsParser by class name,
        // checks that it repeats every 3,600,000 ms (60 × 60 × 1000), sends it as if it had gone
        // off, and gives the looper 100 ms to run the result.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
            if (GpsParser.class.getName().equals(shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                assertEquals(60 * 60 * 1000, alarm.interval);
                alarm.operation.send();
                idleFor(100);
                return;
            }
        // Reached only when no scheduled alarm targets GpsParser, so the test fails instead of
        // silently firing nothing.
        throw new AssertionError("no GpsParser alarm");
    }

    @Test
    public void onlineDriverIsReportedWithTheProvinceAndHourlyOnlyWhileOnline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        locate(32.66, 51.67, 1000); // Isfahan
        signIn("3", "09120000003", "3");
        FirstActivity first = start(FirstActivity.class, new Intent());
        idleFor(2000);
        waitUntil("main screen", first::isFinishing);
        MainActivity main = follow(first, MainActivity.class);
        fireGpsAlarm(); // offline: nothing is reported

        main.findViewById(R.id.btn_switch_state).performClick();
        // Waiting for exactly one report shows that the alarm fired while offline added none; the
        // click both sets status_work to 1 on the server and sends this report.
        waitUntil("online report", () -> server.received("gps").size() == 1);
        assertEquals("1", server.driverField("3", "status_work"));
        locate(29.6, 52.5, 2000); // Shiraz, Fars
        fireGpsAlarm();
        // The >= lets the wait end as soon as the hourly report arrives; the exact count of 2 is
        // asserted below, so an extra report would still fail.
        waitUntil("hourly report", () -> server.received("gps").size() >= 2);

        List<Map<String, String>> reports = server.received("gps");
        assertEquals(2, reports.size());
        assertEquals("3", reports.get(0).get("driver_id"));
        // Each report carries a province_id that matches its fix, 2 for the first and 3 for the
        // second, and lat as the string of the fix's latitude.
        assertEquals("2", reports.get(0).get("province_id"));
        assertEquals("32.66", reports.get(0).get("lat"));
        assertEquals("3", reports.get(1).get("province_id"));
        assertEquals("29.6", reports.get(1).get("lat"));
    }
}

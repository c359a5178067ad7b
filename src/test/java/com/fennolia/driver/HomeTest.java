package com.fennolia.driver;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: credit and debt, the online/offline switch, the work-status refresh. */
public class HomeTest extends MainTestCase {

    /**
     * Returns status_work from the server's getStatusWork answer for the driver. Any failure is
     * rethrown unchecked, so callers such as the waitUntil conditions below need not handle
     * checked exceptions.
     */
    private String statusWork(String driverId) {
        try {
            return callApi("getStatusWork", driverId).getAsJsonObject().get("status_work").getAsString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void switchReachesServerAndScreen() {
        signIn("3", "09120000003", "3");
        new Settings().saveDebt("50000");
        MainActivity main = start(MainActivity.class, new Intent());
        // Driver 3's credit shows as 250,000. The debt saved just above, 50000, is shown with
        // thousands separators and a trailing minus sign.
        assertEquals("250,000 تومان", text(main.getWindow().getDecorView(), R.id.tv_credit));
        assertEquals("50,000- تومان", text(main.getWindow().getDecorView(), R.id.tv_debt));
        assertTrue(visible(main, R.id.layout_offline) && !visible(main, R.id.layout_online));

        main.findViewById(R.id.btn_switch_state).performClick();
        // The request behind the click completes asynchronously, so both the server's status and
        // the saved one must reach 1 before the layouts are checked.
        waitUntil("online on the server", () -> statusWork("3").equals("1") && new Settings().getStatus().equals("1"));
        assertTrue(visible(main, R.id.layout_online) && !visible(main, R.id.layout_offline));

        main.findViewById(R.id.btn_switch_state).performClick();
        waitUntil("offline on the server", () -> statusWork("3").equals("0") && new Settings().getStatus().equals("0"));
        assertTrue(visible(main, R.id.layout_offline));

        // the refresh reads the work status back: the server's credit (0) replaces the saved one, home restarts
        main.findViewById(R.id.imgRefresh).performClick();
        waitUntil("home restarted", () -> new Settings().getFinance().equals("0"));
        follow(main, MainActivity.class);
    }

    @Test
    public void noLocationProviderKeepsDriverOffline() {
        MainActivity main = startMain("3", "09120000003", "3");
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are disabled after launch, so the switch has no way to locate the driver.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);

        main.findViewById(R.id.btn_switch_state).performClick();
        // Instead of going online, the click shows a dialog holding a settings view. After 500 ms
        // the server still reads 0 and the offline layout stays.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert != null && alert.isShowing() && alert.findViewById(R.id.settings) != null);
        idleFor(500);
        assertEquals("0", statusWork("3"));
        assertTrue(visible(main, R.id.layout_offline));
    }

    @Test
    public void offlineStaysOfflineAfterAnotherScreenAndAFailedSwitchKeepsTheSavedState() {
        signIn("3", "09120000003", "3");
        new Settings().saveStatus("1"); // the driver was online; the home screen opens before the permissions are granted
        MainActivity main = start(MainActivity.class, new Intent());
        // Permissions are granted only after MainActivity has opened with a saved status of 1, and
        // the first click then takes the driver offline on the server and in Settings.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.btn_switch_state).performClick();
        waitUntil("offline", () -> statusWork("3").equals("0") && new Settings().getStatus().equals("0"));
        // Opening the messages screen and coming back must not restore the old online state; both
        // the layout and the server still read offline.
        main.findViewById(R.id.massages).performClick();
        main.onBackPressed();
        idleFor(500);
        assertTrue(visible(main, R.id.layout_offline));
        assertEquals("0", statusWork("3"));

        // going online fails: the driver is shown offline, as saved
        server.stop();
        main.findViewById(R.id.btn_switch_state).performClick();
        waitUntil("shown offline", () -> visible(main, R.id.layout_offline) && !visible(main, R.id.layout_online));
        // The failed request leaves the saved status at 0 rather than the 1 it tried to set.
        assertEquals("0", new Settings().getStatus());
    }
}

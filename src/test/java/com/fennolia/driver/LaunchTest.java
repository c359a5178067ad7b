/*
 * Covers where FirstActivity leads at launch: a new driver to sign-in, a saved driver to
 * MainActivity, a driver with an open task to TaskActivity with its tr_id, and an outdated install
 * to an update dialog. startFailingFrom stops the server at a chosen step of the startup requests
 * (version, provinces, status, token) by stepping the main looper one answer at a time. This lets
 * each failure point be checked for a retry offer; only a failed token request still reaches
 * MainActivity. Other tests take the network away or deny location and check that retry recovers.
 */
package com.fennolia.driver;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fennolia.driver.view.activity.FirstActivity;
import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.activity.TaskActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestCase {

    @Test
    public void newDriverSeesSignInAndSignUp() {
        FirstActivity first = start(FirstActivity.class, new Intent());
        idleFor(2000);
        waitUntil("sign-in buttons", () -> visible(first, R.id.btn_sign_in) && visible(first, R.id.btn_sign_up));
        first.findViewById(R.id.btn_sign_in).performClick();
        // The sign-in click is checked through the short class name of the next started activity,
        // without launching that activity.
        assertEquals(".view.activity.SignInActivity", shadowOf(first).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void savedDriverReachesMainActivity() {
        signIn("1", "09120000001", "1");
        FirstActivity first = start(FirstActivity.class, new Intent());
        idleFor(2000);
        waitUntil("main screen", () -> first.isFinishing());
        MainActivity main = follow(first, MainActivity.class);
        assertTrue(main.findViewById(R.id.fl_main_container) != null);
    }

    @Test
    public void driverOnATaskReachesTheTask() {
        signIn("2", "09120000002", "2");
        FirstActivity first = start(FirstActivity.class, new Intent());
        idleFor(2000);
        waitUntil("task screen", () -> first.isFinishing());
        // For driver 2 the launch routes to TaskActivity and passes tr_id 2001 as an intent extra.
        assertEquals("2001", follow(first, TaskActivity.class).getIntent().getStringExtra("tr_id"));
    }

    @Test
    public void oldVersionGetsTheUpdateDialog() {
        Application app = RuntimeEnvironment.getApplication();
        // Forcing the installed versionCode to 0 before launch is what leads to the update dialog
        // below.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        signIn("1", "09120000001", "1");
        FirstActivity first = start(FirstActivity.class, new Intent());
        idleFor(2000);
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.update).performClick();
        Intent store = shadowOf(first).getNextStartedActivity();
        // The update button opens a VIEW intent on the download address and does not update in
        // place.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://app.freight.example/download/driver.apk", store.getDataString());
    }

    @Test
    public void noConnectionShowsRetryThatTriesAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after retry; setting it to null
        // makes the app see no active connection at launch.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        FirstActivity first = start(FirstActivity.class, new Intent());
        idleFor(2000);
        assertTrue(visible(first, R.id.retry_connect));
        shadowOf(cm).setActiveNetworkInfo(online);
        first.findViewById(R.id.retry).performClick();
        idleFor(2000);
        waitUntil("sign-in buttons", () -> visible(first, R.id.btn_sign_in) && !visible(first, R.id.retry_connect));
    }

    /** A saved driver starts while the server is gone from request n on (1 version, 2 provinces, 3 status, 4 token). */
    private FirstActivity startFailingFrom(int n) throws InterruptedException {
        signIn("1", "09120000001", "1");
        FirstActivity first = start(FirstActivity.class, new Intent());
        // For n = 1 the server stops before the first request goes out, so the version check
        // itself fails.
        if (n == 1) server.stop();
        idleFor(2000);
        // Each pass waits for an answer to reach the looper and idles so the next request goes
        // out; on the last pass the server is stopped first. For n = 3 the loop handles answers 1
        // and 2 and stops the server after the second arrives, so the third request, status,
        // fails.
        for (int answer = 1; answer < n; answer++) {
            while (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(10); // the answer has come
            if (answer == n - 1) server.stop();
            idleFor(10); // it is read and the next request goes out
        }
        return first;
    }

    private static void retryOffered(FirstActivity first) {
        // Retry must be visible and the loading bar hidden, so a failure that leaves the spinner
        // running does not pass.
        waitUntil("retry", () -> visible(first, R.id.retry_connect) && !visible(first, R.id.loading_bar));
    }

    @Test
    public void failedVersionCheckOffersTheRetry() throws Exception {
        retryOffered(startFailingFrom(1));
    }

    @Test
    public void failedProvincesOfferTheRetry() throws Exception {
        retryOffered(startFailingFrom(2));
    }

    @Test
    public void failedStatusOffersTheRetry() throws Exception {
        retryOffered(startFailingFrom(3));
    }

    @Test
    public void failedTokenStillGoesOn() throws Exception {
        // A failed fourth request, the token, does not block the launch: FirstActivity still
        // finishes into MainActivity.
        FirstActivity first = startFailingFrom(4);
        waitUntil("main screen", first::isFinishing);
        follow(first, MainActivity.class);
    }

    @Test
    public void retryAfterDeniedLocationAsksAgain() {
        FirstActivity first = start(FirstActivity.class, new Intent());
        ShadowActivity.PermissionsRequest asked = shadowOf(first).getLastRequestedPermission();
        // The permission request made at launch is answered with both permissions denied, which
        // brings up a dialog with a retry button.
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        ShadowDialog.getLatestDialog().findViewById(R.id.retry).performClick();
        // assertNotSame shows that retry issued a new permission request, and the activity stays
        // open instead of finishing.
        assertNotSame(asked, shadowOf(first).getLastRequestedPermission());
        assertFalse(first.isFinishing());
    }
}

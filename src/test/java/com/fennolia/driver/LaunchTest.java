package com.fennolia.driver;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fennolia.driver.view.activity.FirstActivity;
import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.activity.TaskActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchTest extends AppTestCase {

    @Test
    public void newDriverSeesSignInAndSignUp() {
        FirstActivity first = start(FirstActivity.class, new Intent());
        idleFor(2000);
        waitUntil("sign-in buttons", () -> visible(first, R.id.btn_sign_in) && visible(first, R.id.btn_sign_up));
        first.findViewById(R.id.btn_sign_in).performClick();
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
        assertEquals("2001", follow(first, TaskActivity.class).getIntent().getStringExtra("tr_id"));
    }

    @Test
    public void oldVersionGetsTheUpdateDialog() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        signIn("1", "09120000001", "1");
        FirstActivity first = start(FirstActivity.class, new Intent());
        idleFor(2000);
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.update).performClick();
        Intent store = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://app.freight.example/download/driver.apk", store.getDataString());
    }

    @Test
    public void noConnectionShowsRetryThatTriesAgain() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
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
}

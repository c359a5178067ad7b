package com.fennolia.driver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennolia.driver.api.ApiModule;
import com.fennolia.driver.api.firebase.AppFirebaseMessagingService;
import com.fennolia.driver.helper.Settings;
import com.fennolia.launch.Sms;
import com.fennolia.standin.StandInServer;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the real app (App, its component, the manifest) in Robolectric against a fresh stand-in
 * server on a free port, so every test starts from the seed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(0);
        System.setProperty(ApiModule.API_URL, server.baseUrl() + "api/");
        System.setProperty(ApiModule.MAP_URL, server.baseUrl() + "map/");
        System.setProperty(ApiModule.TRANSLATE_URL, server.baseUrl() + "translate/");
        System.setProperty(ApiModule.PORTERAGE_URL, server.baseUrl() + "files/");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Saves a driver of the seed the way the sign-in screen does. */
    protected void signIn(String driverId, String phone, String truckId) {
        Settings settings = new Settings();
        settings.saveDriverId(driverId);
        settings.savePhoneNumber(phone);
        settings.saveTruckId(truckId);
        settings.saveFname("راننده");
        settings.saveLname(driverId);
        settings.saveStatus("0");
        settings.saveFinance("250000");
        settings.saveDebt("0");
        settings.saveMinPrice("100000");
        settings.saveMaxPrice("50000000");
    }

    /** Runs the main looper until the condition holds, while the app's background calls come back. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Hands a data message to the app's messaging service as the push host does. */
    protected static void deliver(Map<String, String> data) {
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGE);
        data.forEach(push::putExtra);
        Robolectric.buildService(AppFirebaseMessagingService.class, push).create().startCommand(0, 1);
        idleFor(100);
    }

    /** The screen the notification titled {@code title} opens. */
    protected static Intent notificationOpens(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications())
            if (title.equals(n.extras.getString(Notification.EXTRA_TITLE)))
                return shadowOf(n.contentIntent).getSavedIntent();
        throw new AssertionError("no notification " + title);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** Starts the activity the given one asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        assertTrue("started " + next.getComponent(), next.getComponent() != null && next.getComponent().getClassName().equals(type.getName()));
        return start(type, next);
    }

    protected static boolean visible(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    protected static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A pull to refresh: the layout shows its spinner and calls its listener, as a downward stroke does. */
    protected static void pull(SwipeRefreshLayout swipe) {
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(swipe, "mListener")).onRefresh();
    }

    /** Lays the list out and answers the view of the row at position. */
    protected static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The text of the snackbar the activity shows, or null. */
    protected static String snackbar(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    /** Hands the app an incoming SMS as the phone does (SMS_RECEIVED with the message's PDUs). */
    protected static void receiveSms(String from, String body) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", Sms.deliverPdus(from, body)).putExtra("format", "3gpp"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}

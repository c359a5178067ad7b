/*
 * Starts the Android app inside Robolectric in this JVM and drives it from text commands, playing
 * the user, the device and the network. main points the app's URL properties at a server (the
 * given base URL, or a StandInServer it starts itself) and then runs Session as a one-test JUnit
 * run. Session.run opens the launcher activity and reads stdin line by line; command acts on each
 * line and settle then runs the looper and the host loop in step until nothing changes, and prints
 * the screen. The stack of Screen entries, plus lastOutside and outsideInFront, is the state that
 * open, close, leave, step and the answering commands (photo, open, back, notification) share.
 */
package com.fennolia.launch;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Telephony;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.fennolia.driver.api.ApiModule;
import com.fennolia.driver.helper.Settings;
import com.fennolia.standin.StandInServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way a phone does, with Robolectric as the host, and plays the parts of its user,
 * the device and the network from commands on standard input (see the README).
 */
public class Launcher {
    /**
     * Name of the system property that holds the server's base URL, always ending in "/"; control,
     * openLink and the derived API URLs are all built from it.
     */
    static final String SERVER = "launcher.server";

    /**
     * args[0] is an optional base URL; without it a StandInServer is started on port 0, which lets
     * the system pick a free port. The exit code is 0 only when the Session test passed, so an
     * exception escaping run makes it 1.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        StandInServer server = null;
        String base = args.length > 0 ? args[0] : null;
        if (base == null) {
            server = StandInServer.start(0);
            base = server.baseUrl();
        }
        System.setProperty(SERVER, base.endsWith("/") ? base : base + "/");
        // All four URLs are set before runClasses, so they exist before Robolectric creates the
        // app's Application.
        System.setProperty(ApiModule.API_URL, System.getProperty(SERVER) + "api/");
        System.setProperty(ApiModule.MAP_URL, System.getProperty(SERVER) + "map/");
        System.setProperty(ApiModule.TRANSLATE_URL, System.getProperty(SERVER) + "translate/");
        System.setProperty(ApiModule.PORTERAGE_URL, System.getProperty(SERVER) + "files/");
        // JUnitCore runs Session in this JVM; RobolectricTestRunner supplies the Android
        // environment, and only the success flag is kept.
        boolean ok = JUnitCore.runClasses(Session.class).wasSuccessful();
        // Only a server this method started is stopped; an external one given by URL is left
        // running.
        if (server != null)
            server.stop();
        System.exit(ok ? 0 : 1);
    }

    /**
     * Session is a test class only so that RobolectricTestRunner hosts it; its single test, run,
     * is the whole interactive session.
     */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        /**
         * Activities the host has started, oldest first; the last entry is the one in front, and
         * each entry owns its controller's lifecycle until close destroys it.
         */
        private final List<Screen> stack = new ArrayList<>();
        private Application app;
        /**
         * Most recent intent that resolved outside the app; photo and openLink answer it and then
         * set it back to null.
         */
        private Intent lastOutside;
        /**
         * Request code that lastOutside was started with, or -1 when no result was asked for;
         * photo refuses to answer when it is below 0.
         */
        private int lastOutsideRequest = -1;
        /**
         * True while another app counts as being in front; step does not restart the stopped top
         * screen while it holds, and back, notification, photo and open clear it.
         */
        private boolean outsideInFront;
        /**
         * Toast count at the last print, so that print reports only toasts shown since then.
         */
        private int toasts;
        /**
         * Every notification print has seen, in order of first sight; its 1-based position is the
         * number the notification command takes.
         */
        private final List<StatusBarNotification> notifications = new ArrayList<>();

        /** An activity the host started, and which one asked for it, for its result. */
        private static class Screen {
            /**
             * Built by open with setup(), so the activity is already resumed when the entry is
             * pushed.
             */
            ActivityController<? extends Activity> controller;
            Activity activity;
            /**
             * The activity that was on top when this one opened; close delivers the result to it.
             */
            Activity parent;
            /**
             * -1 when the activity was not started for a result; close delivers a result only for
             * values of 0 or more.
             */
            int requestCode;
            /**
             * Set by leave after pause and stop, cleared by step after restart and resume; close
             * skips pause and stop when it is set.
             */
            boolean stopped;
        }

        /**
         * Permissions are granted first, then the launcher intent opens as a tap on the icon
         * would, before any command is read.
         */
        @Test
        public void run() throws Exception {
            app = RuntimeEnvironment.getApplication();
            // Granted through the shadow application, so the app's permission checks find them
            // granted.
            shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                    "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                    "android.permission.RECEIVE_SMS", "android.permission.SEND_SMS");
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
            // Advances the main looper's clock by 2.5 s so delayed work posted at start-up runs
            // before the first command.
            settle(2500);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                // Blank lines and lines starting with "#" are skipped and not echoed, so command
                // files can carry notes.
                if (line.isEmpty() || line.startsWith("#"))
                    continue;
                System.out.println("> " + line);
                try {
                    // Splits off the first word as the command and the trimmed rest as its
                    // argument: "wait 300" gives ("wait", "300"), "back" gives ("back", ""). A
                    // failing command prints its exception and the loop goes on.
                    command(line.split(" ", 2)[0], line.contains(" ") ? line.split(" ", 2)[1].trim() : "");
                } catch (Exception e) {
                    System.out.println("error: " + e);
                }
                settle(0);
            }
        }

        /**
         * Exceptions from any command propagate to run, which prints them; names not listed fall
         * to the usage text.
         */
        private void command(String name, String arg) throws Exception {
            switch (name) {
                case "tap":
                    // performClick runs the view's click listener at once; anything it starts is
                    // picked up by the settle that follows.
                    find(arg).performClick();
                    break;
                case "type":
                    ((EditText) find(arg.split(" ", 2)[0])).setText(arg.contains(" ") ? arg.split(" ", 2)[1] : "");
                    break;
                case "back":
                    // Back goes first to an app in front (returning to this one without the app
                    // seeing it), then to a showing dialog, and only then to the top activity.
                    Dialog dialog = ShadowDialog.getLatestDialog();
                    if (outsideInFront)
                        outsideInFront = false;
                    else if (dialog != null && dialog.isShowing())
                        dialog.onBackPressed();
                    else
                        top().onBackPressed();
                    break;
                case "wait":
                    settle(Long.parseLong(arg));
                    break;
                case "screen":
                    // Does nothing itself: the settle after every command prints the screen.
                    break;
                case "launch":
                    // Sends the launcher intent again, not for a result, and gives 2.5 s of looper
                    // time as run does at start.
                    open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
                    break;
                case "sms":
                    // With no argument the phone number comes from the app's Settings; the
                    // server's JSON list of {from, body} maps is delivered as one SMS broadcast
                    // each.
                    String phone = arg.isEmpty() ? new Settings().getPhoneNumber() : arg;
                    for (Map<String, String> sms : list(control("GET", "sms?phone=" + phone)))
                        receiveSms(sms.get("from"), sms.get("body"));
                    break;
                case "sendsms":
                    // Only the last message the app sent is read; clearing it afterwards makes a
                    // second sendsms with nothing new throw instead of sending the same text
                    // twice.
                    ShadowSmsManager.TextSmsParams sent = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
                    if (sent == null)
                        throw new IllegalStateException("the app sent no SMS");
                    shadowOf(android.telephony.SmsManager.getDefault()).clearLastSentTextMessageParams();
                    System.out.println(control("POST", "sms?phone=" + new Settings().getPhoneNumber() + "&to=" + enc(sent.getDestinationAddress())
                            + "&body=" + enc(sent.getText())));
                    break;
                case "push":
                    // With no argument the server's pending pushes for the driver id are fetched;
                    // otherwise the argument is one push of key=value pairs.
                    List<Map<String, String>> pushes = new ArrayList<>();
                    if (arg.isEmpty()) {
                        pushes = list(control("GET", "push?driver_id=" + new Settings().getDriverID()));
                    } else {
                        Map<String, String> data = new java.util.HashMap<>();
                        for (String pair : arg.split(" "))
                            data.put(pair.split("=", 2)[0], pair.split("=", 2)[1].replace('_', ' ').replace("  ", "_"));
                        pushes.add(data);
                    }
                    for (Map<String, String> data : pushes) {
                        // Each push is a MESSAGING_EVENT intent limited to the app's package with
                        // the data as extras; startService only queues it, and step resolves and
                        // runs the service.
                        Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
                        for (Map.Entry<String, String> e : data.entrySet())
                            push.putExtra(e.getKey(), e.getValue());
                        app.startService(push);
                    }
                    break;
                case "location":
                    // "location 35.7 51.4" sets latitude 35.7 and longitude 51.4, stamped with the
                    // current wall-clock and elapsed-realtime times.
                    Location location = new Location(LocationManager.GPS_PROVIDER);
                    location.setLatitude(Double.parseDouble(arg.split(" ")[0]));
                    location.setLongitude(Double.parseDouble(arg.split(" ")[1]));
                    location.setTime(System.currentTimeMillis());
                    location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                    LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
                    // The GPS provider is enabled before the fix is simulated, so the location is
                    // delivered on an active provider.
                    shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
                    shadowOf(manager).simulateLocation(location);
                    break;
                case "net":
                    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // "off" clears the active network; any other argument makes the Wi-Fi network
                    // active.
                    shadowOf(connectivity).setActiveNetworkInfo(arg.equals("off") ? null : connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI));
                    break;
                case "alarm":
                    ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
                    // Sends every scheduled alarm whose trigger time is at or before the current
                    // wall-clock time; the list is copied first because sending may schedule or
                    // cancel alarms and change it mid-loop.
                    for (ShadowAlarmManager.ScheduledAlarm alarm : new ArrayList<>(alarms.getScheduledAlarms()))
                        if (alarm.triggerAtTime <= System.currentTimeMillis())
                            alarm.operation.send();
                    break;
                case "photo":
                    photo();
                    break;
                case "draw":
                    draw(find(arg));
                    break;
                case "scroll":
                    scroll((RecyclerView) find(arg));
                    break;
                case "notification":
                    // With no argument the newest notification seen so far is tapped;
                    // "notification 2" taps the second one printed.
                    tapNotification(arg.isEmpty() ? notifications.size() : Integer.parseInt(arg));
                    break;
                case "open":
                    openLink();
                    break;
                case "accept":
                // Both commands post to the control endpoint of the same name with the given tr_id
                // and print the server's reply.
                case "step":
                    System.out.println(control("POST", name + "?tr_id=" + arg));
                    break;
                default:
                    // Also reached for any unknown command name.
                    System.out.println("commands: tap <id>[#row], type <id> <text>, back, wait <ms>, screen, launch, sms [phone], sendsms, "
                            + "push [key=value…], location <lat> <lng>, net on|off, alarm, photo, draw <id>, scroll <id>, notification [n], open, "
                            + "accept <tr_id>, step <tr_id>");
            }
        }

        /** Runs the main looper and the app's background calls until nothing moves, then prints the screen. */
        private void settle(long millis) throws Exception {
            // An optional long idle first, then rounds of 50 ms of looper time, a drawer pass, 50
            // ms of real sleep and one host step; it ends after five quiet rounds in a row, so it
            // always takes at least five rounds before printing.
            if (millis > 0)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
            for (int quiet = 0; quiet < 5; ) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                if (!stack.isEmpty())
                    slide(top().getWindow().getDecorView());
                // Work on other threads runs in real time and is not moved by the looper clock, so
                // the real sleep lets network replies arrive and post back.
                Thread.sleep(50);
                // Any movement resets the count: five consecutive rounds must pass with no pending
                // looper work, service start, activity start, finish or restart.
                quiet = step() ? 0 : quiet + 1;
            }
            print();
        }

        /** Robolectric makes no draw passes, which move a drawer that opens or closes: the host makes them here. */
        private void slide(View view) {
            // computeScroll advances a drawer's settle animation by one step; the walk covers the
            // whole tree so a drawer at any depth moves.
            if (view instanceof DrawerLayout)
                view.computeScroll();
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    slide(((ViewGroup) view).getChildAt(i));
        }

        /** The host's part: starts what the app asked for, runs its services, closes finished activities. */
        private boolean step() {
            // Starts true when the main looper still has queued work; each step handles at most
            // one service start and one activity start.
            boolean moved = !shadowOf(Looper.getMainLooper()).isIdle();
            Intent service = shadowOf(app).getNextStartedService();
            // A service intent that resolves to nothing has already been taken from the queue, so
            // it is dropped and does not count as movement.
            if (service != null) {
                ResolveInfo info = app.getPackageManager().resolveService(service, 0);
                if (info != null) {
                    runService(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), service);
                    moved = true;
                }
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                // A start is matched to the top activity's pending for-result start by identity;
                // on a match that entry is consumed and its request code goes to the new screen,
                // otherwise -1.
                ShadowActivity.IntentForResult forResult = stack.isEmpty() ? null : shadowOf(top()).peekNextStartedActivityForResult();
                if (forResult != null && forResult.intent == next)
                    shadowOf(top()).getNextStartedActivityForResult();
                open(next, forResult != null && forResult.intent == next ? forResult.requestCode : -1);
                moved = true;
            }
            // Walks from the top down so removing entry i leaves the indexes still to be visited
            // unchanged.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity.isFinishing()) {
                    close(i);
                    moved = true;
                }
            }
            // When the front screen was stopped and no other app is in front, it is restarted and
            // resumed: e.g. after back finishes the top activity, close removes it and the next
            // step brings the one below it back.
            if (!stack.isEmpty() && !outsideInFront && stack.get(stack.size() - 1).stopped) {
                Screen screen = stack.get(stack.size() - 1);
                screen.controller.restart().resume();
                screen.stopped = false;
                moved = true;
            }
            return moved;
        }

        @SuppressWarnings("unchecked")
        private void runService(ComponentName name, Intent intent) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(name.getClassName());
                Robolectric.buildService(type, intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        @SuppressWarnings("unchecked")
        private void open(Intent intent, int requestCode) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (intent.getComponent() == null && (info == null || !info.activityInfo.packageName.equals(app.getPackageName()))) {
                lastOutside = intent;
                lastOutsideRequest = requestCode;
                System.out.println("intent for another app: " + describe(intent));
                // A dial request leaves the app in front; any other outside intent stops the top
                // screen and marks another app as in front.
                if (!intent.getAction().equals(Intent.ACTION_DIAL) && !stack.isEmpty()) {
                    leave();
                    outsideInFront = true;
                }
                return;
            }
            // With FLAG_ACTIVITY_CLEAR_TASK every screen is closed top-down first, each delivering
            // its result if one was asked for.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0)
                while (!stack.isEmpty())
                    close(stack.size() - 1);
            try {
                String className = intent.getComponent() != null ? intent.getComponent().getClassName() : info.activityInfo.name;
                // The old top is paused and stopped before the new activity's setup creates,
                // starts and resumes it, as on a device.
                leave();
                Screen screen = new Screen();
                // Taken before the new screen is pushed, so the parent is the activity that was in
                // front.
                screen.parent = stack.isEmpty() ? null : top();
                screen.requestCode = requestCode;
                screen.controller = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(className), intent).setup();
                screen.activity = screen.controller.get();
                stack.add(screen);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }

        private void close(int index) {
            // The result is delivered before the activity is destroyed, using the code and data it
            // set; an activity that set none gives its default result code.
            Screen screen = stack.remove(index);
            if (screen.requestCode >= 0 && screen.parent != null && !screen.parent.isDestroyed())
                shadowOf(screen.parent).receiveResult(screen.activity.getIntent(), shadowOf(screen.activity).getResultCode(),
                        shadowOf(screen.activity).getResultIntent());
            // A screen stopped by leave has already been paused and stopped, so only destroy
            // remains for it.
            if (!screen.stopped)
                screen.controller.pause().stop();
            screen.controller.destroy();
        }

        /** Another screen comes to the front: the top activity is paused and stopped. */
        private void leave() {
            // Does nothing when no screen is open, when the top is already stopped, or when it is
            // finishing, since close handles a finishing one.
            if (!stack.isEmpty() && !stack.get(stack.size() - 1).stopped && !top().isFinishing()) {
                stack.get(stack.size() - 1).controller.pause().stop();
                stack.get(stack.size() - 1).stopped = true;
            }
        }

        private Activity top() {
            return stack.get(stack.size() - 1).activity;
        }

        /** A view of the open dialog or the top activity by its id name; "name#n" is row n of a list. */
        private View find(String name) {
            // The id name is looked up in the app's package; a showing dialog is searched before
            // the top activity. An unknown name gives id 0, which finds no view and throws.
            String[] parts = name.split("#");
            int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
            if (view == null)
                view = top().findViewById(id);
            if (view == null)
                throw new IllegalArgumentException("no view " + parts[0]);
            // "list#3" means adapter position 3 of the RecyclerView with id "list"; a "#" on any
            // other view type fails its cast.
            if (parts.length > 1) {
                // the user scrolls the row into sight first
                RecyclerView list = (RecyclerView) view;
                list.scrollToPosition(Integer.parseInt(parts[1]));
                // Measuring and laying out at the current size applies the scroll, so the row is
                // bound before its view holder is looked up.
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                view = list.findViewHolderForAdapterPosition(Integer.parseInt(parts[1])).itemView;
            }
            return view;
        }

        /** A downward stroke of touches from the view's top left: a signature, or a pull to refresh. */
        private void draw(View view) throws Exception {
            // Reads the private mListener by reflection, marks the layout as refreshing and calls
            // onRefresh, as a finished pull would.
            if (view instanceof SwipeRefreshLayout) {
                // Robolectric draws no frames, so the spinner animation that ends a pull is played here.
                java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                ((SwipeRefreshLayout) view).setRefreshing(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
                return;
            }
            // Eleven events 20 ms apart: DOWN at step 0, MOVE for steps 1 to 9, UP at step 10; x
            // runs from 30 to 110 and y from 30 to 630 in the view's own coordinates.
            long now = SystemClock.uptimeMillis();
            for (int i = 0; i <= 10; i++) {
                int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, 30 + i * 8, 30 + i * 60, 0));
            }
        }

        /** Upward finger strokes over a list until it shows its end: a downward scroll that its scroll listeners see. */
        private void scroll(RecyclerView list) {
            long now = SystemClock.uptimeMillis();
            // Each stroke runs from the bottom row up to 0 at mid-width: with height 1001, bottom
            // is 1000 and y goes 1000, 900, …, 0. At most 50 strokes, each with a down time 1 s
            // later so they count as separate gestures.
            int x = list.getWidth() / 2, bottom = list.getHeight() - 1;
            for (int stroke = 0; stroke < 50 && list.canScrollVertically(1); stroke++, now += 1000)
                for (int i = 0; i <= 10; i++) {
                    int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
                    list.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, x, bottom - bottom * i / 10, 0));
                }
        }

        /** The system's part when the user taps a notification: its content intent is sent, and an auto-cancel one goes away. */
        private void tapNotification(int number) throws Exception {
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Numbers are 1-based; one out of range, or one whose notification was cancelled or
            // replaced since it was seen (the manager holds a different object for its tag and
            // id), throws.
            StatusBarNotification posted = number > 0 && number <= notifications.size() ? notifications.get(number - 1) : null;
            if (posted == null || shadowOf(manager).getNotification(posted.getTag(), posted.getId()) != posted.getNotification())
                throw new IllegalStateException("no notification " + number);
            // Sending the content intent is what the tap does; the user is then back in the app,
            // so outsideInFront is cleared.
            posted.getNotification().contentIntent.send();
            if ((posted.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0)
                manager.cancel(posted.getTag(), posted.getId());
            outsideInFront = false;
        }

        /** Answers the app's last camera or gallery request with a small picture. */
        private void photo() throws Exception {
            // Needs a pending outside request made for a result; the same 64×48 one-colour picture
            // answers all three cases below.
            if (lastOutside == null || lastOutsideRequest < 0)
                throw new IllegalStateException("no pending camera or gallery request");
            Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF3366CC);
            Intent data = new Intent();
            Uri output = lastOutside.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // A capture with EXTRA_OUTPUT gets the JPEG written to that Uri and an empty result
            // intent; a capture without it gets the bitmap in the "data" extra.
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(lastOutside.getAction()) && output != null) {
                try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(lastOutside.getAction())) {
                data.putExtra("data", bitmap);
            } else {
                // Any other action is answered as a pick: the JPEG goes to picked.jpg in the cache
                // directory and its file Uri is the result data.
                File file = new File(app.getCacheDir(), "picked.jpg");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                data.setData(Uri.fromFile(file));
            }
            // The result goes to the top activity with the original intent and RESULT_OK; clearing
            // lastOutside stops the same request from being answered twice.
            shadowOf(top()).receiveResult(lastOutside, Activity.RESULT_OK, data);
            lastOutside = null;
            outsideInFront = false;
        }

        /** Follows the browser link the app opened against the stand-in, and brings its answer back into the app. */
        private void openLink() throws Exception {
            // Only the link's path and query are kept and joined to SERVER, so a link with path
            // "/pay/start" and query "id=9" requests SERVER + "pay/start?id=9" whatever its host
            // was.
            if (lastOutside == null || lastOutside.getData() == null)
                throw new IllegalStateException("no link was opened");
            Uri link = lastOutside.getData();
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(SERVER)
                    + link.getEncodedPath().substring(1) + (link.getEncodedQuery() == null ? "" : "?" + link.getEncodedQuery())).openConnection();
            // Redirects are not followed, so the Location header of a redirect can be read and
            // handed back to the app.
            connection.setInstanceFollowRedirects(false);
            String back = connection.getHeaderField("Location");
            System.out.println("page answered " + connection.getResponseCode() + (back == null ? "" : " -> " + back));
            lastOutside = null;
            outsideInFront = false;
            // The redirect target is opened as a VIEW intent, which open either maps to an app
            // activity or records as outside again.
            if (back != null)
                open(new Intent(Intent.ACTION_VIEW, Uri.parse(back)), -1);
        }

        /**
         * Sent as an SMS_RECEIVED broadcast with the PDUs from Sms.deliverPdus and the 3gpp
         * format, so the app's registered receivers get it.
         */
        private void receiveSms(String from, String body) {
            Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
            intent.putExtra("pdus", Sms.deliverPdus(from, body));
            intent.putExtra("format", "3gpp");
            app.sendBroadcast(intent);
        }

        /**
         * Calls SERVER + "control/" + path and returns the whole body as UTF-8; a non-2xx reply
         * makes getInputStream throw, which run prints as an error.
         */
        private String control(String method, String path) throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty(SERVER) + "control/" + path).openConnection();
            connection.setRequestMethod(method);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = connection.getInputStream().read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }

        @SuppressWarnings("unchecked")
        private static List<Map<String, String>> list(String json) {
            // Parses a JSON array of objects into a list of maps keyed by field name.
            return new Gson().fromJson(json, List.class);
        }

        private static String enc(String text) throws Exception {
            // Form-style encoding for the query string: a space becomes "+".
            return java.net.URLEncoder.encode(text, "UTF-8");
        }

        /**
         * Prints "== " and the top activity's simple name, its visible fragments, its views, a
         * showing dialog's views, notifications not printed before and the latest new toast.
         */
        private void print() {
            if (stack.isEmpty()) {
                System.out.println("== (no activity)");
                return;
            }
            Activity activity = top();
            System.out.println("== " + activity.getClass().getSimpleName());
            if (activity instanceof FragmentActivity)
                for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments())
                    if (fragment.isVisible())
                        System.out.println("fragment: " + fragment.getClass().getSimpleName());
            printViews(activity.getWindow().getDecorView(), "  ");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("dialog:");
                printViews(dialog.getWindow().getDecorView(), "  ");
            }
            NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            for (StatusBarNotification posted : shadowOf(manager).getActiveNotifications())
                if (notifications.stream().noneMatch(seen -> seen.getNotification() == posted.getNotification())) {
                    notifications.add(posted);
                    System.out.println("notification " + notifications.size() + ": " + posted.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)
                            + " - " + posted.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
                }
            List<android.widget.Toast> shown = shadowOf(app).getShownToasts();
            // Only the latest toast's text is printed, even when several were shown since the last
            // print.
            if (shown.size() > toasts)
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            toasts = shown.size();
        }

        private void printViews(View view, String indent) {
            // A hidden view's whole subtree is skipped.
            if (!view.isShown())
                return;
            // Prints only views whose ids are package resources (top byte 0x7f), as "name text": a
            // checkbox gets "[x] " or "[ ] ", text is quoted with line breaks made spaces, and a
            // list shows "N rows" instead.
            if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
                String text = "";
                if (view instanceof CompoundButton)
                    text = ((CompoundButton) view).isChecked() ? "[x] " : "[ ] ";
                if (view instanceof TextView)
                    text += "\"" + ((TextView) view).getText().toString().replace('\n', ' ') + "\"";
                if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null)
                    text = ((RecyclerView) view).getAdapter().getItemCount() + " rows";
                System.out.println(indent + view.getResources().getResourceEntryName(view.getId()) + " " + text);
            }
            if (view instanceof ViewGroup)
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                    printViews(((ViewGroup) view).getChildAt(i), indent);
        }

        private static String describe(Intent intent) {
            // Action (or "null"), then data, then each extra as key=value; an Intent extra is
            // described recursively inside brackets.
            StringBuilder s = new StringBuilder(String.valueOf(intent.getAction()));
            if (intent.getData() != null)
                s.append(' ').append(intent.getData());
            Bundle extras = intent.getExtras();
            if (extras != null)
                for (String key : extras.keySet())
                    s.append(' ').append(key).append('=').append(extras.get(key) instanceof Intent
                            ? "[" + describe((Intent) extras.get(key)) + "]" : extras.get(key));
            return s.toString();
        }
    }
}

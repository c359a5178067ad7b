/*
 * Handles incoming Firebase data messages, but only while settings report a saved driver. The
 * "page" value picks one of four cases, and each case copies its payload values into instance
 * fields, then sends a local broadcast, starts an activity, posts a notification, or a mix of
 * these. updateNotification reads those same fields and switches on clickFlag again to build the
 * tap intent, so a case must set them before calling it. Errors inside the switch, such as a
 * missing "page" key, are caught and only logged.
 */
package com.fennolia.driver.api.firebase;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.fennolia.driver.R;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.view.activity.AfterPaymentActivity;
import com.fennolia.driver.view.activity.FirstActivity;
import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.activity.TaskActivity;

import java.util.Map;

import javax.inject.Inject;

public class AppFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * These fields carry the handled message's values over to updateNotification and are never
     * cleared, so a field that a case does not set keeps the value from an earlier message.
     */
    String wageParsebar, wagePorterage, price, barTitle, userFName, userLName, userID, description, title, clickFlag, trID;

    /**
     * Filled by the inject call at the start of each handleDataMessage, not when the service is
     * created.
     */
    @Inject
    Settings settings;

    public AppFirebaseMessagingService() {
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        handleDataMessage(remoteMessage);
    }

    /**
     * The four "page" values acted on; any other value matches no case in handleDataMessage, so
     * such a message is dropped without a notification.
     */
    public static final String PAYMENT = "payment";
    public static final String TYPE_ONE_PAGE = "one_page";
    public static final String ALL_TENDER = "all_tender";
    public static final String FINISH_TRAVEL = "finish_tr";


    private void handleDataMessage(RemoteMessage remoteMessage) {
        ((App) getApplication()).getAppComponent().inject(this);
        // Messages that arrive while no driver is saved are ignored entirely.
        if (settings.isDriverSaved()) {

            try {
                Map<String, String> data = remoteMessage.getData();
                clickFlag = data.get("page");


                // A message with no "page" key leaves clickFlag null, and switching on a null
                // String throws a NullPointerException, which the catch below logs.
                switch (clickFlag) {
                    case FINISH_TRAVEL:
                        trID = data.get("tr_id");
                        description = data.get("body");
                        title = data.get("title");
                        barTitle = data.get("bar_title");
                        userLName = data.get("lname_user");
                        userFName = data.get("fname_user");
                        userID = data.get("user_id");
                        // While MainActivity is visible, the rating data reach it by local
                        // broadcast and no notification is shown; otherwise the notification's tap
                        // intent carries the same values plus rating=true.
                        if (MainActivity.isMainActivityVisible) {
                            sendRatingBroadcast(barTitle, userFName, userLName, userID);
                        } else {

                            updateNotification(title, description, false);
                        }
                        break;
                    case TYPE_ONE_PAGE:
                        title = data.get("title");
                        description = data.get("body");
                        trID = data.get("tr_id");
                        // A running app gets a local "onePage" broadcast with tr_id; otherwise an
                        // ongoing notification is posted. In both cases TaskActivity is then
                        // opened straight away.
                        if (App.appIsRunning) {
                            Intent intent = new Intent("onePage");
                            intent.putExtra("tr_id", trID);
                            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

                        } else {
                            updateNotification(title, description, true);
                        }
                        Intent intent = new Intent(this,
                                TaskActivity.class);
                        // A service can only start an activity with FLAG_ACTIVITY_NEW_TASK;
                        // CLEAR_TASK also finishes whatever activities that task already held.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("tr_id", trID);
                        startActivity(intent);
                        break;
                    case ALL_TENDER:
                        title = data.get("title");
                        description = data.get("body");
                        // This case always posts a notification and also opens MainActivity on the
                        // requests view, clearing the task only when the app is running.
                        updateNotification(title, description, false);
                        Intent intentNotif = new Intent(this, MainActivity.class);
                        intentNotif.putExtra("pushToRequestsFrag", true);
                        if (App.appIsRunning) {
                            intentNotif.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        } else {
                            intentNotif.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        startActivity(intentNotif);
                        break;
                    case PAYMENT:
                        trID = data.get("tr_id");
                        description = data.get("body");
                        title = data.get("title");
                        wageParsebar = data.get("wage_parsebar");
                        wagePorterage = data.get("wage_porterage");
                        // PAYMENT only posts a notification; these three values become extras of
                        // the AfterPaymentActivity tap intent.
                        price = data.get("price");

                        updateNotification(title, description, false);
                        break;
                }
            } catch (Exception e) {

                // The exception is logged with its message only and not rethrown, so the message
                // is lost without any notification.
                Log.d("res:", "Exception: " + e.getMessage());
            }
        }
    }

    /**
     * tr_id is taken from the field, not from a parameter, so trID must already hold this
     * message's value; the FINISH_TRAVEL case sets it first.
     */
    private void sendRatingBroadcast(String barTitle, String userFName, String userLName, String userID) {
        Intent intent = new Intent("rating");
        intent.putExtra("tr_id", trID);
        intent.putExtra("barTitle",barTitle);
        intent.putExtra("userFName",userFName);
        intent.putExtra("userLName",userLName);
        intent.putExtra("userID",userID);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    private void updateNotification(String title, String message, boolean ongoing) {
        // The millisecond clock is cast to int, which keeps its low 32 bits: for example,
        // 5,000,000,000 becomes 705,032,704. Calls made in different milliseconds therefore get
        // different ids and add separate notifications.
        int id = (int) System.currentTimeMillis();

        Intent intent;
        // The tap target is rebuilt from the same fields the caller just filled. The PAYMENT
        // branch sets no flags, while the others clear the task only when the app is running.
        switch (clickFlag) {
            case FINISH_TRAVEL:
                intent = new Intent(this,
                        MainActivity.class);
                intent.putExtra("tr_id", trID);
                intent.putExtra("barTitle",barTitle);
                intent.putExtra("userFName",userFName);
                intent.putExtra("userLName",userLName);
                intent.putExtra("userID",userID);
                intent.putExtra("rating",true);
                if (App.appIsRunning) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                break;

            case TYPE_ONE_PAGE:
                intent = new Intent(this,
                        TaskActivity.class);
                intent.putExtra("tr_id", trID);
                if (App.appIsRunning) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                break;
            case ALL_TENDER:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("pushToRequestsFrag", true);
                if (App.appIsRunning) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                break;
            case PAYMENT:
                intent = new Intent(this, AfterPaymentActivity.class);
                intent.putExtra("wage_parsebar", wageParsebar);
                intent.putExtra("wage_porterage", wagePorterage);
                intent.putExtra("price", price);

                break;
            default:
                intent = new Intent(this,
                        FirstActivity.class);
                if (App.appIsRunning) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                }
                break;
        }
        Bitmap largeIcon= BitmapFactory.decodeResource(getResources(),R.drawable.logo_app);
        // Newlines in the title and body become spaces. A null title or body from the payload
        // throws here, and handleDataMessage catches it. The notification is ongoing only for
        // TYPE_ONE_PAGE when the app is not running, and setAutoCancel removes it when tapped.
        NotificationCompat.Builder mBuilder =
                new
                        NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.logo_app)
                        .setContentTitle(title.replaceAll("\n", " "))
                        .setContentText(message.replaceAll("\n", " "))
                        .setLargeIcon(largeIcon)
                        .setOngoing(ongoing)
                        .setPriority(Notification.PRIORITY_HIGH)
                        .setSound(Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getPackageName() + "/" + R.raw.newstyle))
                        .setVisibility(Notification.VISIBILITY_PUBLIC)
                        .setAutoCancel(true);
        // FLAG_CANCEL_CURRENT cancels any matching existing PendingIntent before a new one is
        // made, so the extras delivered are always this message's.
        PendingIntent pi = PendingIntent.getActivity(this,
                (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pi);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(id, mBuilder.build());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

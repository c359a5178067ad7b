/*
 * Entry screen for the driver app: it runs the start-up checks and opens the right screen. When
 * online, it chains server calls on the IO scheduler with results back on the main thread: a
 * version check, then for a saved driver the province list, the work status and the push-token
 * upload, and finally TaskActivity, MainActivity or the sign-in and sign-up buttons. Any network
 * failure along that chain hides the progress bar and shows the retry-connect view. The
 * retry-by-SMS button, used only when GPS is on, listens for a Base64 JSON status on a local
 * broadcast and schedules a repeating alarm broadcast to SmsParser. Static fields for the driver
 * id, location and receiver are shared with the static lastLocation method.
 */
package com.fennolia.driver.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.SmsApi;
import com.fennolia.driver.api.SmsReceiver;
import com.fennolia.driver.api.SmsService;
import com.fennolia.driver.api.model.StatusWorkModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.SmsParser;
import com.fennolia.driver.helper.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FirstActivity extends Activity {


    /**
     * Value of the "page" extra that makes handleNotification open MainActivity on its requests
     * fragment.
     */
    public static final String ALL_TENDER = "all_tender";
    /**
     * Copied from settings in onCreate; static, so it is readable without an instance.
     */
    public static String d_id;
    /**
     * Holds the "page" extra read in setupPage; handleNotification and updateNotification both
     * switch on it, so it must be set before either runs.
     */
    String clickFlag;
    @Inject
    Settings settings;
    @Inject
    Api api;
    @Inject
    SmsApi smsApi;
    /**
     * Set by scheduleAlarmForGpsBySms; cancelScheduleAlarmForGpsBySms looks up its own
     * AlarmManager instead of using this one.
     */
    AlarmManager alarm;


    @BindView(R.id.btn_sign_in)
    View btn_sign_in;
    @BindView(R.id.btn_sign_up)
    View btn_sign_up;
    @BindView(R.id.loading_bar)
    ProgressBar progressBar;
    @BindView(R.id.retry)
    View retry;
    @BindView(R.id.retry_by_sms)
    View retryBySms;
    /**
     * Static so that lastLocation, which has no instance, can pass it to SmsService as the
     * "receiver" extra; each call to setupServiceReceiver replaces it.
     */
    public static SmsReceiver smsResultReceiver;
    @BindView(R.id.retry_connect)
    View retryConnect;
    @BindView(R.id.linBoxTop)
    View linBoxTop;
    /**
     * Cancelled only in onActivityResult for request code 208.
     */
    Dialog updateProfileDialog;
    /**
     * GPS alert dialog, kept so showSettingsAlert can skip building a second one while this one is
     * showing.
     */
    Dialog dialog;
    /**
     * Static; set in onCreate and read by the retry-by-SMS click handler.
     */
    public static LocationManager locationManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        ((App) getApplication()).getAppComponent().inject(this);
        // Binds the views before the listeners below use them.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        d_id = settings.getDriverID();

        // Creates the shared receiver early, before lastLocation can hand it to SmsService.
        setupServiceReceiver();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // The status bar and navigation bar colours can only be set from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.softBlack));
            getWindow().setNavigationBarColor(getResources().getColor(R.color.softBlack));
        }
        // The user's answer arrives later in onRequestPermissionsResult; setupPage does not wait
        // for it.
        checkLocationPermission();
        retry.setOnClickListener(v -> setupPage());
        // The SMS path needs GPS; if GPS is off, only the settings alert appears and nothing is
        // scheduled.
        retryBySms.setOnClickListener(view -> {
            boolean isGPSEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!isGPSEnabled) {
                showSettingsAlert();

            } else {
                getStatusBySMS();
                // Replaces the shared receiver with a new one before the alarm starts firing.
                setupServiceReceiver();
                scheduleAlarmForGpsBySms();
            }

        });
        // Chooses the first screen state from the intent extras and the connectivity.
        setupPage();
    }

    /**
     * Builds a new SmsReceiver bound to a Handler on the calling thread and stores it in the
     * static field; on RESULT_OK the callback reads the "latitude" and "longitude" doubles from
     * the result bundle.
     */
    public void setupServiceReceiver() {
        smsResultReceiver = new SmsReceiver(new Handler());
        smsResultReceiver.setReceiver((resultCode, resultData) -> {
            if (resultCode == RESULT_OK) {
                double latitude = resultData.getDouble("latitude");
                double longitude = resultData.getDouble("longitude");
            }
        });
    }

    private void showSettingsAlert() {
        // Returns early while the earlier alert is still visible, so repeated taps do not stack
        // dialogs.
        if (dialog != null && dialog.isShowing())
            return;
        dialog = new Dialog(this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_gps_alert);
        // The alert cannot be dismissed by back or by an outside tap; only the settings button
        // closes it, after opening the system location settings.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.settings).setOnClickListener(v -> {
            Intent
                    intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            this.startActivity(intent);
            dialog.cancel();

        });

        dialog.show();
    }

    private void getStatusBySMS() {
        Dialog dialog = new Dialog(this, R.style.CustomDialog);
        // Unregisters the earlier parser, so a second tap does not leave two receivers that would
        // each launch the next screen.
        if (smsParser != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(smsParser);
        smsParser = new SmsParser() {
            @Override
            public void onReceive(Context context, final Intent intent) {
                super.onReceive(context, intent);
                try {
                    String s = intent.getStringExtra(SmsParser.INTENT_CODE);
                    // The INTENT_CODE extra is Base64 text holding StatusWorkModel JSON; a missing
                    // or malformed code throws here and is only printed in the catch, so the
                    // screen stays as it is.
                    StatusWorkModel statusWorkModel = new Gson().fromJson(Utils.decodeBase64(s), StatusWorkModel.class);
                    FirstActivity.this.launchNextActivity(statusWorkModel);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(SmsParser.CODE_BROADCAST);
        LocalBroadcastManager.getInstance(this).
                registerReceiver(smsParser, intentFilter);
    }
    /**
     * Schedules an inexact RTC_WAKEUP alarm that fires first now and then about every 300000 ms
     * (five minutes), broadcasting to SmsParser with the extra gps=on. AlarmManager replaces an
     * existing alarm for an equal PendingIntent, so repeated taps do not add alarms.
     */
    public void scheduleAlarmForGpsBySms() {
        Intent intent = new Intent(getApplicationContext(), SmsParser.class);
        intent.putExtra("gps", "on");
        final PendingIntent pIntent = PendingIntent.getBroadcast(this, SmsParser.REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        long firstMillis = System.currentTimeMillis();
        alarm = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        // repeats roughly every five minutes
        alarm.setInexactRepeating(AlarmManager.RTC_WAKEUP, firstMillis,
                300000L, pIntent);

    }
    /**
     * Rebuilds an equal PendingIntent, with the same target class and REQUEST_CODE, to cancel the
     * alarm; extras are not part of intent matching, so leaving out the "gps" extra does not stop
     * the match.
     */
    private void cancelScheduleAlarmForGpsBySms() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(getApplicationContext(), SmsParser.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), SmsParser.REQUEST_CODE, myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);

    }
    /**
     * Matched in onRequestPermissionsResult to recognise the location request.
     */
    private static final int LOCATION_REQ_CODE = 1234;

    /**
     * Created by lastLocation on each call.
     */
    public static FusedLocationProviderClient mFusedLocationClient;
    /**
     * Current local-broadcast receiver; replaced by getStatusBySMS and unregistered in onDestroy.
     */
    private SmsParser smsParser;

    private void setupPage() {
        // A "page" extra means the activity was opened from a notification; handleNotification
        // runs first, and the start-up flow below still continues.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("page") != null) {
            clickFlag = (String) getIntent().getExtras().get("page");
            handleNotification();
        }

        // getStringExtra returns null when "act" is absent, which is why the check below tests for
        // null and not only for "back".
        String extra = "";
        if (getIntent().getExtras() != null)
            extra = getIntent().getStringExtra("act");

        // "act" = "back" skips the network check and shows the sign-in and sign-up buttons at
        // once.
        if (extra != null && extra.equals("back")) {
            progressBar.setVisibility(View.GONE);
            btn_sign_in.setVisibility(View.VISIBLE);
            btn_sign_up.setVisibility(View.VISIBLE);
        } else if (Utils.isConnectingToInternet(this)) {
            retryConnect.setVisibility(View.GONE);
            // The version check starts after a 2000 ms delay, which keeps the splash visible.
            new Handler().postDelayed(this::checkAppVersion, 2000);
        } else {
            // When offline, the retry view appears, and tapping retry calls setupPage again.
            progressBar.setVisibility(View.GONE);
            retryConnect.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Last known coordinates, written by lastLocation and read by sendSms.
     */
    static double latitude;
    static double longitude;

    /**
     * Runs without an instance through App.context. When the fused client returns a non-null last
     * location, it stores the coordinates and starts SmsService with them and the shared receiver;
     * a null location does nothing.
     */
    public static void lastLocation() {
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(App.context);
        mFusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();

                Intent i = new Intent(App.context, SmsService.class);
                i.putExtra("latitude", latitude);
                i.putExtra("longitude", longitude);

                i.putExtra("receiver", smsResultReceiver);
                App.context.startService(i);

            }
        });
    }

    private void sendSms() {
        String phones = "50000000000000";
        // Body is slash, latitude, plus, longitude, plus, driver id, slash; for example 35.7, 51.4
        // and id 12 give "/35.7+51.4+12/".
        String body = "/" + latitude + "+" + longitude + "+" + settings.getDriverID() + "/";
        try {
            // Any send failure is caught and dropped without notice.
            SmsManager.getDefault().sendTextMessage(phones, null, body, null, null);

        } catch (Exception e) {

        }
    }

    /**
     * Runtime permissions exist only from API 23; it collects whichever of fine and coarse
     * location is missing and asks for them in one request, and it asks nothing when both are
     * granted.
     */
    public void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasFineLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            int hasCoarseLocationPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
            List<String> permissions = new ArrayList<>();
            if (hasFineLocationPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (hasCoarseLocationPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (!permissions.isEmpty()) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), LOCATION_REQ_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case LOCATION_REQ_CODE:
                boolean permissionDenied = false;
                // One denied entry is enough to show the explanation; an empty result array counts
                // as no denial.
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        permissionDenied = true;
                    }
                }
                if (permissionDenied) {
                    showDialogExplainPermission();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Non-cancellable dialog with two ways out: app settings closes this activity and opens this
     * app's details page; retry closes the dialog and calls checkLocationPermission again, which
     * can lead back here.
     */
    public void showDialogExplainPermission() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_explain_permission);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView appSetting = dialog.findViewById(R.id.app_setting);
        appSetting.setOnClickListener((view) -> {
            dialog.cancel();

            finish();
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package:" URI points the details screen at this app.
            Uri uri = Uri.parse("package:" + getPackageName());
            intent.setData(uri);
            startActivity(intent);
        });
        TextView retry = dialog.findViewById(R.id.retry);
        retry.setOnClickListener((v) -> {
            dialog.cancel();
            checkLocationPermission();
        });

        dialog.show();
    }

    private void checkAppVersion() {
        progressBar.setVisibility(View.VISIBLE);
        String currentTime = Utils.getCurrentTimestamp();
        String driverID = settings.getDriverID();

        // app version from the manifest, sent to the server
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        int versionCode = 0;
        try {
            info = manager.getPackageInfo(getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // When the package info cannot be read, version code 1 is sent.
            versionCode = 1;
        }

        // "NO_ID" marks that no driver is saved; it becomes empty, so neither the token nor the
        // request carries it.
        if (driverID.equals("NO_ID")) {
            driverID = "";
        }
        final String token;
        // The token is the MD5 of driver id + timestamp + "checkVersion", or of timestamp +
        // "checkVersion" when there is no id; for example id "7" at time "1000" hashes
        // "71000checkVersion".
        if (!driverID.equals("")) {
            token = Utils.md5(driverID + currentTime + "checkVersion");
        } else {
            token = Utils.md5(currentTime + "checkVersion");
        }

        api.checkAppVersion(token, currentTime, driverID, versionCode, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusModel -> {
                    // "succ" caches the server settings and continues with detectLoginInfo;
                    // "error" shows the buttons and the update dialog; any other status leaves the
                    // progress bar running.
                    if (statusModel.getStatus().equals("succ")) {
                        settings.saveInviteLink(statusModel.getInvite_link());
                        settings.saveInvitePrice(statusModel.getInvite_price());
                        settings.saveMinPrice(statusModel.getMin_price());
                        settings.saveMaxPrice(statusModel.getMax_price());
                        settings.savePhoneSupport(statusModel.getPhone().getPhone());
                        settings.saveEmailSupport(statusModel.getPhone().getMail());
                        settings.saveAddressSupport(statusModel.getPhone().getAddress());
                        settings.saveRules(statusModel.getRules());
                        settings.saveAboutUs(statusModel.getAbout_us());
                        detectLoginInfo();
                        App.optionModels = statusModel.getOptions();
                    } else if (statusModel.getStatus().equals("error")) {
                        progressBar.setVisibility(View.GONE);
                        btn_sign_in.setVisibility(View.VISIBLE);
                        btn_sign_up.setVisibility(View.VISIBLE);
                        linBoxTop.setVisibility(View.VISIBLE);
                        showUpdateAppDialog(statusModel.getUrl());
                    }
                }, throwable -> {
                    progressBar.setVisibility(View.GONE);
                    retryConnect.setVisibility(View.VISIBLE);
                });
    }

    /**
     * For a saved driver it hides the buttons and continues loading with getProvincesList.
     * Otherwise it stops loading and shows sign-in, sign-up and the top box. onActivityResult also
     * calls it after a logout.
     */
    private void detectLoginInfo() {
        if (settings.isDriverSaved()) {
            retryConnect.setVisibility(View.GONE);
            btn_sign_in.setVisibility(View.GONE);
            btn_sign_up.setVisibility(View.GONE);
            getProvincesList();
        } else {
            retryConnect.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            btn_sign_in.setVisibility(View.VISIBLE);
            btn_sign_up.setVisibility(View.VISIBLE);
            linBoxTop.setVisibility(View.VISIBLE);
        }
    }

    private void getProvincesList() {
        String currentTime = Utils.getCurrentTimestamp();
        api.getAllProvinceForDriver(Utils.md5(currentTime + "getAllProvinces"), currentTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(provinces -> {
                    // Clear then addAll keeps the same shared list object and replaces its
                    // contents.
                    App.provinceModels.clear();
                    App.provinceModels.addAll(provinces.getProvinceModels());
                    // The status request starts only after the provinces are stored, so they are
                    // in place before the next screen opens.
                    getStatus();
                }, throwable -> {
                    progressBar.setVisibility(View.GONE);
                    retryConnect.setVisibility(View.VISIBLE);
                });
    }

    private void getStatus() {
        String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        String currentTime = Utils.getCurrentTimestamp();
        // The hash is the MD5 of driver id + time + "getStatusWork"; the Firebase token travels
        // with the request, and the result goes to sendToken, which leads to navigation.
        api.getStatus(Utils.md5(settings.getDriverID() + currentTime + "getStatusWork"), currentTime, settings.getDriverID(), firebaseToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusWorkModel -> {
                    sendToken(statusWorkModel);
                    progressBar.setVisibility(View.GONE);
                }, throwable -> {
                    progressBar.setVisibility(View.GONE);
                    retryConnect.setVisibility(View.VISIBLE);
                });
    }

    /**
     * Status "1" opens TaskActivity with "tr_id". Otherwise any statusWork other than "false"
     * saves status, finance and debt and opens MainActivity. Anything else shows the sign-in
     * buttons. Both launching branches finish this screen. The SMS path reaches it as well.
     */
    private void launchNextActivity(StatusWorkModel statusWorkModel) {
        if (statusWorkModel.getStatus().equals("1")) {
            Intent intent = new Intent(this, TaskActivity.class);
            intent.putExtra("tr_id", statusWorkModel.getTrID());
            startActivity(intent);
            finish();
        } else if (!statusWorkModel.getStatusWork().equals("false")) {
            settings.saveStatus(statusWorkModel.getStatusWork());
            settings.saveFinance(statusWorkModel.getFinance());
            settings.saveDebt(statusWorkModel.getDebt());
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            retryConnect.setVisibility(View.GONE);
            btn_sign_in.setVisibility(View.VISIBLE);
            btn_sign_up.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Back cancels the dialog, and the cancel listener finishes the activity, so the app cannot be
     * used past this point. An empty url opens a store details URI for this package in a fixed
     * store app; any other url is opened with ACTION_VIEW. Either way the dialog is then
     * cancelled.
     */
    public void showUpdateAppDialog(String url) {
        Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_force_update);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setOnCancelListener(cancelledDialog -> {
            cancelledDialog.cancel();
            finish();
        });
        dialog.findViewById(R.id.update).setOnClickListener(v -> {
            if(url.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("bazaar://details?id=" + getApplicationContext().getPackageName()));
                intent.setPackage("com.farsitel.bazaar");
                startActivity(intent);
            } else {
                Intent intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(url));
                startActivity(intent);
            }

            dialog.cancel();
        });
        dialog.show();
    }

    /**
     * Sign-in is started without a result and keeps this screen; sign-up uses request code 999, so
     * a successful registration finishes this screen in onActivityResult.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sign_in: {
                Intent intent = new Intent(this, SignInActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.btn_sign_up: {
                Intent intent = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent, 999);
                break;
            }
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == RESULT_OK) {
            finish();
        } else if (requestCode == 208 && resultCode == RESULT_OK) {
            // Request 208 cancels the profile dialog, logs out, and runs detectLoginInfo again to
            // refresh the buttons.
            updateProfileDialog.cancel();
            settings.logout();
            detectLoginInfo();
        }
    }

    /**
     * Uploads the current Firebase token with the MD5 of driver id + time + "refreshToken";
     * launchNextActivity runs on both success and error, so a failed upload never blocks
     * navigation.
     */
    private void sendToken(StatusWorkModel statusWorkModel) {
        String currentTime = Utils.getCurrentTimestamp();
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        String token = Utils.md5(settings.getDriverID() + currentTime + "refreshToken");
        api.sendToken(token, currentTime, settings.getDriverID(), refreshedToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusModel -> {
                    launchNextActivity(statusWorkModel);
                }, throwable -> {
                    launchNextActivity(statusWorkModel);
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is printed and ignored, so teardown always completes.
        try {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(smsParser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleNotification() {
        // Only ALL_TENDER is handled: it opens the requests fragment and posts the notification
        // again from the "title" and "body" extras; other flags do nothing here.
        if (clickFlag.equals(ALL_TENDER)) {
            Intent intentNotif = new Intent(this, MainActivity.class);
            intentNotif.putExtra("pushToRequestsFrag", true);
            startActivity(intentNotif);
            String title = getIntent().getStringExtra("title");
            String description = getIntent().getStringExtra("body");
            updateNotification(title, description, false);
        }
    }

    /**
     * Builds a high-priority, auto-cancelling notification with the logo and a raw sound, and
     * turns newlines in the title and message into spaces. The id and the PendingIntent request
     * code both come from the current millis cast to int, so each call posts a separate
     * notification. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent that matches.
     */
    private void updateNotification(String title, String message, boolean ongoing) {
        Intent intent = null;
        int id = (int) System.currentTimeMillis();
        switch (clickFlag) {
            case ALL_TENDER:
                intent = new Intent(this, MainActivity.class);
                intent.putExtra("pushToRequestsFrag", true);
                break;
            default:
                break;
        }

        Bitmap largeIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.logo);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title.replaceAll("\n", " "))
                .setContentText(message.replaceAll("\n", " "))
                .setLargeIcon(largeIcon)
                .setOngoing(ongoing)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setSound(Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.newstyle))
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(true);

        PendingIntent pi = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        mBuilder.setContentIntent(pi);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(id, mBuilder.build());
    }


}

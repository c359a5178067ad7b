/*
 * Static helpers shared across the app. They cover network and package checks, the md5 and
 * timestamp pair from which request signatures are built, toasts, snackbars and styled dialogs,
 * and the price-offer dialog that sends an offer and broadcasts a list update. Most helpers take a
 * Context or Activity from the caller. getLocalStoragePath instead reads the application context
 * kept in App.
 */
package com.fennolia.driver.helper;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.app.App;
import com.fennolia.driver.view.adapter.CallListAdapter;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Pattern;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Utils {
    /**
     * Matches the whole string: "09" followed by exactly nine digits, eleven characters in all.
     * Numbers with a country prefix, spaces or dashes fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^09[0-9]{9}$");

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated the same as having no active network, so the
        // method returns false instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Lower-case hex md5 of the text, as the server checks the request tokens.
     */
    public static String md5(String text) {
        try {
            // MD5 is an algorithm every Java platform must provide, so the catch only turns the
            // checked exception into an unchecked one.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // Signum 1 makes the BigInteger positive, and %032x pads with zeros. A digest whose
            // first byte is zero therefore still gives 32 hex characters.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Seconds since the epoch.
     */
    public static String getCurrentTimestamp() {
        // Integer division drops the milliseconds, so 1700000000999 ms becomes "1700000000". The
        // same string is used both in the md5 signatures and as the time parameter.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String decodeBase64(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    public static int dp(int dp) {
        // Uses the system display density, not the density of a particular activity. At density
        // 2.0, 16 dp is 32 px. At density 1.5, 15 dp is 22.5, which Math.round turns into 23.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSnackBar(Activity activity, String message) {
        // Anchored to the activity's content root, so the snackbar shows over whatever layout the
        // activity has set.
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public static Dialog progressDialog(Context context, String message) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress);
        // The dialog cannot be cancelled by Back or an outside touch, so the caller must dismiss
        // or cancel it when its work ends.
        dialog.setCancelable(false);
        // A transparent window background lets the layout's own shape show in place of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.message)).setText(message);
        return dialog;
    }

    /**
     * A mobile number: 09 and nine more digits.
     */
    public static boolean isPhoneValid(String phone) {
        return MOBILE.matcher(phone).matches();
    }

    public static void callPhone(Activity activity, String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in. It does not place the call,
        // so no call permission is needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void showListCallDialog(Activity activity, ArrayList<String> phones) {
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_call_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        RecyclerView rvPhones = dialog.findViewById(R.id.rv_phones);
        rvPhones.setLayoutManager(new LinearLayoutManager(activity));
        // The list gets the activity as well as the numbers, so CallListAdapter can act on a
        // number the driver taps.
        rvPhones.setAdapter(new CallListAdapter(phones, activity));
        dialog.show();
    }

    /**
     * Cancels the notification that was posted with this id and no tag. It does nothing if no such
     * notification is showing.
     */
    public static void hideNotification(Context context, int id) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    /**
     * The app's own folder for pictures it takes or saves, ending with a slash.
     */
    public static String getLocalStoragePath() {
        // Uses the application context stored in App, so no caller context is needed. The trailing
        // slash lets callers append a file name directly.
        return App.context.getExternalFilesDir(null).getAbsolutePath() + "/";
    }

    public static boolean isAppInstalled(Activity activity, String packageName) {
        try {
            // Only whether the lookup succeeds matters. Flag 0 asks for no extra package details.
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Asks the driver for a price on a load. An empty price, or one outside the min and max price
     * saved from the version check, is refused; an accepted offer removes the load at position
     * from the recommended list (type 2) through the "update_list" broadcast.
     */
    public static void showSuggestPriceDialog(Activity activity, Api api, Settings settings, String trId, int position, String price) {
        Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_suggest_price);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        EditText editPrice = dialog.findViewById(R.id.edit_price);
        // A null, empty or "0" price leaves the field blank for the driver to fill in.
        if (price != null && !price.isEmpty() && !price.equals("0"))
            editPrice.setText(price);
        dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.send).setOnClickListener(v -> {
            // Trimmed, so an offer made only of spaces counts as empty.
            String offer = editPrice.getText().toString().trim();
            if (offer.isEmpty()) {
                showToast(activity, "قیمت پیشنهادی خود را وارد کنید");
            } else if (outOfRange(offer, settings.getMinPrice(), settings.getMaxPrice())) {
                showToast(activity, "قیمت پیشنهادی باید بین " + settings.getMinPrice() + " و " + settings.getMaxPrice() + " تومان باشد");
            } else {
                Dialog progress = progressDialog(activity, "در حال ارسال پیشنهاد...");
                progress.show();
                // One timestamp is used both for the signature and as the time parameter. The
                // signature is md5 of driver ID + time + "sendCost", so both values must come from
                // the same call.
                String time = getCurrentTimestamp();
                // The request runs on the io scheduler, and the callbacks run on the main thread
                // because they touch dialogs and toasts.
                api.sendCost(md5(settings.getDriverID() + time + "sendCost"), time, settings.getDriverID(), trId, offer)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            progress.dismiss();
                            // Only the status "succ" counts as accepted. In that case the offer
                            // dialog closes, and receivers of "update_list" get the load's
                            // position with type 2.
                            if (result.getStatus().equals("succ")) {
                                dialog.dismiss();
                                Intent intent = new Intent("update_list");
                                intent.putExtra("position", position);
                                intent.putExtra("type", 2);
                                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
                                showToast(activity, "پیشنهاد شما ثبت شد");
                            } else {
                                showToast(activity, "پیشنهاد شما ثبت نشد");
                            }
                        }, throwable -> {
                            // On a network or parsing error only the progress dialog closes. The
                            // offer dialog stays open, so the driver can try again.
                            progress.dismiss();
                            showToast(activity, "مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
                        });
            }
        });
        dialog.show();
    }

    /**
     * An empty bound disables that side of the check. For example, with min "1000" and max "", an
     * offer of "500" is refused and "5000" passes. A non-numeric offer such as "12a", a value too
     * large for a long, or a non-numeric bound all throw NumberFormatException, which returns
     * true.
     */
    private static boolean outOfRange(String offer, String min, String max) {
        try {
            long value = Long.parseLong(offer);
            return (!min.isEmpty() && value < Long.parseLong(min)) || (!max.isEmpty() && value > Long.parseLong(max));
        } catch (NumberFormatException e) {
            return true;
        }
    }
}

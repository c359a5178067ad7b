/*
 * Two-step phone sign-in. The driver enters a mobile number, and the server is asked to send a
 * code to it. The code, either typed or filled in from a local broadcast, is then checked against
 * the number it was sent to. On success the profile, truck id, finance, debt and work status are
 * saved in Settings, and the driver goes to the task screen or home with the back stack cleared.
 * Both requests are signed with md5 of the timestamp plus a fixed word.
 */
package com.fennolia.driver.view.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.CheckLoginModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.LoginSmsReceiver;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class SignInActivity extends AppCompatActivity {
    @Inject
    Api api;
    @Inject
    Settings settings;

    EditText editMobile;
    EditText editCode;
    View sendCode;
    View layoutCode;
    View confirm;

    /**
     * Set only once the server accepts sendLoginCode. This means checkLoginCode always checks
     * against the number the code was sent to, even if the field is edited afterwards. Until then
     * it is null.
     */
    String phone;

    // LoginSmsReceiver hands the code of the login SMS over by a local broadcast
    private BroadcastReceiver codeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Overwrites whatever the driver has typed with the code carried in the broadcast.
            editCode.setText(intent.getStringExtra(LoginSmsReceiver.INTENT_CODE));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ((App) getApplication()).getAppComponent().inject(this);

        editMobile = findViewById(R.id.edit_mobile);
        editCode = findViewById(R.id.edit_code);
        sendCode = findViewById(R.id.send_code);
        layoutCode = findViewById(R.id.layout_code);
        confirm = findViewById(R.id.confirm);

        // Another screen can pass a number in the "mobile" extra to prefill the field.
        if (getIntent().getStringExtra("mobile") != null) {
            editMobile.setText(getIntent().getStringExtra("mobile"));
        }

        sendCode.setOnClickListener(v -> {
            String mobile = editMobile.getText().toString();
            if (mobile.isEmpty()) {
                Utils.showSnackBar(this, "شماره\u200c موبایل خود را وارد کنید");
            } else if (!Utils.isPhoneValid(mobile) || mobile.length() < 5) {
                Utils.showSnackBar(this, "شماره موبایل وارد شده صحیح نیست!");
            } else if (!Utils.isConnectingToInternet(this)) {
                Utils.showSnackBar(this, "خطا در اتصال به اینترنت");
            } else {
                sendLoginCode(mobile);
            }
        });

        confirm.setOnClickListener(v -> {
            if (editCode.getText().toString().trim().isEmpty()) {
                Utils.showSnackBar(this, "کد ورود را وارد کنید");
            } else if (!Utils.isConnectingToInternet(this)) {
                Utils.showSnackBar(this, "خطا در اتصال به اینترنت");
            } else {
                // The code is trimmed here, the same way as in the emptiness check above, so stray
                // spaces are not sent.
                checkLoginCode(editCode.getText().toString().trim());
            }
        });

        findViewById(R.id.ic_back).setOnClickListener(v -> onBackPressed());

        // Registered in onCreate and removed in onDestroy, so a code can be filled in for as long
        // as this screen exists.
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(codeReceiver, new IntentFilter(LoginSmsReceiver.CODE_BROADCAST));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(codeReceiver);
    }

    private void sendLoginCode(String mobile) {
        // The progress dialog cannot be cancelled by the driver, so both callbacks below close it.
        final Dialog dialog = Utils.progressDialog(this, "در حال ارسال کد ورود...");
        dialog.show();
        String currentTime = Utils.getCurrentTimestamp();
        // The signature is md5 of the time plus "sendLoginCode", and the same time is sent
        // alongside it.
        api.sendLoginCode(Utils.md5(currentTime + "sendLoginCode"), currentTime, mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusModel -> {
                    dialog.cancel();
                    if (statusModel.getStatus().equals("succ")) {
                        phone = mobile;
                        // The code field is shown only after a successful send. Until then the
                        // confirm step is hidden.
                        layoutCode.setVisibility(View.VISIBLE);
                        editCode.requestFocus();
                    } else {
                        // A refused send shows the server's own message.
                        Utils.showSnackBar(this, statusModel.getMessage());
                    }
                }, throwable -> {
                    dialog.cancel();
                    Utils.showSnackBar(this, "مشکلی در ارسال اطلاعات به\u200cوجود آمد، لطفا بعدا تلاش کنید");
                });
    }

    private void checkLoginCode(String code) {
        final Dialog dialog = Utils.progressDialog(this, "در حال بررسی کد ورود...");
        dialog.show();
        String currentTime = Utils.getCurrentTimestamp();
        // Sends the number stored in phone, not the current content of the mobile field.
        api.checkLoginCode(Utils.md5(currentTime + "checkLoginCode"), currentTime, phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checkLoginModel -> {
                    dialog.cancel();
                    if (checkLoginModel.getStatus().equals("succ")) {
                        CheckLoginModel.ProfileBean profile = checkLoginModel.getProfile();
                        // Every value is saved before navigating, so the next screen can read the
                        // driver from Settings.
                        settings.saveDriverId(profile.getId());
                        settings.savePhoneNumber(profile.getPhone());
                        settings.saveFname(profile.getFname());
                        settings.saveLname(profile.getLname());
                        settings.savePicture(profile.getPicture());
                        settings.saveTruckId(checkLoginModel.getTruck_id());
                        settings.saveFinance(checkLoginModel.getFinance());
                        settings.saveDebt(profile.getDebt());
                        settings.saveStatus(profile.getStatus_work());
                        launchNextActivity(profile);
                    } else {
                        Utils.showSnackBar(this, checkLoginModel.getMessage());
                    }
                }, throwable -> {
                    dialog.cancel();
                    Utils.showSnackBar(this, "مشکلی در ارسال اطلاعات به\u200cوجود آمد، لطفا بعدا تلاش کنید");
                });
    }

    // as FirstActivity: a driver with a task (status "1") goes to the task, the others home
    private void launchNextActivity(CheckLoginModel.ProfileBean profile) {
        Intent intent;
        // "1".equals also handles a null status, which is treated like any status other than "1"
        // and leads to MainActivity.
        if ("1".equals(profile.getStatus())) {
            intent = new Intent(this, TaskActivity.class);
            // The task screen receives the load id of the current task from the profile.
            intent.putExtra("tr_id", profile.getTr_id());
        } else {
            intent = new Intent(this, MainActivity.class);
        }
        // NEW_TASK together with CLEAR_TASK removes this screen and everything beneath it, so Back
        // from the next screen does not return to sign-in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

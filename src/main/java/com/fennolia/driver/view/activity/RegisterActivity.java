/*
 * Runs a two-step driver sign-up screen. The first step collects a truck type, a brand and one or
 * more bar classes, each picked in its own dialog activity started for a result. onActivityResult
 * stores what comes back in truckID, brandID and barClassesJson, and the next button reveals the
 * second layout only when all three are set. The second step checks the mobile number, the card
 * numbers and the terms checkbox. sendDriverInfo then posts everything through api.registerDriver
 * and, on success, hands the mobile number to SignInActivity.
 */
package com.fennolia.driver.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.BarClassModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

public class RegisterActivity extends AppCompatActivity {
    TextView select_truck;

    TextView select_brand;

    View btnSend;

    View next;

    View layout_enter_plaque;

    View layout_enter_information;

    CheckBox termsCheck;

    View terms;

    View termsTx;

    /**
     * truckID and brandID stay null until the matching dialog returns RESULT_OK, and the next
     * button treats null as not chosen.
     */
    String truckID = null;
    String brandID = null;

    @Inject
    Api api;
    @Inject Settings settings;
    EditText edit_invite_code;
    EditText edit_number;
    EditText edit_card_driver;
    EditText edit_card_truck;
    TextView select_class;

    /**
     * Holds a JSON array of the chosen bar-class ids, e.g. ["3","7"], written in onActivityResult.
     * Null means no class has been chosen yet, and the value is sent as is in the registration
     * request.
     */
    String barClassesJson = null;

    /**
     * Set from the brand dialog's optional_reg extra; when true, the two smart-card fields may be
     * left empty.
     */
    private Boolean isOptionalReg = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Views must be bound and injection done here, before any listener runs, because the
        // listeners read the bound views and sendDriverInfo uses api.
        ButterKnife.bind(this);
        ((App) getApplication()).getAppComponent().inject(this);

        select_truck.setOnClickListener(v -> {
            if (Utils.isConnectingToInternet(this)) {
                Intent intent = new Intent(this, SelectTruckDialogActivity.class);
                // This request code is matched in onActivityResult to fill in the truck name and
                // truckID.
                startActivityForResult(intent, 1230);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Utils.showSnackBar(this, "خطا در اتصال به اینترنت!");
            }
        });

        select_brand.setOnClickListener(v -> {
            if (Utils.isConnectingToInternet(this)) {
                Intent intent = new Intent(this, SelectBrandDialogActivity.class);
                startActivityForResult(intent, 1232);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Utils.showSnackBar(this, "خطا در اتصال به اینترنت!");
            }
        });

        select_class.setOnClickListener(v -> {
            if (Utils.isConnectingToInternet(this)) {
                Intent intent = new Intent(this, SelectBarClassDialogActivity.class);

                //pass already selected items
                ArrayList<String> selectedItems = new Gson().fromJson(barClassesJson, ArrayList.class);
                intent.putStringArrayListExtra("selectedItems", selectedItems);

                startActivityForResult(intent, 1231);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            } else {
                Utils.showSnackBar(this, "خطا در اتصال به اینترنت!");
            }
        });

        next.setOnClickListener(view -> {
            // The checks run in order, and only the first missing choice is reported.
            if (truckID == null) {
                Utils.showSnackBar(this, "لطفا نوع کامیون خود را انتخاب کنید");
            }else if (brandID == null){
                Utils.showSnackBar(this, "لطفا برند کامیون خود را انتخاب کنید");
            }else if (barClassesJson == null){
                Utils.showSnackBar(this, "لطفا حداقل یک کلاسه\u200cی باری انتخاب کنید");
            }else{
                layout_enter_plaque.setVisibility(View.GONE);
                layout_enter_information.setVisibility(View.VISIBLE);
            }
        });


        btnSend.setOnClickListener(view -> {
            // Only the first failing check shows its message. The request is sent only when every
            // check passes, including connectivity and the accepted terms.
            if (edit_number.getText().toString().isEmpty()) {
                Utils.showSnackBar(this, "شماره\u200c موبایل خود را وارد کنید");
            } else if (!Utils.isPhoneValid(edit_number.getText().toString()) || edit_number.getText().toString().length() < 5) {
                Utils.showSnackBar(this, "شماره موبایل وارد شده صحیح نیست!");
            }else if (edit_card_driver.getText().toString().isEmpty() && !isOptionalReg) {
                Utils.showSnackBar(this, "شماره کارت هوشمند راننده را وارد کنید");
            }else if (edit_card_truck.getText().toString().isEmpty() && !isOptionalReg) {
                Utils.showSnackBar(this, "شماره کارت هوشمند کامیون را وارد کنید");
            } else if (!Utils.isConnectingToInternet(this)) {
                Utils.showSnackBar(this, "خطا در اتصال به اینترنت");
            } else if (!termsCheck.isChecked()) {
                Utils.showSnackBar(this, "لطفا قوانین باربری نمونه را مطالعه و تایید کنید");
            } else {
                sendDriverInfo();

            }
        });

        // Tapping the terms row flips the checkbox. Tapping the terms text opens RulesActivity,
        // whose accept button returns RESULT_OK and ticks the box in onActivityResult.
        terms.setOnClickListener(v -> termsCheck.setChecked(!termsCheck.isChecked()));
        termsTx.setOnClickListener(v -> startActivityForResult(new Intent(this, RulesActivity.class), 666));

        // The back icon takes the same FirstActivity route as the hardware back button.
        findViewById(R.id.ic_back).setOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour by returning to FirstActivity with the act extra set
        // to back; CLEAR_TOP removes the activities above an existing FirstActivity in the task.
        Intent intent = new Intent(this, FirstActivity.class);
        intent.putExtra("act", "back");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The progress dialog stays up until one of the result branches or the error handler cancels
     * it.
     */
    protected void sendDriverInfo() {
        final Dialog dialog = Utils.progressDialog(this, "در حال ارسال درخواست...");
        dialog.show();

        String currentTime = Utils.getCurrentTimestamp();
        // The token is the MD5 of the timestamp sent beside it plus the literal register, so both
        // values must come from one getCurrentTimestamp call.
        String token = Utils.md5(currentTime + "register");

        // The request runs on the io scheduler and its result arrives on the main thread, so the
        // handlers may touch views directly.
        api.registerDriver(
                token
                , currentTime
                , edit_card_truck.getText().toString()
                , edit_card_driver.getText().toString()
                , edit_number.getText().toString()
                , edit_invite_code.getText().toString()
                , barClassesJson
                , truckID
                , brandID
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusModel -> {
                    switch (statusModel.getStatus()) {
                        // Both success statuses open SignInActivity with the entered mobile number
                        // and close this screen; the dialog is cancelled after the switch.
                        case "succ":
                        case "register":
                            Intent intent = new Intent(this, SignInActivity.class);
                            intent.putExtra("mobile", edit_number.getText().toString());
                            startActivity(intent);
                            finish();
                            break;

                        case "error":
                            Utils.showSnackBar(this, statusModel.getMessage());
                            break;

                        case "is registered":
                            Utils.showSnackBar(this, statusModel.getMessage());
                            break;

                        default:
                            // An unknown status is thrown inside the consumer, which routes it to
                            // the error handler below; that handler shows the generic message and
                            // cancels the dialog.
                            throw new Exception(statusModel.getStatus());
                    }
                    dialog.cancel();
                }, throwable -> {
                    runOnUiThread(() -> {
                        Utils.showSnackBar(this, "مشکلی در ارسال اطلاعات به\u200cوجود آمد، لطفا بعدا تلاش کنید");
                        dialog.cancel();
                    });

                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, such as a dialog closed with back, leaves the stored
        // choices unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1230) {
                select_truck.setText(data.getExtras().getString("truck_name"));
                truckID = data.getExtras().getString("truck_id");
            } else if (requestCode == 1232) {
                select_brand.setText(data.getExtras().getString("brand_name"));
                brandID = data.getExtras().getString("brand_id");
                // Only the brand result changes isOptionalReg, and a missing optional_reg extra
                // reads as false.
                isOptionalReg = data.getExtras().getBoolean("optional_reg");
            } else if (requestCode == 666) {
                termsCheck.setChecked(true);
            }else if (requestCode == 1231) {

                // Builds the label by putting a space and an Arabic comma between titles, with
                // none after the last. For example, titles A, B, C give "A ،B ،C".
                String txt = "";
                ArrayList<BarClassModel> classes = data.getParcelableArrayListExtra("classes");
                for (int i = 0; i < classes.size(); i++) {
                    txt += classes.get(i).getTitle();
                    if (i != classes.size() - 1) {
                        txt += " \u060c";
                    }
                }

                ArrayList<String> ids = new ArrayList<>();

                for (int i = 0; i < classes.size(); i++) {
                    ids.add(classes.get(i).getId());
                }

                select_class.setText(txt);

                // Overwrites any earlier selection, so the stored ids always match the last dialog
                // result.
                barClassesJson = new Gson().toJson(ids);
            }
        }
    }
}

/*
 * Runs the driver's main screen: a side drawer plus one FragNavController tab rooted at
 * HomeScreenFragment, which fragments drive through the FragmentNavigation callbacks this class
 * implements. onCreate fills the drawer header from Settings, builds the controller and then acts
 * on the launch intent's extras. onResume registers local receivers for "rating" and "onePage" and
 * reads a payment-result deep link; onPause removes those receivers. A rating dialog collects
 * stars and checked reasons, and setRate sends them to the Api. Back presses close the drawer, pop
 * fragments, return to home, or exit on a second press.
 */
package com.fennolia.driver.view.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.bumptech.glide.Glide;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.ncapdevi.fragnav.FragNavController;
import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.OptionModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.CircleTransform;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.adapter.DrawerAdapter;
import com.fennolia.driver.view.adapter.RateReasonAdapter;
import com.fennolia.driver.view.fragment.BaseFragment;
import com.fennolia.driver.view.fragment.FinancialManagementFragment;
import com.fennolia.driver.view.fragment.HomeScreenFragment;
import com.fennolia.driver.view.fragment.NotificationFragment;
import com.fennolia.driver.view.fragment.ProfileFragment;
import com.fennolia.driver.view.fragment.RequestDetailsFragment;
import com.fennolia.driver.view.fragment.RequestsFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Stack;

import javax.inject.Inject;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class MainActivity extends AppCompatActivity implements FragNavController.RootFragmentListener, BaseFragment.FragmentNavigation {

    @Inject
    Settings settings;

    @Inject
    Api api;

    /**
     * Static, so other classes can read it without an instance; it is true from onResume until
     * onPause.
     */
    public static boolean isMainActivityVisible = false;
    MaterialMenuView menu;
    DrawerLayout drawerLayout;
    RecyclerView rvDrawer;
    ImageView background;
    FragNavController fragNavController;
    FragNavController.Builder builder;
    ArrayList<Fragment> fragments = new ArrayList<>();
    HomeScreenFragment homeScreenFragment;
    View header_drawer;
    TextView phoneNumber, driverName;
    ImageView driverPic;
    /**
     * Time of the last back press on the home screen. Starting at 0 means the first press always
     * shows the toast, because 0 + 2000 is less than the current time.
     */
    private long back_pressed = 0;
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    /**
     * Shows the rating dialog from the intent's four extras. It handles "rating" broadcasts while
     * the activity is resumed, and onCreate also calls it directly with the launch intent.
     */
    private BroadcastReceiver rateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showRatingDialog(intent.getStringExtra("tr_id"), intent.getStringExtra("userFName"), intent.getStringExtra("userLName"), intent.getStringExtra("userID"));
        }
    };

    /**
     * Starts TaskActivity for the given tr_id in a new, cleared task, plays the bundled sound and
     * finishes this activity. Any exception is printed rather than thrown out of onReceive.
     */
    private BroadcastReceiver onePageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent i) {
            try {
                Intent intent = new Intent(MainActivity.this, TaskActivity.class);
                intent.putExtra("tr_id", i.getStringExtra("tr_id"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                Uri notify = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.onesound);
                Ringtone r = RingtoneManager.getRingtone(MainActivity.this, notify);
                r.play();
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        ((App) getApplication()).getAppComponent().inject(this);

        // These reads depend on the injection just above; without it, settings would still be null
        // here.
        phoneNumber.setText(settings.getPhoneNumber());
        driverName.setText(settings.getFName() + " " + settings.getLname());

        Glide
                .with(this)
                .load(settings.getPicture())
                .placeholder(R.drawable.ic_profile)
                .centerCrop()
                .bitmapTransform(new CircleTransform(this))
                .into(driverPic);

        homeScreenFragment = new HomeScreenFragment();

        // Index 0 must match the only case in getRootFragment and the switchTab(0) calls
        // elsewhere.
        fragments.add(0, homeScreenFragment);
        // Passing savedInstanceState lets the controller restore the stacks saved by
        // onSaveInstanceState after the activity is recreated.
        builder = FragNavController.newBuilder(savedInstanceState, getSupportFragmentManager(), R.id.fl_main_container);
        builder.rootFragments(fragments);
        fragNavController = builder.build();
        fragNavController.switchTab(0);

        rvDrawer.setLayoutManager(new LinearLayoutManager(this));
        rvDrawer.setAdapter(new DrawerAdapter(this, fragNavController, drawerLayout));

        // The icon state decides the action: the burger opens the drawer at END, and the arrow
        // acts as back.
        menu.setOnClickListener(v -> {
            if (menu.getIconState() == MaterialMenuDrawable.IconState.BURGER) {
                drawerLayout.openDrawer(Gravity.END);
            } else {
                onBackPressed();
            }
        });

        // The stack is cleared first so the profile sits directly above the home root. This is the
        // activity's own pushFragment, so the icon also becomes an arrow.
        header_drawer.setOnClickListener(view -> {
            fragNavController.clearStack();
            pushFragment(ProfileFragment.newInstance());

            drawerLayout.closeDrawer(Gravity.RIGHT);
        });


        // The launch extras are checked in this order, and only the first true one acts. Unlike
        // pushFragment(), these direct controller pushes leave the menu icon as a burger.
        if (getIntent().getBooleanExtra("pushToRequestsFrag", false)) {
            fragNavController.pushFragment(RequestsFragment.newInstance(2));

        } else if (getIntent().getBooleanExtra("pushToNotificationFrag", false)) {
            fragNavController.pushFragment(NotificationFragment.newInstance());

        } else if (getIntent().getBooleanExtra("pushToNewReqFrag", false)) {
            pushToRequestFragment();

        } else if (getIntent().getBooleanExtra("rating", false)) {
            // This receiver subscribes to the "global" topic when a "registrationComplete"
            // broadcast arrives; onResume registers it.
            mRegistrationBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {

                    if (intent.getAction().equals("registrationComplete")) {
                        if (FirebaseMessaging.getInstance() == null) {

                        } else {
                            FirebaseMessaging.getInstance().subscribeToTopic("global");
                        }
                    }
                }
            };
            rateReceiver.onReceive(this, getIntent());
        }
    }

    /**
     * The reasons list starts in its layout state and is shown only while the chosen rating is
     * below 5.
     */
    private void showRatingDialog(String trID, String userFName, String userLName, String userID) {
        Dialog dialog = new Dialog(this, R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_set_rate);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        RecyclerView rvReasons = dialog.findViewById(R.id.rv_reasons);
        rvReasons.setLayoutManager(new LinearLayoutManager(this));
        rvReasons.setHasFixedSize(true);
        rvReasons.setNestedScrollingEnabled(false);
        rvReasons.setItemAnimator(null);
        rvReasons.setAdapter(new RateReasonAdapter());

        TextView username = dialog.findViewById(R.id.username);
        username.setText(String.format("%s %s", userFName, userLName));

        MaterialRatingBar ratingBar = dialog.findViewById(R.id.rateBar);
        ratingBar.setOnRatingChangeListener((bar, rating) -> {
            if (rating < 5) {
                rvReasons.setVisibility(View.VISIBLE);
            } else {
                rvReasons.setVisibility(View.GONE);
            }
        });

        // Checked option ids come from the shared App.optionModels list. For example, rating 0
        // gives a toast, and rating 3 with nothing checked gives a toast. Rating 3 with one option
        // checked, or rating 5, dismisses the dialog and sends the rating truncated to an int, so
        // 3.0 becomes "3".
        dialog.findViewById(R.id.set_rate).setOnClickListener(v -> {
            ArrayList<String> selected = new ArrayList<>();
            for (OptionModel optionModel : App.optionModels) {
                if (optionModel.isChecked()) {
                    selected.add(optionModel.getId());
                }
            }
            if (ratingBar.getRating() < 1) {
                Utils.showToast(this, "امتیاز خود را وارد کنید");

            } else if (ratingBar.getRating() < 5 && selected.size() == 0) {
                Utils.showToast(this, "حداقل یک مورد را انتخاب کنید");

            } else {
                dialog.dismiss();
                setRate(trID, String.valueOf((int) ratingBar.getRating()), selected);
            }
        });

        dialog.findViewById(R.id.cancel).setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * Shows a progress dialog and signs the request with md5(driverID + timestamp +
     * "setRateToUser"). Selected ids are sent as a JSON array such as ["2","5"].
     */
    private void setRate(String trID, String rate, ArrayList<String> selected) {
        Dialog dialog = Utils.progressDialog(this, "در حال ثبت...");
        dialog.show();

        String driverID = settings.getDriverID();
        String time = Utils.getCurrentTimestamp();

        api.setRate(Utils.md5(driverID + time + "setRateToUser"), time, driverID, new Gson().toJson(selected), trID, rate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusModel -> {
                    // Status "succ" shows a confirmation; any other status shows the server's
                    // message. The progress dialog is dismissed in the success, failure and error
                    // paths alike.
                    if (statusModel.getStatus().equals("succ")) {
                        dialog.dismiss();
                        Utils.showToast(this, "ثبت شد");

                    } else {
                        dialog.dismiss();
                        Utils.showToast(this, statusModel.getMessage());

                    }
                }, throwable -> {
                    runOnUiThread(() -> {
                        dialog.dismiss();
                        Utils.showToast(this, "امتیاز ثبت نشد!");
                    });
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isMainActivityVisible = true;
        // These receivers are registered here and unregistered in onPause, so broadcasts are
        // handled only while the activity is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(rateReceiver, new IntentFilter("rating"));
        LocalBroadcastManager.getInstance(this).registerReceiver(onePageReceiver, new IntentFilter("onePage"));

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        isMainActivityVisible = true;

        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));

        Uri data = getIntent().getData();
        if (data != null && data.isHierarchical()) {
            // Clearing the data stops later onResume calls from handling the same link again.
            getIntent().setData(null);
            // Payment result status is the path segment right after the host
            String uri = data.toString();
            String[] res = uri.split("/");
            String statusResult = res[3];

            // Both "NOK" and "OK" open FinancialManagementFragment with a different snackbar; any
            // other status does nothing.
            if (statusResult.equals("NOK")) {
                Utils.showSnackBar(this, "پرداخت شما انجام نشد");
                fragNavController.pushFragment(new FinancialManagementFragment());
            } else if (statusResult.equals("OK")) {
                fragNavController.pushFragment(new FinancialManagementFragment());
                Utils.showSnackBar(this, "پرداخت شما با موفقیت انجام شد");
            }
        }
    }

    @Override
    protected void onPause() {
        isMainActivityVisible = false;
        // Exceptions from unregistering are printed and ignored so that super.onPause still runs.
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(rateReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(onePageReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onPause();
    }

    private void pushToRequestFragment() {
        // Opens the details for the launch intent's tr_id with type "TYPE_NEW_ORDERS" and 0.
        fragNavController.pushFragment(RequestDetailsFragment.newInstance(getIntent().getStringExtra("tr_id"), "TYPE_NEW_ORDERS", 0));
    }

    @Override
    public void onBackPressed() {
        // The checks run in order: close an open drawer, then pop if the stack holds two or more
        // fragments, then return to the home tab if another root is showing. Otherwise a second
        // press within 2000 ms exits. For example, after a press at 10000, a press at 11500 exits,
        // but a press at 12500 shows the toast again.
        if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            drawerLayout.closeDrawer(Gravity.RIGHT);
        } else if (fragNavController.getCurrentStack().size() >= 2) {
            // After a pop, the icon goes back to the burger and the drawer unlocks.
            menu.animateIconState(MaterialMenuDrawable.IconState.BURGER);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            fragNavController.popFragment();
        } else if (!(fragNavController.getCurrentFrag() instanceof HomeScreenFragment)) {
            fragNavController.switchTab(0);
            fragNavController.clearStack();
        } else {
            if (back_pressed + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else {
                Utils.showToast(this, "برای خروج بار دیگر دکمه بازگشت را لمس کنید");
                back_pressed = System.currentTimeMillis();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 888 with RESULT_OK resets navigation to the home root.
        if (requestCode == 888 && resultCode == RESULT_OK) {
            fragNavController.clearStack();
            fragNavController.switchTab(0);
        }
    }

    @Override
    public Fragment getRootFragment(int index) {
        // Only index 0 is known, and any other index throws. The root list built in onCreate must
        // therefore keep exactly one entry.
        switch (index) {
            case 0:
                return homeScreenFragment;
        }
        throw new IllegalStateException("Need to send an index that we know");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The null check skips saving when the controller was never built.
        if (fragNavController != null) {
            fragNavController.onSaveInstanceState(outState);
        }
    }

    @Override
    public void pushFragment(Fragment fragment) {
        // This does nothing until onCreate has built the controller. After a push, the menu button
        // acts as back because the icon becomes an arrow.
        if (fragNavController != null) {
            fragNavController.pushFragment(fragment);
            menu.animateIconState(MaterialMenuDrawable.IconState.ARROW);
        }
    }

    @Override
    public void switchTab(int index) {
        fragNavController.switchTab(index);
    }

    @Override
    public void showDialogFragment(DialogFragment dialogFragment) {
        fragNavController.showDialogFragment(dialogFragment);
    }

    @Override
    public void popFragment() {
        // The root is never popped, so the stack always keeps its home fragment.
        if (!fragNavController.isRootFragment()) {
            fragNavController.popFragment();
        }
    }

    @Override
    public Stack<Fragment> getCurrentStack() {
        return fragNavController.getCurrentStack();
    }
}

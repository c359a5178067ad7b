/*
 * Shows one transport task to the driver. onCreate wires the buttons and the pull-to-refresh, then
 * getTask fetches the task for trID, stores it in the static taskModel, and showTask fills the
 * screen. Only one of five step panels shows at a time, picked from the task's current step. The
 * address lists replace that panel and the refresh layout until goBack or the back key restores
 * them. A delivery opens FactorActivity for a result, and on success checkStatus either reloads
 * the task or sends the driver home.
 */
package com.fennolia.driver.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.firebase.iid.FirebaseInstanceId;
import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.MapApi;
import com.fennolia.driver.api.SmsApi;
import com.fennolia.driver.api.TranslateApi;
import com.fennolia.driver.api.model.TaskModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.CircleTransform;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.adapter.EndAddressAdapter;
import com.fennolia.driver.view.adapter.StartAddressAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import javax.inject.Inject;

public class TaskActivity extends AppCompatActivity {
    /**
     * Request code that ties the FactorActivity result back to onActivityResult.
     */
    public static final int DELIVER_REQ_CODE = 300;

    /**
     * Static, so the last loaded task belongs to the class rather than to this instance. It is
     * null until a fetch succeeds, which is why the call handler and hideAddresses test it.
     */
    public static TaskModel taskModel;

    @Inject
    Api api;
    @Inject
    SmsApi smsApi;
    @Inject
    Settings settings;
    @Inject
    TranslateApi translateApi;
    @Inject
    MapApi mapApi;

    View noConnection;
    ProgressBar progressBar;
    TextView porterageAddress;
    Button showLoadingDetails;
    TextView ladingTime;
    TextView senderName;
    TextView ladingDate;
    TextView ladingDes;
    Button showLoadingAddresses;
    Button showDischargeDetails;
    TextView porterageName;
    Button goBack;
    View ladingLayout;
    View callPorterage;
    View retry;
    View errorLayout;
    TextView loadingMode;
    View stepWaiting;
    View stepWaybillRelease;
    View stepLoadingDetails;
    View stepStartTravel;
    View stepDischargeDetails;
    ImageView pic_sender;
    View layoutAddresses;
    RecyclerView rvLoadingAddresses;
    RecyclerView rvDischargeAddresses;
    View ic_location;
    SwipeRefreshLayout swipeRefresh;
    /**
     * These arrays group views that get the same text or the same click handler, each set in one
     * loop.
     */
    TextView[] barTitle;
    View[] viewWaybill;
    View[] callSupport;
    TextView[] tx_robari;

    View layoutTask;
    /**
     * Comes from the launching intent's tr_id extra. checkStatus may replace it with the server's
     * current task id before it reloads.
     */
    String trID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        ButterKnife.bind(this);
        ((App) getApplication()).getAppComponent().inject(this);

        trID = getIntent().getStringExtra("tr_id");
        layoutTask = findViewById(R.id.layout_task);

        rvLoadingAddresses.setLayoutManager(new LinearLayoutManager(this));
        rvDischargeAddresses.setLayoutManager(new LinearLayoutManager(this));
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));
        // Pull-to-refresh and retry both rerun getTask. getTask checks isRefreshing so that a pull
        // does not also show the centre progress bar.
        swipeRefresh.setOnRefreshListener(this::getTask);
        retry.setOnClickListener(v -> getTask());

        showLoadingDetails.setOnClickListener(v ->
                ladingLayout.setVisibility(ladingLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        showLoadingAddresses.setOnClickListener(v -> showAddresses(true));
        showDischargeDetails.setOnClickListener(v -> showAddresses(false));
        goBack.setOnClickListener(v -> hideAddresses());

        // With no phones the tap does nothing. One phone is dialled directly; several open a
        // chooser dialog.
        callPorterage.setOnClickListener(v -> {
            if (taskModel == null || taskModel.getPhone_porterage() == null || taskModel.getPhone_porterage().isEmpty())
                return;
            if (taskModel.getPhone_porterage().size() == 1) {
                Utils.callPhone(this, taskModel.getPhone_porterage().get(0));
            } else {
                Utils.showListCallDialog(this, taskModel.getPhone_porterage());
            }
        });
        // The support number is read from settings when the button is tapped, not when the
        // listener is wired.
        for (View view : callSupport) {
            view.setOnClickListener(v -> Utils.callPhone(this, settings.getPhoneSupport()));
        }
        for (View view : viewWaybill) {
            view.setOnClickListener(v -> {
                Intent intent = new Intent(this, WaybillActivity.class);
                intent.putExtra("tr_id", trID);
                startActivity(intent);
            });
        }
        // Started for a result so that a successful delivery reaches checkStatus through
        // onActivityResult.
        findViewById(R.id.deliver).setOnClickListener(v -> {
            Intent intent = new Intent(this, FactorActivity.class);
            intent.putExtra("tr_id", trID);
            startActivityForResult(intent, DELIVER_REQ_CODE);
        });

        getTask();
    }

    /**
     * When offline, stops both spinners, shows noConnection and returns without a request.
     * Otherwise the request runs on the io scheduler and its result is handled on the main thread.
     */
    private void getTask() {
        errorLayout.setVisibility(View.GONE);
        if (!Utils.isConnectingToInternet(this)) {
            swipeRefresh.setRefreshing(false);
            progressBar.setVisibility(View.GONE);
            noConnection.setVisibility(View.VISIBLE);
            return;
        }
        noConnection.setVisibility(View.GONE);
        // A pull gesture already shows its own spinner, so the bar appears only for the first
        // load, a retry or a reload from checkStatus.
        if (!swipeRefresh.isRefreshing())
            progressBar.setVisibility(View.VISIBLE);

        // The first argument is an MD5 of the driver id, this timestamp and the fixed word
        // detailTask. The same timestamp is sent as the second argument, so both must come from
        // this one call.
        String currentTime = Utils.getCurrentTimestamp();
        api.taskDetails(Utils.md5(settings.getDriverID() + currentTime + "detailTask"), currentTime, settings.getDriverID(), trID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(taskDetails -> {
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    taskModel = taskDetails.getTaskModel();
                    showTask();
                }, throwable -> {
                    progressBar.setVisibility(View.GONE);
                    swipeRefresh.setRefreshing(false);
                    layoutTask.setVisibility(View.GONE);
                    errorLayout.setVisibility(View.VISIBLE);
                });
    }

    /**
     * Runs only after getTask has stored a fresh taskModel. The task layout is made visible last,
     * once every view is filled.
     */
    private void showTask() {
        showStep(taskModel.getStepNowDriver());
        for (TextView title : barTitle) {
            title.setText(taskModel.getTitleBar());
        }
        String modes = taskModel.getLoading_mode();
        loadingMode.setText(modes);
        for (TextView robari : tx_robari) {
            robari.setText("نحوه بارگیری: " + modes);
            // The loading-mode labels show only when the mode text is non-empty.
            robari.setVisibility(modes.isEmpty() ? View.GONE : View.VISIBLE);
        }

        senderName.setText(taskModel.getFnameSender() + " " + taskModel.getLnameSender());
        // Glide loads the sender picture asynchronously, shows ic_profile until it arrives and
        // crops it to a circle.
        Glide.with(this)
                .load(taskModel.getPic_sender())
                .placeholder(R.drawable.ic_profile)
                .bitmapTransform(new CircleTransform(this))
                .into(pic_sender);
        porterageName.setText(taskModel.getName_porterage());
        porterageAddress.setText(taskModel.getAddress_porterage());
        ladingDate.setText(taskModel.getDateService());
        ladingTime.setText(taskModel.getClockService());
        ladingDes.setText(taskModel.getDesLading());

        rvLoadingAddresses.setAdapter(new StartAddressAdapter(this, taskModel.getAddressSender()));
        rvDischargeAddresses.setAdapter(new EndAddressAdapter(this, taskModel.getAddressReceiver()));
        layoutTask.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the step of status_now_driver: "1" waiting, "2" waybill release, "3" loading details,
     * "4" start travel, "5" discharge details (anything else shows the first); hides the others.
     */
    void showStep(String step) {
        // indexOf gives -1 for an unknown step and Math.max raises it to 0. For example, "4" gives
        // index 3, so stepStartTravel shows.
        setStepVisible(Math.max(0, Arrays.asList("1", "2", "3", "4", "5").indexOf(step)));
    }

    /**
     * An index from 0 to 4 shows that panel and hides the rest. Any other index, such as the -1
     * from showAddresses, hides all five.
     */
    private void setStepVisible(int index) {
        View[] steps = {stepWaiting, stepWaybillRelease, stepLoadingDetails, stepStartTravel, stepDischargeDetails};
        for (int i = 0; i < steps.length; i++) {
            steps[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * true shows the loading addresses and false the discharge ones, in place of the step panels
     * and the refreshable task view.
     */
    private void showAddresses(boolean loading) {
        rvLoadingAddresses.setVisibility(loading ? View.VISIBLE : View.GONE);
        rvDischargeAddresses.setVisibility(loading ? View.GONE : View.VISIBLE);
        setStepVisible(-1);
        swipeRefresh.setVisibility(View.GONE);
        layoutAddresses.setVisibility(View.VISIBLE);
    }

    private void hideAddresses() {
        layoutAddresses.setVisibility(View.GONE);
        swipeRefresh.setVisibility(View.VISIBLE);
        // With no task loaded there is no step to restore, so the panels stay hidden as
        // showAddresses left them.
        if (taskModel != null)
            showStep(taskModel.getStepNowDriver());
    }

    @Override
    public void onBackPressed() {
        if (layoutAddresses.getVisibility() == View.VISIBLE) {
            hideAddresses();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for this request code rechecks the status; a cancelled one
        // leaves the screen as it is.
        if (requestCode == DELIVER_REQ_CODE && resultCode == RESULT_OK) {
            checkStatus();
        }
    }

    // after a delivery: home once the task is over, else the task again (its next step)
    private void checkStatus() {
        progressBar.setVisibility(View.VISIBLE);
        String currentTime = Utils.getCurrentTimestamp();
        // Uses the same hash scheme as getTask with the word getStatusWork, and sends the Firebase
        // token as the fourth argument.
        api.getStatus(Utils.md5(settings.getDriverID() + currentTime + "getStatusWork"), currentTime, settings.getDriverID(),
                FirebaseInstanceId.getInstance().getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(statusWorkModel -> {
                    // Any status other than "1", null included because the literal is the
                    // receiver, ends the task flow. Status, finance and debt are saved, and
                    // MainActivity starts as a fresh task, which clears this activity.
                    if (!"1".equals(statusWorkModel.getStatus())) {
                        settings.saveStatus(statusWorkModel.getStatusWork());
                        settings.saveFinance(statusWorkModel.getFinance());
                        settings.saveDebt(statusWorkModel.getDebt());
                        Intent intent = new Intent(this, MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else {
                        // Status "1" keeps the driver here. A null trID from the server keeps the
                        // current id.
                        if (statusWorkModel.getTrID() != null)
                            trID = statusWorkModel.getTrID();
                        getTask();
                    }
                }, throwable -> getTask());
    }
}

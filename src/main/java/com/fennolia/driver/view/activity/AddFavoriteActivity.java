/*
 * Lets a driver pick a province and some of its cities, then send them to the server as a new
 * path. Tapping the province label opens SelectProvinceDialogActivity for a result.
 * onActivityResult stores the chosen id in provinceID and calls loadCities, which builds
 * citiesAdapter from the server's list. The send button checks connectivity, provinceID and the
 * adapter's selection before sendInfo posts the selection as JSON and closes the activity with
 * RESULT_OK on success. Both network calls run on the io scheduler and deliver their results on
 * the main thread.
 */
package com.fennolia.driver.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.Cities;
import com.fennolia.driver.api.model.StatusModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.adapter.CitiesAdapter;
import com.fennolia.driver.view.customView.RtlGridLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class AddFavoriteActivity extends AppCompatActivity {

    @BindView(R.id.ic_back)
    View ic_back;
    @BindView(R.id.rev_cities)
    RecyclerView rv_cities;
    @BindView(R.id.select_province)
    TextView select_province;
    @BindView(R.id.progressbar)
    ProgressWheel progressbar;
    @BindView(R.id.cities_card)
    View cities_card;
    @BindView(R.id.send_info)
    TextView send_info;

    @Inject
    Api api;
    @Inject
    Settings settings;

    /**
     * Null until the first successful loadCities response, and replaced by a new instance on each
     * later successful load, so selections from an earlier list are not kept.
     */
    CitiesAdapter citiesAdapter;
    /**
     * An empty string means no province has been chosen yet. The send check calls equals on it, so
     * it is expected to hold a non-null id.
     */
    String provinceID = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_favorite);
        // Views must be bound before the listeners below are attached. Injection fills api and
        // settings, which both network methods use.
        ButterKnife.bind(this);
        ((App) getApplication()).getAppComponent().inject(this);

        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Cities show in a two-column grid, with nested scrolling off so the list does not scroll
        // on its own inside its container.
        rv_cities.setLayoutManager(new RtlGridLayoutManager(this, 2));
        rv_cities.setNestedScrollingEnabled(false);

        select_province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(AddFavoriteActivity.this, SelectProvinceDialogActivity.class);
                // Passes canSelectAll=false to the picker; the request code 1230 must match the
                // one tested in onActivityResult.
                i.putExtra("canSelectAll",false);
                startActivityForResult(i, 1230);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        send_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first failure, so a missing province is
                // reported before an empty selection. citiesAdapter stays null until a city list
                // has loaded, which is why it is tested before getSelectedCities is called.
                if(!Utils.isConnectingToInternet(AddFavoriteActivity.this))
                    Utils.showSnackBar(AddFavoriteActivity.this,"خطا در اتصال به اینترنت!");
                else if(provinceID.equals(""))
                    Utils.showSnackBar(AddFavoriteActivity.this,"لطفا یک استان انتخاب کنید");
                else if(citiesAdapter==null)
                    Utils.showSnackBar(AddFavoriteActivity.this,"لطفا حداقل یک شهر انتخاب کنید");
                else if(citiesAdapter.getSelectedCities().size()==0)
                    Utils.showSnackBar(AddFavoriteActivity.this,"لطفا حداقل یک شهر انتخاب کنید");
                else
                    sendInfo();
            }
        });
    }

    /**
     * Posts the chosen province and cities under the stored driver id. A modal progress dialog
     * stays up until a response or an error arrives.
     */
    private void sendInfo() {
        final Dialog dialog = Utils.progressDialog(AddFavoriteActivity.this, "در حال ارسال اطلاعات...");
        dialog.show();

        // Gson serializes the selected cities into one JSON string parameter.
        String cities = new Gson().toJson(citiesAdapter.getSelectedCities());
        String time = Utils.getCurrentTimestamp();
        // Request signature: the MD5 of the driver id, then the same timestamp sent as time, then
        // the literal "setPath". For example, driver "12" at time "1700" hashes "121700setPath".
        String hash = Utils.md5(settings.getDriverID() + time + "setPath");
        api.addPath(hash, time, settings.getDriverID(), provinceID, cities)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StatusModel>() {
                    @Override
                    public void accept(StatusModel status) throws Exception {
                        dialog.cancel();
                        // Status "succ" returns RESULT_OK to the caller and closes the screen.
                        // "not_ok" keeps the screen open and shows a separate message for a
                        // province that is already registered.
                        switch (status.getStatus()) {
                            case "succ":
                                Utils.showToast(AddFavoriteActivity.this, "با موفقیت ثبت شد");
                                setResult(Activity.RESULT_OK);
                                finish();
                                break;
                            case "not_ok":
                                Utils.showSnackBar(AddFavoriteActivity.this, "این استان قبلا ثبت شده!");
                                break;
                            default:
                                // Any other status is thrown. RxJava passes an exception from the
                                // success consumer to the error consumer below, so the user sees
                                // the generic failure message.
                                throw new Exception(status.getStatus());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // observeOn already delivers this on the main thread, so runOnUiThread
                        // runs the body at once.
                        AddFavoriteActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.cancel();
                                Utils.showSnackBar(AddFavoriteActivity.this, "مشکلی در ارسال اطلاعات بوجود آمد");
                            }
                        });
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the province picker's result is handled. A cancelled pick leaves the previous
        // province and city list in place.
        if (resultCode == Activity.RESULT_OK && (requestCode == 1230)) {

            String provinceName = data.getExtras().getString("name");
            // The label keeps its leading icon token and appends the chosen province name.
            select_province.setText("{md-arrow-drop-down 25dp}  استان " + provinceName);

            // This id both drives loadCities and is the province that sendInfo sends.
            provinceID = data.getExtras().getString("id");
            loadCities(provinceID);

        }

    }

    /**
     * Shows the cities card with a spinner, hides the list, then fetches this province's cities
     * and installs a fresh adapter. Unlike sendInfo, its hash has no driver id: it is the MD5 of
     * the timestamp followed by "getCitiesByProvinceId".
     */
    private void loadCities(String provinceID) {
        progressbar.setVisibility(View.VISIBLE);
        rv_cities.setVisibility(View.GONE);
        cities_card.setVisibility(View.VISIBLE);

        String time = Utils.getCurrentTimestamp();
        String hash = Utils.md5(time+"getCitiesByProvinceId");
        api.getCitiesByProvinceId(hash,time,provinceID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Cities>() {
                    @Override
                    public void accept(Cities cities) throws Exception {
                        rv_cities.setVisibility(View.VISIBLE);
                        citiesAdapter = new CitiesAdapter(AddFavoriteActivity.this,cities.getCities());
                        rv_cities.setAdapter(citiesAdapter);
                        progressbar.setVisibility(View.GONE);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On failure the list stays hidden and citiesAdapter keeps whatever it
                        // held before, which is null for the first province.
                        progressbar.setVisibility(View.GONE);
                        Utils.showSnackBar(AddFavoriteActivity.this, "مشکلی در ارسال اطلاعات بوجود آمد");
                    }
                });

    }


}

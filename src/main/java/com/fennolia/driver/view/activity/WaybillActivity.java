/*
 * Shows one waybill for the trip id passed in the intent. onCreate binds views, injects api and
 * settings, then calls getInfo, which is also the swipe-to-refresh action. getInfo fetches the
 * waybill on an io thread and then, on the main thread, fills the text views, loads the picture
 * with Glide and wires click handlers for full-screen viewing, calling and saving. Saving runs
 * through SaveToGallery, which downloads the picture as a bitmap in the background and writes it
 * as a JPEG named after the waybill number. Pending requests are held in disposables and cleared
 * in onDestroy.
 */
package com.fennolia.driver.view.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.WaybillModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.inject.Inject;

public class WaybillActivity extends AppCompatActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.picture)
    ImageView picture;
    @BindView(R.id.call)
    View call;
    @BindView(R.id.save)
    View save;
    @BindView(R.id.parent)
    View parent;
    @BindView(R.id.pic_surplus_cost)
    TextView pic_surplus_cost;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    long randomNum = 0L;
    @Inject
    Api api;
    @Inject
    Settings settings;

    /**
     * Trip id read from the "tr_id" intent extra and sent with each waybillInfo request.
     */
    String trID;
    /**
     * Last waybill received. saveToGallery reads its number for the file name; the save button
     * gets its handler only after a successful load, so this is set by then.
     */
    WaybillModel loadedWaybill;
    /**
     * Collects request subscriptions so onDestroy can dispose them and no result reaches a
     * destroyed activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waybill);

        // The activity must be started with extras holding "tr_id", because getExtras() is
        // dereferenced directly.
        trID = getIntent().getExtras().getString("tr_id");

        randomNum = System.currentTimeMillis();
        // Views are bound and dependencies injected before getInfo runs, because getInfo uses
        // refreshLayout, settings and api.
        ButterKnife.bind(this);
        ((App) getApplication()).getAppComponent().inject(this);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary));

        refreshLayout.setOnRefreshListener(this::getInfo);
        // Shows the spinner for the first load by hand, because setRefreshing(true) from code does
        // not call the refresh listener.
        refreshLayout.setRefreshing(true);
        getInfo();

        findViewById(R.id.ic_back).setOnClickListener(v -> onBackPressed());
    }

    private void getInfo() {
        // Each request carries a fresh timestamp and a token from Utils.md5 over driver id, that
        // timestamp and the fixed text "getInfoPorterage", concatenated in that order. The same
        // timestamp value goes into both the token and the request.
        String currentTime = Utils.getCurrentTimestamp();
        String token = Utils.md5(settings.getDriverID() + currentTime + "getInfoPorterage");
        disposables.add(api.waybillInfo(token, currentTime, settings.getDriverID(), trID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(waybillModel -> {
                    loadedWaybill = waybillModel;
                    refreshLayout.setRefreshing(false);
                    // The extra-cost label gets a full-screen handler only when its link is
                    // non-null and ends in ".jpg" or ".png". Otherwise the label is hidden.
                    if (waybillModel.getWaybillInfoModel().getPicSurplusCost()!=null && (waybillModel.getWaybillInfoModel().getPicSurplusCost().endsWith(".jpg") || waybillModel.getWaybillInfoModel().getPicSurplusCost().endsWith(".png"))) {
                        pic_surplus_cost.setOnClickListener(v -> {
                            Intent intent = new Intent(this, FullScreenActivity.class);
                            intent.putExtra("link", waybillModel.getWaybillInfoModel().getPicSurplusCost());
                            startActivity(intent);
                        });
                    } else {
                        pic_surplus_cost.setVisibility(View.GONE);
                    }
                    // Scales the picture to fill the ImageView, cropping whatever overflows.
                    Glide.with(this)
                                .load(waybillModel.getWaybillInfoModel().getPicture())
                                .centerCrop()
                                .into(picture);

                    picture.setOnClickListener(v -> {
                        Intent intent = new Intent(this, FullScreenActivity.class);
                        intent.putExtra("link", waybillModel.getWaybillInfoModel().getPicture());
                        startActivity(intent);
                    });
                    title.setText(waybillModel.getWaybillInfoModel().getTitle());
                    address.setText(waybillModel.getWaybillInfoModel().getAddress());
                    number.setText("شماره بارنامه: " + waybillModel.getWaybillInfoModel().getNumber());

                    // With exactly one phone number it dials directly; with zero or several it
                    // shows the list dialog instead.
                    call.setOnClickListener(v -> {
                        if (waybillModel.getWaybillInfoModel().getPhone().size() == 1) {
                            Utils.callPhone(this, waybillModel.getWaybillInfoModel().getPhone().get(0));
                        } else {
                            Utils.showListCallDialog(this, waybillModel.getWaybillInfoModel().getPhone());
                        }
                    });

                    save.setOnClickListener(v -> {
                        // A new task is created on each tap, because an AsyncTask instance can be
                        // executed only once.
                        new SaveToGallery().execute(waybillModel.getWaybillInfoModel().getPicture());
                    });
                    // Reveals the content only after all the views above have been filled.
                    parent.setVisibility(View.VISIBLE);
                }, throwable -> {
                    refreshLayout.setRefreshing(false);
                    Utils.showToast(this, "مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
                }));
    }

    @Override
    protected void onDestroy() {
        // clear disposes every pending request, so a response arriving after destruction does not
        // touch the views.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * Runs on the AsyncTask worker thread, because Glide's get() blocks until the bitmap has
     * downloaded. Returns true only when compress reports success; any exception from downloading
     * or writing is printed and yields false.
     */
    private boolean saveToGallery(String url) {

        try {
            Bitmap theBitmap = Glide.
                    with(this).
                    load(url).
                    asBitmap().
                    into(-1, -1).
                    get();

            FileOutputStream out = null;
            try {
                // Makes sure this folder exists. The file itself is opened at the path from
                // Utils.getLocalStoragePath() plus the waybill number.
                File myDirectory = new File(Environment.getExternalStorageDirectory(), "SemobarRanande");
                if (!myDirectory.exists())
                    myDirectory.mkdirs();
                // The name is the waybill number plus ".jpg", so saving the same waybill twice
                // overwrites the earlier file.
                out = new FileOutputStream(Utils.getLocalStoragePath() + loadedWaybill.getWaybillInfoModel().getNumber() + ".jpg");
                // JPEG quality 90 on the 0–100 scale.
                return theBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whatever happened. A close error is only printed, so it
                // cannot change the returned value.
                try {

                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Shows a progress dialog on the UI thread, saves in the background, then reports the outcome
     * with a toast and dismisses the dialog.
     */
    private class SaveToGallery extends AsyncTask<String, Void, Boolean> {
        /**
         * Created in onPreExecute and cancelled in onPostExecute, both on the main thread.
         */
        Dialog dialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = Utils.progressDialog(WaybillActivity.this, "در حال ذخیره...");
            dialog.show();
        }

        @Override
        protected void onPostExecute(Boolean saved) {
            super.onPostExecute(saved);
            Utils.showToast(WaybillActivity.this, saved ? "تصویر بارنامه در گالری ذخیره شد" : "تصویر بارنامه ذخیره نشد!");
            dialog.cancel();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Only the first URL passed to execute is used.
            return saveToGallery(params[0]);
        }
    }
}

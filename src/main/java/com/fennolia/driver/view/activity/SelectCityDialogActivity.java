/*
 * Dialog-styled activity that lists the cities of one province. The province id comes from the
 * "province_id" extra and is sent to the server once, on creation. The reply is shown through
 * SelectCityAdapter, and the progress wheel is hidden when it arrives. The request signature is
 * md5 of the timestamp followed by the fixed word "getCitiesByProvinceId".
 */
package com.fennolia.driver.view.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.adapter.SelectCityAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class SelectCityDialogActivity extends AppCompatActivity {
    RecyclerView recyclerView;

    ProgressWheel progressWheel;

    @Inject
    Api api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature must be requested before setContentView, because Android rejects
        // window features once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_dialog_select_city);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((App) getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list's own size does not depend on its content, so changes to the items do not force
        // the RecyclerView to be measured again.
        recyclerView.setHasFixedSize(true);

        // If the opening intent has no "province_id" extra, getStringExtra returns null, and null
        // is what goes into the request.
        getCities(getIntent().getStringExtra("province_id"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default closing animation with a fade.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void getCities(String provinceId) {
        String currentTime = Utils.getCurrentTimestamp();
        // The same timestamp is used in the signature and as the time parameter.
        api.getCitiesByProvinceId(Utils.md5(currentTime + "getCitiesByProvinceId"), currentTime, provinceId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cities -> {
                    // The adapter gets this activity and the cities from the response. The wheel
                    // is hidden only after the list is set.
                    recyclerView.setAdapter(new SelectCityAdapter(this, cities.getCities()));
                    progressWheel.setVisibility(View.GONE);
                }, throwable -> {
                });
    }
}

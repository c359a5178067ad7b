/*
 * Shows the price and two wage amounts of a finished payment, each formatted with App.PRICE_FORMAT
 * and followed by a currency suffix, and leaves the screen through the done button.
 */
package com.fennolia.driver.view.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;

import javax.inject.Inject;

public class AfterPaymentActivity extends AppCompatActivity {
    @Inject
    Api api;
    @Inject
    Settings settings;

    @BindView(R.id.wageParseBar)
    TextView wageParseBar;
    @BindView(R.id.wagePorterage)
    TextView wagePorterage;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.done)
    View done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_payment);
        ((App) getApplication()).getAppComponent().inject(this);


        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.blueGrayDark));
        }

        ButterKnife.bind(this);

        // The extras price, wage_porterage and wage_parsebar must be integer strings. A missing or
        // non-numeric extra makes Integer.parseInt throw, and onCreate fails.
        price.setText(App.PRICE_FORMAT.format(Integer.parseInt(getIntent().getStringExtra("price"))) + " تومان");
        wagePorterage.setText(App.PRICE_FORMAT.format(Integer.parseInt(getIntent().getStringExtra("wage_porterage"))) + " تومان");
        wageParseBar.setText(App.PRICE_FORMAT.format(Integer.parseInt(getIntent().getStringExtra("wage_parsebar"))) + " تومان");


        done.setOnClickListener(v -> onBackPressed());

    }
}

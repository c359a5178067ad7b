/*
 * Shows the rules text stored in settings and reports acceptance back to the caller. Injection
 * runs before getRules so that settings is set, and binding runs before it so that txRules and the
 * progress wheel exist. The accept button finishes with RESULT_OK, while back leaves the default
 * cancelled result.
 */
package com.fennolia.driver.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;

import javax.inject.Inject;

public class RulesActivity extends AppCompatActivity {
    @Inject
    Api api;

    @Inject Settings settings;

    TextView txRules;

    ProgressWheel progressWheel;

    View accept;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rules);
        ((App) getApplication()).getAppComponent().inject(this);
        ButterKnife.bind(this);
        getRules();
        findViewById(R.id.ic_back).setOnClickListener(v -> onBackPressed());
        accept.setOnClickListener(v -> {
            setResult(RESULT_OK);
            finish();
        });
    }

    private void getRules(){
            // The text comes straight from settings with no network call, so the progress wheel is
            // hidden at once.
            txRules.setText(settings.getRules());
            progressWheel.setVisibility(View.GONE);

    }
}

/*
 * Shows an about screen: the about text kept in Settings, the installed version name and a link
 * that opens RulesActivity. onCreate injects the fields through the application's component, which
 * has to happen before onCreateView reads settings. The inflated view is kept in a field, so later
 * onCreateView calls return the same filled view.
 */
package com.fennolia.driver.view.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.view.activity.RulesActivity;

import javax.inject.Inject;

/**
 * About: the text saved from the version check, the app's version and the rules.
 */
public class InfoFragment extends BaseFragment {

    @Inject
    Api api;
    @Inject
    Settings settings;

    TextView txInfo;
    View layout_info;
    ProgressWheel progressWheel;
    TextView tx_version;
    View rules;
    View view;

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and filled only once. When the fragment's view is created again, the
        // cached view is returned as it stood, so about text saved to Settings after that is not
        // shown until a new instance is made.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_info, container, false);
            ButterKnife.bind(this, view);

            txInfo.setText(settings.getAboutUs());
            try {
                // The version name comes from the package manager's entry for this app's own
                // package, after a fixed prefix. If the lookup throws NameNotFoundException, the
                // stack trace is printed and the version text keeps its layout default.
                tx_version.setText("نسخه " + getActivity().getPackageManager()
                        .getPackageInfo(getActivity().getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            rules.setOnClickListener(v -> startActivity(new Intent(getActivity(), RulesActivity.class)));

            // Nothing is fetched here, so the progress wheel is hidden and the content is shown at
            // once.
            progressWheel.setVisibility(View.GONE);
            layout_info.setVisibility(View.VISIBLE);
        }
        return view;
    }
}

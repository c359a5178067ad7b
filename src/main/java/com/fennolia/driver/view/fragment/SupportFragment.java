/*
 * Shows a support screen with two actions: one opens a support channel in the Telegram app when
 * that app is installed, and the other dials the support phone number held in the injected
 * Settings. The inflated view is kept in a field, so after the first onCreateView the same view
 * and its click listeners are returned again. onCreate must inject the fields before the call
 * button can read settings.
 */
package com.fennolia.driver.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;

import javax.inject.Inject;

public class SupportFragment extends BaseFragment {

    /**
     * Cached root view; it stays null until the first onCreateView and is then reused.
     */
    View view;

    @Inject
    Settings settings;
    @Inject
    Api api;

    public static SupportFragment newInstance() {
        SupportFragment fragment = new SupportFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((App)getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_support, container, false);
            view.findViewById(R.id.telegram_support).setOnClickListener(v->{

                // If the Telegram package is missing, a toast is shown instead of starting an
                // intent that no installed app could handle.
                if (Utils.isAppInstalled(getActivity(), "org.telegram.messenger")){

                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://t.me/example_support"));
                    // Setting the package limits the intent to the Telegram app, so the link does
                    // not open in a browser or an app chooser.
                    intent.setPackage("org.telegram.messenger");
                    startActivity(intent);

                }else {
                    Utils.showToast(getActivity(),"برنامه تلگرام روی دستگاه شما نصب نیست!");
                }
            });
            view.findViewById(R.id.call_support).setOnClickListener(v->
                    callSupport()
            );
        }
        return view;
    }
    private void callSupport (){
        Utils.callPhone(getActivity(),settings.getPhoneSupport());
    }
}

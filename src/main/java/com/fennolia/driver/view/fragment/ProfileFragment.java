/*
 * Shows the signed-in driver's profile. Name and avatar come straight from Settings; phone, smart
 * card, sheba and truck details are fetched from the Api and filled in when the reply arrives.
 * Each server call signs its request with an MD5 of the driver ID, the current timestamp and an
 * action word, runs on the io scheduler and delivers its result on the main thread. Editing the
 * sheba posts the new value and then re-fetches the profile; logout posts a token, clears Settings
 * and restarts at FirstActivity. The inflated view is kept in a field, so layout, bindings and the
 * first fetch happen once per fragment instance.
 */
package com.fennolia.driver.view.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.joanzapata.iconify.IconDrawable;
import com.joanzapata.iconify.fonts.MaterialIcons;
import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.CircleTransform;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.activity.FirstActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

public class ProfileFragment extends BaseFragment {

    @Inject
    Settings settings;
    @Inject
    Api api;
    /**
     * These view fields are assigned by ButterKnife.bind in onCreateView and are null before that
     * call.
     */
    TextView editSheba;
    View favoriteRoads, ic_logout, truckInfo;
    TextView username, mobile, driver_card, txShaba;
    CircleImageView driver_avatar;
    /**
     * Root view is cached across onCreateView calls, so returning to this fragment neither
     * re-inflates nor re-fetches.
     */
    View view;

    public ProfileFragment() {
    }

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before onCreateView, which reads settings and api at once.
        super.onCreate(savedInstanceState);
        ((App) getActivity().getApplication()).getAppComponent().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates and binds; later calls return the same view, so listeners
        // and the profile request are not repeated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_profile, container, false);
            ButterKnife.bind(this, view);

            //Favorite Roads
            favoriteRoads.setOnClickListener(view -> mFragmentNavigation.pushFragment(FavoriteFragment.newInstance()));

            //Set Information
            username.setText(settings.getFName() + " " + settings.getLname());

            // The avatar URL from Settings loads with a white account icon shown until the image
            // arrives, then the image is cropped to a circle.
            Glide.with(this).load(settings.getPicture())
                    .placeholder(new IconDrawable(getContext(), MaterialIcons.md_account_circle).colorRes(R.color.white))
                    .transform(new CircleTransform(getActivity())).into(driver_avatar);
            ic_logout.setOnClickListener(v -> showConfirmLogoutDialog());

//            Edit Shaba Number
            editSheba.setOnClickListener(view -> showUpdateShabaDialog());
            getProfileInfo();
        }
        return view;
    }

    private void showUpdateShabaDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_update_shaba);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        EditText editShaba = dialog.findViewById(R.id.edit_shaba);
        dialog.findViewById(R.id.send).setOnClickListener(view -> {
            // The length check runs on the raw text before trim, so 24 or more characters pass;
            // for example, 24 typed digits are sent as "IR" followed by those digits. Shorter
            // input keeps the dialog open and shows a toast.
            if (editShaba.getText().toString().length() > 23) {
                dialog.dismiss();
                updateShaba("IR" + editShaba.getText().toString().trim());
            } else {
                Utils.showToast(getActivity(), "شماره شبا صحیح نیست!");
            }
        });
        dialog.show();
    }

    private void updateShaba(String shaba) {
        Dialog dialog = Utils.progressDialog(getActivity(), "در حال بروزرسانی...");
        dialog.show();
        String currentTime = Utils.getCurrentTimestamp();
        // The signature is md5(driverID + timestamp + "setShaba"), and the same timestamp is sent
        // alongside it in the request.
        api.updateSheba(Utils.md5(settings.getDriverID() + currentTime + "setShaba"), currentTime, settings.getDriverID(), shaba).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(statusModel -> {
            if (statusModel.getStatus().equals("succ")) {
                dialog.dismiss();
                // Re-fetching makes the shown sheba match what the server stored.
                getProfileInfo();
            } else {
                // Throwing inside the success consumer routes any non-"succ" status to the error
                // consumer below, so both kinds of failure share one toast path.
                throw new Exception(statusModel.getStatus());
            }
        }, throwable -> {
            // The reply can arrive after the fragment has detached; with no activity there is
            // nothing to show a toast on.
            if (getActivity() == null) return;
            dialog.dismiss();
            Utils.showToast(getActivity(), "مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
        });
    }

    private void showConfirmLogoutDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.CustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm_logout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The confirm dialog stays open while the request runs; sendToken closes it only on
        // success.
        dialog.findViewById(R.id.exit).setOnClickListener(v -> sendToken(dialog));
        dialog.show();
    }

    private void sendToken(Dialog dialog) {
        String currentTime = Utils.getCurrentTimestamp();
        String refreshedToken = "";
        api.sendToken(Utils.md5(settings.getDriverID() + currentTime + "refreshToken"), currentTime, settings.getDriverID(), refreshedToken).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(statusModel -> {
            if (statusModel.getStatus().equals("succ")) {
                // The local session is cleared only after the server accepts. The hosting activity
                // is then finished and replaced by FirstActivity.
                settings.logout();
                dialog.cancel();
                getActivity().startActivity(new Intent(getActivity(), FirstActivity.class));
                getActivity().finish();
            } else {
                throw new Exception(statusModel.getStatus());
            }
        }, throwable -> {
            if (getActivity() == null) return;
            Utils.showToast(getActivity(), "مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
        });
    }

    private void getProfileInfo() {
        String currentTime = Utils.getCurrentTimestamp();
        api.profileInfo(Utils.md5(settings.getDriverID() + currentTime + "getProfile"), currentTime, settings.getDriverID(), settings.getTruckID()).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(profile -> {
            mobile.setText(profile.getProfileModel().getPhone());
            driver_card.setText(profile.getProfileModel().getSmart_card());
            txShaba.setText(profile.getProfileModel().getShaba());
            // The truck-info tap listener is set only once a profile reply arrives, so before that
            // the shown code gives it no handler. It hands the fetched profile model to
            // TruckInfoFragment.
            truckInfo.setOnClickListener(view -> mFragmentNavigation.pushFragment(TruckInfoFragment.newInstance(profile.getProfileModel())));
        }, throwable -> {
            if (getActivity() == null) return;
            Utils.showToast(getActivity(), "مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
        });
    }
}

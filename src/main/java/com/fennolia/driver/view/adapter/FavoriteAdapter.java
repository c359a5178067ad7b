/*
 * Shows the driver's saved paths, one item_favorite row per Path with its province title and city
 * list, and lets each path be deleted. A row's delete button opens a confirmation dialog.
 * Confirming calls deletePath with the row position and path id, which sends a signed request
 * through the injected Api on an IO thread and handles the reply on the main thread. On success
 * the path leaves the shared list and its row animates out. When the list becomes empty, the
 * activity's layout_not_path view is made visible.
 */
package com.fennolia.driver.view.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.fennolia.driver.R;
import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.model.Path;
import com.fennolia.driver.api.model.StatusModel;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.fragment.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

public class FavoriteAdapter extends RecyclerView.Adapter<FavoriteAdapter.PathViewHolder> {

    private Activity activity;
    private List<Path> paths;
    private BaseFragment.FragmentNavigation fragmentNavigation;

    @Inject
    Api api;

    @Inject
    Settings settings;

    /**
     * Injection runs at the end of the constructor, so api and settings are set before any row can
     * reach deletePath. The activity's application context must be the App class, or the cast
     * fails.
     */
    public FavoriteAdapter(Activity activity, BaseFragment.FragmentNavigation fragmentNavigation, List<Path> paths) {
        this.activity = activity;
        this.fragmentNavigation = fragmentNavigation;
        this.paths = paths;

        ((App) activity.getApplicationContext()).getAppComponent().inject(this);

    }

    @Override
    public PathViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_favorite, viewGroup, false);
        return new PathViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final PathViewHolder holder, final int position) {

        holder.province.setText("استان " + paths.get(position).getProvinceTitle());
        holder.cities.setText("شهرهای " + paths.get(position).getCities());

    }


    @Override
    public int getItemCount() {
        return paths.size();
    }


    class PathViewHolder extends RecyclerView.ViewHolder {

        TextView province, cities, delete;


        public PathViewHolder(View itemView) {
            super(itemView);

            province = itemView.findViewById(R.id.province);
            cities = itemView.findViewById(R.id.cities);
            delete = itemView.findViewById(R.id.delete);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showConfirmDeleteDialog();
                }
            });

        }

        private void showConfirmDeleteDialog() {
            final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_confirm_delete);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The position and id are read when delete is pressed. The confirmation dialog is
            // cancelled as soon as the request starts, not when it finishes.
            dialog.findViewById(R.id.delete).setOnClickListener(v -> {
                deletePath(getAdapterPosition(), paths.get(getAdapterPosition()).getId());
                dialog.cancel();
            });

            dialog.show();
        }
    }

    private void deletePath(final int listPosition, String id) {

        // The progress dialog stays up until the request succeeds or fails, and each result path
        // cancels it.
        final Dialog dialog = Utils.progressDialog(activity, "در حال حذف مسیر...");

        dialog.show();

        // One timestamp goes both into the md5 signature (driver ID, timestamp and the operation
        // name) and into the request itself, so the two always match.
        String ts = Utils.getCurrentTimestamp();

        api.deletePath(
                Utils.md5(settings.getDriverID() + ts + "deletePath"),
                ts,
                settings.getDriverID(),
                id
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<StatusModel>() {
                    @Override
                    public void accept(StatusModel statusModel) throws Exception {

                        // Any status other than "succ" is thrown here. RxJava hands an exception
                        // from the success consumer to the error consumer, so a rejected delete
                        // ends in the same retry toast as a network failure.
                        if (statusModel.getStatus().equals("succ")) {
                            dialog.cancel();
                            // The list is the one passed to the constructor, so the removal also
                            // shows wherever else it is held. notifyItemRemoved must follow the
                            // removal so the RecyclerView sees the new size.
                            paths.remove(listPosition);
                            notifyItemRemoved(listPosition);
                            Utils.showToast(activity, "مسیر حذف شد");

                            if (paths.size() == 0)
                                activity.findViewById(R.id.layout_not_path).setVisibility(View.VISIBLE);
                        } else
                            throw new Exception(statusModel.getStatus());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Posts the cleanup to the UI thread, where the dialog and toast must run.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.cancel();
                                Utils.showToast(activity, "لطفا مجددا تلاش کنید");
                            }
                        });
                    }
                });
    }


}

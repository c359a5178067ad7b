/*
 * Builds the navigation drawer from two parallel arrays of icon keys and titles, one row per
 * title. Rows 0 to 5 clear the FragNavController stack: row 0 turns the toolbar menu icon back to
 * a burger, and rows 1 to 5 each push one fragment through MainActivity. Row 6 shares the invite
 * link, and the drawer closes after every tap. The settings field is injected in the constructor
 * and read only by shareLink.
 */
package com.fennolia.driver.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.ncapdevi.fragnav.FragNavController;
import com.fennolia.driver.R;
import com.fennolia.driver.app.App;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.fragment.FinancialManagementFragment;
import com.fennolia.driver.view.fragment.InfoFragment;
import com.fennolia.driver.view.fragment.PreviousRequestsFragment;
import com.fennolia.driver.view.fragment.ProfileFragment;
import com.fennolia.driver.view.fragment.SupportFragment;

import javax.inject.Inject;

public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.DrawerViewHolder> {

    private Activity activity;
    private DrawerLayout drawerLayout;
    private FragNavController fragNavController;

    /**
     * Must match TITLES entry for entry: the row count comes from TITLES.length, so a title
     * without an icon would throw ArrayIndexOutOfBoundsException on bind.
     */
    private final String[] ICONS = {"{md-home}",
            "{mdi-credit-card}",
            "{mdi-account}",
            "{mdi-clipboard-check}",
            "{md-help}",
            "{mdi-headset}",
            "{mdi-share-variant}"};
    private final String[] TITLES = {"صفحه‌اصلی",
            "مدیریت مالی",
            "حساب کاربری",
            "بارهای تحویل‌داده‌شده",
            "درباره",
            "پشتیبانی",
            "لینک دعوت"};


    /**
     * Filled by the app component's inject call in the constructor; shareLink needs it for the
     * link and price.
     */
    @Inject
    Settings settings;

    public DrawerAdapter(Activity activity,
                         FragNavController fragNavController, DrawerLayout drawerLayout) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.fragNavController = fragNavController;

        ((App) activity.getApplication()).getAppComponent().inject(this);
    }

    @Override
    public DrawerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer, parent, false);
        return new DrawerViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final DrawerViewHolder holder, final int position) {
        holder.iconView.setText(ICONS[position]);
        holder.textView.setText(TITLES[position]);
    }

    @Override
    public int getItemCount() {
        return TITLES.length;
    }

    class DrawerViewHolder extends RecyclerView.ViewHolder {
        TextView textView, iconView;

        DrawerViewHolder(View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.title);
            iconView = itemView.findViewById(R.id.icon);
            itemView.setOnClickListener(v -> {
                // Cases follow TITLES order, so reordering the arrays requires the same reordering
                // here.
                switch (getAdapterPosition()) {
                    case 0:
                        fragNavController.clearStack();
                        ((MaterialMenuView) activity.findViewById(R.id.ic_menu)).animateIconState(MaterialMenuDrawable.IconState.BURGER);
                        break;
                    case 1:
                        fragNavController.clearStack();
                        ((MainActivity) activity).pushFragment(FinancialManagementFragment.newInstance());
                        break;
                    case 2:
                        fragNavController.clearStack();
                        ((MainActivity) activity).pushFragment(ProfileFragment.newInstance());
                        break;
                    case 3:
                        fragNavController.clearStack();
                        ((MainActivity) activity).pushFragment(PreviousRequestsFragment.newInstance());
                        break;
                    case 4:
                        fragNavController.clearStack();
                        ((MainActivity) activity).pushFragment(InfoFragment.newInstance());
                        break;
                    case 5:
                        fragNavController.clearStack();
                        ((MainActivity) activity).pushFragment(SupportFragment.newInstance());
                        break;
                    case 6:
                        // Sharing leaves the fragment stack as it is, unlike the other rows.
                        shareLink();
                        break;

                    default:
                        break;
                }

                // Runs after every case, default included, so each tap closes the drawer that
                // opens from the right edge.
                drawerLayout.closeDrawer(Gravity.RIGHT);
            });
        }
    }

    /**
     * Sends the invite link as text/plain through a system chooser whose title includes the invite
     * price from settings.
     */
    private void shareLink() {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
            String shareMessage = settings.getInviteLink();
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            // Any exception while building or starting the chooser is caught and dropped, so the
            // tap still ends with the drawer closing.
            activity.startActivity(Intent.createChooser(shareIntent, " این لینک رو برای همکاران ات بفرست تابابثبت نام آن ها مبلغ "+settings.getInvitePrice()+" تومان اعتبار هدیه دریافت کنی ") );
        }catch (Exception e){}
    }
}

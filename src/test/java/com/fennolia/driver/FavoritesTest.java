/*
 * Covers the favourite routes reached from the profile screen. It lists them, deletes one through
 * a confirm dialog, and adds a province with some of its cities through AddFavoriteActivity and
 * the province picker. It then checks the error paths when the server stops before the route list
 * or the city list loads. Activities are started and results handed back by hand, because
 * Robolectric only records the intents the app starts.
 */
package com.fennolia.driver;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fennolia.driver.view.activity.AddFavoriteActivity;
import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.activity.SelectProvinceDialogActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class FavoritesTest extends AppTestCase {

    @Test
    public void listDeleteAndAddAProvinceWithSomeOfItsCities() {
        signIn("1", "09120000001", "1");
        MainActivity main = start(MainActivity.class, new Intent());
        row(main.findViewById(R.id.rv_drawer), 2).performClick(); // profile
        main.findViewById(R.id.fav_roads).performClick();
        RecyclerView list = main.findViewById(R.id.rv_fav);
        // The adapter can still be null before the first answer arrives, hence the null check.
        waitUntil("favourite routes", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("استان اصفهان", text(row(list, 0), R.id.province));
        assertEquals("شهرهای اصفهان، کاشان", text(row(list, 0), R.id.cities));

        // The row's delete icon opens a confirm dialog, and the dialog's own delete button sends
        // the removal. The toast marks the server's answer, after which one route is left.
        row(list, 0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        waitForToast("مسیر حذف شد");
        assertEquals(1, list.getAdapter().getItemCount());

        main.findViewById(R.id.add_new).performClick();
        Intent addIntent = shadowOf(main).getNextStartedActivity();
        AddFavoriteActivity add = start(AddFavoriteActivity.class, addIntent);
        // Sending before a province is chosen is refused with a snackbar.
        add.findViewById(R.id.send_info).performClick();
        assertEquals("لطفا یک استان انتخاب کنید", snackbar(add));

        add.findViewById(R.id.select_province).performClick();
        Intent pickIntent = shadowOf(add).getNextStartedActivity();
        // The picker is asked to leave out the all-provinces row. Its list therefore has five rows
        // instead of the six in BrokerLoadsTest, and row 0 is Tehran.
        assertFalse(pickIntent.getBooleanExtra("canSelectAll", true));
        SelectProvinceDialogActivity picker = start(SelectProvinceDialogActivity.class, pickIntent);
        RecyclerView provinces = picker.findViewById(R.id.rv_province);
        waitUntil("provinces", () -> provinces.getAdapter() != null && provinces.getAdapter().getItemCount() == 5);
        row(provinces, 0).performClick(); // Tehran, no "all" row
        // The picker's result intent reaches AddFavoriteActivity with RESULT_OK, and the activity
        // then loads Tehran's three cities.
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        RecyclerView cities = add.findViewById(R.id.rev_cities);
        waitUntil("cities", () -> cities.getAdapter() != null && cities.getAdapter().getItemCount() == 3);
        // Clicking a city toggles it off, so the saved route keeps the other two cities that the
        // last assertion expects.
        row(cities, 1).performClick(); // drop Shahriar
        add.findViewById(R.id.send_info).performClick();
        // The activity finishes itself once the server accepts the route.
        waitUntil("route saved", add::isFinishing);

        // No data intent is passed back. The result code alone makes the profile reload the list,
        // which then holds Fars from before the delete plus the new Tehran route.
        shadowOf(main).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        waitUntil("list again", () -> list.getAdapter().getItemCount() == 2
                && "استان تهران".equals(text(row(list, 1), R.id.province)));
        assertEquals("استان فارس", text(row(list, 0), R.id.province));
        assertEquals("شهرهای تهران، ورامین", text(row(list, 1), R.id.cities));
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aFailedListStopsTheRefreshAndSaysSo() {
        signIn("1", "09120000001", "1");
        MainActivity main = start(MainActivity.class, new Intent());
        row(main.findViewById(R.id.rv_drawer), 2).performClick(); // profile
        // Waiting until the profile has set its click listeners lets its own load finish before
        // the server stops, so the failure lands on the favourites request.
        waitUntil("profile", () -> main.findViewById(R.id.truck_info).hasOnClickListeners());
        server.stop();
        main.findViewById(R.id.fav_roads).performClick();
        waitForToast("مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
        // The failure must end the refresh spinner as well as show the toast.
        assertFalse(((SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    @Test
    public void failedCityListStopsTheWheelAndSaysSo() {
        // Starts AddFavoriteActivity on its own, without signing in, since only its city request
        // is under test.
        AddFavoriteActivity add = start(AddFavoriteActivity.class, new Intent());
        add.findViewById(R.id.select_province).performClick();
        Intent pickIntent = shadowOf(add).getNextStartedActivity();
        server.stop();
        // A picker result for province id 1 is built by hand after the server stops, so the city
        // request fails. The snackbar must show and the progress bar must be hidden.
        shadowOf(add).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().putExtra("id", "1").putExtra("name", "تهران"));
        waitUntil("refusal", () -> "مشکلی در ارسال اطلاعات بوجود آمد".equals(snackbar(add)));
        assertFalse(visible(add, R.id.progressbar));
    }
}

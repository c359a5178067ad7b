/*
 * Checks rules the screens depend on, each through the app's own code: the server's token check,
 * the suggested-price dialog's bounds, the bar-class select-all row, city toggling in
 * AddFavoriteActivity, and the mapping from task status to shown step. api() builds the Retrofit
 * Api from the Dagger-generated ApiModule factories, outside any injection. The token test uses
 * timeWithLeadingZero to choose its time. barClasses and checked read picker and checkbox state
 * for the list tests.
 */
package com.fennolia.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fennolia.driver.api.Api;
import com.fennolia.driver.api.ApiModule;
import com.fennolia.driver.api.ApiModule_OkHttpClientFactory;
import com.fennolia.driver.api.ApiModule_ProvideLandingFactory;
import com.fennolia.driver.api.ApiModule_ProvideRetrofitFactory;
import com.fennolia.driver.api.model.BarClassModel;
import com.fennolia.driver.api.model.TaskModel;
import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.activity.AddFavoriteActivity;
import com.fennolia.driver.view.activity.SelectBarClassDialogActivity;
import com.fennolia.driver.view.activity.TaskActivity;
import com.fennolia.driver.view.adapter.CitiesAdapter;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the app's screens rest on, each through the app's own code. */
public class RulesTest extends AppTestCase {

    @Test
    public void theServerTakesOnlyTheAppsTokenForm() throws Exception {
        // The token is md5(driverId + time + method name), sent alongside the plain time and
        // driver id.
        Api api = api();
        // The time is picked so the JDK's hex of the digest starts with a zero digit. The server
        // must still accept Utils.md5's token for that time.
        String time = timeWithLeadingZero("1", "deletePath");
        // Each of these three calls is refused. The first hashes the wrong method name, the second
        // the wrong driver id. The third sends time+"1", which no longer matches the hashed time.
        assertEquals("error", api.deletePath(Utils.md5("1" + time + "getListPath"), time, "1", "1").blockingFirst().getStatus());
        assertEquals("error", api.deletePath(Utils.md5("2" + time + "deletePath"), time, "1", "1").blockingFirst().getStatus());
        assertEquals("error", api.deletePath(Utils.md5("1" + time + "deletePath"), time + "1", "1", "1").blockingFirst().getStatus());
        assertEquals("succ", api.deletePath(Utils.md5("1" + time + "deletePath"), time, "1", "1").blockingFirst().getStatus());
    }

    @Test
    public void aSuggestedPriceMustBeGivenAndWithinTheRange() {
        signIn("1", "09120000001", "1");
        Activity activity = start(AddFavoriteActivity.class, new Intent()); // any screen can host the dialog
        Intent[] sent = new Intent[1];
        LocalBroadcastManager.getInstance(activity).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                sent[0] = intent;
            }
        }, new IntentFilter("update_list"));

        // The last argument prefills the price field. "3000000" is shown as is, while "0" leaves
        // the field empty. Position 4 returns in the broadcast.
        Utils.showSuggestPriceDialog(activity, api(), new Settings(), "1001", 4, "3000000");
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText price = dialog.findViewById(R.id.edit_price);
        assertEquals("3000000", price.getText().toString());
        Utils.showSuggestPriceDialog(activity, api(), new Settings(), "1001", 4, "0");
        dialog = ShadowDialog.getLatestDialog();
        price = dialog.findViewById(R.id.edit_price);
        assertEquals("", price.getText().toString());

        // An empty field is refused with its own toast before any range check.
        dialog.findViewById(R.id.send).performClick();
        assertEquals("قیمت پیشنهادی خود را وارد کنید", ShadowToast.getTextOfLatestToast());
        // 99999 is below 100000, 50000001 is above 50000000, and "12x" is not a number. All three
        // get the same range toast.
        for (String refused : new String[]{"99999", "50000001", "12x"}) {
            price.setText(refused);
            dialog.findViewById(R.id.send).performClick();
            assertEquals(refused, "قیمت پیشنهادی باید بین 100000 و 50000000 تومان باشد", ShadowToast.getTextOfLatestToast());
        }
        // No update_list broadcast may be sent while input is refused.
        assertEquals(null, sent[0]);
        // 100000 is the lower bound and is accepted. The broadcast carries position 4 and type 2,
        // and the dialog closes.
        price.setText("100000");
        dialog.findViewById(R.id.send).performClick();
        waitForToast("پیشنهاد شما ثبت شد");
        assertEquals(4, sent[0].getIntExtra("position", -1));
        assertEquals(2, sent[0].getIntExtra("type", -1));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void barClassAllRowSelectsOrClearsEveryClassAndIsCheckedOnlyWhenAllAre() {
        // No preselection is given, so all five rows start unchecked: row 0 is select-all, rows 1
        // to 4 are classes.
        SelectBarClassDialogActivity picker = barClasses();
        RecyclerView list = picker.findViewById(R.id.rv_trucks);
        assertFalse(checked(list, 0));
        row(list, 0).performClick();
        for (int i = 0; i <= 4; i++) assertTrue(checked(list, i));
        // A second tap on row 0 clears every row, select-all included.
        row(list, 0).performClick();
        for (int i = 0; i <= 4; i++) assertFalse(checked(list, i));
        // done with nothing picked gives a toast and returns no result.
        picker.findViewById(R.id.done).performClick();
        assertEquals("حداقل یک مورد انتخاب کنید", ShadowToast.getTextOfLatestToast());
        row(list, 2).performClick();
        picker.findViewById(R.id.done).performClick();
        // Row 2 alone yields one class with id "2", the same row-to-id match seen in registration.
        ArrayList<BarClassModel> chosen = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("classes");
        assertEquals(1, chosen.size());
        assertEquals("2", chosen.get(0).getId());

        // Preselecting all four class ids makes the select-all row checked. Three of the four
        // leave it unchecked.
        assertTrue(checked(barClasses("1", "2", "3", "4").findViewById(R.id.rv_trucks), 0));
        assertFalse(checked(barClasses("1", "2", "4").findViewById(R.id.rv_trucks), 0));
    }

    @Test
    public void citiesStartAllSelectedAndEachTapTogglesOne() {
        signIn("1", "09120000001", "1");
        AddFavoriteActivity add = start(AddFavoriteActivity.class, new Intent());
        add.findViewById(R.id.select_province).performClick();
        // The province picker's result is handed back by hand: Fars with id "3". Loading its
        // cities must give three rows.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("id", "3").putExtra("name", "فارس"));
        RecyclerView list = add.findViewById(R.id.rev_cities);
        waitUntil("cities", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        CitiesAdapter cities = (CitiesAdapter) list.getAdapter();
        // Every city starts selected. Tapping row 1 removes "302", and tapping it again adds it
        // back.
        assertEquals(Arrays.asList("301", "302", "303"), cities.getSelectedCities());
        assertTrue(checked(list, 1));
        row(list, 1).performClick();
        assertEquals(Arrays.asList("301", "303"), cities.getSelectedCities());
        assertFalse(checked(list, 1));
        row(list, 1).performClick();
        assertTrue(checked(list, 1) && cities.getSelectedCities().contains("302"));

        // Tapping each of the three rows once clears the selection, so sending is refused with a
        // snackbar.
        for (int i = 0; i < 3; i++) row(list, i).performClick();
        assertTrue(cities.getSelectedCities().isEmpty());
        add.findViewById(R.id.send_info).performClick();
        assertEquals("لطفا حداقل یک شهر انتخاب کنید", snackbar(add));
        idleFor(4000);
        row(list, 0).performClick();
        add.findViewById(R.id.send_info).performClick(); // Fars is already one of driver 1's routes
        waitUntil("refused", () -> "این استان قبلا ثبت شده!".equals(snackbar(add)));
        assertFalse(add.isFinishing());
    }

    @Test
    public void eachTaskStatusShowsItsStep() {
        signIn("2", "09120000002", "2");
        // Driver 2's task 2001 is loaded first so layout_task is on screen before the status is
        // swapped.
        TaskActivity task = start(TaskActivity.class, new Intent().putExtra("tr_id", "2001"));
        waitUntil("task", () -> visible(task, R.id.layout_task));
        int[] steps = {R.id.step_waiting, R.id.step_waybill_release, R.id.step_loading_details, R.id.step_start_travel,
                R.id.step_discharge_details};
        // Statuses "1" to "5" show steps 0 to 4. Status "0" falls back to step 0, the waiting
        // step.
        String[] statuses = {"1", "2", "3", "4", "5", "0"};
        int[] shown = {0, 1, 2, 3, 4, 0};
        for (int s = 0; s < statuses.length; s++) {
            // The static taskModel is replaced directly. The step checks run against this model,
            // not the server's task.
            TaskActivity.taskModel = new Gson().fromJson("{\"status_now_driver\":\"" + statuses[s] + "\"}", TaskModel.class);
            task.findViewById(R.id.show_loading_addresses).performClick();
            task.findViewById(R.id.go_back).performClick(); // back from the addresses: the step of the status
            for (int i = 0; i < steps.length; i++)
                assertEquals("status " + statuses[s] + ", step " + i, i == shown[s], visible(task, steps[i]));
        }
    }

    private static Api api() {
        ApiModule module = new ApiModule();
        // Chains the generated factories the way injection would: OkHttp client, then Retrofit,
        // then the Api from get().
        return ApiModule_ProvideLandingFactory.create(module,
                ApiModule_ProvideRetrofitFactory.create(module, ApiModule_OkHttpClientFactory.create(module))).get();
    }

    /** A timestamp whose token (by the JDK's own hex, not the app's) starts with a zero digit. */
    private static String timeWithLeadingZero(String driverId, String method) throws Exception {
        // Starts at the current second and counts upward. Each digest's first hex digit is 0 about
        // one time in 16, so the loop ends after a few tries.
        for (long t = System.currentTimeMillis() / 1000; ; t++) {
            byte[] digest = MessageDigest.getInstance("MD5").digest((driverId + t + method).getBytes(StandardCharsets.UTF_8));
            if (HexFormat.of().formatHex(digest).startsWith("0"))
                return String.valueOf(t);
        }
    }

    /**
     * Opens the class picker with the given ids as selectedItems. It returns once all five rows
     * have loaded.
     */
    private SelectBarClassDialogActivity barClasses(String... selected) {
        SelectBarClassDialogActivity picker = start(SelectBarClassDialogActivity.class,
                new Intent().putStringArrayListExtra("selectedItems", new ArrayList<>(Arrays.asList(selected))));
        RecyclerView list = picker.findViewById(R.id.rv_trucks);
        waitUntil("classes", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        return picker;
    }

    private static boolean checked(RecyclerView list, int position) {
        // City rows keep their checkbox under city_check, while the other lists use check.
        return ((CheckBox) row(list, position).findViewById(list.getId() == R.id.rev_cities ? R.id.city_check : R.id.check)).isChecked();
    }
}

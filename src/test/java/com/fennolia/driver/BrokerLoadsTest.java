/*
 * Drives the broker-load screens through the UI against the server's seed data. The first test
 * opens the all-loads list and filters it by origin province through SelectProvinceDialogActivity.
 * It then opens one load's details and checks the dial intent. The second test covers the empty
 * and failed-list views. It also checks that both fragments unregister their updateListReceiver
 * from LocalBroadcastManager once their screens close.
 */
package com.fennolia.driver;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.activity.SelectProvinceDialogActivity;
import com.fennolia.driver.view.fragment.BrokerDetailsFragment;
import com.fennolia.driver.view.fragment.BrokerRequestsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Broker loads, filtered by the origin province picked in SelectProvinceDialogActivity; details; call. */
public class BrokerLoadsTest extends MainTestCase {

    @Test
    public void provinceFilterDetailsAndCall() {
        MainActivity main = startMain("1", "09120000001", "1");
        main.findViewById(R.id.all_loads).performClick();
        assertEquals(BrokerRequestsFragment.class, current(main).getClass());
        View list = current(main).getView();
        RecyclerView rv = list.findViewById(R.id.rv_requests);
        // The list fills asynchronously, so rows are read only after four are counted. The second
        // row's price shows the negotiable text instead of an amount.
        waitUntil("all broker loads", () -> count(list, R.id.rv_requests) == 4);
        assertEquals("کرایه درخواستی: 4,500,000 تومان", text(row(rv, 0), R.id.tx_price));
        assertEquals("کرایه درخواستی: توافقی", text(row(rv, 1), R.id.tx_price));

        // a city needs its province first
        list.findViewById(R.id.select_city_start).performClick();
        assertEquals("ابتدا استان مبدا را انتخاب کنید", snackbar(main));
        // The refusal must not start any activity, so no started intent is recorded.
        assertNull(shadowOf(main).getNextStartedActivity());

        list.findViewById(R.id.select_province_start).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        // The picker is started by hand from the recorded intent, because Robolectric only records
        // the activities an app asks for.
        SelectProvinceDialogActivity provinces = start(SelectProvinceDialogActivity.class, pick);
        // Six rows are expected and row 1 is Tehran, which fits one leading all-provinces row
        // before five names. FavoritesTest turns that row off with canSelectAll and sees five.
        waitUntil("provinces", () -> count(provinces.getWindow().getDecorView(), R.id.rv_province) == 6);
        View tehran = row(provinces.findViewById(R.id.rv_province), 1);
        assertEquals("تهران", text(tehran, R.id.tx_trucks));
        tehran.performClick();
        assertTrue(provinces.isFinishing());
        // The picker's result is handed back to MainActivity by hand. The province label and the
        // filtered list change only after that.
        shadowOf(main).receiveResult(pick, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(provinces).getResultCode());
        assertTrue(text(list, R.id.select_province_start).contains("تهران"));
        // Only one seed load starts in Tehran.
        waitUntil("loads from Tehran", () -> count(list, R.id.rv_requests) == 1);
        assertEquals("تهران(تهران)", text(row(rv, 0), R.id.province_sender));

        // Clicking a row replaces the list with BrokerDetailsFragment on the current stack.
        row(rv, 0).performClick();
        assertEquals(BrokerDetailsFragment.class, current(main).getClass());
        View details = current(main).getView();
        assertEquals("فرستنده: کامران نوری", text(details, R.id.tx_sender));
        assertTrue(text(details, R.id.province_sender_receiver).contains("اصفهان(اصفهان)"));
        details.findViewById(R.id.btn_apply).performClick();
        // The apply button hands the sender's number to the dialer with ACTION_DIAL, which needs
        // no call permission.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09124440001", dial.getDataString());
    }

    @Test
    public void emptyOrFailedListsSayWhyAndClosedScreensLetGoOfTheirReceivers() {
        MainActivity main = startMain("1", "09120000001", "1");
        main.findViewById(R.id.all_loads).performClick();
        BrokerRequestsFragment brokers = (BrokerRequestsFragment) current(main);
        View list = brokers.getView();
        RecyclerView rv = list.findViewById(R.id.rv_requests);
        waitUntil("all broker loads", () -> count(list, R.id.rv_requests) == 4);
        // Calls onActivityResult directly with request code 1230 and the name and id extras a
        // picker result carries, selecting province id 3 without the picker screen.
        brokers.onActivityResult(1230, Activity.RESULT_OK, new Intent().putExtra("name", "فارس").putExtra("id", "3"));
        waitUntil("loads from Fars", () -> count(list, R.id.rv_requests) == 1);
        row(rv, 0).performClick();
        BrokerDetailsFragment details = (BrokerDetailsFragment) current(main);
        // Back leaves the details so the list is current again. The details instance stays in a
        // variable for the receiver check at the end.
        main.onBackPressed();

        // none of Fars' loads is for the driver's truck
        list.findViewById(R.id.select_truck).performClick();
        // The truck filter opens a dialog. Picking tx_my_truck limits the list to the driver's
        // truck, and no Fars load matches it, so the empty view must show.
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_my_truck).performClick();
        waitUntil("no loads", () -> list.findViewById(R.id.layout_not_item).isShown());

        // Once the server stops, the next request fails. That failure must show the no-connection
        // view and end the refresh spinner.
        server.stop();
        list.findViewById(R.id.select_truck).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tx_all).performClick();
        waitUntil("no connection", () -> list.findViewById(R.id.layout_no_connection).isShown());
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh)).isRefreshing());

        // A second back pops the list screen as well. idleFor lets the pending fragment work
        // finish before the receivers are inspected.
        main.onBackPressed();
        idleFor(100);
        // mReceivers is LocalBroadcastManager's private map keyed by registered receiver and is
        // read by reflection. Neither fragment's updateListReceiver may still be a key once both
        // screens are gone.
        Map<?, ?> receivers = ReflectionHelpers.getField(LocalBroadcastManager.getInstance(main), "mReceivers");
        assertFalse(receivers.containsKey(ReflectionHelpers.getField(details, "updateListReceiver")));
        assertFalse(receivers.containsKey(ReflectionHelpers.getField(brokers, "updateListReceiver")));
    }
}

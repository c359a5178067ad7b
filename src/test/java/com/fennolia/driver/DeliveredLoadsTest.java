/*
 * Checks the delivered-loads screen opened from drawer row 3. It verifies the two seed loads,
 * newest first, with their formatted origin, destination, status and start date, and checks that a
 * row opens details showing the driver's wage. The second test covers pull-to-refresh while the
 * connectivity manager reports no network, then again once it reports the saved network.
 */
package com.fennolia.driver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennolia.driver.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DeliveredLoadsTest extends AppTestCase {

    @Test
    public void deliveredLoadsAreListedNewestFirstAndOpenTheirDetails() {
        signIn("1", "09120000001", "1");
        MainActivity main = start(MainActivity.class, new Intent());
        // row() lays the drawer list out first, so the fourth entry's view exists to be clicked.
        row(main.findViewById(R.id.rv_drawer), 3).performClick(); // delivered loads
        RecyclerView list = main.findViewById(R.id.rv_old_transactions);
        waitUntil("delivered loads", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("سیمان", text(row(list, 0), R.id.bar_title));
        assertEquals("تهران(تهران)", text(row(list, 0), R.id.province_sender));
        assertEquals("آذربایجان شرقی(مراغه)", text(row(list, 0), R.id.province_reciever));
        // Expected strings keep their spaces and the zero-width non-joiner exactly as the row
        // shows them. The date line also carries an icon token inside its text, so the whole
        // string must match.
        assertEquals(" انجام\u200cشده ", text(row(list, 0), R.id.tx_send_cost));
        assertEquals("  زمان شروع بارگیری : 1403/07/12  {typcn-media-record 10dp}  ساعت 10:00", text(row(list, 0), R.id.tx_date_start));
        assertEquals("کاشی", text(row(list, 1), R.id.bar_title));

        row(list, 0).performClick();
        // The details load from the server, so the test waits for load 902's wage text instead of
        // asserting at once.
        waitUntil("details of 902", () -> " دستمزد : 2,750,000 تومان".equals(text(main.getWindow().getDecorView(), R.id.tx_driver_price)));
    }

    /**
     * Returns null when the id is absent, so a waitUntil condition stays false instead of throwing
     * while the screen is still changing.
     */
    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    @Test
    public void aPullWhileOfflineStopsAndTheNextOneOnlineClearsTheNoConnectionView() throws Exception {
        signIn("1", "09120000001", "1");
        MainActivity main = start(MainActivity.class, new Intent());
        row(main.findViewById(R.id.rv_drawer), 3).performClick(); // delivered loads
        RecyclerView list = main.findViewById(R.id.rv_old_transactions);
        waitUntil("delivered loads", () -> list.getAdapter().getItemCount() == 2);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        SwipeRefreshLayout swipe = main.findViewById(R.id.swipe_refresh);

        // A null active network means offline. The pull must end the spinner at once and show the
        // no-connection view.
        shadowOf(cm).setActiveNetworkInfo(null);
        pull(swipe);
        assertFalse(swipe.isRefreshing());
        assertTrue(main.findViewById(R.id.layout_no_connection).isShown());

        // Restoring the saved NetworkInfo lets the next pull reach the server. Once refreshing
        // stops, the list must still hold two loads and the no-connection view must be hidden.
        shadowOf(cm).setActiveNetworkInfo(online);
        pull(swipe);
        waitUntil("list again", () -> !swipe.isRefreshing());
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(main.findViewById(R.id.layout_no_connection).isShown());
    }
}

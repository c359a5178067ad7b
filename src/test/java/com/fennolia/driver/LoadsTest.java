package com.fennolia.driver;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.fragment.RequestDetailsFragment;
import com.fennolia.driver.view.fragment.RequestsFragment;
import com.google.gson.JsonElement;
import com.fennolia.standin.StandInServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Recommended loads (pages, details, a suggested price) and the requested (waiting) loads. */
public class LoadsTest extends MainTestCase {

    /**
     * Builds space-separated tr_id=driver_price pairs, in the server's order, from the driver's
     * waiting_tender array, for example 1001=2500000 1013=2400000; an empty array gives an empty
     * string.
     */
    private String offers(String driverId) throws Exception {
        StringBuilder out = new StringBuilder();
        for (JsonElement r : callApi("WaitingTransactions", driverId).getAsJsonObject().getAsJsonArray("waiting_tender"))
            out.append(r.getAsJsonObject().get("tr_id").getAsString()).append('=').append(r.getAsJsonObject().get("driver_price").getAsString()).append(' ');
        return out.toString().trim();
    }

    @Test
    public void recommendedLoadsPageOpenAndTakeAnOffer() throws Exception {
        MainActivity main = startMain("1", "09120000001", "1");
        main.findViewById(R.id.recommended_loads).performClick();
        assertEquals(RequestsFragment.class, current(main).getClass());
        View list = current(main).getView();
        waitUntil("first page", () -> count(list, R.id.rv_requests) == 10);
        assertEquals(main.getString(R.string.recommended_loads), text(list, R.id.titleBar));
        RecyclerView rv = list.findViewById(R.id.rv_requests);
        // Scrolling far past the end of the first 10 rows loads the next page, which brings the
        // total to 12.
        rv.scrollBy(0, 100000);
        waitUntil("second page", () -> count(list, R.id.rv_requests) == 12);
        View first = row(rv, 0);
        assertEquals("سیمان", text(first, R.id.bar_title));
        assertEquals("اصفهان(اصفهان)", text(first, R.id.province_sender));
        assertEquals("فارس(شیراز)", text(first, R.id.province_reciever));
        // The price line shows 2350000 with thousands separators after a fixed label.
        assertEquals("قیمت شاخص: 2,350,000 تومان", text(first, R.id.tx_price));

        // details of the second load
        row(rv, 1).performClick();
        assertEquals(RequestDetailsFragment.class, current(main).getClass());
        View details = current(main).getView();
        waitUntil("details", () -> text(details, R.id.bar_title).equals("یخچال"));
        // The details of the second row show its driver price, 2,700,000, formatted.
        assertTrue(text(details, R.id.tx_driver_price).contains("2,700,000"));
        main.onBackPressed();
        assertEquals(RequestsFragment.class, current(main).getClass());

        // a price out of range is refused before it is sent; a fair one removes the row
        row(rv, 0).findViewById(R.id.tx_send_cost).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText price = dialog.findViewById(R.id.edit_price);
        // The offer dialog starts with the load's price, 2350000. 90000 is below the 100000
        // minimum named in the toast, so the offer is refused and the dialog stays open.
        assertEquals("2350000", price.getText().toString());
        price.setText("90000");
        dialog.findViewById(R.id.send).performClick();
        assertEquals("قیمت پیشنهادی باید بین 100000 و 50000000 تومان باشد", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        price.setText("2500000");
        dialog.findViewById(R.id.send).performClick();
        waitForToast("پیشنهاد شما ثبت شد");
        // Accepting 2500000 removes the offered row, taking the count from 12 to 11, and the
        // former second load moves to the top.
        waitUntil("row removed", () -> count(list, R.id.rv_requests) == 11);
        assertEquals("یخچال", text(row(rv, 0), R.id.bar_title));
        // The server now holds the new 1001 offer next to 1013, which driver 1 already had at
        // 2400000.
        assertEquals("1001=2500000 1013=2400000", offers("1"));
    }

    @Test
    public void requestedLoadsListTheDriversOffers() throws Exception {
        // An offer on 1002 at 3000000 is placed through the API before launch, so the requested
        // list holds it plus the existing offer, two rows.
        callApi("sendCost", "1", "tr_id", "1002", "price", "3000000");
        MainActivity main = startMain("1", "09120000001", "1");
        main.findViewById(R.id.requested_loads).performClick();
        View list = current(main).getView();
        waitUntil("waiting loads", () -> count(list, R.id.rv_requests) == 2);
        assertEquals(main.getString(R.string.requested_loads), text(list, R.id.titleBar));
        RecyclerView rv = list.findViewById(R.id.rv_requests);
        assertEquals("3,000,000 تومان", text(row(rv, 0), R.id.tx_send_cost));
        assertEquals("2,400,000 تومان", text(row(rv, 1), R.id.tx_send_cost));
        assertEquals("فارس(شیراز)", text(row(rv, 1), R.id.province_sender));
        assertEquals("  زمان شروع بارگیری : 1403/07/18  {typcn-media-record 10dp}  ساعت 10:30:00", text(row(rv, 1), R.id.tx_date_start));

        row(rv, 1).performClick();
        View details = current(main).getView();
        waitUntil("details", () -> text(details, R.id.btn_apply).contains("2,400,000"));
    }

    private void offerLoads() throws Exception {
        // Offers on the eleven loads 1001 to 1011; with the existing offer the requested list
        // holds 12, more than one page of 10.
        for (int tr = 1001; tr <= 1011; tr++) callApi("sendCost", "1", "tr_id", String.valueOf(tr), "price", "3000000");
    }

    /** The next page fails while the server is down; the list says so and stops its spinner. */
    private void nextPageFails(View list) {
        waitUntil("first page", () -> count(list, R.id.rv_requests) == 10);
        // The server stops only once the first page is in, so just the next-page request fails.
        server.stop();
        ((RecyclerView) list.findViewById(R.id.rv_requests)).scrollBy(0, 100000);
        waitUntil("no connection", () -> list.findViewById(R.id.layout_no_connection).isShown());
        // After the failure the spinner must be off, not left refreshing.
        assertFalse(((SwipeRefreshLayout) list.findViewById(R.id.swipe_refresh)).isRefreshing());
    }

    @Test
    public void failedLoadsStopTheSpinnerSayWhyAndPagingGoesOn() throws Exception {
        // The port is kept so each new server listens at the address the app already uses.
        int port = server.port();
        MainActivity main = startMain("1", "09120000001", "1");
        main.findViewById(R.id.recommended_loads).performClick();
        View list = current(main).getView();
        RecyclerView rv = list.findViewById(R.id.rv_requests);
        nextPageFails(list);
        // Opening a row while the server is down shows the no-connection layout in the details as
        // well.
        row(rv, 0).performClick();
        View details = current(main).getView();
        waitUntil("details say why", () -> details.findViewById(R.id.layout_no_connection).isShown());
        assertFalse(((SwipeRefreshLayout) details.findViewById(R.id.swipe_refresh)).isRefreshing());
        main.onBackPressed();
        idleFor(100);
        server = StandInServer.start(port);
        // Scrolling up and then down again requests the page anew after the failed attempt;
        // reaching 12 shows paging has resumed.
        rv.scrollBy(0, -100000);
        rv.scrollBy(0, 100000);
        waitUntil("second page", () -> count(list, R.id.rv_requests) == 12);

        main.onBackPressed();
        offerLoads();
        main.findViewById(R.id.requested_loads).performClick();
        View waiting = current(main).getView();
        RecyclerView offers = waiting.findViewById(R.id.rv_requests);
        nextPageFails(waiting);
        server = StandInServer.start(port);
        offerLoads();
        offers.scrollBy(0, -100000);
        offers.scrollBy(0, 100000);
        waitUntil("second page of offers", () -> count(waiting, R.id.rv_requests) == 12);
    }

    @Test
    public void aRefreshThatEmptiesTheListClearsItsRows() {
        MainActivity main = startMain("1", "09120000001", "1");
        main.findViewById(R.id.requested_loads).performClick();
        View list = current(main).getView();
        waitUntil("the offer", () -> count(list, R.id.rv_requests) == 1);
        // Accepting 1013, driver 1's only offer, empties the waiting list on the server;
        // loadItems(0) then reloads from the first page.
        server.accept("1013");
        ((RequestsFragment) current(main)).loadItems(0); // pull to refresh
        waitUntil("no offers", () -> list.findViewById(R.id.layout_not_item).isShown());
        idleFor(200);
        // Zero child views shows that the old row was removed, not just hidden behind the empty
        // layout.
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.rv_requests)).getChildCount());
    }
}

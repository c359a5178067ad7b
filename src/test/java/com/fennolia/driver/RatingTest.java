/*
 * Checks the rating dialog that follows a finish_tr push for delivered load 901, and that a
 * submitted rating reaches the fake server's "ratings" list. The three tests reach the dialog in
 * different ways: by tapping the notification while MainActivity is not visible, on a visible main
 * screen reached through FirstActivity, and on a main screen that has been paused and resumed. The
 * last test needs the dialog to be built on that same activity instance. FINISHED is shared by all
 * tests.
 */
package com.fennolia.driver;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fennolia.driver.view.activity.FirstActivity;
import com.fennolia.driver.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RatingTest extends AppTestCase {

    /** The platform's push when load 901 of driver 1 is delivered. */
    private static final Map<String, String> FINISHED = Map.of("page", "finish_tr", "title", "تحویل بار ثبت شد", "body", "بار تحویل شد",
            "tr_id", "901", "bar_title", "کاشی", "fname_user", "رضا", "lname_user", "موسوی", "user_id", "300");

    @Test
    public void ratingNotificationOpensTheRatingDialog() {
        signIn("1", "09120000001", "1");
        MainActivity.isMainActivityVisible = false; // the driver is on another screen
        deliver(FINISHED);
        start(MainActivity.class, notificationOpens("تحویل بار ثبت شد"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertEquals("رضا موسوی", ((TextView) dialog.findViewById(R.id.username)).getText().toString());

        ((MaterialRatingBar) dialog.findViewById(R.id.rateBar)).setRating(4);
        // One reason row has to be picked before set_rate. Without it the dialog refuses, as the
        // second test shows.
        row(dialog.findViewById(R.id.rv_reasons), 0).performClick();
        dialog.findViewById(R.id.set_rate).performClick();
        waitForToast("ثبت شد");
        assertEquals("901", server.received("ratings").get(0).get("tr_id"));
    }

    @Test
    public void finishedTripPushAsksForARatingThatReachesThePlatform() {
        signIn("1", "09120000001", "1");
        FirstActivity first = start(FirstActivity.class, new Intent());
        // The clock is advanced 2 s so FirstActivity can move on. The helper then polls until it
        // finishes, and follow picks up the MainActivity it started.
        idleFor(2000);
        waitUntil("main screen", first::isFinishing);
        follow(first, MainActivity.class);

        deliver(FINISHED);
        // Main is visible here, so the push itself must open the dialog with no notification tap.
        waitUntil("rating dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("رضا موسوی", ((TextView) dialog.findViewById(R.id.username)).getText().toString());

        ((MaterialRatingBar) dialog.findViewById(R.id.rateBar)).setRating(3);
        RecyclerView reasons = dialog.findViewById(R.id.rv_reasons);
        // After three stars are set, the reasons list must be on screen.
        assertTrue(reasons.isShown());
        dialog.findViewById(R.id.set_rate).performClick();
        // Submitting with no reason gives this toast and leaves the dialog open, with nothing
        // sent.
        assertEquals("حداقل یک مورد را انتخاب کنید", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        row(reasons, 1).performClick();
        dialog.findViewById(R.id.set_rate).performClick();
        waitForToast("ثبت شد");
        // Worked values: setRating(3) arrives as rate "3". Tapping row 1 sends options as a JSON
        // array holding only id "2". tr_id and user_id come from FINISHED.
        Map<String, String> rating = server.received("ratings").get(0);
        assertEquals("901", rating.get("tr_id"));
        assertEquals("300", rating.get("user_id"));
        assertEquals("3", rating.get("rate"));
        assertEquals("[\"2\"]", rating.get("options"));
    }

    @Test
    public void finishedTripPushAfterAPauseStillAsksForARating() {
        signIn("1", "09120000001", "1");
        // setup().pause().resume() takes main through a pause. The wait then requires the dialog's
        // base context to be this very instance, not merely any dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().pause().resume().get();
        deliver(FINISHED);
        waitUntil("rating dialog", () -> ShadowDialog.getLatestDialog() != null && ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext() == main);
    }
}

/*
 * Checks NotificationFragment in MainActivity: driver 1's seeded list, then a failed first page
 * and a failed later page. The second test adds ten notes for driver 1 to the seed file, writes
 * the result to a temp file, and restarts the server on the same port through serve. serve sets
 * the seed property only while the server starts. With 13 notifications the list pages at 10, and
 * once paging resumes after a failure it must keep its scroll position.
 */
package com.fennolia.driver;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.fragment.NotificationFragment;
import com.fennolia.standin.StandInServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The notifications list, newest first, the driver's own and the general ones. */
public class NotificationsTest extends MainTestCase {

    @Test
    public void listShowsTheDriversNotifications() {
        MainActivity main = startMain("1", "09120000001", "1");
        main.findViewById(R.id.massages).performClick();
        assertEquals(NotificationFragment.class, current(main).getClass());
        View list = current(main).getView();
        waitUntil("notifications", () -> count(list, R.id.rv_notifications) == 3);
        RecyclerView rv = list.findViewById(R.id.rv_notifications);
        // Row 0 is the newest and row 2 the oldest of driver 1's three notifications.
        assertEquals("پرداخت کرایه\u200cی بار شماره ۹۰۲ به حساب شما واریز شد.", text(row(rv, 0), R.id.tx_body));
        assertEquals("بارهای جدید برای مسیر تهران - اصفهان ثبت شد.", text(row(rv, 2), R.id.tx_body));
        assertFalse(list.findViewById(R.id.layout_not_notification).isShown());
    }

    /** Restarts the stand-in on {@code port} from the seed file {@code seed}. */
    private void serve(Path seed, int port) throws Exception {
        // The property is cleared in finally, even if the start throws, so later starts do not
        // pick up this file.
        System.setProperty(StandInServer.SEED_PROPERTY, seed.toString());
        try {
            server = StandInServer.start(port);
        } finally {
            System.clearProperty(StandInServer.SEED_PROPERTY);
        }
    }

    @Test
    public void failedPagesSayWhyAndTheNextPageKeepsThePlace() throws Exception {
        JsonObject seed = new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        // Ten extra notes for driver 1, each with an empty tr_id, bring the total to 13, one page
        // beyond the first 10.
        for (int n = 1; n <= 10; n++) {
            JsonObject note = new JsonObject();
            note.addProperty("driver_id", "1");
            note.addProperty("body", "پیام " + n);
            note.addProperty("tr_id", "");
            seed.getAsJsonArray("notifications").add(note);
        }
        Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        int port = server.port();
        // The server is stopped before launch, so the first page request fails: a toast appears
        // and the first-load view is hidden.
        server.stop();
        MainActivity main = startMain("1", "09120000001", "1");
        main.findViewById(R.id.massages).performClick();
        View first = current(main).getView();
        waitForToast("مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
        assertFalse(first.findViewById(R.id.firstLoad).isShown());
        main.onBackPressed();

        serve(file, port);
        // The toast record is cleared so the next waitForToast cannot match the earlier toast.
        ShadowToast.reset();
        main.findViewById(R.id.massages).performClick();
        View list = current(main).getView();
        RecyclerView rv = list.findViewById(R.id.rv_notifications);
        waitUntil("first page", () -> count(list, R.id.rv_notifications) == 10);
        server.stop();
        rv.scrollBy(0, 100000);
        waitForToast("مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
        assertFalse(list.findViewById(R.id.prgLoadMore).isShown());
        serve(file, port);
        rv.scrollBy(0, -100000);
        rv.scrollBy(0, 100000);
        waitUntil("second page", () -> count(list, R.id.rv_notifications) == 13);
        idleFor(100);
        // A first visible position above 0 shows the list kept its scrolled place when the second
        // page arrived instead of jumping back to the top.
        assertTrue(((LinearLayoutManager) rv.getLayoutManager()).findFirstVisibleItemPosition() > 0);
    }
}

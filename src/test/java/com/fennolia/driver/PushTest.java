/*
 * Drives the app's push handling through Robolectric, with a signed-in driver receiving push
 * payloads from the fake server or built by hand. The first test runs four page kinds in one
 * session: one_page, all_tender, payment and finish_tr. Later steps reuse the same MainActivity
 * and depend on static state such as MainActivity.isMainActivityVisible, so the steps can't be
 * reordered freely. The second test checks that a token refresh ends with the Firebase token
 * stored on driver 1's server record.
 */
package com.fennolia.driver;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.fennolia.driver.api.firebase.AppFirebaseInstanceIDService;
import com.fennolia.driver.view.activity.AfterPaymentActivity;
import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.activity.TaskActivity;
import com.fennolia.driver.view.fragment.RequestsFragment;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTestCase {

    @Test
    public void eachPageKindOpensItsScreenOrNotification() {
        signIn("1", "09120000001", "1");
        // the shipper accepts driver 1's offer on load 1013: the server's one_page push opens the task
        assertEquals("succ", server.accept("1013").get("status"));
        MainActivity main = start(MainActivity.class, new Intent());
        // takePush("1").get(0) is the first push queued for driver 1 by the accept above. Main is
        // in front here, so the task screen is expected as an activity started by main, carrying
        // load 1013 as tr_id.
        deliver(server.takePush("1").get(0));
        Intent task = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals("1013", task.getStringExtra("tr_id"));

        // An all_tender push must post a notification whose intent carries
        // pushToRequestsFrag=true. Following it into MainActivity must end with a RequestsFragment
        // attached.
        deliver(Map.of("page", "all_tender", "title", "بار جدید", "body", "بار جدیدی برای کامیون شما ثبت شد"));
        assertTrue(notificationOpens("بار جدید").getBooleanExtra("pushToRequestsFrag", false));
        MainActivity requests = follow(main, MainActivity.class);
        // Fragment transactions commit on the main looper, so the clock is advanced before the
        // fragment list is read.
        idleFor(100);
        assertTrue(requests.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof RequestsFragment));

        // Of these extras only price is checked below. It is shown grouped in thousands, so
        // 3100000 becomes "3,100,000" followed by the currency word.
        deliver(Map.of("page", "payment", "title", "کارمزد", "body", "کارمزد سفر", "tr_id", "901",
                "wage_parsebar", "28000", "wage_porterage", "70000", "price", "3100000"));
        Intent payment = notificationOpens("کارمزد");
        assertEquals(AfterPaymentActivity.class.getName(), payment.getComponent().getClassName());
        AfterPaymentActivity after = start(AfterPaymentActivity.class, payment);
        assertEquals("3,100,000 تومان", ((TextView) after.findViewById(R.id.price)).getText().toString());

        MainActivity.isMainActivityVisible = false; // the screens above are gone; statics outlive them here
        // With main marked not visible, finish_tr is expected to post a notification rather than
        // show a dialog. Its intent reopens MainActivity with rating=true and the delivered load's
        // tr_id.
        deliver(Map.of("page", "finish_tr", "title", "تحویل بار ثبت شد", "body", "بار تحویل شد", "tr_id", "901",
                "bar_title", "کاشی", "fname_user", "رضا", "lname_user", "موسوی", "user_id", "300"));
        Intent rate = notificationOpens("تحویل بار ثبت شد");
        assertEquals(MainActivity.class.getName(), rate.getComponent().getClassName());
        assertTrue(rate.getBooleanExtra("rating", false));
        assertEquals("901", rate.getStringExtra("tr_id"));
    }

    @Test
    public void tokenRefreshSendsTheTokenToThePlatform() {
        signIn("1", "09120000001", "1");
        Application app = RuntimeEnvironment.getApplication();
        // Asking for the token makes Firebase start the refresh service, which Robolectric records
        // but does not run. The next line fetches that start.
        String token = FirebaseInstanceId.getInstance().getToken();
        Intent refresh = shadowOf(app).getNextStartedService();
        assertEquals(FirebaseInstanceId.ACTION_TOKEN_REFRESH, refresh.getAction());
        // The recorded service is created and started by hand with the same intent. The upload is
        // asynchronous, so the server field is polled afterwards.
        Robolectric.buildService(AppFirebaseInstanceIDService.class, refresh).create().startCommand(0, 1);
        waitUntil("token stored", () -> token.equals(server.driverField("1", "firebase_token")));
    }
}

/*
 * Tests the finance screen opened from the drawer: balance, payment history, top-ups through the
 * payment page, and the link that brings the driver back. openFinance is the shared entry point
 * and waits until the seed balance of 250,000 shows. Other tests cover a refused amount and a
 * stopped server, an RxJava error arriving after the activity is destroyed, and a payment link
 * that must be handled once across a pause and resume.
 */
package com.fennolia.driver;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.fragment.FinancialManagementFragment;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Balance and payments; a top-up goes through the payment page and comes back unpaid. */
public class FinanceTest extends MainTestCase {

    /** Opens finance from the drawer and waits for the balance. */
    private static View openFinance(MainActivity main) {
        // Entry 1 of the drawer is finance, matching the screen order DrawerTest checks.
        menu(main, 1);
        View finance = current(main).getView();
        waitUntil("balance", () -> text(finance, R.id.driver_financial).equals("250,000 تومان"));
        return finance;
    }

    @Test
    public void balancePaymentsAndTopUpComesBackUnpaid() throws Exception {
        MainActivity main = startMain("1", "09120000001", "1");
        View finance = openFinance(main);
        ViewPager pager = finance.findViewById(R.id.vp);
        // idleFor lets the pager create its pages before child 0, the payments list, is read.
        idleFor(100);
        View payments = pager.getChildAt(0);
        assertEquals(3, count(payments, R.id.rv_transactions));
        View newest = row(payments.findViewById(R.id.rv_transactions), 0);
        // The newest payment is load 902's fare, the same 2,750,000 the delivered-loads details
        // show as the wage.
        assertEquals("واریز کرایه\u200cی بار ۹۰۲", text(newest, R.id.des));
        assertEquals("2,750,000 تومان", text(newest, R.id.price));
        assertEquals("دریافتی ", text(newest, R.id.payment_status));
        assertEquals("پرداختی ", text(row(payments.findViewById(R.id.rv_transactions), 1), R.id.payment_status));

        // no amount: nothing is sent
        finance.findViewById(R.id.increase_credit).performClick();
        assertEquals("مبلغ مورد نظر را وارد نمایید", snackbar(main));

        ((EditText) finance.findViewById(R.id.met_number)).setText("50000");
        // With an amount set, the click leads to an ACTION_VIEW intent for the payment page. The
        // wait drains every recorded started intent and keeps the view one.
        finance.findViewById(R.id.increase_credit).performClick();
        Intent[] page = new Intent[1];
        waitUntil("payment page", () -> {
            for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; )
                if (Intent.ACTION_VIEW.equals(i.getAction())) page[0] = i;
            return page[0] != null;
        });
        Uri url = page[0].getData();
        // The page URL carries the signed-in driver's id and phone as query parameters.
        assertEquals("1", url.getQueryParameter("DRIVER_ID"));
        assertEquals("09120000001", url.getQueryParameter("PHONE"));

        // the browser shows the gateway's page, which sends the driver back to the app
        HttpURLConnection gateway = (HttpURLConnection) new URL(server.baseUrl() + url.getPath().substring(1) + "?" + url.getQuery()).openConnection();
        // Redirects are not followed, so the 302 and its Location, the app's return link, can be
        // read.
        gateway.setInstanceFollowRedirects(false);
        assertEquals(302, gateway.getResponseCode());
        // A fresh MainActivity started with that link must show the unpaid snackbar and land on
        // the finance fragment.
        MainActivity back = start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(gateway.getHeaderField("Location"))));
        assertEquals("پرداخت شما انجام نشد", snackbar(back));
        assertEquals(FinancialManagementFragment.class, current(back).getClass());
    }

    @Test
    public void failedRequestsStopTheSpinnerAndTheDialogAndSayWhy() throws Exception {
        MainActivity main = startMain("1", "09120000001", "1");
        View finance = openFinance(main);
        ((EditText) finance.findViewById(R.id.met_number)).setText("0"); // the server refuses the amount
        finance.findViewById(R.id.increase_credit).performClick();
        waitForToast("مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
        // The dialog shown while sending must be dismissed when the request fails.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Clearing the toast keeps the next wait from matching the earlier toast.
        ShadowToast.reset();
        server.stop();
        // Opening finance again with the server down fails the balance request. The toast must
        // show and the progress bar must be hidden.
        menu(main, 1);
        waitForToast("مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
        assertFalse(current(main).getView().findViewById(R.id.progressbar).isShown());
    }

    @Test
    public void aPaymentRequestFailingAfterTheScreenIsGoneDoesNotCrashTheApp() throws Exception {
        signIn("1", "09120000001", "1");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        View finance = openFinance(main);
        ((EditText) finance.findViewById(R.id.met_number)).setText("50000");
        server.stop();
        List<Throwable> crashes = new ArrayList<>(); // what would reach the thread's uncaught handler
        // RxJava hands errors that no subscriber can take, such as one arriving after disposal, to
        // this handler instead of the thread's uncaught handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        finance.findViewById(R.id.increase_credit).performClick();
        // The activity is destroyed while the request is still failing. The sleep lets the network
        // thread finish, and idleFor runs anything it posted to the main looper.
        controller.pause().stop().destroy();
        Thread.sleep(500);
        idleFor(100);
        // The global handler is reset before asserting, so it is cleared even when the assertion
        // fails.
        RxJavaPlugins.reset();
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void paymentLinkIsHandledOnceAcrossResumes() {
        signIn("1", "09120000001", "1");
        // The intent is the payment link with NOK. Pausing and resuming must not push the finance
        // screen a second time, so the stack stays at home plus finance.
        MainActivity back = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("fennolia://payment/NOK")))
                .setup().pause().resume().get();
        assertEquals(2, back.getCurrentStack().size());
        assertEquals(FinancialManagementFragment.class, current(back).getClass());
    }
}

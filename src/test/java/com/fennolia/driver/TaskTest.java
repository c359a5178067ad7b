/*
 * Exercises the driver's current-task screens: the step shown after the server advances a load,
 * the loading and discharge address lists, the waybill page, and the delivery receipt with its
 * signature and camera photo. Most tests go through openTask, which signs driver 2 in and opens
 * load 2001, then click views and check the intents, toasts and snackbars left behind. Robolectric
 * only records started activities, so each follow-on screen is started from the recorded intent
 * and results are handed back with receiveResult or callOnActivityResult. Two tests make a save
 * fail by putting a directory at the path where the image file would be written.
 */
package com.fennolia.driver;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.activity.DigitalSignActivity;
import com.fennolia.driver.view.activity.FactorActivity;
import com.fennolia.driver.view.activity.FullScreenActivity;
import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.activity.TaskActivity;
import com.fennolia.driver.view.activity.WaybillActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The current task, its waybill and the delivery receipt (driver 2 on load 2001, at step 3). */
public class TaskTest extends AppTestCase {

    @Test
    public void stepsFollowTheServerAddressesShowAndTheWaybillOpens() throws Exception {
        TaskActivity task = openTask();
        // Right after opening, the loading-details step is the one on screen.
        assertTrue(visible(task, R.id.step_loading_details));

        // The load is advanced on the server side only; the screen shows the new step only after
        // the pull to refresh below fetches the task again.
        server.step("2001");
        SwipeRefreshLayout swipe = task.findViewById(R.id.swipe_refresh);
        pull(swipe);
        waitUntil("travel step", () -> visible(task, R.id.step_start_travel) && !visible(task, R.id.step_loading_details));

        task.findViewById(R.id.show_loading_addresses).performClick();
        View loading = row(task.findViewById(R.id.rv_loading_addresses), 0);
        // The match uses contains, so the row text may hold more than this street.
        assertTrue(text(loading, R.id.address).contains("شهرک صنعتی، خیابان دوم"));
        loading.findViewById(R.id.call).performClick();
        // Only the tel: data of the started intent is checked, not its action.
        assertEquals("tel:09121110003", shadowOf(task).getNextStartedActivity().getDataString());
        task.findViewById(R.id.go_back).performClick();
        task.findViewById(R.id.show_discharge_details).performClick();
        // This load must have exactly one discharge address.
        assertEquals(1, ((RecyclerView) task.findViewById(R.id.rv_discharge_addresses)).getAdapter().getItemCount());
        assertTrue(text(row(task.findViewById(R.id.rv_discharge_addresses), 0), R.id.address).contains("میدان انقلاب"));
        task.findViewById(R.id.go_back).performClick();
        // Closing both address lists must return to the travel step, not to the loading step.
        assertTrue(visible(task, R.id.step_start_travel));

        task.findViewById(R.id.view_waybill_2).performClick();
        WaybillActivity waybill = follow(task, WaybillActivity.class);
        assertEquals("2001", waybill.getIntent().getStringExtra("tr_id"));
    }

    @Test
    public void waybillShowsThePorterageOpensThePictureCallsAndSaves() {
        TaskActivity task = openTask();
        task.findViewById(R.id.view_waybill_1).performClick();
        WaybillActivity waybill = follow(task, WaybillActivity.class);
        // Waybill text is read only after the parent view is visible, since the page is filled
        // once its data arrives.
        waitUntil("waybill", () -> visible(waybill, R.id.parent));
        assertEquals("باربری زاگرس", text(waybill, R.id.title));
        assertEquals("اصفهان، شهرک صنعتی محمودآباد", text(waybill, R.id.address));
        assertEquals("شماره بارنامه: BZ-2001", text(waybill, R.id.number));

        waybill.findViewById(R.id.picture).performClick();
        FullScreenActivity full = follow(waybill, FullScreenActivity.class);
        // The picture link is the server's base URL plus files/ and the waybill picture name, so
        // it follows whatever address the test server runs on.
        assertEquals(server.baseUrl() + "files/waybill_2001.png", full.getIntent().getStringExtra("link"));

        waybill.findViewById(R.id.call).performClick(); // two phones: pick one
        Dialog phones = ShadowDialog.getLatestDialog();
        // Index 1 is the second phone of the picker; its dial intent must carry that number rather
        // than the first.
        View second = row(phones.findViewById(R.id.rv_phones), 1);
        second.performClick();
        assertEquals("tel:09133330002", shadowOf(waybill).getNextStartedActivity().getDataString());

        // The saved image is named after the waybill number with a .jpg extension under the app's
        // local storage path.
        File saved = new File(Utils.getLocalStoragePath() + "BZ-2001.jpg");
        waybill.findViewById(R.id.save).performClick();
        waitForToast("تصویر بارنامه در گالری ذخیره شد");
        // A non-empty file shows that the picture was written, not only that the success toast
        // appeared.
        assertTrue(saved.length() > 0);
    }

    @Test
    public void receiptIsRefusedWithoutASignatureAndDeliversWithOne() {
        // Two steps before opening put the load at discharge, so the deliver button is there
        // without a refresh.
        server.step("2001");
        server.step("2001"); // discharge
        TaskActivity task = openTask();
        assertTrue(visible(task, R.id.step_discharge_details));
        task.findViewById(R.id.deliver).performClick();
        // The deliver click only records an intent; the receipt screen is then started with that
        // same intent, so its extras carry over.
        Intent receipt = shadowOf(task).getNextStartedActivity();
        FactorActivity factor = start(FactorActivity.class, receipt);

        factor.findViewById(R.id.send_info).performClick();
        // Sending before a signature exists must be refused with this snackbar.
        assertEquals("لطفا امضای گیرنده را دریافت کنید", snackbar(factor));

        factor.findViewById(R.id.get_sign).performClick();
        Intent signing = shadowOf(factor).getNextStartedActivity();
        DigitalSignActivity sign = start(DigitalSignActivity.class, signing);
        // The drawing pad is the first child of sign_layout. The events below draw one stroke on
        // it: down at (20, 20), a move to (200, 120) at 10 ms, and up at (300, 60) at 20 ms.
        View pad = ((ViewGroup) sign.findViewById(R.id.sign_layout)).getChildAt(0);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 120, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 300, 60, 0));
        sign.findViewById(R.id.accept_sign).performClick();
        assertTrue(sign.isFinishing());
        // The signing screen's result code and intent are replayed into the receipt screen under
        // the same intent that started signing, as the system would route them.
        shadowOf(factor).receiveResult(signing, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        // A visible layout_sign shows that the receipt screen took the returned signature.
        assertTrue(visible(factor, R.id.layout_sign));

        factor.findViewById(R.id.send_info).performClick();
        // With a signature, the send must succeed and close the receipt screen with RESULT_OK.
        // That result is then replayed into the task screen, which must finish and lead to the
        // main screen.
        waitUntil("delivered", factor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(factor).getResultCode());
        shadowOf(task).receiveResult(receipt, Activity.RESULT_OK, null);
        waitUntil("home", task::isFinishing);
        follow(task, MainActivity.class);
    }

    @Test
    public void waybillFailuresAreNotShownAsSuccess() throws Exception {
        TaskActivity task = openTask();
        task.findViewById(R.id.view_waybill_1).performClick();
        WaybillActivity waybill = follow(task, WaybillActivity.class);
        waitUntil("waybill", () -> visible(waybill, R.id.parent));
        new File(Utils.getLocalStoragePath() + "BZ-2001.jpg").mkdirs(); // the picture cannot be written there
        waybill.findViewById(R.id.save).performClick();
        // The failure toast must appear here; seeing the success toast instead would mean the
        // write error was hidden.
        waitForToast("تصویر بارنامه ذخیره نشد!");

        // With the server stopped, the refresh must end in the network-error toast and must also
        // clear the refreshing indicator, so a failed request does not leave it spinning.
        server.stop();
        SwipeRefreshLayout swipe = waybill.findViewById(R.id.refresh_layout);
        pull(swipe);
        waitForToast("مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void signatureThatCannotBeSavedIsNotReturned() throws Exception {
        DigitalSignActivity sign = start(DigitalSignActivity.class, new Intent());
        // randomNum is private and read by reflection because the signature file name is built
        // from it; the directory has to sit at that exact name before accept is pressed.
        Field number = DigitalSignActivity.class.getDeclaredField("randomNum");
        number.setAccessible(true);
        new File(Utils.getLocalStoragePath() + number.get(sign) + ".jpg").mkdirs(); // the file cannot be written there
        View pad = ((ViewGroup) sign.findViewById(R.id.sign_layout)).getChildAt(0);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // A single down event is the whole stroke here; the test needs only the save attempt that
        // accept triggers.
        sign.findViewById(R.id.accept_sign).performClick();
        assertEquals("امضا ذخیره نشد!", snackbar(sign));
        // A signature that was not saved must keep the signing screen open.
        assertFalse(sign.isFinishing());
    }

    @Test
    public void receiptPhotoOutlivesARestart() throws Exception {
        signIn("2", "09120000002", "2");
        // Camera and storage permissions are granted up front so that the picture button goes on
        // to start the camera app.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Intent receipt = new Intent().putExtra("tr_id", "2001");
        // setup() runs the create, start and resume cycle; the same receipt intent is reused for
        // the recreated screen so that its tr_id is the same.
        ActivityController<FactorActivity> before = Robolectric.buildActivity(FactorActivity.class, receipt).setup();
        before.get().findViewById(R.id.get_picture).performClick(); // the camera app comes up
        Bundle state = new Bundle();
        // State is saved while the camera app is up, which is the moment the screen must be able
        // to come back from.
        before.saveInstanceState(state);
        Field imageFile = FactorActivity.class.getDeclaredField("imageFile");
        imageFile.setAccessible(true);
        // imageFile is static, so set(null, null) clears it for every instance; the recreated
        // screen can then find the photo only through the saved bundle.
        imageFile.set(null, null); // the system ends the process meanwhile
        // setup(state) passes the bundle to both creation and state restoration of the new
        // instance.
        FactorActivity factor = Robolectric.buildActivity(FactorActivity.class, receipt).setup(state).get();
        // The camera result comes back with request code 100 and no data intent, so the screen can
        // only locate the photo from what it restored.
        shadowOf(factor).callOnActivityResult(100, Activity.RESULT_OK, null);
        // The receiver layout being visible shows that the photo was accepted after the restart.
        assertTrue(visible(factor, R.id.layout_receiver));
    }

    /**
     * Signs driver 2 in, opens load 2001, and returns the screen only once layout_task is visible.
     */
    private TaskActivity openTask() {
        signIn("2", "09120000002", "2");
        TaskActivity task = start(TaskActivity.class, new Intent().putExtra("tr_id", "2001"));
        waitUntil("task", () -> visible(task, R.id.layout_task));
        return task;
    }

    /**
     * Both text overloads throw ClassCastException if the id is not a TextView, and
     * NullPointerException if no view has that id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

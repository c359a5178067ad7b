/*
 * Checks ProfileFragment, opened from drawer row 2. It covers driver 1's profile fields, the IBAN
 * edit dialog with its validation and server update, and logout through a confirmation dialog. It
 * also covers failed requests, which must close the progress dialog and show the error toast. A
 * new IBAN is confirmed both on screen and through the getProfile API.
 */
package com.fennolia.driver;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.view.activity.FirstActivity;
import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.fragment.ProfileFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Profile info, the IBAN (Sheba) update, logout. */
public class ProfileTest extends MainTestCase {

    @Test
    public void ibanIsSavedAndLogoutClearsTheDriver() throws Exception {
        MainActivity main = startMain("1", "09120000001", "1");
        menu(main, 2);
        assertEquals(ProfileFragment.class, current(main).getClass());
        View profile = current(main).getView();
        // The profile loads asynchronously, so the test waits for the IBAN before reading other
        // fields; the stored number is shown with IR before it.
        waitUntil("profile", () -> text(profile, R.id.tx_shaba).equals("IR120570000000000000000001"));
        assertEquals("09120000001", text(profile, R.id.mobile));
        assertEquals("4410012", text(profile, R.id.driver_card));
        assertEquals("راننده 1", text(profile, R.id.username));

        profile.findViewById(R.id.edit_sheba).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText sheba = dialog.findViewById(R.id.edit_shaba);
        // A 23-digit value is refused with a toast and the dialog stays open; the 24-digit value
        // is accepted, then shown and stored with IR before it.
        sheba.setText("12345678901234567890123");
        dialog.findViewById(R.id.send).performClick();
        assertEquals("شماره شبا صحیح نیست!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        sheba.setText("120170000000000000000099");
        dialog.findViewById(R.id.send).performClick();
        waitUntil("new IBAN shown", () -> text(profile, R.id.tx_shaba).equals("IR120170000000000000000099"));
        assertEquals("IR120170000000000000000099", callApi("getProfile", "1").getAsJsonObject()
                .getAsJsonObject("profile").get("shaba").getAsString());

        profile.findViewById(R.id.ic_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        // Confirming exit finishes MainActivity, leads to FirstActivity and clears the saved
        // driver.
        waitUntil("logged out", main::isFinishing);
        follow(main, FirstActivity.class);
        assertFalse(new Settings().isDriverSaved());
    }

    @Test
    public void failedRequestsCloseTheProgressAndSaySo() {
        MainActivity main = startMain("1", "09120000001", "1");
        menu(main, 2);
        View profile = current(main).getView();
        waitUntil("profile", () -> text(profile, R.id.tx_shaba).equals("IR120570000000000000000001"));
        server.stop();
        profile.findViewById(R.id.edit_sheba).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_shaba)).setText("120170000000000000000099");
        dialog.findViewById(R.id.send).performClick();
        // The latest dialog after send is the progress dialog; the failure must dismiss it as well
        // as show the toast.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitForToast("مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
        assertFalse(progress.isShowing());

        // Reset so the wait below needs a fresh toast from the failed profile load.
        ShadowToast.reset();
        menu(main, 2); // the profile again, its info cannot be had
        waitForToast("مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
    }
}

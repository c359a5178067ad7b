/*
 * Checks sign-in by SMS code. askForCode enters a phone number, taps send and waits for the code
 * layout. In the first test, the SMS the fake server queued is delivered as an incoming message,
 * the app must fill in the four-digit code, and confirming leads to MainActivity with driver and
 * truck id "1" saved in Settings. A wrong code gives a snackbar, the screen stays open and nothing
 * is saved.
 */
package com.fennolia.driver;

import android.content.Intent;
import android.widget.EditText;

import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.activity.SignInActivity;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SignInTest extends AppTestCase {

    private SignInActivity askForCode(String phone) {
        SignInActivity signIn = start(SignInActivity.class, new Intent());
        ((EditText) signIn.findViewById(R.id.edit_mobile)).setText(phone);
        signIn.findViewById(R.id.send_code).performClick();
        waitUntil("code field", () -> visible(signIn, R.id.layout_code));
        return signIn;
    }

    @Test
    public void codeFromTheSmsSignsTheDriverIn() {
        SignInActivity signIn = askForCode("09120000001");
        List<Map<String, String>> sms = server.takeSms("09120000001");
        // Exactly one SMS is queued for this number. Its sender and body are replayed as a
        // received message.
        assertEquals(1, sms.size());
        receiveSms(sms.get(0).get("from"), sms.get(0).get("body"));
        EditText code = signIn.findViewById(R.id.edit_code);
        // The app fills the code field itself from the SMS, and it is complete at four characters.
        waitUntil("code filled", () -> code.length() == 4);
        signIn.findViewById(R.id.confirm).performClick();
        waitUntil("next screen", signIn::isFinishing);
        follow(signIn, MainActivity.class);
        Settings settings = new Settings();
        assertEquals("1", settings.getDriverID());
        assertEquals("1", settings.getTruckID());
    }

    @Test
    public void wrongCodeIsRefused() {
        SignInActivity signIn = askForCode("09120000001");
        ((EditText) signIn.findViewById(R.id.edit_code)).setText("0000");
        signIn.findViewById(R.id.confirm).performClick();
        waitUntil("refusal", () -> "کد وارد شده درست نیست".equals(snackbar(signIn)));
        assertFalse(signIn.isFinishing());
        assertFalse(new Settings().isDriverSaved());
    }
}

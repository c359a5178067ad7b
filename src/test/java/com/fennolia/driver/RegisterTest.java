/*
 * Exercises driver registration on RegisterActivity. The truck, brand and class fields each open a
 * picker activity, and pick() runs that picker and hands its result back by hand, since
 * Robolectric does not pass results between activities started separately. The first test fills
 * every step, accepts the rules through RulesActivity in the same way, and checks the fake
 * server's new driver record with id 4. The other tests check the refusals for missing input and
 * for a failed class-list load.
 */
package com.fennolia.driver;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fennolia.driver.view.activity.RegisterActivity;
import com.fennolia.driver.view.activity.RulesActivity;
import com.fennolia.driver.view.activity.SelectBarClassDialogActivity;
import com.fennolia.driver.view.activity.SelectBrandDialogActivity;
import com.fennolia.driver.view.activity.SelectTruckDialogActivity;
import com.fennolia.driver.view.activity.SignInActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTestCase {

    /** Opens the picker behind {@code field}, taps the rows (then "done" if it has one) and hands its result back. */
    private static void pick(RegisterActivity register, int field, Class<? extends Activity> type, int list, int... rows) {
        register.findViewById(field).performClick();
        // The click must have started exactly the expected picker type. Its intent is reused when
        // the result is returned.
        Intent request = shadowOf(register).getNextStartedActivity();
        assertEquals(type.getName(), request.getComponent().getClassName());
        Activity picker = start(type, request);
        RecyclerView rv = picker.findViewById(list);
        // The list's adapter is set only once the rows have loaded, so rows are tapped after it
        // exists.
        waitUntil("picker rows", () -> rv.getAdapter() != null);
        for (int position : rows)
            row(rv, position).performClick();
        // Only the class picker is multi-select and needs its done button. The truck and brand
        // pickers must already be finishing after a single tap.
        if (type == SelectBarClassDialogActivity.class)
            picker.findViewById(R.id.done).performClick();
        assertTrue(picker.isFinishing());
        // Feeds the picker's result code and intent into register as if onActivityResult had run.
        shadowOf(register).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void pickedTruckBrandAndClassesRegisterTheDriver() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        // Worked mapping, checked on the server below: truck row 1 becomes truck_id "2" and brand
        // row 2 becomes brand_id "3". Class rows 1 and 3 become bar_class ["1","3"], because class
        // row 0 is the select-all row.
        pick(register, R.id.select_truck, SelectTruckDialogActivity.class, R.id.rv_trucks, 1);
        pick(register, R.id.select_brand, SelectBrandDialogActivity.class, R.id.rv_brands, 2);
        pick(register, R.id.select_class, SelectBarClassDialogActivity.class, R.id.rv_trucks, 1, 3);
        assertEquals("کامیون ده\u200cچرخ", ((TextView) register.findViewById(R.id.select_truck)).getText().toString());
        assertEquals("مواد غذایی \u060cلوازم خانگی", ((TextView) register.findViewById(R.id.select_class)).getText().toString());
        register.findViewById(R.id.next).performClick();
        assertTrue(visible(register, R.id.layout_enter_information));

        ((EditText) register.findViewById(R.id.edit_number)).setText("09120000009");
        ((EditText) register.findViewById(R.id.edit_card_driver)).setText("4410099");
        ((EditText) register.findViewById(R.id.edit_card_truck)).setText("8820099");
        // Tapping the terms text opens RulesActivity. Its accept result, delivered by hand, must
        // tick termsCheck.
        register.findViewById(R.id.termsTx).performClick();
        Intent rulesRequest = shadowOf(register).getNextStartedActivity();
        RulesActivity rules = start(RulesActivity.class, rulesRequest);
        rules.findViewById(R.id.accept).performClick();
        shadowOf(register).receiveResult(rulesRequest, shadowOf(rules).getResultCode(), shadowOf(rules).getResultIntent());
        assertTrue(((CheckBox) register.findViewById(R.id.termsCheck)).isChecked());

        register.findViewById(R.id.btn_send).performClick();
        waitUntil("sign-in screen", register::isFinishing);
        // After sending, register hands the entered mobile on to SignInActivity so the driver can
        // sign in with it.
        assertEquals("09120000009", follow(register, SignInActivity.class).getIntent().getStringExtra("mobile"));
        assertEquals("2", server.driverField("4", "truck_id"));
        assertEquals("3", server.driverField("4", "brand_id"));
        assertEquals("[\"1\",\"3\"]", server.driverField("4", "bar_class"));
    }

    @Test
    public void missingTruckOrSmartCardIsAskedFor() {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        // Pressing next before a truck is picked gives a snackbar, and the second layout stays
        // hidden.
        register.findViewById(R.id.next).performClick();
        assertEquals("لطفا نوع کامیون خود را انتخاب کنید", snackbar(register));
        assertFalse(visible(register, R.id.layout_enter_information));

        pick(register, R.id.select_truck, SelectTruckDialogActivity.class, R.id.rv_trucks, 0);
        pick(register, R.id.select_brand, SelectBrandDialogActivity.class, R.id.rv_brands, 0);
        pick(register, R.id.select_class, SelectBarClassDialogActivity.class, R.id.rv_trucks, 0);
        register.findViewById(R.id.next).performClick();
        ((EditText) register.findViewById(R.id.edit_number)).setText("09120000009");
        ((EditText) register.findViewById(R.id.edit_card_truck)).setText("8820099");
        register.findViewById(R.id.terms).performClick();
        // The driver smart-card field is left empty, so the send must be refused. The activity
        // stays open, and the server's phone field for id 4 stays empty.
        register.findViewById(R.id.btn_send).performClick();
        waitUntil("refusal", () -> "شماره کارت هوشمند راننده را وارد کنید".equals(snackbar(register)));
        assertFalse(register.isFinishing());
        assertEquals("", server.driverField("4", "phone"));
    }

    @Test
    public void failedLoadClassListStopsTheWheelAndSaysSo() {
        // With the fake server stopped, the class list load fails. The picker must show the error
        // toast and hide its progress bar.
        server.stop();
        SelectBarClassDialogActivity picker = start(SelectBarClassDialogActivity.class, new Intent());
        waitForToast("مشکلی در ارسال اطلاعات به\u200cوجود آمد!");
        assertFalse(visible(picker, R.id.progress_bar));
    }
}

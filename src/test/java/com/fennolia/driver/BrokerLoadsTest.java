package com.fennolia.driver;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.activity.SelectProvinceDialogActivity;
import com.fennolia.driver.view.fragment.BrokerDetailsFragment;
import com.fennolia.driver.view.fragment.BrokerRequestsFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: broker loads, filtered by the origin province picked in SelectProvinceDialogActivity; details; call. */
public class BrokerLoadsTest extends MainTestCase {

    @Test
    public void provinceFilterDetailsAndCall() {
        MainActivity main = startMain("1", "09120000001", "1");
        main.findViewById(R.id.all_loads).performClick();
        assertEquals(BrokerRequestsFragment.class, current(main).getClass());
        View list = current(main).getView();
        RecyclerView rv = list.findViewById(R.id.rv_requests);
        waitUntil("all broker loads", () -> count(list, R.id.rv_requests) == 4);
        assertEquals("کرایه درخواستی: 4,500,000 تومان", text(row(rv, 0), R.id.tx_price));
        assertEquals("کرایه درخواستی: توافقی", text(row(rv, 1), R.id.tx_price));

        // a city needs its province first
        list.findViewById(R.id.select_city_start).performClick();
        assertEquals("ابتدا استان مبدا را انتخاب کنید", snackbar(main));
        assertNull(shadowOf(main).getNextStartedActivity());

        list.findViewById(R.id.select_province_start).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        SelectProvinceDialogActivity provinces = start(SelectProvinceDialogActivity.class, pick);
        waitUntil("provinces", () -> count(provinces.getWindow().getDecorView(), R.id.rv_province) == 6);
        View tehran = row(provinces.findViewById(R.id.rv_province), 1);
        assertEquals("تهران", text(tehran, R.id.tx_trucks));
        tehran.performClick();
        assertTrue(provinces.isFinishing());
        shadowOf(main).receiveResult(pick, shadowOf(provinces).getResultCode(), shadowOf(provinces).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(provinces).getResultCode());
        assertTrue(text(list, R.id.select_province_start).contains("تهران"));
        waitUntil("loads from Tehran", () -> count(list, R.id.rv_requests) == 1);
        assertEquals("تهران(تهران)", text(row(rv, 0), R.id.province_sender));

        row(rv, 0).performClick();
        assertEquals(BrokerDetailsFragment.class, current(main).getClass());
        View details = current(main).getView();
        assertEquals("فرستنده: کامران نوری", text(details, R.id.tx_sender));
        assertTrue(text(details, R.id.province_sender_receiver).contains("اصفهان(اصفهان)"));
        details.findViewById(R.id.btn_apply).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:09124440001", dial.getDataString());
    }
}

package com.fennolia.driver;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fennolia.driver.view.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DeliveredLoadsTest extends AppTestCase {

    @Test
    public void deliveredLoadsAreListedNewestFirstAndOpenTheirDetails() {
        signIn("1", "09120000001", "1");
        MainActivity main = start(MainActivity.class, new Intent());
        row(main.findViewById(R.id.rv_drawer), 3).performClick(); // delivered loads
        RecyclerView list = main.findViewById(R.id.rv_old_transactions);
        waitUntil("delivered loads", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("سیمان", text(row(list, 0), R.id.bar_title));
        assertEquals("تهران(تهران)", text(row(list, 0), R.id.province_sender));
        assertEquals("آذربایجان شرقی(مراغه)", text(row(list, 0), R.id.province_reciever));
        assertEquals(" انجام\u200cشده ", text(row(list, 0), R.id.tx_send_cost));
        assertEquals("  زمان شروع بارگیری : 1403/07/12  {typcn-media-record 10dp}  ساعت 10:00", text(row(list, 0), R.id.tx_date_start));
        assertEquals("کاشی", text(row(list, 1), R.id.bar_title));

        row(list, 0).performClick();
        waitUntil("details of 902", () -> " دستمزد : 2,750,000 تومان".equals(text(main.getWindow().getDecorView(), R.id.tx_driver_price)));
    }

    private static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}

package com.fennolia.driver;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.fragment.NotificationFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Job 10: the notifications list, newest first, the driver's own and the general ones. */
public class NotificationsTest extends MainTestCase {

    @Test
    public void listShowsTheDriversNotifications() {
        MainActivity main = startMain("1", "09120000001", "1");
        main.findViewById(R.id.massages).performClick();
        assertEquals(NotificationFragment.class, current(main).getClass());
        View list = current(main).getView();
        waitUntil("notifications", () -> count(list, R.id.rv_notifications) == 3);
        RecyclerView rv = list.findViewById(R.id.rv_notifications);
        assertEquals("پرداخت کرایه\u200cی بار شماره ۹۰۲ به حساب شما واریز شد.", text(row(rv, 0), R.id.tx_body));
        assertEquals("بارهای جدید برای مسیر تهران - اصفهان ثبت شد.", text(row(rv, 2), R.id.tx_body));
        assertFalse(list.findViewById(R.id.layout_not_notification).isShown());
    }
}

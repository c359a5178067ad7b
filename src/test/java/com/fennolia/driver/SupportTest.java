/*
 * Drives the support page from the main screen's drawer and checks what its two buttons start.
 * With no Telegram package on the shadow package manager, the Telegram button only shows a toast.
 * Once that package is installed, it starts a view intent bound to it. The call button starts a
 * dial intent for the support number.
 */
package com.fennolia.driver;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.fennolia.driver.view.activity.FirstActivity;
import com.fennolia.driver.view.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SupportTest extends AppTestCase {

    @Test
    public void telegramOpensWhenInstalledAndCallDialsThePhoneFromTheVersionCheck() {
        signIn("1", "09120000001", "1");
        FirstActivity first = start(FirstActivity.class, new Intent());
        idleFor(2000);
        // The main screen is taken only after the first screen has finished, so the version check
        // that runs there has completed before support is opened.
        waitUntil("main screen", first::isFinishing);
        MainActivity main = follow(first, MainActivity.class);
        // Index 5 of the drawer list must stay the support entry; reordering the drawer breaks
        // this lookup.
        row(main.findViewById(R.id.rv_drawer), 5).performClick(); // support

        main.findViewById(R.id.telegram_support).performClick();
        assertEquals("برنامه تلگرام روی دستگاه شما نصب نیست!", ShadowToast.getTextOfLatestToast());

        PackageInfo telegram = new PackageInfo();
        telegram.packageName = "org.telegram.messenger";
        // A PackageInfo with only the package name set is enough for the second click to behave as
        // if Telegram were installed.
        shadowOf(main.getPackageManager()).installPackage(telegram);
        main.findViewById(R.id.telegram_support).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("org.telegram.messenger", open.getPackage());
        assertEquals("https://t.me/example_support", open.getDataString());

        main.findViewById(R.id.call_support).performClick();
        // getNextStartedActivity removes each intent it returns, so this reads the dial intent and
        // not the earlier Telegram one.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02191000000", dial.getDataString());
    }
}

/*
 * Exercises MainActivity's drawer and back key. The first test opens each entry from last to first
 * and checks the fragment, the stack depth and that the drawer closes, then shares the invite. The
 * second walks back from a screen to home, through an open drawer, to the two-press exit. The
 * third sends request code 888 to onActivityResult.
 */
package com.fennolia.driver;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.fennolia.driver.helper.Settings;
import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.fragment.FinancialManagementFragment;
import com.fennolia.driver.view.fragment.HomeScreenFragment;
import com.fennolia.driver.view.fragment.InfoFragment;
import com.fennolia.driver.view.fragment.PreviousRequestsFragment;
import com.fennolia.driver.view.fragment.ProfileFragment;
import com.fennolia.driver.view.fragment.SupportFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's header, each entry's screen, the invite share, the back key. */
public class DrawerTest extends MainTestCase {

    @Test
    public void entriesOpenTheirScreensAndInviteIsShared() {
        MainActivity main = startMain("1", "09120000001", "1");
        assertEquals("راننده 1", text(main.findViewById(R.id.header_drawer), R.id.driver_name));
        assertEquals("09120000001", text(main.findViewById(R.id.header_drawer), R.id.phone_number));

        // Index i in this array is the fragment drawer entry i must open.
        Class<?>[] screens = {HomeScreenFragment.class, FinancialManagementFragment.class, ProfileFragment.class,
                PreviousRequestsFragment.class, InfoFragment.class, SupportFragment.class};
        // Going from last to first means each entry is opened while another non-home screen is
        // showing. The stack must still be home plus one, so a new entry replaces the previous
        // screen instead of piling up.
        for (int i = screens.length - 1; i >= 0; i--) {
            menu(main, i);
            assertEquals(screens[i], current(main).getClass());
            assertEquals(i == 0 ? 1 : 2, main.getCurrentStack().size());
            assertFalse(((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END));
        }

        // the invite link comes with the token the home screen sends
        waitUntil("invite link", () -> !new Settings().getInviteLink().isEmpty());
        // Entry 6 is the invite. It starts a chooser around an ACTION_SEND text instead of a
        // fragment. The text carries inviter=1 for driver 1, and the chooser title must mention
        // 20000.
        menu(main, 6);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("https://app.freight.example/invite?inviter=1", share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(chooser.getStringExtra(Intent.EXTRA_TITLE).contains("20000"));
    }

    @Test
    public void backPopsClosesTheDrawerThenAsksTwiceToLeave() {
        MainActivity main = startMain("1", "09120000001", "1");
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        menu(main, 2);
        // On a pushed screen the menu icon acts as back.
        main.findViewById(R.id.ic_menu).performClick(); // the arrow goes back
        assertEquals(HomeScreenFragment.class, current(main).getClass());

        main.findViewById(R.id.ic_menu).performClick(); // the burger again opens the drawer
        // The drawer opens and closes with an animation, so each state check follows settle.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.END));
        // With the drawer open, back only closes it and the activity keeps running.
        main.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.END));
        assertFalse(main.isFinishing());

        // The first back at home only shows the toast. The second one finishes the activity.
        main.onBackPressed();
        assertEquals("برای خروج بار دیگر دکمه بازگشت را لمس کنید", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void result888ReturnsToTheHomeTab() {
        MainActivity main = startMain("1", "09120000001", "1");
        menu(main, 1);
        // Result code 888 with RESULT_OK and no data must bring the home fragment back from the
        // finance screen.
        main.onActivityResult(888, android.app.Activity.RESULT_OK, null);
        assertEquals(HomeScreenFragment.class, current(main).getClass());
    }
}

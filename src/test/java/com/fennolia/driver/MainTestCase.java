package com.fennolia.driver;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.balysv.materialmenu.MaterialMenuDrawable;
import com.balysv.materialmenu.MaterialMenuView;
import com.fennolia.driver.helper.Utils;
import com.fennolia.driver.view.activity.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the tests that work inside MainActivity. */
public abstract class MainTestCase extends AppTestCase {

    /** A saved driver of the seed, who has granted the app's permissions, reaches MainActivity as FirstActivity sends him there. */
    protected MainActivity startMain(String driverId, String phone, String truckId) {
        signIn(driverId, phone, truckId);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class, new Intent());
        idleFor(100);
        return main;
    }

    protected static Fragment current(MainActivity main) {
        return main.getCurrentStack().peek();
    }

    /** Opens the drawer (the menu button on the home screen, a swipe elsewhere) and clicks its row {@code position}. */
    protected static void menu(MainActivity main, int position) {
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        if (((MaterialMenuView) main.findViewById(R.id.ic_menu)).getIconState() == MaterialMenuDrawable.IconState.BURGER)
            main.findViewById(R.id.ic_menu).performClick();
        else
            drawer.openDrawer(Gravity.END);
        settle(drawer);
        assertTrue("drawer open", drawer.isDrawerOpen(Gravity.END));
        row(main.findViewById(R.id.rv_drawer), position).performClick();
        settle(main.findViewById(R.id.drawer_layout));
    }

    /** Runs the drawer's slide (driven from draw passes, which Robolectric does not make). */
    protected static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 30; i++) {
            idleFor(20);
            drawer.computeScroll();
        }
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static int count(View parent, int id) {
        RecyclerView rv = parent.findViewById(id);
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Calls the stand-in server's API as the app does (token: md5 of driver, time and name); answers its JSON. */
    protected JsonElement callApi(String name, String driverId, String... fields) throws IOException {
        String time = Utils.getCurrentTimestamp();
        StringBuilder body = new StringBuilder("driver_id=" + driverId + "&time=" + time + "&token=" + Utils.md5(driverId + time + name));
        for (int i = 0; i < fields.length; i += 2)
            body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/" + name).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        try (Reader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in);
        }
    }
}

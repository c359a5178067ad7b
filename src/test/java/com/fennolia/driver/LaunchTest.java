package com.fennolia.driver;

import android.content.Intent;

import com.fennolia.driver.view.activity.FirstActivity;
import com.fennolia.driver.view.activity.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class LaunchTest extends AppTestCase {

    @Test
    public void newDriverSeesSignInAndSignUp() {
        FirstActivity first = start(FirstActivity.class, new Intent());
        idleFor(2000);
        waitUntil("sign-in buttons", () -> visible(first, R.id.btn_sign_in) && visible(first, R.id.btn_sign_up));
    }

    @Test
    public void savedDriverReachesMainActivity() {
        signIn("1", "09120000001", "1");
        FirstActivity first = start(FirstActivity.class, new Intent());
        idleFor(2000);
        waitUntil("main screen", () -> first.isFinishing());
        MainActivity main = follow(first, MainActivity.class);
        assertTrue(main.findViewById(R.id.fl_main_container) != null);
    }
}

/*
 * Walks from FirstActivity to the main screen, opens row 4 of the drawer and checks the about
 * page's info text and version. Its rules button then opens RulesActivity, which must show RULES
 * exactly and end with its progress bar hidden.
 */
package com.fennolia.driver;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fennolia.driver.view.activity.FirstActivity;
import com.fennolia.driver.view.activity.MainActivity;
import com.fennolia.driver.view.activity.RulesActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RulesAndAboutTest extends AppTestCase {

    /**
     * Expected rules text, three numbered lines separated by \n. The TextView's text must equal it
     * character for character, zero-width non-joiners included.
     */
    private static final String RULES = "۱. راننده موظف است بار را سالم و به\u200cموقع تحویل دهد.\n"
            + "۲. قیمت پیشنهادی پس از پذیرش صاحب بار قطعی است.\n۳. کارمزد سامانه از اعتبار راننده کسر می\u200cشود.";

    @Test
    public void aboutShowsTheTextFromTheVersionCheckAndOpensTheRules() {
        signIn("1", "09120000001", "1");
        FirstActivity first = start(FirstActivity.class, new Intent());
        // The clock is advanced 2 s before waiting for FirstActivity to finish and start
        // MainActivity.
        idleFor(2000);
        waitUntil("main screen", first::isFinishing);
        MainActivity main = follow(first, MainActivity.class);

        RecyclerView drawer = main.findViewById(R.id.rv_drawer);
        // Drawer row 4 is the one that opens the about layout checked below.
        row(drawer, 4).performClick();
        waitUntil("about page", () -> visible(main, R.id.layout_info));
        assertEquals("سامانه\u200cی حمل بار، صاحبان بار و رانندگان کامیون را به هم می\u200cرساند.",
                ((TextView) main.findViewById(R.id.tx_info)).getText().toString());
        assertEquals("نسخه 1.0", ((TextView) main.findViewById(R.id.tx_version)).getText().toString());

        main.findViewById(R.id.rules).performClick();
        RulesActivity rules = follow(main, RulesActivity.class);
        assertEquals(RULES, ((TextView) rules.findViewById(R.id.tx_rules)).getText().toString());
        assertTrue(!visible(rules, R.id.progress_bar));
    }
}

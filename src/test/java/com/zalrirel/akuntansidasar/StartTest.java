/*
 * Checks the app's navigation in Robolectric: the splash screen hands over to MainActivity and
 * finishes, then each of six MainActivity buttons starts its own screen, which must also start up
 * without failing. Each started intent is read from the shadow's queue and reused to build the
 * next activity, so every screen gets the intent it would get on a device.
 */
package com.zalrirel.akuntansidasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensMainWhoseEntriesOpenTheirScreens() {
        Activity splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        // Moves the main looper's clock two seconds on so that work the splash posted for that
        // window runs; the next lines need MainActivity already started and the splash finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.btn_upgrade));
        // Matched by index with screens below, so both arrays must keep the same order and length.
        int[] entries = {R.id.btn_general, R.id.btn_ledges, R.id.btn_trial, R.id.btn_accounting,
                R.id.btn_report, R.id.btn_setting};
        Class<?>[] screens = {GeneralEntries.class, Ledges.class, TrialBalance.class,
                AccountingEquation.class, ReportForm.class, PengaturanActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            // Takes this click's intent off the queue, so the next loop pass reads only the next
            // click's intent.
            Intent opened = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), opened.getComponent().getClassName());
            // Starting each opened screen and running its posted work for a second makes a crash
            // in its startup fail the test.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), opened).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }
}

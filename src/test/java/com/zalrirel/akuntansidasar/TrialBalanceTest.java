/*
 * Checks that TrialBalance sums this month's debits and credits per account and totals them. Rows
 * go straight into the general table before any activity starts, and AsyncTask work is held on a
 * paused executor, so the test can see the loading state first and then the finished list.
 */
package com.zalrirel.akuntansidasar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalrirel.akuntansidasar.database.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TrialBalanceTest {

    @Test
    public void showsThisMonthsSumsPerAccountAndTotals() {
        Calendar now = Calendar.getInstance();
        String month = Integer.toString(now.get(Calendar.MONTH) + 1);
        // Next month, wrapping December (12 % 12 + 1 = 1) to January, so it never equals month;
        // for May it gives 6.
        String otherMonth = Integer.toString((now.get(Calendar.MONTH) + 1) % 12 + 1);
        int year = now.get(Calendar.YEAR);
        SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        String insert = "INSERT INTO general (monthgeneral,yeargeneral,accountgeneral,refgeneral,"
                + "debtgeneral,creditgeneral) VALUES (?,?,?,?,?,?)";
        // This month Cash has debit 2,500,000 and credit 300,000 and Income credit 2,200,000, so
        // the debit total is 2,500,000 and the credit total 300,000 + 2,200,000 = 2,500,000.
        db.execSQL(insert, new Object[]{month, year, "Cash", "101", 2500000, 0});
        db.execSQL(insert, new Object[]{month, year, "Cash", "101", 0, 300000});
        db.execSQL(insert, new Object[]{month, year, "Income", "102", 0, 2200000});
        // Dated to the other month, so it must not be counted; its expected row below is 0 and 0.
        db.execSQL(insert, new Object[]{otherMonth, year, "Receivable", "103", 900000, 0});

        PausedExecutorService executor = new PausedExecutorService();
        // Background work now waits until executor.runAll(), which is why the progress view is
        // still visible right after setup.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_trial).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        TrialBalance trial = Robolectric.buildActivity(TrialBalance.class, opened).setup().get();
        assertEquals(View.VISIBLE, trial.findViewById(R.id.ll_progress).getVisibility());

        executor.runAll();
        // After the background work, its results are posted to the main looper; idling runs them
        // so the list and totals are filled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, trial.findViewById(R.id.ll_progress).getVisibility());
        assertEquals(View.GONE, trial.findViewById(R.id.ll_kosong).getVisibility());
        // Two of these accounts have no inserted rows, so the screen is expected to list accounts
        // with zero sums too, in reference order.
        String[] expected = {"101 Cash 2,500,000 300,000", "102 Income 0 2,200,000",
                "103 Receivable 0 0", "104 Depreciation 0 0", "105 Prive 0 0"};
        RecyclerView rows = trial.findViewById(R.id.rv_trial);
        assertEquals(expected.length, rows.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            View row = rows.getChildAt(i);
            assertEquals(expected[i], text(row, R.id.tv_ref_lvneraca) + " "
                    + text(row, R.id.tv_nama_lvneraca) + " " + text(row, R.id.tv_debit_lvneraca)
                    + " " + text(row, R.id.tv_kredit_lvneraca));
        }
        // Read from the window's decor view because the totals sit outside the RecyclerView rows.
        assertEquals("2,500,000", text(trial.getWindow().getDecorView(), R.id.tv_totaldebit));
        assertEquals("2,500,000", text(trial.getWindow().getDecorView(), R.id.tv_totalkredit));
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * has no such id.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}

/*
 * Checks the report screens against a journal of two entries made in the current month:
 * ReportForm's pie chart of debits or credits, and the profit and loss screen built from chosen
 * expense and income accounts. AsyncTask work goes to a paused executor, so background passes run
 * only when a test calls runAll, and idle() then drains the main looper to deliver their results.
 * openProfitAndLoss picks accounts through the picker dialog, and choosePeriod changes the period
 * through the latest dialog shown. Text helpers turn screens into short strings for the
 * assertions.
 */
package com.zalrirel.akuntansidasar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    /**
     * Holds AsyncTask work until runAll is called, so a test can stop between a background pass
     * and its result on the UI thread.
     */
    private final PausedExecutorService background = new PausedExecutorService();

    @Before
    public void journalOfThisMonth() {
        // Set before any activity is built, so the AddGeneral screens below and every later screen
        // use the paused executor.
        ShadowPausedAsyncTask.overrideExecutor(background);
        // Each entry is account, ref, debit and credit, in the order of the fields: 200,000 debit
        // to Depreciation and 500,000 credit to Income.
        String[][] entries = {{"Depreciation", "104", "200000", "0"}, {"Income", "102", "0", "500000"}};
        int[] fields = {R.id.et_akunaddgeneral, R.id.et_refaddgeneral, R.id.et_debtaddgeneral, R.id.et_creditaddgeneral};
        for (String[] entry : entries) {
            AddGeneral add = Robolectric.buildActivity(AddGeneral.class).setup().get();
            for (int i = 0; i < fields.length; i++) {
                EditText field = add.findViewById(fields[i]);
                // The field is focused, and recorded as the activity's current focus, before its
                // text is set, as when a user types into it.
                field.requestFocus();
                shadowOf(add).setCurrentFocus(field);
                field.setText(entry[i]);
            }
            add.findViewById(R.id.btn_addaddgeneral).performClick();
        }
    }

    @Test
    public void chartAndProfitAndLossOfTheMonth() {
        ReportForm report = openReports();
        Calendar now = Calendar.getInstance();
        // The period starts at this month, written as month/year with no leading zero.
        assertEquals((now.get(Calendar.MONTH) + 1) + "/" + now.get(Calendar.YEAR), text(report, R.id.tv_periodekategori));
        // Debits show first: the centre text is their total, 200,000, and Depreciation is the only
        // slice.
        assertEquals("200,000 [Depreciation 200000]", chart(report));
        // Switching to credits starts a new background pass, so idle() must run before the chart
        // is read.
        report.findViewById(R.id.rb_kredit).performClick();
        idle();
        assertEquals("500,000 [Income 500000]", chart(report));

        // The net result is income minus expense: 500,000 − 200,000 = 300,000.
        assertEquals("Depreciation 200,000 | Income 500,000 | 200,000 500,000 300,000", profitAndLoss(openProfitAndLoss(report)));
    }

    @Test
    public void aPeriodWithNoEntriesShowsZeros() {
        ReportForm report = openReports();
        report.findViewById(R.id.tv_periodekategori).performClick();
        // Index 1 of the month list is February, with January at 0.
        choosePeriod(1);
        assertEquals("February 2018", text(report, R.id.tv_periodekategori));
        // A month with no entries gives a zero total and no slices.
        assertEquals("0 []", chart(report));

        Activity pl = openProfitAndLoss(report);
        // The profit and loss screen opens the same period dialog from its own button, which then
        // shows the chosen period.
        pl.findViewById(R.id.btn_upgrade).performClick();
        choosePeriod(1);
        assertEquals("February 2018", text(pl, R.id.btn_upgrade));
        // The chosen accounts stay listed with 0 when the period has no entries.
        assertEquals("Depreciation 0 | Income 0 | 0 0 0", profitAndLoss(pl));
    }

    // The background pass leaves the chart alone; the UI thread then shows the new slices.
    @Test
    public void theChartChangesOnTheUiThreadOnly() {
        ReportForm report = openReports();
        report.findViewById(R.id.rb_kredit).performClick();
        // Only the background pass runs here; the main looper is not idled.
        background.runAll();
        // While the result waits, the chart keeps the debit slice and its centre text reads
        // Proses.
        assertEquals("Proses [Depreciation 200000]", chart(report));
        idle();
        assertEquals("500,000 [Income 500000]", chart(report));
    }

    // Rows are bound again as the picker's list scrolls: ticks must stay, and a row's view reused
    // for an unticked account must show no tick.
    @Test
    public void thePickerKeepsItsTicksWhenRowsAreBoundAgain() {
        ReportForm report = openReports();
        report.findViewById(R.id.tv_labarugi).performClick();
        Activity pl = Robolectric.buildActivity(LaporanLabarugiActivity.class, next(report)).setup().get();
        pl.findViewById(R.id.iv_tambahbeban).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        idle();
        ListView rows = picker.findViewById(R.id.lv_bukubesar);
        rows.getChildAt(0).findViewById(R.id.cb_pilihbukubesar).performClick();
        // Asks the adapter to bind position 2 into row 0's view, as the list does when it recycles
        // a view on scroll.
        View reused = rows.getAdapter().getView(2, rows.getChildAt(0), rows);
        assertFalse(((CheckBox) reused.findViewById(R.id.cb_pilihbukubesar)).isChecked());
        rows.getChildAt(1).findViewById(R.id.cb_pilihbukubesar).performClick();
        picker.findViewById(R.id.btn_tambah_ltjenis).performClick();
        // Rows 0 and 1 are both added, so row 0's tick survived its view being rebound to position
        // 2.
        assertEquals(2, ((ListView) pl.findViewById(R.id.lv_beban)).getAdapter().getCount());
    }

    private ReportForm openReports() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_report).performClick();
        ReportForm report = Robolectric.buildActivity(ReportForm.class, next(main)).setup().get();
        // Runs the first background load so the chart has data before the test reads it.
        idle();
        return report;
    }

    // Picks Depreciation as the expense and Income as the income account.
    private Activity openProfitAndLoss(ReportForm report) {
        report.findViewById(R.id.tv_labarugi).performClick();
        Activity pl = Robolectric.buildActivity(LaporanLabarugiActivity.class, next(report)).setup().get();
        String[] accounts = {"Depreciation", "Income"};
        int[] addControls = {R.id.iv_tambahbeban, R.id.iv_tambahpendapatan};
        for (int a = 0; a < 2; a++) {
            // a is 0 for the expense list and 1 for income.
            pl.findViewById(addControls[a]).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            // The picker loads its rows in the background, so they exist only after idling.
            idle();
            ListView rows = picker.findViewById(R.id.lv_bukubesar);
            for (int i = 0; i < rows.getChildCount(); i++) {
                // Ticks only the row whose account name matches exactly.
                if (accounts[a].equals(text(rows.getChildAt(i), R.id.lvtv_akunledges))) {
                    rows.getChildAt(i).findViewById(R.id.cb_pilihbukubesar).performClick();
                }
            }
            picker.findViewById(R.id.btn_tambah_ltjenis).performClick();
            // Adding leaves the picker open; back closes it before the next picker opens.
            picker.findViewById(R.id.btn_kembali_ltjenis).performClick();
            idle();
        }
        return pl;
    }

    // The oldest year in the journal is 2018, of the row the database starts with.
    private void choosePeriod(int month) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner years = dialog.findViewById(R.id.spn_tahun_lpblaporan);
        // The last year in the spinner is the oldest one.
        years.setSelection(years.getCount() - 1);
        // month is an index into the month list, so 1 picks February.
        shadowOf((ListView) dialog.findViewById(R.id.lv_bulan)).performItemClick(month);
        idle();
    }

    // The first row of each list, the two totals and the net result.
    private static String profitAndLoss(Activity pl) {
        View expense = ((ListView) pl.findViewById(R.id.lv_beban)).getChildAt(0);
        View income = ((ListView) pl.findViewById(R.id.lv_pendapatan)).getChildAt(0);
        return text(expense, R.id.tv_nama_lvlaporan) + " " + text(expense, R.id.tv_jumlah_lvlaporan) + " | "
                + text(income, R.id.tv_nama_lvlaporan) + " " + text(income, R.id.tv_jumlah_lvlaporan) + " | "
                + text(pl, R.id.tv_jumlahbeban) + " " + text(pl, R.id.tv_jumlahpendapatan) + " " + text(pl, R.id.tv_lababersih);
    }

    // The chart's centre text and its slices.
    private static String chart(Activity report) {
        PieChart chart = report.findViewById(R.id.chart1);
        PieDataSet slices = chart.getData().getDataSet();
        StringBuilder shown = new StringBuilder(chart.getCenterText() + " [");
        for (int i = 0; i < slices.getEntryCount(); i++) {
            // Slices are appended with no separator, so each expected string holds zero or one
            // slice; Y is cast to int, e.g. 200000.0 becomes 200000.
            shown.append(slices.getEntryForIndex(i).getLabel()).append(" ").append((int) slices.getEntryForIndex(i).getY());
        }
        return shown.append("]").toString();
    }

    private static String text(Object screenOrRow, int id) {
        // An activity is searched through its decor view so every view in its window is found; a
        // row view is searched directly.
        View root = screenOrRow instanceof Activity ? ((Activity) screenOrRow).getWindow().getDecorView() : (View) screenOrRow;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private void idle() {
        // Background work runs first, because its results are posted to the main looper, which is
        // drained next.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Runs as an AsyncTask in three phases: onPreExecute styles the chart and installs a tap listener
 * on the UI thread, doInBackground walks the supplied cursor and sums each category's general
 * rows, and onPostExecute attaches the built data and shows the grand total. Fields carry state
 * between phases: totalkategorigraph grows in the background and is read by the listener and by
 * onPostExecute, while data is built off the UI thread and set on it. The tipe argument picks the
 * column that counts: the exact string "debit" uses debit sums, anything else uses credit sums.
 */
package com.zalrirel.akuntansidasar.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.AsyncTask;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.MPPointF;
import com.zalrirel.akuntansidasar.R;
import com.zalrirel.akuntansidasar.database.DBHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Fills a pie chart with per-category totals from the general table for one month and year. The
 * given cursor must supply the name in column 0 and the id in column 1; it is read here and closed
 * once the chart is filled.
 */
public class RefreshListGraphKategori extends AsyncTask<Void,String,Void> {

    /**
     * Created in onPreExecute and closed in onPostExecute, so one helper serves the whole run.
     */
    private DBHelper dbHelper;
    private String bulan,tahun,tipe;
    private DecimalFormat formatRp;
    private Context context;
    private PieChart pieChart;
    private Cursor cursor;
    /**
     * Reset to 0 in onPreExecute, increased per category in doInBackground, and shown as the
     * centre text whenever no slice is selected.
     */
    private int totalkategorigraph;
    private PieData data;

    public RefreshListGraphKategori(Context contextx, Cursor cursorx,String bulanx, String tahunx, String tipex,PieChart pieChartx) {
        context = contextx;
        cursor = cursorx;
        bulan = bulanx;
        tahun = tahunx;
        tipe = tipex;
        pieChart = pieChartx;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        dbHelper = new DBHelper(context);
        // Groups thousands and keeps up to three decimals using the default locale's symbols, e.g.
        // 1234567 shows as 1,234,567 in an English locale.
        formatRp = new DecimalFormat("#,##0.###");

        totalkategorigraph = 0;
        // Slice values become percentages of the whole pie, while the centre text keeps showing
        // raw amounts.
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);
        pieChart.setDrawCenterText(true);
        // Placeholder shown until onPostExecute replaces it with the total or the empty message.
        pieChart.setCenterText("Proses");
        pieChart.setCenterTextSize(12);
        pieChart.setCenterTextColor(context.getResources().getColor(R.color.primary));
        pieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        // Tapping a slice shows that slice's raw amount in the centre; clearing the selection puts
        // the overall total back.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry entry, Highlight highlight) {
                pieChart.setCenterText(formatRp.format(entry.getY()));
            }

            @Override
            public void onNothingSelected() {
                pieChart.setCenterText(formatRp.format(totalkategorigraph));
            }
        });
        pieChart.animateY(1400, Easing.EaseInOutQuad);
        Legend l = pieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        pieChart.setEntryLabelColor(Color.WHITE);
        // Slice name labels are hidden, so category names appear only in the legend.
        pieChart.setDrawEntryLabels(false);
        pieChart.setEntryLabelTextSize(12f);

    }

    @Override
    protected Void doInBackground(Void... voids) {
        String rawQuery;
        // Opened on the worker thread; every per-category query below reuses this one database
        // handle.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<PieEntry> entries = new ArrayList<>();
            if (cursor.getCount() != 0) {
                while (cursor.moveToNext()) {
                    // Column 1 supplies the id matched against refgeneral, column 0 the name used
                    // as the slice label.
                    int id = cursor.getInt(1);
                    String name = cursor.getString(0);
                    int debit = 0,kredit = 0;
                    // An aggregate without GROUP BY returns exactly one row in SQLite, so the
                    // count check below passes even when no general rows match; IFNULL makes a
                    // null amount count as 0 inside the sum.
                    rawQuery = "SELECT SUM(IFNULL(debtgeneral,0)),SUM(IFNULL(creditgeneral,0)) FROM general WHERE refgeneral=? AND monthgeneral=? AND yeargeneral=?;";
                    Cursor kategorigraph = db.rawQuery(rawQuery, new String[]{Integer.toString(id), bulan, tahun});
                    if (kategorigraph.getCount() != 0) {
                        kategorigraph.moveToFirst();
                        debit = kategorigraph.getInt(0);
                        kredit = kategorigraph.getInt(1);
                        // When tipe is "debit" the debit sum overwrites kredit, so kredit holds
                        // the chosen amount from here on; e.g. debit 500 and credit 200 give 500
                        // for "debit" and 200 for any other tipe.
                        if(tipe.equals("debit")) kredit = debit;
                        totalkategorigraph += kredit;
                        // Categories whose chosen amount is 0 still add nothing to the total and
                        // get no slice, so the pie and legend list only non-zero categories.
                        if (kredit != 0) {
                            entries.add(new PieEntry(kredit, name, context.getResources().getDrawable(R.drawable.ic_description_black_24dp)));
                        }
                    }
                    kategorigraph.close();

                }
            }
        PieDataSet dataSet = new PieDataSet(entries, "Ledges");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Five template palettes plus holo blue are joined so that many slices get distinct
        // colours; once slices outnumber colours the dataset cycles back to the start of the list.
        for (int c : ColorTemplate.MATERIAL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        // Built here but handed to the chart in onPostExecute, on the UI thread that draws it.
        data = new PieData(dataSet);
        // Passing the chart lets the formatter append a percent sign to the percentage values
        // produced by setUsePercentValues.
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);

        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Runs on the UI thread after doInBackground has returned, so data and totalkategorigraph
        // are complete here.
        pieChart.setData(data);
        pieChart.setCenterText(formatRp.format(totalkategorigraph));
        // An empty cursor replaces the total with a fixed message; a non-empty cursor whose
        // categories all sum to 0 still shows 0.
        if(cursor.getCount()==0)pieChart.setCenterText("Nothing ledges");
        cursor.close();
        // Closed only after the background pass has finished with it.
        dbHelper.close();
        // Clears any slice selection left from an earlier tap so the centre text matches an
        // unselected chart.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }
}

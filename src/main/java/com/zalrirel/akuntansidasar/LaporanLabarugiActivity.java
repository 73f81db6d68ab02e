/*
 * Builds a monthly net-result screen from two account lists, one for expenses and one for income.
 * The user picks accounts from the ledges1 table, and each list shows that period's summed debits
 * and credits per account from the general table. terimaData sets the period to the current month
 * and year and starts both lists empty. klikPeriode changes the period and klikTambah changes one
 * list, and each then reruns refreshListBeban and/or refreshListPendapatan. Both refresh methods
 * share the period strings and the two running totals, and each rewrites the net label as income
 * minus expense.
 */
package com.zalrirel.akuntansidasar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zalrirel.akuntansidasar.adapter.LaporanbebanAdapter;
import com.zalrirel.akuntansidasar.adapter.LaporanpendapatanAdapter;
import com.zalrirel.akuntansidasar.adapter.PilihBukubesarAdapter;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.model.LedgesModel1;
import com.zalrirel.akuntansidasar.model.NeracaModel;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LaporanLabarugiActivity extends BaseActivity {
    /**
     * Set to the newest instance in onCreate and cleared in onDestroy only while it still refers
     * to that instance, so code holding the class can reach the open screen's public members such
     * as setListfilter.
     */
    public static LaporanLabarugiActivity laporanLabarugiActivity;
    public TextView tvlababersih, tvjumlahbeban, tvjumlahpendapatan, tvkosongbeban, tvkosongpendapatan;
    private LinearLayout ll3, lltambahbeban, lltambahpendapatan;
    private ScrollView scvhomefrag;
    private ListView lvbeban, lvpendapatan;
    private ImageView ivback, ivtambahbeban, ivtambahpendapatan;
    private Button btnperiode;
    /**
     * The selected period as strings bound straight into the general queries: tahun1 starts as the
     * four-digit current year, and bulan is a month number with no leading zero, e.g. March is
     * "3", not "03".
     */
    private String tahun1, bulan;
    private DBHelper dbHelper;
    /**
     * listfilter holds the picker's current ticks; filterbeban and filterpendapatan are the
     * accounts each list reports on, and the add button replaces them with listfilter rather than
     * merging into them.
     */
    private ArrayList<LedgesModel1> listfilter, filterbeban, filterpendapatan;
    /**
     * Rebuilt from scratch on every refresh, with one entry per chosen account whose sum query
     * returns a row.
     */
    private ArrayList<NeracaModel> listbeban, listpendapatan;
    /**
     * Shared by both refresh methods: each one rewrites the net label from both values, so the
     * side not being refreshed keeps its last computed total.
     */
    private int totalbeban, totalpendapatan;
    /**
     * The pattern groups thousands with the default locale's symbols, so 1234567 shows as
     * 1,234,567 in an English locale.
     */
    private DecimalFormat formatRp;

    /**
     * Replaces the accounts ticked in the open picker. Nothing refreshes here; the picker's add
     * button hands them to the expense or the income list.
     */
    public void setListfilter(ArrayList<LedgesModel1> ilfilter) {
        listfilter = ilfilter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laporan_labarugi);
        Toolbar toolbar = findViewById(R.id.toolbar);

        laporanLabarugiActivity = this;

        // initials must run first, since terimaData fills the views it looks up and klik attaches
        // listeners to them.
        initials();
        terimaData();
        klik();
    }

    @Override
    protected void onDestroy() {
        // Lets go of this screen once it is gone, unless a newer one has taken the field.
        if (laporanLabarugiActivity == this) laporanLabarugiActivity = null;
        super.onDestroy();
    }

    @Override
    public void initials() {
        ll3 = findViewById(R.id.ll3);
        tvlababersih = findViewById(R.id.tv_lababersih);
        scvhomefrag = findViewById(R.id.scv_homefrag);
        tvjumlahbeban = findViewById(R.id.tv_jumlahbeban);
        ivtambahbeban = findViewById(R.id.iv_tambahbeban);
        tvjumlahpendapatan = findViewById(R.id.tv_jumlahpendapatan);
        ivtambahpendapatan = findViewById(R.id.iv_tambahpendapatan);
        btnperiode = findViewById(R.id.btn_upgrade);
        ivback = findViewById(R.id.iv_back);
        lvbeban = findViewById(R.id.lv_beban);
        lltambahbeban = findViewById(R.id.ll_tambahbeban);
        lvpendapatan = findViewById(R.id.lv_pendapatan);
        lltambahpendapatan = findViewById(R.id.ll_tambahpendapatan);
        tvkosongbeban = findViewById(R.id.tv_kosongbeban);
        tvkosongpendapatan = findViewById(R.id.tv_kosongpendapatan);
    }

    @Override
    public void terimaData() {
        dbHelper = new DBHelper(this);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        formatRp = new DecimalFormat("#,##0.###");

        // All three names point at one shared empty list, so the first refreshes find no accounts
        // and show both empty labels; the sharing ends as each name is reassigned.
        listfilter = filterbeban = filterpendapatan = new ArrayList<>();

        Date date = new Date();
        tahun1 = sdf.format(date.getTime());
        // Date.getMonth() counts from 0, so adding 1 gives the 1-to-12 form that monthgeneral is
        // queried with.
        bulan = Integer.toString(date.getMonth() + 1);

        // Shown as month/year here, but after a pick in klikPeriode the button shows the month
        // name and the year.
        btnperiode.setText(bulan + "/" + tahun1);

        totalbeban = 0;
        totalpendapatan = 0;
        tvjumlahbeban.setText(String.valueOf(totalbeban));
        tvjumlahpendapatan.setText(String.valueOf(totalpendapatan));
        // Net starts at 0 because both totals are 0; the two refreshes below overwrite all three
        // labels.
        tvlababersih.setText(String.valueOf(totalbeban));

        // The expense refresh computes net while income is still 0, and the income refresh then
        // writes the final value.
        refreshListBeban();
        refreshListPendapatan();
    }

    @Override
    public void klik() {
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnperiode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                klikPeriode();
            }
        });

        // The row and its plus icon both open the expense picker; the income pair below does the
        // same for income.
        lltambahbeban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                klikTambah("beban");
            }
        });

        ivtambahbeban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                klikTambah("beban");
            }
        });

        lltambahpendapatan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                klikTambah("pendapatan");
            }
        });

        ivtambahpendapatan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                klikTambah("pendapatan");
            }
        });
    }

    /**
     * Account picker dialog. It can only be closed with the back button. The add button makes
     * listfilter the matching list's accounts, refreshes that list and leaves the dialog open.
     */
    private void klikTambah(final String tipe) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_pilih_bukubesar);
        LinearLayout llkosong = dialog.findViewById(R.id.ll_kosong);
        TextView tvkosong = dialog.findViewById(R.id.tv_kosong);
        LinearLayout ll3 = dialog.findViewById(R.id.ll3);
        Button btntambah = dialog.findViewById(R.id.btn_tambah_ltjenis);
        Button btnkembali = dialog.findViewById(R.id.btn_kembali_ltjenis);
        ListView lvbukubesar = dialog.findViewById(R.id.lv_bukubesar);
        TextView tvjudul = dialog.findViewById(R.id.tv_judul);

        // Only "beban" selects the expense title; any other tipe is treated as income, here and in
        // the add button.
        if (tipe.equals("beban")) {
            tvjudul.setText("Add load");
        } else {
            tvjudul.setText("Add income");
        }

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Each row is read as column 0 for the name and column 1 for the number, so this depends
        // on that column order in ledges1; the number is what the refreshes match against
        // refgeneral.
        Cursor cursor = db.rawQuery("SELECT * FROM ledges1 ORDER BY nameledges1 ASC;", null);
        ArrayList<LedgesModel1> list = new ArrayList<>();
        // With no accounts the empty panel is shown and the list still gets an adapter over an
        // empty list.
        if (cursor.getCount() == 0) {
            llkosong.setVisibility(View.VISIBLE);
        } else {
            llkosong.setVisibility(View.GONE);
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                int no = cursor.getInt(1);

                list.add(new LedgesModel1(name, no));
            }
        }
        cursor.close();

        // The picker opens with nothing ticked, so its add button hands on only what is ticked in
        // it, not the other list's accounts.
        listfilter = new ArrayList<>();
        PilihBukubesarAdapter adapter = new PilihBukubesarAdapter(this, R.layout.listview_ledges, list);
        lvbukubesar.setAdapter(adapter);

        btnkembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btntambah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press replaces the matching list with listfilter and refreshes it; the
                // dialog stays open, so a later press sends the ticks current at that moment.
                if (tipe.equals("beban")) {
                    filterbeban = listfilter;
                    refreshListBeban();
                } else {
                    filterpendapatan = listfilter;
                    refreshListPendapatan();
                }
            }
        });
        dialog.show();
    }

    private void klikPeriode() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<String> daftarbulan = new ArrayList<>();
        // Month names come from the default locale, so the labels change with it, while positions
        // 0 to 11 still map to months 1 to 12.
        String months[] = new DateFormatSymbols().getMonths();

        // getMonths() may end with a blank 13th entry; only the 12 months are listed.
        int jumlahbulan = 12;

        for (int i = 0; i < jumlahbulan; i++) {
            String month = months[i];
            System.out.println("month = " + month);
            daftarbulan.add(months[i]);
        }

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_pilih_bulan_laporan);
        dialog.setCancelable(true);

        Button btnkembali = dialog.findViewById(R.id.btn_kembali);
        TextView tvbulan = dialog.findViewById(R.id.tv_bulan);
        ListView lvbulan = dialog.findViewById(R.id.lv_bulan);
        Spinner spntahun = dialog.findViewById(R.id.spn_tahun_lpblaporan);

        // Years come only from entries already in general, newest first; with none, a single
        // placeholder entry is offered and would be used as the year if picked.
        Cursor cursor = db.rawQuery("SELECT DISTINCT yeargeneral FROM general ORDER BY yeargeneral DESC;", null);
        String[] years;
        if (cursor.getCount() == 0) {
            years = new String[] {"Nothing report"};
        } else {
            years = new String[cursor.getCount()];
            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                years[i] = cursor.getString(0);
            }
        }
        cursor.close();

        List<String> list = new ArrayList<>();
        // Copies the years in order, keeping the first of any duplicate; the list always has at
        // least one entry, so the spinner always has a selected item.
        for (int i = 0; i < years.length; i++) {
            if (!list.contains(years[i])) {
                list.add(years[i]);
            }
        }

        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spntahun.setAdapter(spinnerAdapter);

        ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, daftarbulan);
        lvbulan.setAdapter(arrayAdapter);

        lvbulan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The year is read from the spinner when a month is tapped, so the user sets the
                // year before tapping a month.
                String year = spntahun.getSelectedItem().toString();
                String monthtag = "1";

                // Maps list position to month number, e.g. position 2 (the third name) gives "3",
                // the same unpadded form terimaData uses.
                switch (position) {
                    case 0:
                        monthtag = "1";
                        break;
                    case 1:
                        monthtag = "2";
                        break;
                    case 2:
                        monthtag = "3";
                        break;
                    case 3:
                        monthtag = "4";
                        break;
                    case 4:
                        monthtag = "5";
                        break;
                    case 5:
                        monthtag = "6";
                        break;
                    case 6:
                        monthtag = "7";
                        break;
                    case 7:
                        monthtag = "8";
                        break;
                    case 8:
                        monthtag = "9";
                        break;
                    case 9:
                        monthtag = "10";
                        break;
                    case 10:
                        monthtag = "11";
                        break;
                    case 11:
                        monthtag = "12";
                        break;
                    default:
                        monthtag = "01";
                        break;
                }
                    dialog.dismiss();
                    // The period is stored before the refreshes because both read tahun1 and
                    // bulan.
                    tahun1 = year;
                    bulan = monthtag;

                    refreshListBeban();
                    refreshListPendapatan();

                    btnperiode.setText(daftarbulan.get(position) + " " + year);
            }
        });

        btnkembali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void refreshListBeban() {
        listbeban = new ArrayList<>();
        // Each refresh closes the helper and opens a new one; closing a helper closes the database
        // it opened, so handles from the old helper are not used after this point.
        dbHelper.close();
        dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        for (int i = 0; i < filterbeban.size(); i++) {
            String name = filterbeban.get(i).getName();
            int no = filterbeban.get(i).getNo();

            // With no GROUP BY, this aggregate returns exactly one row even when no entries match;
            // IFNULL counts null debit or credit cells as 0.
            String query = "SELECT SUM(IFNULL(debtgeneral,0)),SUM(IFNULL(creditgeneral,0)) FROM general WHERE refgeneral=? AND monthgeneral=? AND yeargeneral=?;";

            Cursor cursor = db.rawQuery(query, new String[] {Integer.toString(no), bulan, tahun1});
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                int debit = cursor.getInt(0);
                int kredit = cursor.getInt(1);

                listbeban.add(new NeracaModel(no, name, debit, kredit));
            }
            cursor.close();
        }

        totalbeban = 0;
        // The empty label depends on filterbeban, not on how many rows came back.
        if (filterbeban.size() == 0) {
            tvkosongbeban.setVisibility(View.VISIBLE);
        } else {
            tvkosongbeban.setVisibility(View.GONE);

            for (int i = 0; i < listbeban.size(); i++) {
                // Expenses are totalled on their debit sums only, e.g. debits of 200000 and 50000
                // give 250000.
                totalbeban = totalbeban + listbeban.get(i).getDebit();
            }
            LaporanbebanAdapter adapter = new LaporanbebanAdapter(this, R.layout.listview_laporan, listbeban);
            lvbeban.setAdapter(adapter);
        }

        tvjumlahbeban.setText(formatRp.format(totalbeban));

        // Net is income minus expense, using the total from the last income refresh; e.g. 500000 -
        // 250000 shows 250,000, and a loss shows with a minus sign.
        tvlababersih.setText(formatRp.format(totalpendapatan - totalbeban));
        setListViewHeightBasedOnChildren(lvbeban);
    }

    private void refreshListPendapatan() {
        listpendapatan = new ArrayList<>();
        dbHelper.close();
        dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getWritableDatabase();

        for (int i = 0; i < filterpendapatan.size(); i++) {
            String name = filterpendapatan.get(i).getName();
            int no = filterpendapatan.get(i).getNo();

            String query = "SELECT SUM(IFNULL(debtgeneral,0)),SUM(IFNULL(creditgeneral,0)) FROM general WHERE refgeneral=? AND monthgeneral=? AND yeargeneral=?;";

            Cursor cursor = db.rawQuery(query, new String[] {Integer.toString(no), bulan, tahun1});
            if (cursor.getCount() != 0) {
                cursor.moveToFirst();
                int debit = cursor.getInt(0);
                int kredit = cursor.getInt(1);

                listpendapatan.add(new NeracaModel(no, name, debit, kredit));
            }
            cursor.close();
        }

        totalpendapatan = 0;
        if (filterpendapatan.size() == 0) {
            tvkosongpendapatan.setVisibility(View.VISIBLE);
        } else {
            tvkosongpendapatan.setVisibility(View.GONE);

            for (int i = 0; i < listpendapatan.size(); i++) {
                // Income is totalled on credit sums only, the mirror of the expense side, which
                // uses debits.
                totalpendapatan = totalpendapatan + listpendapatan.get(i).getKredit();
            }
            LaporanpendapatanAdapter adapter = new LaporanpendapatanAdapter(this, R.layout.listview_laporan, listpendapatan);
            lvpendapatan.setAdapter(adapter);
        }

        tvjumlahpendapatan.setText(formatRp.format(totalpendapatan));
        tvlababersih.setText(formatRp.format(totalpendapatan - totalbeban));

        // Runs after the adapter is set, so it measures the current rows.
        setListViewHeightBasedOnChildren(lvpendapatan);
    }

    // Sizes the list to the summed height of its items so it can sit inside a ScrollView
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        // UNSPECIFIED mode ignores the given width, so items measure at their natural width and
        // only their heights count here.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View listItem = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing back the previous view as convertView lets an adapter that recycles views
            // measure every row with the same view.
            listItem = listAdapter.getView(i, listItem, listView);
            if (i == 0) {
                // Set on the first view only; a recycling adapter hands back that view, so later
                // rows keep these params.
                listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, e.g. 3 rows of 100 px with 2 px dividers
        // give 300 + 4 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }
}

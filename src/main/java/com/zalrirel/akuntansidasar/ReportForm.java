/*
 * Report hub that links to four report screens and draws a pie chart of category totals for one
 * month, year and entry type. The chosen period and type live in bulan, tahun1 and tipekategori.
 * Every change to them ends in refreshListKategori, which queries ledges1 and hands the cursor,
 * the current values and the chart to RefreshListGraphKategori. terimaData sets defaults from
 * today's date with type debit and draws the first chart. klik wires the type radios and a month
 * and year picker dialog, whose years come from the general table.
 */
package com.zalrirel.akuntansidasar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.service.RefreshListGraphKategori;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReportForm extends BaseActivity {

    private TextView tvaruskas,tvperubahanmodal,tvlabarugi,tvneraca,tvperiodekategori;
    private ScrollView scvhomefrag;
    private PieChart chart1;
    private Button btnupgrade;
    private ImageView ivback;
    private RadioButton rbkredit,rbdebit;
    private DBHelper dbHelper;
    /**
     * bulan holds the month as an unpadded string from "1" to "12", tahun1 holds the year text,
     * and tipekategori is "debit" or "kredit". These values are read by refreshListKategori on
     * each call.
     */
    private String bulan,tahun1,tipekategori;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_form);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        initials();
        terimaData();
        klik();
    }

    @Override
    public void initials() {
        scvhomefrag = (ScrollView)findViewById(R.id.scv_homefrag);
        tvaruskas = (TextView)findViewById(R.id.tv_aruskas);
        tvperubahanmodal = (TextView)findViewById(R.id.tv_perubahanmodal);
        tvlabarugi = (TextView)findViewById(R.id.tv_labarugi);
        tvneraca = (TextView)findViewById(R.id.tv_neraca);
        chart1 = (PieChart)findViewById(R.id.chart1);
        tvperiodekategori = (TextView)findViewById(R.id.tv_periodekategori);
        rbkredit = (RadioButton)findViewById(R.id.rb_kredit);
        rbdebit = (RadioButton)findViewById(R.id.rb_debit);
        btnupgrade = (Button) findViewById(R.id.btn_upgrade);
        ivback = (ImageView)findViewById(R.id.iv_back);
    }

    @Override
    public void terimaData() {
        // The helper must exist before refreshListKategori below, which opens its database.
        dbHelper = new DBHelper(ReportForm.this);

        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy");
        Date dates = new Date();
        tahun1 = simpleDateFormat.format(dates.getTime());
        // Date.getMonth is zero-based, so a date in March gives 2 and bulan becomes "3". The label
        // then reads "3/" followed by the year.
        bulan = Integer.toString(dates.getMonth()+1);
        tvperiodekategori.setText(bulan+"/"+tahun1);
        // btnupgrade stays hidden; tvperiodekategori shows the period.
        btnupgrade.setVisibility(View.GONE);
        // While tvaruskas stays GONE, the listener klik attaches to it cannot fire.
        tvaruskas.setVisibility(View.GONE);
        // Checking debit here runs before klik attaches the radio listeners, so no listener fires.
        // That is why refreshListKategori is called explicitly for the first chart.
        rbdebit.setChecked(true);
        tipekategori = "debit";
        refreshListKategori();
    }

    @Override
    public void klik() {
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvaruskas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ReportForm.this,LaporanAruskasActivity.class));
            }
        });

        tvneraca.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ReportForm.this, LaporanNeracaActivity.class));
            }
        });

        tvlabarugi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ReportForm.this, LaporanLabarugiActivity.class));
            }
        });

        tvperubahanmodal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ReportForm.this, LaporanPerubahanmodalActivity.class));
            }
        });

        rbdebit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener also fires when its button is unchecked. The guard skips that case,
                // so only the newly checked button sets tipekategori and redraws.
                if (buttonView.isChecked()){
                    tipekategori = "debit";
                    refreshListKategori();
                }
            }
        });

        rbkredit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()){
                    tipekategori = "kredit";
                    refreshListKategori();
                }
            }
        });

        tvperiodekategori.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap rebuilds the month list and year list from scratch, so years added
                // since the last tap appear.
                SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
                final List<String> titleArray = new ArrayList<>();
                // Month names follow the default locale. getMonths() may end with a blank 13th
                // entry, so only the 12 months the switch below maps are listed.
                DateFormatSymbols dfs = new DateFormatSymbols();
                String[] months = dfs.getMonths();
                for (int i = 0; i < 12; i++)
                {
                    String month = months[i];
                    System.out.println("month = " + month);
                    titleArray.add(months[i]);
                }

                final Dialog dialog = new Dialog(ReportForm.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.layout_pilih_bulan_laporan);
                dialog.setCancelable(true);
                Button btnkembali = (Button)dialog.findViewById(R.id.btn_kembali);
                TextView tvbulan = (TextView)dialog.findViewById(R.id.tv_bulan);
                ListView lvbulan = (ListView)dialog.findViewById(R.id.lv_bulan);
                final Spinner spntahun = (Spinner)dialog.findViewById(R.id.spn_tahun_lpblaporan);
                // Distinct years come newest first. With no rows, the single placeholder "Report
                // empty" becomes the only spinner item.
                Cursor cursor = sqLiteDatabase.rawQuery("SELECT DISTINCT yeargeneral FROM general ORDER BY yeargeneral DESC;", null);

                String[] Tahuntitle;
                if (cursor.getCount() == 0) {
                    Tahuntitle = new String[] { "Report empty" };
                } else {
                    Tahuntitle = new String[cursor.getCount()];
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToPosition(i);
                        Tahuntitle[i] = cursor.getString(0);
                    }
                }

                cursor.close();

                // Copies years in query order and skips any repeat, so the newest-first order is
                // kept for the spinner.
                List<String> list = new ArrayList<>();
                for (int i=0; i < Tahuntitle.length; i++) {
                    if(!list.contains(Tahuntitle[i])){
                        list.add(Tahuntitle[i]);
                    }
                }

                // The spinner starts on its first item, the newest year, until the user picks
                // another.
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(ReportForm.this,
                        android.R.layout.simple_spinner_item, list);
                // Drop down layout style
                dataAdapter
                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                spntahun.setAdapter(dataAdapter);

                // Rows are the 12 month names in order, so a tapped position from 0 to 11 is the
                // zero-based month.
                ArrayAdapter adapter = new ArrayAdapter(ReportForm.this, android.R.layout.simple_list_item_1,
                        titleArray);
                lvbulan.setAdapter(adapter);
                lvbulan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The year is read from the spinner at the moment a month is tapped, so
                        // the year must be chosen before the month.
                        String tahun = spntahun.getSelectedItem().toString();
                        String month = "01";
                        // Maps position to position + 1 as unpadded text, matching bulan's format
                        // from terimaData; for example, position 2 gives "3". The initial "01"
                        // would only remain for a position outside 0 to 11, which the 12-row list
                        // does not produce.
                        switch (position) {
                            case 0:
                                month = "1";
                                break;
                            case 1:
                                month = "2";
                                break;
                            case 2:
                                month = "3";
                                break;
                            case 3:
                                month = "4";
                                break;
                            case 4:
                                month = "5";
                                break;
                            case 5:
                                month = "6";
                                break;
                            case 6:
                                month = "7";
                                break;
                            case 7:
                                month = "8";
                                break;
                            case 8:
                                month = "9";
                                break;
                            case 9:
                                month = "10";
                                break;
                            case 10:
                                month = "11";
                                break;
                            case 11:
                                month = "12";
                                break;
                        }

                        dialog.dismiss();

                        // The fields are set before refreshListKategori so the task reads the new
                        // period. The label then shows the month name plus year, replacing the
                        // numeric form set in terimaData.
                        tahun1 = tahun;
                        bulan = month;
                        refreshListKategori();
                        tvperiodekategori.setText(titleArray.get(position)+" "+tahun);
                    }
                });

                // Closing the dialog this way leaves the period and chart unchanged.
                btnkembali.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });
    }

    /**
     * Each call runs a fresh query over ledges1 ordered by noledges1 and passes the open cursor to
     * the task instead of closing it here. The task also gets the values of bulan, tahun1 and
     * tipekategori at call time, plus the chart to draw into.
     */
    private void refreshListKategori() {
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM ledges1 ORDER BY noledges1 ASC;",null);
        new RefreshListGraphKategori(ReportForm.this,cursor,bulan,tahun1,tipekategori,chart1).execute();
    }
}

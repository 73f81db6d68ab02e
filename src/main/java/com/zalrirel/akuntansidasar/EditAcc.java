/*
 * Edits one row of the accounting table. The caller passes the row's id, period, date, note and
 * seven amounts as intent extras, and onCreate copies them into the form. The date can be typed or
 * chosen in a picker, and the picker also moves the stored month and year. On add, the fields are
 * checked one at a time and the amounts parsed as ints, then the row is rewritten with a single
 * UPDATE matched on idacc. Back, the back button and a successful save all go to
 * AccountingEquation and finish this screen, and a banner ad shows only for non-pro users.
 */
package com.zalrirel.akuntansidasar;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zalrirel.akuntansidasar.billing.BillingCheck;
import com.zalrirel.akuntansidasar.database.DBHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EditAcc extends AppCompatActivity {
    private EditText dateet, kas, piutang, perlengkapan, peralatan, penyusutan, hutang, modal, note;
    private ImageButton dateib;
    private Button back, clean, add;
    private DatePickerDialog datePickerDialog;
    /**
     * Formats picker dates as dd/MM/yyyy with zero padding, so day 5 of month 3 shows as 05/03/...
     * while getCurrentDate writes 5/3/.... Either form can end up stored in dateacc.
     */
    private SimpleDateFormat dateFormatter;
    /**
     * This initializer runs during construction, before onCreate. getCurrentDate also sets year1,
     * month1 and day1 to today; onCreate then sets month1 and year1 to the edited row's period.
     */
    String tanggal_sekarang = getCurrentDate();
    private DBHelper dbHelper;
    /**
     * month1 is 1-based (1 to 12). year1 and month1 come from the row's "month" and "year" extras,
     * and change only through the picker or getCurrentDate. They are never parsed from the date text.
     */
    int year1, month1, day1, jam;

    //Lisensi
    private BillingCheck billingCheck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_acc);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(this, getResources().getString(R.string.id_app_admob));


        AdView mAdView = (AdView) findViewById(R.id.adView);

        //Lisensi
        billingCheck = new BillingCheck(this);
        billingCheck.checkBilling();
        if (!billingCheck.isPro()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }


        dateet = (EditText) findViewById(R.id.et_dateaddacc);
        kas = (EditText) findViewById(R.id.et_kasaddacc);
        piutang = (EditText) findViewById(R.id.et_piutangaddacc);
        perlengkapan = (EditText) findViewById(R.id.et_perlengkapanaddacc);
        peralatan = (EditText) findViewById(R.id.et_peralatanaddacc);
        penyusutan = (EditText) findViewById(R.id.et_penyusutanaddacc);
        hutang = (EditText) findViewById(R.id.et_hutangaddacc);
        modal = (EditText) findViewById(R.id.et_modaladdacc);
        note = (EditText) findViewById(R.id.et_noteaddacc);

        dateib = (ImageButton) findViewById(R.id.ib_dateaddacc);
        back = (Button) findViewById(R.id.btn_backaddacc);
        clean = (Button) findViewById(R.id.btn_cleanaddacc);
        add = (Button) findViewById(R.id.btn_addaddacc);


        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(EditAcc.this, AccountingEquation.class));
                finish();
            }
        });
        // Clean resets every amount to 0 and empties the note. It leaves the date and the stored
        // period as they were, so a following save passes every empty check.
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                kas.setText("0");
                piutang.setText("0");
                peralatan.setText("0");
                perlengkapan.setText("0");
                penyusutan.setText("0");
                hutang.setText("0");
                modal.setText("0");
                note.setText("");
            }
        });
        dateib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog();
            }
        });

        // Callers must pass extras, because getExtras returns null when there are none, and the
        // row's "month" text. Missing int keys read as 0, so a missing "id" updates the row with idacc 0.
        Bundle bundle = getIntent().getExtras();
        int kas_tran = bundle.getInt("kas");
        int piutang_tran = bundle.getInt("piutang");
        int perlengkapan_tran = bundle.getInt("perlengkapan");
        int peralatan_tran = bundle.getInt("peralatan");
        int penyusutan_tran = bundle.getInt("penyusutan");
        int hutang_tran = bundle.getInt("hutang");
        int modal_tran = bundle.getInt("modal");
        // ids is used only in the WHERE clause. The row is not re-read, so the form shows exactly
        // the values the caller passed.
        int ids = bundle.getInt("id");
        // The row keeps its own period unless the picker sets another one.
        month1 = Integer.parseInt(bundle.getString("month"));
        year1 = bundle.getInt("year");


        // Concatenating with an empty string turns a missing date or note extra into the text null
        // rather than an empty field, so the empty-date check does not catch it.
        dateet.setText("" + getIntent().getStringExtra("date"));
        kas.setText(kas_tran + "");
        piutang.setText(piutang_tran + "");
        peralatan.setText(peralatan_tran + "");
        perlengkapan.setText(perlengkapan_tran + "");
        penyusutan.setText(penyusutan_tran + "");
        hutang.setText(hutang_tran + "");
        modal.setText(modal_tran + "");
        note.setText("" + getIntent().getStringExtra("note"));

        dateet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden before the picker opens. A date typed instead of picked
                // leaves month1 and year1 unchanged.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                showDateDialog();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


                // Text is read before validation, so a date refilled by the empty check is used
                // only on the next press of add.
                String date = dateet.getText().toString();
                String note_add = note.getText().toString();

                // Fields are checked in this order, and only the first empty one is flagged. It is
                // refilled (the date with today, which also sets today's period; an amount with
                // "0"), so pressing add again gets past that check.
                if (date.isEmpty()) {
                    dateet.setFocusable(true);
                    dateet.setError("date is empty");
                    dateet.setText(getCurrentDate());
                } else if (kas.length() == 0) {
                    kas.setError("cash is empty");
                    kas.setFocusable(true);
                    kas.setText("0");
                } else if (piutang.length() == 0) {
                    piutang.setError("Receivable is empty");
                    piutang.setFocusable(true);
                    piutang.setText("0");
                } else if (perlengkapan.length() == 0) {
                    perlengkapan.setError("Supplies is empty");
                    perlengkapan.setFocusable(true);
                    perlengkapan.setText("0");
                } else if (peralatan.length() == 0) {
                    peralatan.setError("Equipment is empty");
                    peralatan.setFocusable(true);
                    peralatan.setText("0");
                } else if (penyusutan.length() == 0) {
                    penyusutan.setError("Depreciation is empty");
                    penyusutan.setFocusable(true);
                    penyusutan.setText("0");
                } else if (hutang.length() == 0) {
                    hutang.setError("Payable is empty");
                    hutang.setFocusable(true);
                    hutang.setText("0");
                } else if (modal.length() == 0) {
                    modal.setError("Capital is empty");
                    modal.setFocusable(true);
                    modal.setText("0");
                } else {
                    // Each amount must parse as an int. Text beyond the int range, such as
                    // 3000000000, is refused with a message; nothing is saved and the fields stay.
                    int kas_add, piutang_add, perlengkapan_add, peralatan_add, penyusutan_add, hutang_add, modal_add;
                    try {
                        kas_add = Integer.parseInt(kas.getText().toString());
                        piutang_add = Integer.parseInt(piutang.getText().toString());
                        perlengkapan_add = Integer.parseInt(perlengkapan.getText().toString());
                        peralatan_add = Integer.parseInt(peralatan.getText().toString());
                        penyusutan_add = Integer.parseInt(penyusutan.getText().toString());
                        hutang_add = Integer.parseInt(hutang.getText().toString());
                        modal_add = Integer.parseInt(modal.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(EditAcc.this, "Amount is not a valid number", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // A fresh helper is opened for each save and closed right after the UPDATE, so
                    // no database handle outlives this click.
                    dbHelper = new DBHelper(EditAcc.this);
                    // Placeholders are bound in array order. The month goes in as text, matching
                    // how it arrives in the month extra, while the year and amounts go in as ints.
                    // execSQL returns no row count, so the toast below shows whether or not a row
                    // matched ids.
                    dbHelper.getWritableDatabase().execSQL("UPDATE accounting SET monthacc=?," +
                            "yearacc=?," +
                            "dateacc=?," +
                            "kasacc=?," +
                            "piutangacc=?," +
                            "perlengkapanacc=?," +
                            "peralatanacc=?," +
                            "penyusutanacc=?," +
                            "hutangacc=?," +
                            "modalacc=?," +
                            "noteacc=?" +
                            " WHERE idacc = ?;",
                            new Object[]{String.valueOf(month1), year1, date, kas_add, piutang_add,
                                    perlengkapan_add, peralatan_add, penyusutan_add, hutang_add,
                                    modal_add, note_add, ids});
                    dbHelper.close();


                    kas.setFocusable(true);

                    Toast.makeText(EditAcc.this, "Added done", Toast.LENGTH_SHORT).show();
                    // Every exit from this screen starts AccountingEquation and finishes this one:
                    // this button, back, and the add listener.
                    startActivity(new Intent(EditAcc.this, AccountingEquation.class));
                    finish();
                }
            }
        });

    }

    /**
     * Opens a picker that starts at today rather than at the row's current date. Choosing a date
     * rewrites both the text and the period the UPDATE stores.
     */
    private void showDateDialog() {
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // DatePicker months are 0-based, so picking December gives monthOfYear 11 and
                // month1 12. This keeps month1 in the 1 to 12 range that the row's month extra
                // uses.
                month1 = monthOfYear + 1;
                year1 = year;

                dateet.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));

        //showto date
        datePickerDialog.show();
    }

    /**
     * Back starts AccountingEquation and finishes this screen.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, AccountingEquation.class));
        finish();
    }


    /**
     * Returns today as day/month/year without zero padding. As a side effect it sets year1, month1
     * and day1 to today, so calling it from the empty-date check replaces the row's period with
     * today's.
     */
    public String getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        year1 = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so the next line increments it; January becomes 1.
        month1 = c.get(Calendar.MONTH);
        month1++;
        day1 = c.get(Calendar.DAY_OF_MONTH);

        return day1 + "/" + month1 + "/" + year1;
    }
}

/*
 * Collects one accounting entry, made of a date, seven integer amounts and a note, and inserts it
 * as a row of the accounting table. The month1 and year1 fields carry the month and year into the
 * insert. They are first set by getCurrentDate through the instance initializer and then by the
 * date picker callback, so monthacc and yearacc come from these fields rather than from the date
 * text. Add checks the fields in order and stops at the first empty one. A row is saved only when
 * every amount parses as an int.
 */
package com.zalrirel.akuntansidasar;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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

public class AddAccounting extends AppCompatActivity {

    //membuat deklarasi
    private EditText dateet, kas, piutang, perlengkapan, peralatan, penyusutan, hutang, modal, note;
    private Button add, clean, back;
    /**
     * month1 is 1-based (January is 1) and, with year1, fills monthacc and yearacc on insert; day1
     * only feeds the initial date text.
     */
    int month1, year1, day1, jam;

    //untuk menampilkan field text tanggal dengan di isi tanggal sekarang/hari ini
    String tanggal_sekarang;
    {
        tanggal_sekarang = getCurrentDate();
    }

    //untuk edit text dan imagebutton tanggal
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    private ImageButton dateib;

    private DBHelper dbHelper;

    private BillingCheck billingCheck;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_acounting);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        //method AdMob
        MobileAds.initialize(this, getResources().getString(R.string.id_app_admob));

        final AdView mAdView = (AdView) findViewById(R.id.adView);
        billingCheck = new BillingCheck(this);
        billingCheck.checkBilling();
        if (!billingCheck.isPro()){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        //linking component to activity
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


        //format tanggal untuk date picker
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddAccounting.this, AccountingEquation.class);
                startActivity(intent);
            }
        });

        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clean resets the amounts to 0 and empties the note but leaves the date and
                // month1/year1 unchanged.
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

        //saat image button untuk showdatedialog di klik
        dateib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog();
            }
        });


        // The date field starts with today's unpadded date; tapping it or the image button opens
        // the picker.
        dateet.setText(tanggal_sekarang);
        dateet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keyboard is hidden before the picker opens so it does not cover the dialog.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                showDateDialog();
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                String date = dateet.getText().toString();
                String note1 = note.getText().toString();

                // Only the first empty field is handled per click: it is refilled with a default
                // (today's date or 0), an error is set on it, and nothing is saved until Add is
                // pressed again. Date text is checked only for emptiness, and typed text is saved
                // as is while the month and year still come from month1 and year1.
                if (date.isEmpty()){
                    dateet.setFocusable(true);
                    dateet.setError("date is empty");
                    dateet.setText(tanggal_sekarang);
                } else if (kas.length()==0){
                    kas.setError("cash is empty");
                    kas.setFocusable(true);
                    kas.setText("0");
                } else if (piutang.length()==0) {
                    piutang.setError("receivable is empty");
                    piutang.setFocusable(true);
                    piutang.setText("0");
                }else if (perlengkapan.length()==0) {
                    perlengkapan.setError("Supplies is empty");
                    perlengkapan.setFocusable(true);
                    perlengkapan.setText("0");
                }else if (peralatan.length()==0) {
                    peralatan.setError("Equipment is empty");
                    peralatan.setFocusable(true);
                    peralatan.setText("0");
                }else if (penyusutan.length()==0) {
                    penyusutan.setError("Depreciation is empty");
                    penyusutan.setFocusable(true);
                    penyusutan.setText("0");
                }else if (hutang.length()==0) {
                    hutang.setError("Payable is empty");
                    hutang.setFocusable(true);
                    hutang.setText("0");
                }else if (modal.length()==0) {
                    modal.setError("Capital is empty");
                    modal.setFocusable(true);
                    modal.setText("0");
                } else {
                    // Each amount must parse as an int. Text such as 3000000000 or a lone minus
                    // sign is refused with a message; nothing is saved and the fields stay as typed.
                    int kas1, piutang1, perlengkapan1, peralatan1, penyusutan1, hutang1, modal1;
                    try {
                        kas1 = Integer.parseInt(kas.getText().toString());
                        piutang1 = Integer.parseInt(piutang.getText().toString());
                        perlengkapan1 = Integer.parseInt(perlengkapan.getText().toString());
                        peralatan1 = Integer.parseInt(peralatan.getText().toString());
                        penyusutan1 = Integer.parseInt(penyusutan.getText().toString());
                        hutang1 = Integer.parseInt(hutang.getText().toString());
                        modal1 = Integer.parseInt(modal.getText().toString());
                    } catch (NumberFormatException e) {
                        Toast.makeText(AddAccounting.this, "Amount is not a valid number", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //insert data into database

                    dbHelper = new DBHelper(AddAccounting.this);
                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    // Values are bound to placeholders in column order. The month is bound as text
                    // such as "3" for March, which is the text AccountingEquation lists in its
                    // month spinner and quotes when filtering.
                    String query = "INSERT INTO accounting (monthacc,yearacc,dateacc,kasacc,piutangacc,perlengkapanacc,peralatanacc,penyusutanacc,hutangacc,modalacc,noteacc) VALUES (?,?,?,?,?,?,?,?,?,?,?);";

                    database.execSQL(query, new Object[]{String.valueOf(month1), year1, date, kas1, piutang1, perlengkapan1, peralatan1, penyusutan1, hutang1, modal1, note1});
                    dbHelper.close();
                    //setelah menambahkan data ke database range kedalam variabel menjadi 0 lagi
                    kas.setText("0");
                    piutang.setText("0");
                    peralatan.setText("0");
                    perlengkapan.setText("0");
                    penyusutan.setText("0");
                    hutang.setText("0");
                    modal.setText("0");
                    note.setText("");

                    //saat add done fokus edittext di lokasikan di kas name
                    kas.setFocusable(true);

                    Toast.makeText(AddAccounting.this, "Added done", Toast.LENGTH_SHORT).show();
                }
            }
        });




    }





    /**
     * Sets year1, month1 and day1 as a side effect and returns them as day/month/year without
     * padding. Calendar.MONTH is 0-based, so 1 is added; for example, March gives 2 + 1 = 3.
     */
    public String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        year1 = c.get(Calendar.YEAR);

        month1 = c.get(Calendar.MONTH) + 1;
        day1 = c.get(Calendar.DAY_OF_MONTH);

        return day1 + "/" + month1 + "/" + year1;
    }

    /**
     * The picker always opens on today's date, not on the date chosen before. On confirm it stores
     * the 1-based month and the year for the insert and shows the formatted date; the picked day
     * appears only in the text.
     */
    private void showDateDialog() {
        Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);

                month1 = monthOfYear + 1;
                AddAccounting.this.year1 = year;


                dateet.setText(dateFormatter.format(newDate.getTime()));

            }

        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Starts AccountingEquation instead of calling super, so this form is not finished by the back
     * key.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(AddAccounting.this, AccountingEquation.class);
        startActivity(intent);
    }
}

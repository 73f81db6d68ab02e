/*
 * Lets the user enter one accounting entry (date, account title, ref, debit, credit and note),
 * stores it in the general table, and adds the title to ledges1 when no ledger has that name. The
 * date starts as today. getCurrentDate runs as a field initializer and sets the shared year and
 * month fields. The date picker overwrites both, and the save handler writes them as the entry's
 * month and year columns instead of parsing the date text. Two picker dialogs, built from the rows
 * of ledges1, fill title and ref together. Banner ads load only when BillingCheck reports no pro
 * status.
 */
package com.zalrirel.akuntansidasar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zalrirel.akuntansidasar.billing.BillingCheck;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.model.LedgesModel1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class AddGeneral extends AppCompatActivity {
    /**
     * Runs during construction, before onCreate. As a side effect it sets year, month and day,
     * which are declared below without initializers and so keep those values.
     */
    String tanggal_sekarang = getCurrentDate();
    private ArrayList<LedgesModel1> ledgeslist;
    private EditText dateet, titleet, refet, debtet, creditet, noteet;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    private DBHelper dbHelper;
    private Button back, save, clean;
    private ImageButton dateib, titleib, refib;
    /**
     * year and month are shared by getCurrentDate, the picker callback and the save handler. month
     * is 1-based, e.g. 3 for March.
     */
    int year, month, day, jam;
    private BillingCheck billingCheck;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_general);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Mengaktifkan tombol back button
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        MobileAds.initialize(AddGeneral.this, getResources().getString(R.string.id_app_admob));

        mInterstitialAd = new InterstitialAd(this);

        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());



        AdView mAdView = findViewById(R.id.adView);
        // checkBilling runs before isPro is read. Pro users get the banner hidden instead of
        // loaded.
        billingCheck = new BillingCheck(this);
        billingCheck.checkBilling();
        if (!billingCheck.isPro()){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else {
            mAdView.setVisibility(View.GONE);
        }

        dateet = findViewById(R.id.et_dateaddgeneral);
        titleet = findViewById(R.id.et_akunaddgeneral);
        refet = findViewById(R.id.et_refaddgeneral);
        debtet = findViewById(R.id.et_debtaddgeneral);
        creditet = findViewById(R.id.et_creditaddgeneral);
        dateib = findViewById(R.id.ib_dateaddgeneral);
        titleib = findViewById(R.id.ib_akunaddgeneral);
        refib = findViewById(R.id.ib_refaddgeneral);
        back = findViewById(R.id.btn_backaddgeneral);
        clean = findViewById(R.id.btn_cleanaddgeneral);
        save = findViewById(R.id.btn_addaddgeneral);
        noteet = findViewById(R.id.et_noteaddgeneral);
        // Formats only dates chosen in the picker, giving zero-padded day and month.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts GeneralEntries without calling finish on this screen.
                Intent intent = new Intent(AddGeneral.this,GeneralEntries.class);
                startActivity(intent);


            }
        });

        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the form but keeps the date. Amounts go back to 0 rather than empty,
                // which passes the empty-field checks in save.
                titleet.setText("");
                refet.setText("");
                debtet.setText("0");
                creditet.setText("0");
                noteet.setText("");
            }
        });
        titleib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new DBHelper is made on each click and kept in the shared dbHelper field,
                // which the save handler also overwrites.
                dbHelper = new DBHelper(AddGeneral.this);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                final String sql = "SELECT * FROM ledges1";
                Cursor cursor = db.rawQuery(sql, null);

                // This first cursor only tests whether ledges1 has any row. It is closed in both
                // branches, in the else branch only after the list is built.
                if (cursor.getCount() == 0) {
                    Toast.makeText(AddGeneral.this, "Account title is empty", Toast.LENGTH_SHORT).show();
                    cursor.close();
                } else {

                    // A clicked row is looked up by its position in this list, so getSemuaLedges1
                    // must return rows in the same order as the raw query that fills the list
                    // text.
                    final ArrayList<LedgesModel1> ledges = dbHelper.getSemuaLedges1();
                    final Dialog dialog = new Dialog(AddGeneral.this);
                    dialog.setContentView(R.layout.addtitle);
                    dialog.setTitle("Select Accunt");
                    TextView tvdesc = dialog.findViewById(R.id.tv_desc);
                    ListView lvlisttitlegeneral = dialog.findViewById(R.id.lv_addtitle);
                    tvdesc.setText("Select Accunt");
                    db = dbHelper.getWritableDatabase();
                    final String sql2 = "SELECT * FROM ledges1";
                    Cursor result = db.rawQuery(sql2, null);
                    // One string per ledges1 row, taken from the first column in cursor order; a
                    // table of three rows gives three list items.
                    String[] items = new String[result.getCount()];
                    result.moveToFirst();
                    for (int i = 0; i < result.getCount(); i++) {
                        result.moveToPosition(i);
                        items[i] = result.getString(0);
                    }
                    result.close();
                    cursor.close();
                    lvlisttitlegeneral.setAdapter(new ArrayAdapter<String>(AddGeneral.this, android.R.layout.simple_list_item_1, items));
                    lvlisttitlegeneral.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Picking row i fills both title and ref from the same model, so the
                            // two fields describe one ledger.
                            titleet.setText("" + ledges.get(i).getName());
                            refet.setText("" + ledges.get(i).getNo());
                            dialog.dismiss();
                        }
                    });

                    // Ok only closes the dialog. A choice is applied only by tapping a row.
                    Button Ok = dialog.findViewById(R.id.btn_ok);
                    Ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }


                    });
                    Ok.setText("Oke");
                    Button cancel = dialog.findViewById(R.id.btn_cancel);
                    cancel.setText("Cancel");
                    // Cancel has a listener but is hidden, so Ok is the only visible button.
                    cancel.setVisibility(View.INVISIBLE);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }

            }

        });
        // Same flow as the title picker, except that the list shows the second column of each row.
        // Picking a row still fills both title and ref.
        refib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbHelper = new DBHelper(AddGeneral.this);
                SQLiteDatabase db = dbHelper.getWritableDatabase();
                final String sql = "SELECT * FROM ledges1";
                Cursor cursor = db.rawQuery(sql, null);

                if (cursor.getCount() == 0) {
                    Toast.makeText(AddGeneral.this, "Ref is empty", Toast.LENGTH_SHORT).show();
                    cursor.close();
                } else {

                    final ArrayList<LedgesModel1> ledges = dbHelper.getSemuaLedges1();
                    final Dialog dialog = new Dialog(AddGeneral.this);
                    dialog.setContentView(R.layout.addtitle);
                    dialog.setTitle("Select Ref");
                    TextView tvdesc = dialog.findViewById(R.id.tv_desc);
                    ListView lvlistrefgeneral = dialog.findViewById(R.id.lv_addtitle);
                    tvdesc.setText("Select Ref");
                    db = dbHelper.getWritableDatabase();
                    final String sql2 = "SELECT * FROM ledges1";
                    Cursor result = db.rawQuery(sql2, null);
                    String[] items = new String[result.getCount()];
                    result.moveToFirst();
                    for (int i = 0; i < result.getCount(); i++) {
                        result.moveToPosition(i);
                        items[i] = result.getString(1);
                    }
                    result.close();
                    cursor.close();
                    lvlistrefgeneral.setAdapter(new ArrayAdapter<String>(AddGeneral.this, android.R.layout.simple_list_item_1, items));
                    lvlistrefgeneral.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            titleet.setText("" + ledges.get(i).getName());
                            refet.setText("" + ledges.get(i).getNo());
                            dialog.dismiss();
                        }
                    });

                    Button Ok = dialog.findViewById(R.id.btn_ok);
                    Ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }


                    });
                    Ok.setText("Oke");
                    Button cancel = dialog.findViewById(R.id.btn_cancel);
                    cancel.setText("Cancel");
                    cancel.setVisibility(View.INVISIBLE);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }

            }
        });
        dateib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog();
            }
        });

        // set the current date in edit text
        dateet.setText(tanggal_sekarang);
        // Tapping the date field hides the keyboard first and then opens the picker, so the date
        // is changed through the dialog.
        dateet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                showDateDialog();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before any field is read or checked.
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                String date = dateet.getText().toString();
                String ref = refet.getText().toString();
                String title = titleet.getText().toString();
                // empty amount fields are handled below, so they must not be parsed here
                int debt, credit;
                try {
                    // An empty amount parses as 0 here, e.g. an empty debit and credit 250 give
                    // debt 0 and credit 250.
                    debt = debtet.length() == 0 ? 0 : Integer.parseInt(debtet.getText().toString());
                    credit = creditet.length() == 0 ? 0 : Integer.parseInt(creditet.getText().toString());
                } catch (NumberFormatException e) {
                    // Beyond the int range: nothing is saved and the typed fields stay.
                    Toast.makeText(AddGeneral.this, "Amount is not a valid number", Toast.LENGTH_SHORT).show();
                    return;
                }
                String note = noteet.getText().toString();


                // The checks run in this order and only the first failing one acts. Every failing
                // branch returns to the form without saving.
                if (date.isEmpty()) {

                    dateet.setFocusable(true);
                    dateet.setError("date is empty");


                } else if (ref.isEmpty()) {

                    // An empty ref gets an error and is then set to 0, so pressing save again
                    // passes this check with ref 0.
                    refet.setError("Ref is empty");

                    refet.setFocusable(true);

                    refet.setText("0");
                } else if (debtet.length() == 0) {
                    // Reached only when date and ref are filled. An empty debit here, or an empty
                    // credit in the next branch, is only filled with 0 and nothing is saved until
                    // save is pressed again.
                    debtet.setText("0");

                } else if (creditet.length() == 0) {
                    creditet.setText("0");

                } else if (title.isEmpty()) {
                    titleet.setError("Title is empty");
                    titleet.setText("");
                    titleet.setFocusable(true);
                } else {
                    if (debtet.getText().toString() == "") {
                        debt = 0;
                    } else if (creditet.getText().toString() == "") {
                        credit = 0;
                    }
                    // Values are bound as parameters. month goes in as text, e.g. "3", year as an
                    // int, and the date column gets the text shown in dateet.
                    dbHelper = new DBHelper(AddGeneral.this);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    db.execSQL("INSERT INTO general " +
                            "(monthgeneral,yeargeneral,dategeneral,accountgeneral,refgeneral,debtgeneral,creditgeneral,ketgeneral) " +
                            "VALUES (?,?,?,?,?,?,?,?);",
                            new Object[]{String.valueOf(month), year, date, title, ref, debt, credit, note});

                    // The form is reset before the ledger check. title and ref were already read
                    // into locals, so the check still uses the saved values. The date stays for
                    // the next entry.
                    titleet.setText("");
                    refet.setText("");
                    debtet.setText("0");
                    creditet.setText("0");
                    noteet.setText("");
                    db = dbHelper.getWritableDatabase();

                    // A new ledger row is added only when no existing name equals the title.
                    final String sql = "SELECT * FROM ledges1 WHERE nameledges1 = ?";
                    // Saving title Cash with ref 101 when no ledges1 row is named Cash also
                    // inserts (Cash, 101), so the title shows up in later pickers. An existing
                    // Cash row is left unchanged, even if its number differs.
                    Cursor cursor = db.rawQuery(sql, new String[]{title});
                    if (cursor.getCount() == 0) {
                        db.execSQL("INSERT INTO ledges1 " +
                                "(nameledges1,noledges1) " +
                                "VALUES (?,?)", new Object[]{title, ref});
                    }
                    cursor.close();
                    titleet.setFocusable(true);
                    Toast.makeText(AddGeneral.this, title + " was addded", Toast.LENGTH_SHORT).show();


                }


            }


        });

    }
    /**
     * Besides building the text, it stores today's year and 1-based month in the shared fields
     * that save writes, plus the day; Calendar.MONTH 2 gives month 3.
     */
    public String getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);

        // Return the date in specified format
        // Day and month are not zero-padded here, unlike dateFormatter's dd/MM/yyyy. The first
        // text shown can therefore differ in width from a picked date, such as "5/3/" against
        // "05/03/".
        return day + "/" + month + "/" + year;
    }

    //    Method which calls the Date picker
    private void showDateDialog() {

        /** Initialize the DatePicker dialog box with the present date*/
        // Get Current Date
        final Calendar cal = Calendar.getInstance();
        // The picker opens on today each time, not on the last chosen date.
        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    // Insert the date selected by the user in Text field

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        // monthOfYear is 0-based, so picking March gives 2 and stores month 3. The
                        // year field is set through AddGeneral.this because the parameter year
                        // hides it.
                        month = monthOfYear + 1;
                        AddGeneral.this.year = year;
                        dateet.setText(dateFormatter.format(calendar.getTime()));
                    }
                }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DATE));
        datePickerDialog.show();
    }

    /**
     * Does not call super, so back starts GeneralEntries and does not finish this screen.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(AddGeneral.this,GeneralEntries.class);
        startActivity(intent);
    }
}

/*
 * Edits one existing row of the general table, using values passed in the launching intent's
 * extras: id, date, title, ref, debt, credit, note, month and year. onCreate fills the fields from
 * those extras. Two account picker dialogs read the ledges1 table and fill the title and ref
 * fields together, and the date picker rewrites the date text along with month1 and year1. Save
 * checks the fields, updates the row by id, renames the matching ledges1 account, and then opens
 * GeneralEntries. month1 and year1 are shared state: the constructor sets them, onCreate and the
 * picker replace them, and save reads them.
 */
package com.zalrirel.akuntansidasar;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import com.google.android.gms.ads.MobileAds;
import com.zalrirel.akuntansidasar.billing.BillingCheck;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.model.LedgesModel1;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class EditGeneral extends AppCompatActivity {
    private EditText dateet, titleet, refet, debtet, creditet, noteet;
    private Button back, clean, save;
    private ImageButton dateib, titleib, refib;
    /**
     * Set in the constructor to today's date as day/month/year with no zero padding, so the fifth
     * day of the third month gives "5/3/" followed by the year.
     */
    String tanggal_sekarang;
    private SimpleDateFormat dateFormatter;
    private DatePickerDialog datePickerDialog;
    /**
     * month1 runs from 1 to 12, not 0 to 11 like Calendar.MONTH. Together with year1 it is the
     * period that save writes to monthgeneral and yeargeneral.
     */
    int year1, month1, day1, jam;
    private DBHelper dbHelper;
    private ArrayList<LedgesModel1> ledgeslist;
    private BillingCheck billingCheck;

    /**
     * Runs before onCreate. getCurrentDate also sets year1, month1 and day1 to today; onCreate then
     * sets month1 and year1 to the edited row's period.
     */
    public EditGeneral() {
        tanggal_sekarang = getCurrentDate();
    }

    /**
     * Expects the launching intent to carry an extras Bundle, because bu.getInt is called on it
     * without a null check.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_general);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(this, getResources().getString(R.string.id_app_admob));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        billingCheck = new BillingCheck(this);
        billingCheck.checkBilling();
        // Banner ads load only when BillingCheck reports a non-pro user. For pro users the AdView
        // is set to GONE, so it takes no space in the layout.
        if (!billingCheck.isPro()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        dateet = (EditText) findViewById(R.id.et_dateaddgeneral);
        titleet = (EditText) findViewById(R.id.et_akunaddgeneral);
        refet = (EditText) findViewById(R.id.et_refaddgeneral);
        debtet = (EditText) findViewById(R.id.et_debtaddgeneral);
        creditet = (EditText) findViewById(R.id.et_creditaddgeneral);
        dateib = (ImageButton) findViewById(R.id.ib_dateaddgeneral);
        titleib = (ImageButton) findViewById(R.id.ib_akunaddgeneral);
        refib = (ImageButton) findViewById(R.id.ib_refaddgeneral);
        back = (Button) findViewById(R.id.btn_backaddgeneral);
        clean = (Button) findViewById(R.id.btn_cleanaddgeneral);
        save = (Button) findViewById(R.id.btn_addaddgeneral);
        noteet = (EditText) findViewById(R.id.et_noteaddgeneral);
        // This pattern zero-pads the day and the month, so a date chosen in the picker is written
        // as "05/03/" plus the year. That is not the unpadded format getCurrentDate returns.
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        Bundle bu = getIntent().getExtras();
        // Bundle.getInt returns 0 for a missing key, so a missing debt, credit, id, month or year
        // becomes 0.
        int debt = bu.getInt("debt");
        int credit = bu.getInt("credit");
        final int id = bu.getInt("id");
        // The row keeps its stored period unless the picker sets another.
        month1 = bu.getInt("month");
        year1 = bu.getInt("year");
        // getStringExtra returns null for a missing key, and concatenating null with "" gives the
        // text "null", so a missing extra shows as the word null.
        dateet.setText(getIntent().getStringExtra("date") + "");
        titleet.setText(getIntent().getStringExtra("title") + "");
        refet.setText(getIntent().getStringExtra("ref") + "");
        debtet.setText(debt + "");
        creditet.setText(credit + "");
        noteet.setText(getIntent().getStringExtra("note") + "");
        // Ref cannot be typed, so only the picker dialogs can change it. On save its value is also
        // the key used to rename the account in ledges1.
        refet.setEnabled(false);
        //Back
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts GeneralEntries with startActivity instead of calling finish(), so the
                // list screen is opened again rather than returned to.
                Intent a = new Intent(EditGeneral.this, GeneralEntries.class);
                startActivity(a);
            }

        });
        //clean
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restores every field except the date from the original extras; month1 and year1
                // also keep any period chosen in the picker. getIntExtra with default 0 gives the
                // same values that onCreate read through bu.getInt.
                titleet.setText(getIntent().getStringExtra("title") + "");
                refet.setText(getIntent().getStringExtra("ref") + "");
                debtet.setText(getIntent().getIntExtra("debt", 0) + "");
                creditet.setText(getIntent().getIntExtra("credit", 0) + "");
                noteet.setText(getIntent().getStringExtra("note") + "");
            }
        });
        //addtitle
        titleib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first query only counts the rows of ledges1. With an empty table the user
                // gets a toast and no dialog opens.
                dbHelper = new DBHelper(EditGeneral.this);
                Cursor c1 = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM ledges1", null);
                if (c1.getCount() == 0) {
                    Toast.makeText(EditGeneral.this, "Account is empty", Toast.LENGTH_SHORT).show();
                    c1.close();
                } else {
                    // The dialog shows names read from the cursor, but a tap looks up the entry in
                    // this list at the same position. getSemuaLedges1 must therefore return the
                    // same rows in the same order as "SELECT * FROM ledges1", or the wrong account
                    // is picked.
                    final ArrayList<LedgesModel1> ledges = dbHelper.getSemuaLedges1();
                    final Dialog dialog = new Dialog(EditGeneral.this);
                    dialog.setContentView(R.layout.addtitle);
                    dialog.setTitle("Select Account");
                    //Deklarasi
                    final TextView tv_desc = (TextView) dialog.findViewById(R.id.tv_desc);
                    final ListView lv_titleledges1 = (ListView) dialog.findViewById(R.id.lv_addtitle);
                    Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
                    Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                    tv_desc.setText("Select Account");
                    Cursor c = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM ledges1", null);
                    String[] lv_name = new String[c.getCount()];
                    c.moveToFirst();
                    // Copies column 0 of each row, the first column in the table's schema order,
                    // into the array that backs the list.
                    for (int z = 0; z < c.getCount(); z++) {
                        c.moveToPosition(z);
                        lv_name[z] = c.getString(0);
                    }
                    c.close();
                    c1.close();
                    ArrayAdapter adapterlv_name = new ArrayAdapter(EditGeneral.this, android.R.layout.simple_list_item_1, lv_name);
                    lv_titleledges1.setAdapter(adapterlv_name);
                    lv_titleledges1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // One tap sets both the title and the ref from the same ledges1 entry,
                            // so the account name and number always change as a pair.
                            titleet.setText("" + ledges.get(position).getName());
                            refet.setText("" + ledges.get(position).getNo());
                            dialog.dismiss();
                        }
                    });
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    btn_ok.setText("Oke");
                    btn_cancel.setText("Cancel");
                    // With Cancel hidden, the dialog closes either through a list tap, which
                    // applies the choice, or through OK, which leaves the fields as they were.
                    btn_cancel.setVisibility(View.INVISIBLE);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        //addref
        refib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works like the title picker above, except the list shows column 1 of each
                // ledges1 row. A tap still sets both the title and the ref.
                dbHelper = new DBHelper(EditGeneral.this);
                Cursor c1 = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM ledges1", null);
                if (c1.getCount() == 0) {
                    Toast.makeText(EditGeneral.this, "Ref empty", Toast.LENGTH_SHORT).show();
                    c1.close();
                } else {
                    final ArrayList<LedgesModel1> ledges = dbHelper.getSemuaLedges1();
                    final Dialog dialog = new Dialog(EditGeneral.this);
                    dialog.setContentView(R.layout.addtitle);
                    dialog.setTitle("Select Ref");
                    //Deklarasi
                    final TextView tv_desc = (TextView) dialog.findViewById(R.id.tv_desc);
                    final ListView lv_titleledges1 = (ListView) dialog.findViewById(R.id.lv_addtitle);
                    Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
                    Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
                    tv_desc.setText("Select Ref");
                    Cursor c = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM ledges1", null);
                    String[] lv_name = new String[c.getCount()];
                    c.moveToFirst();
                    for (int z = 0; z < c.getCount(); z++) {
                        c.moveToPosition(z);
                        lv_name[z] = c.getString(1);
                    }
                    c.close();
                    c1.close();
                    ArrayAdapter adapterlv_name = new ArrayAdapter(EditGeneral.this, android.R.layout.simple_list_item_1, lv_name);
                    lv_titleledges1.setAdapter(adapterlv_name);
                    lv_titleledges1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            titleet.setText("" + ledges.get(position).getName());
                            refet.setText("" + ledges.get(position).getNo());
                            dialog.dismiss();
                        }
                    });
                    btn_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    btn_ok.setText("Oke");
                    btn_cancel.setText("Batal");
                    btn_cancel.setVisibility(View.INVISIBLE);
                    btn_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            }
        });
        //Date Picker
        dateib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog();
            }
        });
        dateet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the soft keyboard that tapping the date field would raise, then opens the
                // picker.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                showDateDialog();
            }
        });
        //Simpan
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the fields are read, the keyboard is closed using the window token of
                // whichever view has focus.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                String date = dateet.getText().toString();
                String ref = refet.getText().toString();
                String akun = titleet.getText().toString();
                // empty amount fields are handled below, so they must not be parsed here
                int des, kre;
                try {
                    des = debtet.length() == 0 ? 0 : Integer.parseInt(debtet.getText().toString());
                    kre = creditet.length() == 0 ? 0 : Integer.parseInt(creditet.getText().toString());
                } catch (NumberFormatException e) {
                    // Beyond the int range: nothing is saved and the typed fields stay.
                    Toast.makeText(EditGeneral.this, "Amount is not a valid number", Toast.LENGTH_SHORT).show();
                    return;
                }
                final String keterangan = noteet.getText().toString();

                // Each tap acts on only the first failing check, and nothing is written until
                // every check passes. For example, with a date and ref filled in but debt empty,
                // the first tap only puts "0" in debt, and the second tap reaches the update. An
                // empty ref is replaced with "0", so the next tap gets past the ref check.
                if (date.isEmpty()) {
                    dateet.setFocusable(true);
                    dateet.setError("date is empty");
                } else if (ref.isEmpty()) {
                    refet.setError("Ref is empty");
                    refet.setFocusable(true);
                    refet.setText("0");
                } else if (debtet.length() == 0) {
                    debtet.setText("0");
                } else if (creditet.length() == 0) {
                    creditet.setText("0");
                } else if (akun.isEmpty()) {
                    titleet.setError("Title is empty");
                    titleet.setText("");
                    titleet.setFocusable(true);
                } else {
                    if (debtet.getText().toString() == "") {
                        des = 0;
                    } else if (creditet.getText().toString() == "") {
                        kre = 0;
                    }
                    dbHelper = new DBHelper(EditGeneral.this);
                    SQLiteDatabase sqLiteDatabase = dbHelper.getWritableDatabase();
                    // monthgeneral and yeargeneral come from month1 and year1, not from the date
                    // text. They hold the row's period unless the picker set them. The month is
                    // bound as a String and the year as an int.
                    sqLiteDatabase.execSQL("UPDATE general SET monthgeneral=?" +
                            ",yeargeneral=?" +
                            ",dategeneral=?" +
                            ",accountgeneral=?" +
                            ",refgeneral=?" +
                            ",debtgeneral=?" +
                            ",creditgeneral=?" +
                            ",ketgeneral=?" +
                            " WHERE idgeneral=?;",
                            new Object[]{String.valueOf(month1), year1, date, akun, ref, des, kre, keterangan, id});
                    // Every ledges1 row whose noledges1 equals this ref is renamed to the edited
                    // title. Other general rows with the same ref keep their own accountgeneral
                    // value.
                    sqLiteDatabase.execSQL("UPDATE ledges1 SET nameledges1 = ? WHERE noledges1 = ?", new Object[]{akun, ref});
                    Toast.makeText(EditGeneral.this, akun + " was updated", Toast.LENGTH_SHORT).show();
                    // After a save, GeneralEntries is opened again in the same way as the Back
                    // button.
                    Intent intent = new Intent(EditGeneral.this, GeneralEntries.class);
                    startActivity(intent);
                }
            }
        });

    }


    /**
     * Besides returning today's date, this sets year1, month1 and day1 as a side effect. One is
     * added to Calendar.MONTH, so its index 0 becomes month1 = 1. The constructor calls this
     * before onCreate, and onCreate then replaces month1 and year1.
     */
    public String getCurrentDate() {
        final Calendar c = Calendar.getInstance();
        year1 = c.get(Calendar.YEAR);
        month1 = c.get(Calendar.MONTH);
        month1 = month1 + 1;
        day1 = c.get(Calendar.DAY_OF_MONTH);
        return day1 + "/" + month1 + "/" + year1;
    }

    /**
     * The picker always opens at today's date, not at the date of the row. Choosing a date sets
     * month1 to the picker's month index plus one (index 11 becomes 12) and sets year1. Cancelling
     * the picker changes nothing.
     */
    private void showDateDialog() {
        final Calendar newCalendar = Calendar.getInstance();
        datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                month1 = monthOfYear + 1;
                year1 = year;
                dateet.setText(dateFormatter.format(newDate.getTime()));
            }
        }, newCalendar.get(Calendar.YEAR), newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        Intent a = new Intent(EditGeneral.this, GeneralEntries.class);
        startActivity(a);
    }
}

/*
 * Shows the general-journal rows of one chosen month and year with their debit and credit totals,
 * and lets the user add, edit or delete rows. onCreate fills the month and year spinners from the
 * distinct values in the general table. Each spinner change calls RefreshList, which rebuilds
 * generallist and the ListView, and RefreshList1, which sums debits and credits for the same
 * period. The context menu stores the long-pressed position in itempos, which Edit and Delete use
 * to index generallist, so that list must match the adapter's order. Banner and interstitial ads
 * appear only when BillingCheck reports no pro status.
 */
package com.zalrirel.akuntansidasar;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zalrirel.akuntansidasar.adapter.GeneralAdapter;
import com.zalrirel.akuntansidasar.billing.BillingCheck;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.model.GeneralModel;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GeneralEntries extends AppCompatActivity {
    private Spinner monthspn, yearspn;
    private TextView debttot, credittot;
    private FloatingActionButton fabadd;
    private DBHelper dbHelper;
    private ArrayList<GeneralModel> generallist;
    /**
     * itempos is the row last long-pressed, set in onCreateContextMenu and read when Edit or
     * Delete is chosen; amount and amount1 keep the last debit and credit sums.
     */
    private int itempos,amount,amount1;
    private DecimalFormat formatRp;
    private Cursor creditCursor, debtCursor;
    private ListView listView;
    /**
     * Holds the most recently created instance; it is assigned in onCreate and replaced by each
     * new one.
     */
    public static GeneralEntries ge;
    private BillingCheck billingCheck;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general_entries);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

// Load ads
        MobileAds.initialize(this, getResources().getString(R.string.id_app_admob));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        AdView mAdView = (AdView) findViewById(R.id.adView);
        billingCheck = new BillingCheck(GeneralEntries.this);
        billingCheck.checkBilling();
        // Non-pro users get a banner ad; for pro users the ad view is removed from the layout.
        if (!billingCheck.isPro()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
//init all komponen
        monthspn = (Spinner)findViewById(R.id.spn_monthgeneral);
        yearspn = (Spinner)findViewById(R.id.spn_yeargeneral);
        debttot = (TextView)findViewById(R.id.tv_debtgeneral);
        credittot = (TextView)findViewById(R.id.tv_creditgeneral);
        fabadd = (FloatingActionButton) findViewById(R.id.fabaddgeneral);
        listView = (ListView) findViewById(R.id.lv_generalentries);


// onclick fab add general
        fabadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GeneralEntries.this,AddGeneral.class));
            }
        });
//terima data month
        dbHelper = new DBHelper(this);
        // Months are sorted descending, so the spinner opens on the highest stored value.
        String query = "SELECT DISTINCT monthgeneral FROM general ORDER BY monthgeneral DESC;";
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery(query, null);
        String[] generalMonth = new String[cursor.getCount()];
        cursor.moveToFirst();
        // The array is sized from getCount, so each cursor position fills exactly one slot.
        for (int i = 0; i < cursor.getCount(); i++){
            cursor.moveToPosition(i);
            generalMonth[i] = cursor.getString(0);
        }
        cursor.close();
        ArrayAdapter monthNames = new ArrayAdapter(this,android.R.layout.simple_spinner_item,generalMonth);
        monthNames.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthspn.setAdapter(monthNames);
//terima data year
        String query1 = "SELECT DISTINCT yeargeneral FROM general ORDER BY yeargeneral DESC;";
        Cursor cursor1 = dbHelper.getReadableDatabase().rawQuery(query1, null);
        // Integer elements make yearspn.getSelectedItem() return an Integer, which the Edit
        // handler casts straight to int.
        Integer[] generalYear = new Integer[cursor1.getCount()];
        cursor1.moveToFirst();
        for (int i = 0; i < cursor1.getCount(); i++){
            cursor1.moveToPosition(i);
            generalYear[i] = cursor1.getInt(0);
        }
        cursor1.close();
        ArrayAdapter yearNames = new ArrayAdapter(this,android.R.layout.simple_spinner_item,generalYear);
        yearNames.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearspn.setAdapter(yearNames);

//onclick month
        monthspn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                RefreshList();
                RefreshList1();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
//onclick year
        yearspn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                RefreshList();
                RefreshList1();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
//check data general
        ge = this;
        // Counts every row regardless of period, only to decide whether there is anything to show.
        String query2 = "SELECT * FROM general";
        Cursor cursor2 = dbHelper.getReadableDatabase().rawQuery(query2,null);
        int count = cursor2.getCount();
        cursor2.close();
        dbHelper.close();

        //refresh listview
        if (count == 0){
            Toast.makeText(this, "Data empty, add first", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(GeneralEntries.this, AddGeneral.class);
            startActivity(intent);
        }else {
            RefreshList();
            RefreshList1();
        }
        // A long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(listView);

    }

    /**
     * Sums debit and credit for the selected period and shows them with grouping, e.g. 1500000 is
     * shown as 1,500,000 in a locale that groups with commas; decimals only appear when the sum
     * has them, up to three places.
     */
    public void RefreshList1() {
        formatRp = new DecimalFormat("#,##0.###");
//refresh debt
        String month = monthspn.getSelectedItem().toString();
        String year = yearspn.getSelectedItem().toString();
        dbHelper = new DBHelper(GeneralEntries.this);
        // The month is bound as a parameter while the year is joined into the SQL text. An
        // aggregate query returns one row, so the do-while runs once and amount keeps that sum.
        debtCursor = dbHelper.getWritableDatabase().rawQuery("select sum(debtgeneral) from general WHERE monthgeneral = ? AND yeargeneral = " + year + ";", new String[]{month});
        debtCursor.moveToFirst();
        do {
            amount = debtCursor.getInt(0);
        }while (debtCursor.moveToNext());
        debtCursor.close();
        debttot.setText(formatRp.format(amount));
//refresh credit
        creditCursor = dbHelper.getWritableDatabase().rawQuery("select sum(creditgeneral) from general WHERE monthgeneral = ? AND yeargeneral = " + year + ";", new String[]{month});
        creditCursor.moveToFirst();
        do {
            amount1 = creditCursor.getInt(0);
        }while (creditCursor.moveToNext());
        creditCursor.close();
        dbHelper.close();
        credittot.setText(formatRp.format(amount1));

    }

    /**
     * Builds a fresh list on every call, so the clear below acts on an empty list; the adapter and
     * itempos then refer to this new list.
     */
    public void RefreshList() {
        generallist = new ArrayList<>();
        dbHelper = new DBHelper(GeneralEntries.this);
        String month = monthspn.getSelectedItem().toString();
        String year = yearspn.getSelectedItem().toString();

        String query = "SELECT * FROM general WHERE monthgeneral = ? AND yeargeneral = " + year ;
        Cursor cursor = dbHelper.getWritableDatabase().rawQuery(query,new String[]{month});
        generallist.clear();
        while (cursor.moveToNext()){
            // Columns are read by position, so the general table must keep the order id, month,
            // year, date, account, ref, debit, credit, note.
            int id = cursor.getInt(0); //id general
            String month1 = cursor.getString(1);
            int year1 = cursor.getInt(2);
            String date = cursor.getString(3);
            String account = cursor.getString(4);
            String ref = cursor.getString(5);
            int debt = cursor.getInt(6);
            int credit = cursor.getInt(7);
            String ket = cursor.getString(8);

            generallist.add(new GeneralModel(id, month1, year1, date, account, ref, debt, credit, ket));

        }
        cursor.close();
        dbHelper.close();
        GeneralAdapter adapter = new GeneralAdapter(GeneralEntries.this, R.layout.listview_general, generallist);
        listView.setAdapter(adapter);
    }
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this,MainActivity.class));
    }
    // method untuk menampilkan context menu
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        // The menu info is an AdapterContextMenuInfo because the menu was registered on a
        // ListView.
        itempos = ((AdapterView.AdapterContextMenuInfo) menuInfo).position;
        if (itempos >= 0){
            // Both items share group, id and order, so the selection handler tells them apart only
            // by title.
            menu.add( 0, v.getId(), 0, "Edit" );
            menu.add( 0, v.getId(), 0, "Delete" );

        }
    }

    //event ketika salah satu item di context menu di klik
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if(item.getTitle()=="Edit"){
            // Passes every field of the chosen row to EditGeneral; the account travels under the
            // key "title" and the note under "note".
            Intent intent = new Intent(GeneralEntries.this,EditGeneral.class);
            intent.putExtra("date", generallist.get(itempos).getDate() );
            intent.putExtra("title", generallist.get(itempos).getAccount());
            intent.putExtra("ref", generallist.get(itempos).getRef());
            intent.putExtra("debt", generallist.get(itempos).getDebt());
            intent.putExtra("credit", generallist.get(itempos).getCredit());
            intent.putExtra("note", generallist.get(itempos).getKet());
            intent.putExtra("id", generallist.get(itempos).getId());
            // The list holds only rows of the chosen period, so this is the row's stored period.
            intent.putExtra("month", Integer.parseInt(monthspn.getSelectedItem().toString()));
            // This cast works because the year adapter was filled with Integer values.
            intent.putExtra("year", (int) yearspn.getSelectedItem());
            startActivity(intent);



          }

          else if(item.getTitle()=="Delete"){
//PROSES DELETE
            AlertDialog.Builder alertbox = new AlertDialog.Builder(GeneralEntries.this);
            alertbox.setTitle("Warning");
            alertbox.setMessage("Are you sure delete this?");
            alertbox.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletes by the row's id, then reloads the list and totals so the screen
                    // matches the table.
                    int i = generallist.get( itempos ).getId();
                    // dbHelper here is the one last assigned by a refresh method;
                    // getWritableDatabase opens it again after the earlier close.
                    dbHelper.getWritableDatabase().execSQL( "DELETE FROM general WHERE idgeneral = " + i + "" );
                    dbHelper.close();
                    // Non-pro users see the interstitial only if it finished loading; otherwise
                    // the miss is only logged.
                    if (!billingCheck.isPro()) {
                        if (mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }
                    Toast.makeText( GeneralEntries.this, "Data was deleted", Toast.LENGTH_SHORT ).show();
                    RefreshList();
                    RefreshList1();
                }
            });
            alertbox.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    arg0.dismiss();

            }
            });
            alertbox.create().show();

        }

        // Both titles are handled above, yet the method still returns the superclass result.
        return super.onContextItemSelected(item);
    }

}

/*
 * Lists the accounting entries of one month and year and shows the sum of each of the seven amount
 * columns for that period. onCreate fills two spinners with the distinct monthacc and yearacc
 * values in the accounting table. It then attaches listeners that call RefreshList, which rebuilds
 * accountlist and the list adapter, and RefreshList1, which recomputes the totals. Both methods
 * read the current spinner selections, so the spinners need adapters before either runs. A long
 * press stores the row position in itempos, which the context menu uses to open EditAcc with that
 * row's values or to delete the row by id after confirmation.
 */
package com.zalrirel.akuntansidasar;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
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
import com.zalrirel.akuntansidasar.adapter.AccountingAdapter;
import com.zalrirel.akuntansidasar.billing.BillingCheck;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.model.AccountingModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AccountingEquation extends AppCompatActivity {

    //deklarasi spinner
    private Spinner spnmonth, spnyear;
    private TextView kastv, piutangtv, perlengkapantv, peralatantv, penyusutantv, hutangtv, modaltv;
    private FloatingActionButton fabadd;
    private ListView listView;

    /**
     * Each cursor is opened for one SUM query in RefreshList1 and closed as soon as its single
     * value is read.
     */
    private Cursor kasCursor, perlengkapanCursor, peralatanCursor, penyusutanCursor, hutangCursor, modalCursor, piutangCursor;
    /**
     * Totals for the selected month and year, overwritten by every RefreshList1 call before being
     * shown.
     */
    private int kasAmount,piutangAmount,perlengkapanAmount,peralatanAmount,penyusutanAmount,hutangAmount,modalAmount;
    private DecimalFormat formatRp;
    /**
     * Rows of the selected period in the same order as the list adapter, so a list position is
     * also an index into this list; RefreshList replaces it.
     */
    private ArrayList<AccountingModel> accountlist;
    /**
     * Position of the last long-pressed row, set in onCreateContextMenu and read by the Edit and
     * Delete handlers.
     */
    private int itempos;
    //deklarasi database
    private DBHelper dbHelper;
    private InterstitialAd mInterstitialAd;
    private BillingCheck billingCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accounting_equation);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        billingCheck = new BillingCheck(this);
        billingCheck.checkBilling();

        MobileAds.initialize(this, getResources().getString(R.string.id_app_admob));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());


        // The banner is requested only for users without the pro state; for pro users the view is
        // hidden and no request is made.
        final AdView mAdView = (AdView) findViewById(R.id.adView);
        billingCheck = new BillingCheck(this);
        billingCheck.checkBilling();
        if (!billingCheck.isPro()){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        spnmonth = (Spinner) findViewById(R.id.spn_monthgeneral);
        spnyear = (Spinner) findViewById(R.id.spn_yeargeneral);
        listView = (ListView) findViewById(R.id.lv_accounting);
        fabadd = (FloatingActionButton) findViewById(R.id.fabaddgeneral);

        //untuk tampil saldo
        kastv = (TextView) findViewById(R.id.tv_kasacc);
        piutangtv = (TextView) findViewById(R.id.tv_piutangacc);
        perlengkapantv = (TextView) findViewById(R.id.tv_perlengkapanacc);
        peralatantv = (TextView) findViewById(R.id.tv_peralatanacc);
        penyusutantv = (TextView) findViewById(R.id.tv_penyusutanacc);
        hutangtv = (TextView) findViewById(R.id.tv_hutangacc);
        modaltv = (TextView) findViewById(R.id.tv_modalacc);

        //saat user klik fab menuju ke halaman tambah data
        fabadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(AccountingEquation.this, AddAccounting.class);
                startActivity(i);
            }
        });

        // This helper is replaced on every RefreshList call, so later queries always go through
        // whichever instance RefreshList created last.
        dbHelper = new DBHelper(this);
        Cursor cursor;

        //query untuk menampilkan bulan
        cursor = dbHelper.getReadableDatabase().rawQuery("SELECT DISTINCT monthacc FROM accounting ORDER BY monthacc DESC;",null);


        // The array is sized to the row count and filled with moveToPosition; with an empty table
        // it stays empty and the spinner has no selection.
        String [] month = new String[cursor.getCount()];
        cursor.moveToFirst();
        for (int i=0;i<cursor.getCount();i++){
            cursor.moveToPosition(i);
            month[i] = cursor.getString(0);
        }
        cursor.close();
        ArrayAdapter<String> monthadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, month);
        monthadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnmonth.setAdapter(monthadapter);


        Cursor cursor1;
        //query untuk menampilkan tahun
        cursor1 = dbHelper.getReadableDatabase().rawQuery("SELECT DISTINCT yearacc FROM accounting ORDER BY yearacc DESC;",null);
        // Years are read as ints, matching the unquoted yearacc comparison in the refresh queries.
        Integer [] year = new Integer[cursor1.getCount()];
        cursor1.moveToFirst();
        for (int i=0;i<cursor1.getCount();i++){
            cursor1.moveToPosition(i);
            year[i] = cursor1.getInt(0);
        }
        cursor1.close();
        ArrayAdapter<Integer> yearadapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, year);
        yearadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnyear.setAdapter(yearadapter);


        //method untuk ketika spinner ketika di klik
        spnmonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                RefreshList();
                RefreshList1();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spnyear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                RefreshList();
                RefreshList1();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // The list and totals are loaded only when the table has rows, because both refresh
        // methods call toString on the spinner selections, which do not exist when the table is
        // empty.
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        String query = "SELECT * FROM accounting";
        Cursor cursor2 = database.rawQuery(query, null);

        if (cursor2.getCount() == 0){
            Toast.makeText(this, "Data empty", Toast.LENGTH_SHORT).show();
            // With no data the user is sent to the add form; this screen is still started and
            // stays below it.
            Intent a = new Intent(AccountingEquation.this,AddAccounting.class);
            startActivity(a);
        } else {
            //get data
            RefreshList();
            RefreshList1();
        }
        cursor2.close();


    }

    /**
     * Runs one SUM query per amount column, filtered by the selected month and year, and writes
     * each result into its TextView. A SUM without GROUP BY yields exactly one row, so each
     * do-while loop body runs once. The format groups thousands with the default locale's
     * separator; for example, a kas sum of 1500000 shows as 1,500,000 under an English locale. The
     * method ends by registering the list for the long-press menu, and this registration repeats
     * on every refresh.
     */
    public  void RefreshList1(){
        //formater
        formatRp = new DecimalFormat("#,##0.###");

        // date1 holds the month text and is quoted in the SQL; date2 holds the year and is
        // inserted unquoted as a number.
        String date1 = spnmonth.getSelectedItem().toString();
        String date2 = spnyear.getSelectedItem().toString();
        //menampilkan total kas
        kasCursor = dbHelper.getWritableDatabase().rawQuery("select sum(kasacc) from accounting WHERE monthacc = '"+date1+"' AND yearacc = "+date2+";",null);
        kasCursor.moveToFirst();
        do {
            kasAmount = kasCursor.getInt(0);
        }while (kasCursor.moveToNext());
        kasCursor.close();
        kastv.setText(formatRp.format(kasAmount));


        //menampilkan total piutang
        piutangCursor = dbHelper.getWritableDatabase().rawQuery("select sum(piutangacc) from accounting WHERE monthacc = '"+date1+"' AND yearacc = "+date2+";",null);
        piutangCursor.moveToFirst();
        do {
            piutangAmount = piutangCursor.getInt(0);
        }while (piutangCursor.moveToNext());
        piutangCursor.close();
        piutangtv.setText(formatRp.format(piutangAmount));

        //menampilkan total perlengkapan
        perlengkapanCursor = dbHelper.getWritableDatabase().rawQuery("select sum(perlengkapanacc) from accounting WHERE monthacc = '"+date1+"' AND yearacc = "+date2+";",null);
        perlengkapanCursor.moveToFirst();
        do {
            perlengkapanAmount = perlengkapanCursor.getInt(0);
        }while (perlengkapanCursor.moveToNext());
        perlengkapanCursor.close();
        perlengkapantv.setText(formatRp.format(perlengkapanAmount));


        //menampilkan total peralatan
        peralatanCursor = dbHelper.getWritableDatabase().rawQuery("select sum(peralatanacc) from accounting where monthacc = '"+date1+"' AND yearacc = "+date2+";",null);
        peralatanCursor.moveToFirst();
        do {
            peralatanAmount = peralatanCursor.getInt(0);
        }while (peralatanCursor.moveToNext());
        peralatanCursor.close();
        peralatantv.setText(formatRp.format(peralatanAmount));


        //menampilkan total penyusutan
        penyusutanCursor = dbHelper.getWritableDatabase().rawQuery("select sum(penyusutanacc) from accounting where monthacc = '"+date1+"' AND yearacc = "+date2+";",null);
        penyusutanCursor.moveToFirst();
        do {
            penyusutanAmount = penyusutanCursor.getInt(0);
        }while (penyusutanCursor.moveToNext());
        penyusutanCursor.close();
        penyusutantv.setText(formatRp.format(penyusutanAmount));


        //menampilkan total hutang
        hutangCursor = dbHelper.getWritableDatabase().rawQuery("select sum(hutangacc) from accounting where monthacc = '"+date1+"' AND yearacc = "+date2+";",null);
        hutangCursor.moveToFirst();
        do {
            hutangAmount = hutangCursor.getInt(0);
        }while (hutangCursor.moveToNext());
        hutangCursor.close();
        hutangtv.setText(formatRp.format(hutangAmount));


        //menampilkan total modal
        modalCursor = dbHelper.getWritableDatabase().rawQuery("select sum(modalacc) from accounting where monthacc = '"+date1+"' AND yearacc = "+date2+";",null);
        modalCursor.moveToFirst();
        do {
            modalAmount = modalCursor.getInt(0);
        }while (modalCursor.moveToNext());
        modalCursor.close();
        modaltv.setText(formatRp.format(modalAmount));

        // Registering the list here makes it supply AdapterContextMenuInfo, which
        // onCreateContextMenu casts to get the row position.
        AccountingEquation.this.registerForContextMenu(listView);

    }

    /**
     * Loads every row of the selected month and year into new AccountingModel objects and shows
     * them through a new AccountingAdapter. Columns are read by index: 0 id, 1 month, 2 year, 3
     * date, 4 to 10 the seven amounts in the order kas, piutang, perlengkapan, peralatan,
     * penyusutan, hutang, modal, and 11 the note. This means the table's column order must match
     * that sequence.
     */
    public void RefreshList(){

        String month = spnmonth.getSelectedItem().toString();
        String year = spnyear.getSelectedItem().toString();

        accountlist = new ArrayList<>();
        // The old helper is closed and a new one is created; RefreshList1 and the delete handler
        // then use this new instance through the field.
        dbHelper.close();
        dbHelper = new DBHelper(this);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        String query = "SELECT * FROM accounting WHERE monthacc = '"+month+"' AND yearacc = "+year+";";
        Cursor cursor = database.rawQuery(query, null);
        accountlist.clear();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String month1 = cursor.getString(1);
            int year1 = cursor.getInt(2);
            String date = cursor.getString(3);
            int kas = cursor.getInt(4);
            int piutang = cursor.getInt(5);
            int perlengkapan = cursor.getInt(6);
            int peralatan = cursor.getInt(7);
            int penyusutan = cursor.getInt(8);
            int hutang = cursor.getInt(9);
            int modal = cursor.getInt(10);
            String note = cursor.getString(11);

            accountlist.add(new AccountingModel(id,month1,year1,date,kas,piutang,perlengkapan,peralatan,penyusutan,hutang,modal,note));
        }
        cursor.close();
        // A new adapter is built on each call from the new list, so list positions stay aligned
        // with accountlist indexes for the context menu.
        AccountingAdapter accountingAdapter = new AccountingAdapter(AccountingEquation.this,R.layout.listview_accounting,accountlist);
        listView.setAdapter(accountingAdapter);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }


    /**
     * Exports only the fixed title text passed in here; none of the period's entries or totals are
     * written to the PDF.
     */
    public void clickprint(MenuItem menuitem){
        String text = "Akuntansi Sederhana";
        stringtopdf(text);
    }

    public void clickupgrade(MenuItem menuItem){
        Intent intent = new Intent(AccountingEquation.this, Contact.class);
        startActivity(intent);

    }


    /**
     * Writes a one-page PDF to the external storage folder pdf/pdf/sample.pdf, drawing the given
     * text at x 10 and baseline y 10 with a default Paint. Any IOException is logged and reported
     * with a toast, and the finally block closes the stream whether or not writing succeeded.
     */
    public void stringtopdf(String value) {
        String extstoragedir = Environment.getExternalStorageDirectory().toString();
        File folder = new File(extstoragedir, "pdf");
        File folder1 = new File(folder, "pdf");
        // mkdirs also creates the outer pdf folder when it is absent.
        if (!folder1.exists()) {
            folder1.mkdirs();
        }
        FileOutputStream fOut = null;

        try {
            File file = new File(folder1, "sample.pdf");
            // createNewFile does nothing if the file already exists, but FileOutputStream
            // truncates it, so each export replaces the previous sample.pdf.
            file.createNewFile();
            fOut = new FileOutputStream(file);

            // PdfDocument exists only from API 19, so on older devices the file is created but
            // stays empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PdfDocument pdfDocument = new PdfDocument();
                // The page is 100 by 100 PostScript points, and its page number is 1.
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(100, 100, 1).create();

                PdfDocument.Page page = pdfDocument.startPage(pageInfo);
                Canvas canvas = page.getCanvas();


                Paint paint = new Paint();
                canvas.drawText(value, 10, 10, paint);
                pdfDocument.finishPage(page);

                // The document must be written before close, because close releases the pages that
                // writeTo serialises.
                pdfDocument.writeTo(fOut);
                pdfDocument.close();
            }

        } catch (IOException e) {
            Log.i("error", e.getLocalizedMessage());
            Toast.makeText(AccountingEquation.this, "PDF failed. Check Permission and try again", Toast.LENGTH_SHORT).show();
        } finally {
            try {
                if (fOut != null) fOut.close();
            } catch (IOException e) {
                Log.i("error", e.getLocalizedMessage());
            }
        }


    }

    /**
     * Starts MainActivity instead of calling super, so this screen is not finished by the back
     * key.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(AccountingEquation.this, MainActivity.class);
        startActivity(intent);
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // A negative position means the press was not on a row, and then no menu items are added.
        itempos = adapterContextMenuInfo.position;
        if (itempos>=0){
            menu.add(0, view.getId(), 0, "Edit");//groupId, itemId, order, title
            menu.add(0, view.getId(), 0, "Delete");
        }

    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The branch is chosen by the title set in onCreateContextMenu, because both items share
        // one id.
        if (item.getTitle() == "Edit") {
            Intent intent = new Intent(AccountingEquation.this, EditAcc.class);
            // Passes every editable field of the long-pressed row, its month and year (kept unless
            // the date is picked again), and id identifies which row to change.
            intent.putExtra("date", accountlist.get(itempos).getDate());
            intent.putExtra("month", accountlist.get(itempos).getMonth());
            intent.putExtra("year", accountlist.get(itempos).getYear());
            intent.putExtra("kas", accountlist.get(itempos).getKas());
            intent.putExtra("piutang", accountlist.get(itempos).getPiutang());
            intent.putExtra("perlengkapan", accountlist.get(itempos).getPerlengkapan());
            intent.putExtra("peralatan", accountlist.get(itempos).getPeralatan());
            intent.putExtra("penyusutan", accountlist.get(itempos).getPenyusutan());
            intent.putExtra("hutang", accountlist.get(itempos).getHutang());
            intent.putExtra("modal", accountlist.get(itempos).getModal());
            intent.putExtra("note", accountlist.get(itempos).getNote());
            intent.putExtra("id", accountlist.get(itempos).getId());
            // EditAcc receives the row id through the id extra.
            startActivity(intent);

        }else if (item.getTitle() == "Delete"){
            // Deletion waits for the Yes button, and No only dismisses the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(AccountingEquation.this);
            builder.setTitle("Warning!");
            builder.setMessage("Are you sure delete this?");

            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // itempos is read when Yes is clicked, which is the position stored by the
                    // long press that opened this menu.
                    int id = accountlist.get(itempos).getId();

                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    // After deleting by idacc, both refreshes run so the list, accountlist and the
                    // totals all reflect the removed row.
                    String query = "DELETE FROM accounting WHERE idacc = " +id+ ";";
                    database.execSQL(query);
                    RefreshList();
                    RefreshList1();
                }
            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });

            builder.create().show();
        }
        // Both handled items still fall through to the superclass result.
        return super.onContextItemSelected(item);
    }
}

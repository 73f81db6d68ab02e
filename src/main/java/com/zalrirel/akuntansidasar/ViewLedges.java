/*
 * Shows one account's ledger for a month and year chosen in two spinners. The account name comes
 * from the "nama" intent extra. onCreate sets up the toolbar and ads and fills both spinners with
 * the distinct periods in the general table. It then hooks both spinners so every selection
 * re-runs RefreshList and RefreshList1 against the current pair of selections. RefreshList1 fills
 * the header (reference number from ledges1, debit and credit sums and their difference from
 * general), and RefreshList fills the rows through GeneralAdapter1. The print menu action writes a
 * one-page PDF to external storage.
 */
package com.zalrirel.akuntansidasar;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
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
import com.zalrirel.akuntansidasar.adapter.GeneralAdapter1;
import com.zalrirel.akuntansidasar.billing.BillingCheck;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.model.GeneralModel;
import com.zalrirel.akuntansidasar.model.LedgesModel1;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class ViewLedges extends AppCompatActivity {

    private Spinner monthspn,yearspn;
    private TextView name;
    private TextView no;
    private TextView debt;
    private TextView credit;
    private TextView total;
    private Cursor cursor;
    private DBHelper dbHelper;
    private Cursor debtSumCursor;
    private Cursor creditSumCursor;
    /**
     * Debit sum, credit sum and their difference for the selected period, overwritten on each
     * RefreshList1 call.
     */
    private int amount,amount1,amount2;
    private DecimalFormat formatRp;
    private ArrayList<LedgesModel1> ledgeslist;
    private ArrayList<GeneralModel> generallist;
    private ListView listView;
    private InterstitialAd mInterstitialAd;
    private BillingCheck billingCheck;



    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_ledges);

        //set toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The same extra is read again by both refresh methods, so the toolbar title, header and
        // queries always name the same account; the "" + prefix shows the text "null" if the extra
        // is absent.
        String text = getIntent().getStringExtra("nama");
        toolbar.setTitle(""+text);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //admob
        MobileAds.initialize(this,getResources().getString(R.string.id_app_admob));

        //init interstisial
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
        // The interstitial is requested once at creation, independent of the pro check below.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        AdView adView = (AdView) findViewById(R.id.adView);
        billingCheck = new BillingCheck(this);
        billingCheck.checkBilling();

        // isPro is read right after checkBilling, so the banner decision uses whatever state that
        // call has set by then; pro users get the banner hidden with GONE so it takes no space.
        if(!billingCheck.isPro()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        else {
            adView.setVisibility(View.GONE);
        }

        monthspn = (Spinner) findViewById(R.id.spn_monthviewledges);
        yearspn = (Spinner) findViewById(R.id.spn_yearviewledges);
        name = (TextView) findViewById(R.id.tv_namaviewledges);
        no = (TextView) findViewById(R.id.tv_refviewledges);
        debt = (TextView) findViewById(R.id.tv_debtviewledges);
        credit = (TextView) findViewById(R.id.tv_creditviewledges);
        total = (TextView) findViewById(R.id.tv_totalviewledges);
        listView = (ListView) findViewById(R.id.lv_viewledges);



        // This helper serves only the two spinner queries; the refresh methods create their own.
        dbHelper = new DBHelper(this);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Months come out in descending order, so the spinner starts on the highest value. With no
        // rows the spinner stays empty and the refresh methods find no entries for the period.
        Cursor cursor = db.rawQuery("SELECT DISTINCT monthgeneral FROM general ORDER BY monthgeneral DESC;", null);
        // Create variable with size of cursor count
        String[] month = new String[cursor.getCount()];
        cursor.moveToFirst();
        // Loop through the cursor, adding each row to data
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            month[i] = cursor.getString(0);
        }
        cursor.close();
        ArrayAdapter<String> monthadapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, month);
        monthadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthspn.setAdapter(monthadapter);

        // Years are read as integers and sorted descending, so the highest year is the spinner's
        // first and default item.
        cursor = db.rawQuery("SELECT DISTINCT yeargeneral FROM general ORDER BY yeargeneral DESC;", null);

        // Create variable with size of cursor count
        Integer[] year = new Integer[cursor.getCount()];
        cursor.moveToFirst();
        // Loop through the cursor, adding each row to data
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            year[i] = cursor.getInt(0);
        }
        cursor.close();
        ArrayAdapter<Integer> yearadapter = new ArrayAdapter<Integer>(this, android.R.layout.simple_spinner_item, year);
        yearadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        yearspn.setAdapter(yearadapter);


        // The listeners are attached after the adapters, and any selection change in either
        // spinner re-queries both the totals and the list with the current month and year.
        monthspn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                RefreshList();
                RefreshList1();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });
        yearspn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                RefreshList();
                RefreshList1();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        // Initial fill; if a spinner is empty, getSelectedItem is null and the "" + prefix turns
        // it into the text "null", so the period filters match no rows.
        RefreshList1();
        RefreshList();
    }

    /**
     * Fills the header for the current account and period. The ledges1 lookup reads column 1 of
     * the first row straight after moveToFirst, so a ledges1 row named after the account must
     * exist. The two SUM queries use the same three filters as RefreshList, so the totals always
     * describe the rows listed below.
     */
    public void RefreshList1(){
        formatRp = new DecimalFormat("#,##0.###");
        String nama = getIntent().getStringExtra("nama");
        String month = ""+monthspn.getSelectedItem();
        String year = ""+yearspn.getSelectedItem();

        dbHelper = new DBHelper(this);
        Cursor c = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM ledges1 WHERE nameledges1 = ?",
                new String[]{""+getIntent().getStringExtra("nama")});

        name.setText(""+getIntent().getStringExtra("nama"));
        c.moveToFirst();
        no.setText(""+c.getInt(1));
        c.close();

        dbHelper = new DBHelper(this);
        // Only rows of exactly this account are summed.
        debtSumCursor = dbHelper.getWritableDatabase().rawQuery("select sum(debtgeneral) " +
                "from general WHERE accountgeneral " +
                "= ? AND " +
                "monthgeneral = ? AND " +
                "yeargeneral = ?;", new String[]{nama, month, year});
        //Move to First ssearch on cursor
        debtSumCursor.moveToFirst();

        do {
            // set the sum which accesses first column in cursor
            amount = debtSumCursor.getInt(0);

        } while( debtSumCursor.moveToNext() );
        debtSumCursor.close();
        // The pattern groups thousands and keeps up to three decimals, e.g. 2500000 prints as
        // 2,500,000 with the locale's grouping separator.
        debt.setText(formatRp.format(amount));

        creditSumCursor = dbHelper.getWritableDatabase().rawQuery("select sum(creditgeneral) " +
                "from general WHERE accountgeneral " +
                "= ? AND " +
                "monthgeneral = ? AND " +
                "yeargeneral = ?;", new String[]{nama, month, year});
        //Move to First ssearch on cursor
        creditSumCursor.moveToFirst();

        do {
            // set the sum which accesses first column in cursor
            amount1 = creditSumCursor.getInt(0);

        } while( creditSumCursor.moveToNext() );
        creditSumCursor.close();
        credit.setText(formatRp.format(amount1));

        // Balance is debit minus credit: 1,500,000 debit and 400,000 credit shows 1,100,000, and
        // more credit than debit gives a negative figure.
        amount2 = amount - amount1;
        total.setText(formatRp.format(amount2));
    }



    /**
     * Rebuilds the list from the general table with the same account, month and year filter as the
     * totals. Column positions 0 to 8 are assumed to match the GeneralModel constructor order.
     */
    public void RefreshList(){
        generallist = new ArrayList<>();
        dbHelper = new DBHelper(this);
        String month = ""+monthspn.getSelectedItem();
        String year = ""+yearspn.getSelectedItem();
        Cursor cursor = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM general WHERE accountgeneral" +
                " = ? AND monthgeneral = ? AND yeargeneral = ?",
                new String[]{""+getIntent().getStringExtra("nama"), month, year});
        generallist.clear();
        // moveToNext starts before the first row, so an empty result simply leaves the list empty
        // and the adapter shows no rows.
        while (cursor.moveToNext()){
            int id = cursor.getInt(0);
            String month1 = cursor.getString(1);
            int year1 = cursor.getInt(2);
            String date = cursor.getString(3);
            String account = cursor.getString(4);
            String ref = cursor.getString(5);
            int debt = cursor.getInt(6);
            int credit = cursor.getInt(7);
            String ket = cursor.getString(8);

            generallist.add(new GeneralModel(id,month1,year1,date,account,ref,debt,credit,ket));
        }
        cursor.close();
        // A fresh adapter over the new list replaces the old one, so no notifyDataSetChanged is
        // needed.
        GeneralAdapter1 generalAdapter =  new GeneralAdapter1 (ViewLedges.this,R.layout.listview_general1,generallist);
        listView.setAdapter(generalAdapter);
    }

    /**
     * The public MenuItem parameter matches the signature an android:onClick menu handler
     * requires; it always prints the fixed title text.
     */
    public void clickprint (MenuItem item){
        stringtopdf("Basic Accounting");
    }

    public void clickupgrade (MenuItem item){
        Intent intent = new Intent(this,Contact.class);
        startActivity(intent);
    }

    /**
     * Writes s onto one page saved as pdf/pdf/sample.pdf under external storage. FileOutputStream
     * truncates, so each print replaces the previous file. Below KitKat the file is created but
     * nothing is written. Any IOException is logged and shown as a toast, and the stream is closed
     * in finally on both paths.
     */
    public void stringtopdf(String s){

        String outpath = Environment.getExternalStorageDirectory().toString();
        File file = new File(outpath,"pdf");
        File file1 = new File(file,"pdf");

        // mkdirs creates both nested folders at once; its result is not checked, so a failure
        // shows up as an IOException from createNewFile and reaches the toast.
        if (!file1.exists()) {
            file1.mkdirs();
        }

        FileOutputStream output = null;
        try {
            File file2 = new File(file1, "sample.pdf");
            file2.createNewFile();
            output = new FileOutputStream(file2);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PdfDocument document = new PdfDocument();
                //start a page
                PdfDocument.PageInfo pageinfo = new PdfDocument.PageInfo.Builder(100, 100, 1).create();
                PdfDocument.Page page = document.startPage(pageinfo);
                page.getCanvas().drawText(s, 10, 10, new Paint());
                //finish the page
                document.finishPage(page);
                document.writeTo(output);
                document.close();

            }
        } catch (IOException e) {
            Log.i("error",e.getLocalizedMessage());
            Toast.makeText(ViewLedges.this, "PDF failed. Check Permission and try again", Toast.LENGTH_SHORT).show();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException ignored) {
                }
            }
        }

    }
}

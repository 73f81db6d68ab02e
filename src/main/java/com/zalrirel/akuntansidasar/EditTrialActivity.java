/*
 * Sets up the trial screen in the same way as the report screen (toolbar, interstitial request, a
 * banner hidden for pro users, view lookups). It also fills the account spinner with each distinct
 * account name from the ledges1 table, read once when onCreate runs.
 */
package com.zalrirel.akuntansidasar;

import android.database.Cursor;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zalrirel.akuntansidasar.billing.BillingCheck;
import com.zalrirel.akuntansidasar.database.DBHelper;

public class EditTrialActivity extends AppCompatActivity {
    private BillingCheck billingCheck;
    private InterstitialAd mInterstitialAd;
    private FloatingActionButton savefab;
    private Spinner spnakun;
    private TextView periode, add;
    private EditText companyname;
    private ListView listView;
    private DBHelper dbHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_trial);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(this, getResources().getString(R.string.id_app_admob));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        AdView mAdView = (AdView) findViewById(R.id.adView);
        billingCheck = new BillingCheck(this);
        billingCheck.checkBilling();
        if (!billingCheck.isPro()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        spnakun = (Spinner) findViewById(R.id.spn_accedittrial);
        add = (TextView) findViewById(R.id.btn_addedittrial);
        periode = (TextView) findViewById(R.id.tv_periodeedittrial);
        companyname = (EditText) findViewById(R.id.et_namecompanyedittrial);
        savefab = (FloatingActionButton) findViewById(R.id.fabsaveedittrial);
        listView = (ListView) findViewById(R.id.lv_edittrial);
        dbHelper = new DBHelper(EditTrialActivity.this);
        // DISTINCT ensures a name shared by several ledges1 rows appears only once in the spinner.
        Cursor c = dbHelper.getReadableDatabase().rawQuery("SELECT DISTINCT nameledges1 FROM ledges1",null);
        // The array is sized to the row count. With an empty table it has length 0, the loop never
        // runs, and the spinner is empty.
        String[] lv_name = new String[c.getCount()];
        c.moveToFirst();
        for (int z=0;z<c.getCount();z++){
            c.moveToPosition(z);
            lv_name[z] = c.getString(0);
        }
        c.close();
        // simple_spinner_item draws the closed spinner, and the dropdown resource set below draws
        // the items of the open list.
        ArrayAdapter arrayAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_item,lv_name);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spnakun.setAdapter(arrayAdapter);
    }
}

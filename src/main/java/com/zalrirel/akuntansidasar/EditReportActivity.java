/*
 * Sets up the report editing screen: a toolbar with up navigation, an interstitial ad request, a
 * banner that is hidden for pro users, and view fields for the account spinner, the report and
 * period labels, the company name, the add label, the save button and the list. Only the view
 * lookups happen in onCreate; it attaches no listeners or adapters.
 */
package com.zalrirel.akuntansidasar;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zalrirel.akuntansidasar.billing.BillingCheck;

public class EditReportActivity extends AppCompatActivity {
    private BillingCheck billingCheck;
    private InterstitialAd mInterstitialAd;
    private FloatingActionButton savefab;
    private Spinner spnakun;
    private TextView laporan, periode, add;
    private EditText companyname;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(this, getResources().getString(R.string.id_app_admob));
        // The interstitial is requested before the billing check, so the request is made for pro
        // and non-pro users alike; only the banner depends on isPro.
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
        spnakun = (Spinner) findViewById(R.id.spn_acceditreport);
        add = (TextView) findViewById(R.id.btn_addeditreport);
        laporan = (TextView) findViewById(R.id.tv_laporaneditreport);
        periode = (TextView) findViewById(R.id.tv_periodeeditreport);
        companyname = (EditText) findViewById(R.id.et_namecompanyeditreport);
        savefab = (FloatingActionButton) findViewById(R.id.fabsaveeditreport);
        listView = (ListView) findViewById(R.id.lv_editreport);
    }
}

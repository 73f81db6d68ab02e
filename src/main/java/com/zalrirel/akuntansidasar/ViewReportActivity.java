/*
 * Sets up a report screen with a back-arrow toolbar and a print menu. It requests an interstitial
 * ad, and the bottom banner loads only when the billing check reports a non-pro user.
 */
package com.zalrirel.akuntansidasar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zalrirel.akuntansidasar.billing.BillingCheck;

public class ViewReportActivity extends AppCompatActivity {

    private BillingCheck billingCheck;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_report);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //admob
        MobileAds.initialize(this,getResources().getString(R.string.id_app_admob));

        //init interstisial
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        AdView adView = (AdView) findViewById(R.id.adView);
        billingCheck = new BillingCheck(this);
        // isPro is read directly after checkBilling, so the banner choice depends on the state
        // that call leaves.
        billingCheck.checkBilling();

        if(!billingCheck.isPro()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
        else {
            // GONE rather than INVISIBLE so the hidden banner takes no layout space.
            adView.setVisibility(View.GONE);
        }
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.print, menu);
        // Returning true makes the inflated print menu visible.
        return true;
    }
}

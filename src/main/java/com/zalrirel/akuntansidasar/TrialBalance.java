/*
 * Builds the current month's trial balance screen in a fixed order. First the ad banner, unless
 * the pro check says otherwise. Then the static reference, the progress and empty layouts, the
 * list and the two total fields. Last, it computes the year and month as text and hands all of
 * them to RefreshListNeraca with a query over all ledges1 accounts in account-number order.
 * trialBalance is assigned before execute is called, so it is already set when the loader starts.
 */
package com.zalrirel.akuntansidasar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zalrirel.akuntansidasar.billing.BillingCheck;
import com.zalrirel.akuntansidasar.service.RefreshListNeraca;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Trial balance of the current month: every ledges1 account with its debit and credit sums, loaded
 * by RefreshListNeraca, which also writes the two totals.
 */
public class TrialBalance extends AppCompatActivity {
    /**
     * Set to the current instance in onCreate; RefreshListNeraca writes the totals through it.
     */
    public static TrialBalance trialBalance;
    /**
     * Public so code outside the activity can set the total texts. Both are bound in onCreate
     * before the loader is started.
     */
    public TextView tvtotaldebitlyrtotal, tvtotalkreditlyrtotal;
    private LinearLayout llprogress, llkosong;
    private RecyclerView recyclerView;
    /**
     * tahun is the four-digit year and bulan the month from 1 to 12. Both are plain strings handed
     * to the loader.
     */
    private String bulan, tahun;
    private BillingCheck billingCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial_balance);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Trial Balance");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

// Load ads
        MobileAds.initialize(this, getResources().getString(R.string.id_app_admob));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        billingCheck = new BillingCheck(TrialBalance.this);
        billingCheck.checkBilling();
        // An ad is requested only when isPro is false right after checkBilling. Otherwise the
        // banner is set to GONE, so it also takes no layout space.
        if (!billingCheck.isPro()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        trialBalance = this;
        llprogress = (LinearLayout) findViewById(R.id.ll_progress);
        llkosong = (LinearLayout) findViewById(R.id.ll_kosong);
        recyclerView = (RecyclerView) findViewById(R.id.rv_trial);
        tvtotaldebitlyrtotal = (TextView) findViewById(R.id.tv_totaldebit);
        tvtotalkreditlyrtotal = (TextView) findViewById(R.id.tv_totalkredit);
        // A RecyclerView draws no rows without a layout manager, so this must be set before the
        // loader fills it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The month has no leading zero ("3" for March), as the general rows store it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        // Year and month come from the same Date, so they agree even when the screen opens at a
        // month boundary.
        Date date = new Date();
        tahun = sdf.format(date.getTime());
        // Date.getMonth counts from 0, so 1 is added: in December it returns 11 and bulan becomes
        // "12".
        bulan = Integer.toString(date.getMonth() + 1);

        // execute starts the loader, which receives the views it works on together with the query
        // and the period strings.
        new RefreshListNeraca(this, llkosong, llprogress, recyclerView,
                "SELECT * FROM ledges1 ORDER BY noledges1 ASC;", tahun, bulan).execute();
    }
}

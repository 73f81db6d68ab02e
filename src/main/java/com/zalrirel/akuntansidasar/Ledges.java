package com.zalrirel.akuntansidasar;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zalrirel.akuntansidasar.adapter.LedgesAdapter1;
import com.zalrirel.akuntansidasar.billing.BillingCheck;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.model.LedgesModel1;

import java.util.ArrayList;

/**
 * Lists the ledger accounts of ledges1. A tap opens that account's ledger in ViewLedges and the
 * add button opens AddLedgesActivity.
 */
public class Ledges extends AppCompatActivity {
    private ListView listView;
    private FloatingActionButton fabadd;
    private DBHelper dbHelper;
    private ArrayList<LedgesModel1> ledgeslist;
    private BillingCheck billingCheck;
    /**
     * Set to the current instance in onCreate, so AddLedgesActivity can refresh the list after an
     * insert.
     */
    public static Ledges ledges;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ledges);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Ledger");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

// Load ads
        MobileAds.initialize(this, getResources().getString(R.string.id_app_admob));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        billingCheck = new BillingCheck(Ledges.this);
        billingCheck.checkBilling();
        if (!billingCheck.isPro()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        listView = (ListView) findViewById(R.id.lv_ledges);
        fabadd = (FloatingActionButton) findViewById(R.id.fabaddledges);

        fabadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Ledges.this, AddLedgesActivity.class));
            }
        });

        // ViewLedges finds the account in ledges1 by this name.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(Ledges.this, ViewLedges.class);
                intent.putExtra("nama", ledgeslist.get(position).getName());
                startActivity(intent);
            }
        });

        ledges = this;
        dbHelper = new DBHelper(this);
        RefreshList();
    }

    /**
     * Reloads every ledges1 row into a new list and adapter. Item taps index into this list.
     */
    public void RefreshList() {
        ledgeslist = dbHelper.getSemuaLedges1();
        LedgesAdapter1 adapter = new LedgesAdapter1(Ledges.this, R.layout.listview_ledges, ledgeslist);
        listView.setAdapter(adapter);
    }
}

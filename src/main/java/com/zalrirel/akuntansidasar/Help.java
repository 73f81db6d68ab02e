/*
 * Shows a three-item help menu and routes each tap by list position: 0 opens Contact, 1 opens
 * Information, and 2 hands a store page address to whatever app handles ACTION_VIEW. The banner ad
 * is loaded only for users without pro status and hidden otherwise.
 */
package com.zalrirel.akuntansidasar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zalrirel.akuntansidasar.billing.BillingCheck;

public class Help extends AppCompatActivity {
    private ListView lvhelp;
    private BillingCheck billingCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
// Load ads
        MobileAds.initialize(this, getResources().getString(R.string.id_app_admob));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        billingCheck = new BillingCheck(Help.this);
        billingCheck.checkBilling();
        if (!billingCheck.isPro()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        // The order of these labels must match the position checks in the click listener below.
        final String[] menu = {"Contact us", "App Information", "Rate us"};
        lvhelp = (ListView) findViewById(R.id.lv_help);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_list_item_1 ,menu);
        lvhelp.setAdapter(adapter);
        lvhelp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(position == 0){
                    Intent intent = new Intent(Help.this,Contact.class);
                    startActivity(intent);
                }
                else if (position == 1){
                    Intent intent = new Intent(Help.this,Information.class);
                    startActivity(intent);
                }
                else if (position == 2){
                    // The address is parsed into a Uri, and the system chooses which app opens it.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }

            }
        });

    }

}

/*
 * Feedback screen that collects a subject and message and hands them to an email app through a
 * chooser. onCreate sets up a banner shown only to non-pro users and always loads an interstitial.
 * onBackPressed shows that interstitial to non-pro users if it has finished loading. sendEmail
 * reads the fields, fills an ACTION_SEND intent with a fixed recipient and the typed text, and
 * closes the screen once the chooser starts.
 */
package com.zalrirel.akuntansidasar;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zalrirel.akuntansidasar.billing.BillingCheck;

public class Contact extends AppCompatActivity {

    private EditText email, judul, pesan;
    private Button send;
    private InterstitialAd mInterstitialAd;

    //Lisensi
    private BillingCheck billingCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        MobileAds.initialize(this, getResources().getString(R.string.id_app_admob));
        //interstitial ad
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
        // The interstitial is requested regardless of the pro flag. The pro check happens only
        // when it would be shown, in onBackPressed.
        AdRequest adRequest1 = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest1);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        //Lisensi
        billingCheck = new BillingCheck(this);
        billingCheck.checkBilling();
        // Pro users get no banner: the view is hidden instead of loaded.
        if (!billingCheck.isPro()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        email = (EditText) findViewById(R.id.et_emailct);
        pesan = (EditText) findViewById(R.id.et_messageemailct);
        judul = (EditText) findViewById(R.id.et_subjekEmailct);

        send = (Button) findViewById(R.id.btn_sendemailct);

        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendEmail();

            }
        });
    }

    private void sendEmail() {
        //Getting content for email
        String emailku = email.getText().toString();
        String subject = judul.getText().toString();
        String message = pesan.getText().toString();

        Log.i("Send email", "");

        String[] TO = {"feedback@mail.example"};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");


        // The recipient comes from the fixed TO array, not from the typed email field. The subject
        // and body are whatever the user typed, possibly empty.
        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);

        // finish runs only if startActivity returns. On ActivityNotFoundException the screen stays
        // open with the typed text kept, and a toast explains why.
        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            finish();
            Log.i("Finished Sending Email", "");
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {

        // If the ad is still loading, nothing is shown. In every case super.onBackPressed runs
        // afterwards, so back always closes the screen whether or not an ad appeared.
        if (!billingCheck.isPro()) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
        }

        super.onBackPressed();
    }
}

/*
 * Settings screen that shows a banner ad unless the user is pro, then wires taps to upgrade,
 * navigation, rating and sharing actions. onCreate sets up ads and creates billingCheck, then
 * calls initials, terimaData and klik in that order. initials binds the views that klik attaches
 * listeners to, so klik needs initials to have run first. billingCheck is read again inside the
 * backup and restore handlers. Because of that, those two features check pro status at tap time,
 * not at screen creation.
 */
package com.zalrirel.akuntansidasar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zalrirel.akuntansidasar.billing.BillingCheck;
import com.zalrirel.akuntansidasar.utils.UpgradeToPro;

public class PengaturanActivity extends BaseActivity {

    private ScrollView scvhomefrag;
    private TextView tvtentang,tvshare,tvrating,tvcontact,tvhapusdata,tvrestore,tvbackup;
    private Button btnupgrade;
    private ImageView ivback;
    private InterstitialAd mInterstitialAd;
    /**
     * Created once in onCreate and kept for the activity's life, so the click handlers in klik
     * read its isPro result on every tap.
     */
    private BillingCheck billingCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pengaturan);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        // Initializes the ads SDK with the app id from resources before either ad request below is
        // built.
        MobileAds.initialize(PengaturanActivity.this,getResources().getString(R.string.id_app_admob));

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        AdView mAdView = (AdView) findViewById(R.id.adView);

        billingCheck = new BillingCheck(this);
        // checkBilling runs before the first isPro read, so the banner decision below uses the
        // checked state.
        billingCheck.checkBilling();

        // Non-pro users get a banner request; pro users get the view set to GONE, so it also takes
        // no layout space.
        if (!billingCheck.isPro()){
            mAdView.loadAd(new AdRequest.Builder().build());
        }else{
            mAdView.setVisibility(View.GONE);
        }

        // initials must precede klik: every listener in klik is set on a field bound in initials,
        // and a null field would throw on setOnClickListener.
        initials();
        // terimaData has an empty body here, so this call changes nothing.
        terimaData();
        klik();
    }

    @Override
    public void initials() {
        scvhomefrag = (ScrollView)findViewById(R.id.scv_homefrag);
        tvtentang = (TextView)findViewById(R.id.tv_tentang);
        tvshare = (TextView)findViewById(R.id.tv_share);
        tvrating = (TextView)findViewById(R.id.tv_rating);
        tvcontact = (TextView)findViewById(R.id.tv_contact);
        tvhapusdata = (TextView)findViewById(R.id.tv_hapusdata);
        tvrestore = (TextView)findViewById(R.id.tv_restore);
        tvbackup = (TextView)findViewById(R.id.tv_backup);
        btnupgrade = (Button) findViewById(R.id.btn_upgrade);
        ivback = (ImageView)findViewById(R.id.iv_back);
    }

    @Override
    public void terimaData() {

    }

    @Override
    public void klik() {
        // Each tap creates a fresh UpgradeToPro bound to this activity and starts its upgrade
        // flow.
        btnupgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UpgradeToPro(PengaturanActivity.this).upgrade();
            }
        });

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tvbackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Backup and restore use the same gate: a non-pro tap shows a toast and starts the
                // upgrade flow, and only a pro tap opens the screen.
                if (!billingCheck.isPro()){
                    Toast.makeText(PengaturanActivity.this,"Upgrade to PRO for open feature",Toast.LENGTH_SHORT).show();
                    new UpgradeToPro(PengaturanActivity.this).upgrade();
                }else{
                    startActivity(new Intent(PengaturanActivity.this,BackupActivity.class));
                }
            }
        });

        tvrestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!billingCheck.isPro()){
                    Toast.makeText(PengaturanActivity.this,"Upgrade to PRO for open feature",Toast.LENGTH_SHORT).show();
                    new UpgradeToPro(PengaturanActivity.this).upgrade();
                }else{
                    startActivity(new Intent(PengaturanActivity.this,RestoreActivity.class));
                }
            }
        });

        // Unlike backup and restore, opening HapusDataActivity has no pro check.
        tvhapusdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PengaturanActivity.this,HapusDataActivity.class));
            }
        });

        tvcontact.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                startActivity(new Intent(PengaturanActivity.this,Contact.class));
            }
        });

        tvrating.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Rating sends an ACTION_VIEW intent for the store page link, so the system picks
                // the app that handles that https address.
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.zalrirel.akuntansidasar");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(goToMarket);
            }
        });

        tvshare.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Sharing sends the same store link as plain text with a subject extra. It is
                // wrapped in a chooser so the user picks the target app on each tap.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "App link");
                sendIntent.putExtra(Intent.EXTRA_TEXT,                "https://play.google.com/store/apps/details?id=com.zalrirel.akuntansidasar");
                startActivity(Intent.createChooser(sendIntent, "Share via :"));
            }
        });

        tvtentang.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                startActivity(new Intent(PengaturanActivity.this,Information.class));
            }
        });
    }
}

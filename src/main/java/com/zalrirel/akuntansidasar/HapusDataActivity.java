/*
 * Deletes whole tables of bookkeeping data chosen through three checkboxes, after a confirmation
 * dialog. onCreate sets up ads and then calls initials, terimaData and klik in that order, because
 * klik attaches listeners that use the views and the dbHelper created by the first two. With no
 * box checked, the delete button only shows a toast. Otherwise the dialog's Delete button runs the
 * DELETE statements, shows an interstitial to non-pro users and restarts the app from
 * Splashscreen.
 */
package com.zalrirel.akuntansidasar;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.zalrirel.akuntansidasar.billing.BillingCheck;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.utils.UpgradeToPro;

public class HapusDataActivity extends BaseActivity {
    private DBHelper dbHelper;
    private Button btndeletelsusun, btnupgrade;
    private ImageView ivback;
    private CheckBox cbjurnalumum, cbpersamaan, cbbukubesar;
    private BillingCheck billingCheck;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hapus_data);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

// Load ads
        MobileAds.initialize(this, getResources().getString(R.string.id_app_admob));
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_admob));
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // terimaData later replaces this instance with a new one, and the delete handler reads
        // whichever is current.
        billingCheck = new BillingCheck(HapusDataActivity.this);
        billingCheck.checkBilling();
        if (!billingCheck.isPro()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }
        // This order matters: views and dbHelper must exist before klik wires the buttons.
        initials();
        terimaData();
        klik();

    }

    @Override
    public void initials() {
        btndeletelsusun = (Button) findViewById(R.id.btn_delete_lsusun);
        cbjurnalumum = (CheckBox) findViewById(R.id.cb_jurnalumum);
        cbpersamaan = (CheckBox) findViewById(R.id.cb_persamaan);
        cbbukubesar = (CheckBox) findViewById(R.id.cb_bukubesar);
        btnupgrade = (Button) findViewById(R.id.btn_upgrade);
        ivback = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public void terimaData() {
        dbHelper = new DBHelper(this);
        billingCheck = new BillingCheck(this);
        billingCheck.checkBilling();
    }

    @Override
    public void klik() {
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btnupgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UpgradeToPro(HapusDataActivity.this).upgrade();
            }
        });


        btndeletelsusun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // At least one checkbox must be ticked before the confirmation dialog opens.
                if (cbjurnalumum.isChecked() || cbbukubesar.isChecked() || cbpersamaan.isChecked()) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(HapusDataActivity.this);
                    builder.setIcon(R.drawable.ui_logo);
                    builder.setTitle("CONFIRM");
                    builder.setMessage("Are you sure delete this data?");
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The statements run without a transaction, so if a later one fails
                            // the earlier deletes stay applied and the failure toast is shown.
                            try {
                                SQLiteDatabase db = dbHelper.getWritableDatabase();
                                // This box clears ledges1 and general together; if the
                                // general-journal box is also ticked, the second DELETE on general
                                // simply finds no rows.
                                if (cbbukubesar.isChecked()) {
                                    db.execSQL("DELETE FROM ledges1;");
                                    db.execSQL("DELETE FROM general;");
                                }
                                if (cbpersamaan.isChecked()) {
                                    db.execSQL("DELETE FROM accounting;");
                                }
                                if (cbjurnalumum.isChecked()) {
                                    db.execSQL("DELETE FROM general;");
                                }

                                // Non-pro users see the interstitial only when it has already
                                // loaded.
                                if (!billingCheck.isPro()) {
                                    if (mInterstitialAd.isLoaded()) {
                                        mInterstitialAd.show();
                                    } else {
                                        Log.d("TAG", "The interstitial wasn't loaded yet.");
                                    }
                                }
                                Toast.makeText(HapusDataActivity.this, "Data successfully deleted", Toast.LENGTH_SHORT).show();
                                // Finishing and then opening Splashscreen restarts the app from
                                // its start screen with the emptied tables.
                                finish();
                                startActivity(new Intent(HapusDataActivity.this, Splashscreen.class));
                            } catch (Exception e) {
                                Toast.makeText(HapusDataActivity.this, "Data failed delete. Try again", Toast.LENGTH_SHORT).show();
                            }
                            // Runs after both success and failure, so the database is always
                            // closed and the dialog dismissed.
                            dbHelper.close();
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    Toast.makeText(HapusDataActivity.this, "Select data first that you want delete", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}

/*
 * Lets the user copy the app's database to a named file in a folder on external storage, with a
 * banner ad shown only to users who are not pro. onCreate checks billing, then runs initials,
 * terimaData and klik in that order. The order matters because klik's listeners use the views
 * bound by initials and the DBHelper made by terimaData. terimaData also asks for write-storage
 * permission, and the save button builds the target path from the typed name and hands it to
 * DBHelper.backup.
 */
package com.zalrirel.akuntansidasar;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalrirel.akuntansidasar.billing.BillingCheck;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.utils.UpgradeToPro;

import java.io.File;

public class BackupActivity extends BaseActivity{
    private Button btnsavelbackup, btnupgrade;
    private ImageView ivbackup, ivback;
    private EditText etname;
    private DBHelper dbHelper;
    private InterstitialAd mInterstitialAd;
    // lisensi
    private BillingCheck billingCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        AdView mAdView = (AdView) findViewById(R.id.adView);

        //Lisensi
        billingCheck = new BillingCheck(this);
        // The pro flag is read right after checkBilling, so the banner is loaded or hidden by
        // whatever isPro reports at that moment.
        billingCheck.checkBilling();
        if (!billingCheck.isPro()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        // initials must run before klik, because the listeners are attached to the views it binds.
        initials();
        terimaData();
        klik();
    }


    @Override
    public void initials() {
        btnsavelbackup = (Button) findViewById(R.id.btn_save_lbackup);
        ivbackup = (ImageView) findViewById(R.id.iv_backup);
        etname = (EditText) findViewById(R.id.et_name);
        btnupgrade = (Button) findViewById(R.id.btn_upgrade);
        ivback = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    public void terimaData() {
        dbHelper = new DBHelper(BackupActivity.this);
        // permission
        if (ContextCompat.checkSelfPermission(BackupActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(BackupActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // MY_PERMISSIONS_REQUEST_WRITE is the request code the permission result is
                // reported under.
                ActivityCompat.requestPermissions(BackupActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE);
            }
        }
    }

    @Override
    public void klik() {
        btnupgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                UpgradeToPro upgradeToPro = new UpgradeToPro(BackupActivity.this);
                upgradeToPro.upgrade();

            }
        });
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // backup db
        btnsavelbackup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // success starts true, so an existing folder skips mkdirs. Only a failed mkdirs
                // turns it false and leads to the failure toast.
                boolean success = true;

                final File dir = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "/Simple accounting/Data/");
                if (!dir.exists()) {
                    success = dir.mkdirs();
                }

                if (success) {
                    String name = etname.getText().toString();
                    // An empty name only flags the field and no file is written. A name such as
                    // jan is saved as jan.db in the Data folder, and the field is cleared
                    // afterwards for the next backup.
                    if (name.isEmpty()) {
                        etname.setError("Cannot empty");
                    } else {
                        String path = Environment.getExternalStorageDirectory() + java.io.File.separator + "/Simple accounting/Data/" + name + ".db";

                        dbHelper.backup(path);
                        dbHelper = new DBHelper(BackupActivity.this);
                        etname.setText("");
                        Toast.makeText(BackupActivity.this, "Backup finished", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(BackupActivity.this, "Backup failed. Check Permission and try again", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    // permission
    public static final int MY_PERMISSIONS_REQUEST_WRITE = 2;
    public static final int MY_PERMISSIONS_REQUEST_READ = 3;

}

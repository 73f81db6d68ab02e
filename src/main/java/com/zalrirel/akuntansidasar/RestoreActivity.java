/*
 * Lists backup files found in the "Simple accounting/Data" folder on external storage and lets the
 * user restore one into the database or delete one. terimaData requests read permission if needed,
 * builds files[] from the folder and fills the list in the same order. The click handlers in klik
 * use the tapped list position as an index into files[]. terimaData is called again after
 * permission is granted and after a delete so the list and array stay in step. A successful
 * restore through DBHelper.importDB ends this screen and starts Splashscreen.
 */
package com.zalrirel.akuntansidasar;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.zalrirel.akuntansidasar.billing.BillingCheck;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.utils.UpgradeToPro;

import java.io.File;

public class RestoreActivity extends BaseActivity {

    /**
     * This request code is passed to requestPermissions and matched again in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ = 3;
    private ListView lvuraianlrestore;
    private LinearLayout llempty;
    /**
     * Rebuilt on every terimaData call and indexed by list position in the restore and delete
     * handlers.
     */
    private File files[];
    private DBHelper dbHelper;
    private Button btnupgrade;
    private ImageView ivback;
    private InterstitialAd mInterstitialAd;
    private BillingCheck billingCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restore);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        AdView mAdView = (AdView) findViewById(R.id.adView);

        billingCheck = new BillingCheck(this);
        billingCheck.checkBilling();

        // Non-pro users get a banner request; for pro users the ad view is set to GONE.
        if (!billingCheck.isPro()){
            mAdView.loadAd(new AdRequest.Builder().build());
        }else{
            mAdView.setVisibility(View.GONE);
        }

        // initials binds the list and empty view that terimaData fills and that klik attaches
        // listeners to, so it runs first.
        initials();
        terimaData();
        klik();
    }

    @Override
    public void initials() {
        llempty = (LinearLayout)findViewById(R.id.ll_empty);
        lvuraianlrestore = (ListView)findViewById(R.id.lv_uraian_lrestore);
        btnupgrade = (Button) findViewById(R.id.btn_upgrade);
        ivback = (ImageView)findViewById(R.id.iv_back);
    }

    @Override
    public void terimaData() {
        // Below JELLY_BEAN the value stays 0, which equals PERMISSION_GRANTED, so no request is
        // made there.
        int currentapiVersion = Build.VERSION.SDK_INT;
        int hasReadStoragePermission = 0;
        if (currentapiVersion >= Build.VERSION_CODES.JELLY_BEAN)
        {
            hasReadStoragePermission = ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // A request is made whenever permission is missing, also after an earlier denial.
        if (hasReadStoragePermission != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous and the listing below runs right away, so a first run
            // may find the folder unreadable; onRequestPermissionsResult lists it again once granted.
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.READ_EXTERNAL_STORAGE},
                    MY_PERMISSIONS_REQUEST_READ);
        }
        // A new helper is created on each terimaData call, including reruns after a grant or a
        // delete.
        dbHelper = new DBHelper(this);
        // The empty placeholder is shown first and hidden only once at least one file is listed.
        llempty.setVisibility(View.VISIBLE);

        // File collapses the doubled separator produced by joining separator with a path that
        // starts with "/".
        File folder = new File(Environment.getExternalStorageDirectory() + java.io.File.separator + "/Simple accounting/Data/");
        // mkdirs creates the folder and its parents if missing. If that fails, exists stays false
        // and the else branch shows the toast.
        if (!folder.exists()) {
            folder.mkdirs();
        }
        if (folder.exists()) {
            files = folder.listFiles();
            // listFiles() returns null when the folder cannot be read (e.g. permission not granted yet)
            if (files == null) {
                files = new File[0];
            }

            ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                    android.R.layout.select_dialog_item);

            // Adapter rows follow files[] order, so a list position indexes files[] directly. Both
            // must stay aligned, also when a delete leaves the folder empty.
            for (File file: files) {
                adapter.add(file.getName());
            }

            lvuraianlrestore.setAdapter(adapter);
            // An empty folder leaves the placeholder visible over an empty list.
            if (files.length != 0){
                llempty.setVisibility(View.GONE);
            }
        }else{
            // Reached only when the folder was missing and could not be created.
            Toast.makeText(RestoreActivity.this,"Folder is empty\nBackup first before restore!",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Granted in the prompt: list the folder again, now that it can be read.
        if (requestCode == MY_PERMISSIONS_REQUEST_READ && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A denial leaves the list as the first terimaData call built it.
            terimaData();
        }
    }

    @Override
    public void klik() {
        btnupgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new UpgradeToPro(RestoreActivity.this).upgrade();
            }
        });

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        lvuraianlrestore.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(RestoreActivity.this);
                builder.setIcon(R.drawable.ui_logo);
                builder.setTitle("CONFIRM");
                builder.setMessage("Restore will replace data that same name?");
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.setPositiveButton("Restore", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // importDB receives the path of the file at the tapped position. Any
                            // exception it throws skips the success steps and shows the failure
                            // toast instead.
                            dbHelper.importDB(files[position].getPath(),RestoreActivity.this);
                            Toast.makeText(RestoreActivity.this, "Restore done", Toast.LENGTH_SHORT).show();
                            // finish does not end the activity at once, so startActivity still
                            // runs from this context and opens Splashscreen after the restore.
                            finish();
                            startActivity(new Intent(RestoreActivity.this,Splashscreen.class));
                        }catch (Exception e){
                            Toast.makeText(RestoreActivity.this, "Restore failed. Try again", Toast.LENGTH_SHORT).show();
                        }
                        // Runs on both the success and failure paths.
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

        lvuraianlrestore.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {

                // The popup is anchored to the whole list, not the long-pressed row.
                final PopupMenu popupMenu =new PopupMenu(RestoreActivity.this, lvuraianlrestore);
                popupMenu.getMenuInflater().inflate(R.menu.delete, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(RestoreActivity.this);

                        builder.setIcon(R.drawable.ui_logo);
                        builder.setTitle("CONFIRM");
                        builder.setMessage("Are you sure delete this data?");
                        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel dismisses the popup; the dialog itself closes on its
                                // button.
                                popupMenu.dismiss();
                            }
                        });
                        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Deletes the listed file, then rebuilds files[] and the list.
                                if (!files[position].delete()) {
                                    Toast.makeText(RestoreActivity.this,"Something wrong\nTry again",Toast.LENGTH_SHORT).show();
                                }
                                // terimaData rebuilds the list even when delete fails, so the list
                                // matches the folder either way.
                                terimaData();
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                        return false;
                    }
                });

                popupMenu.show();
                // Returning true consumes the long press, so the item click handler and its
                // restore dialog do not also run.
                return true;
            }
        });
    }

}

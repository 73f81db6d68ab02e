/*
 * Lets the user add one ledger account, a name plus an integer ref number, to ledges1 after
 * checking that no row already uses that ref. onCreate sets up ads according to pro status and
 * then calls initials, terimaData and klik in that order. The views and dbHelper must exist before
 * klik's handlers use them. Free users may add accounts only while ledges1 holds at most 10 rows;
 * pro users have no limit. A successful add closes this screen and calls RefreshList on the Ledges
 * screen.
 */
package com.zalrirel.akuntansidasar;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zalrirel.akuntansidasar.billing.BillingCheck;
import com.zalrirel.akuntansidasar.database.DBHelper;
import com.zalrirel.akuntansidasar.model.LedgesModel1;
import com.zalrirel.akuntansidasar.utils.UpgradeToPro;

public class AddLedgesActivity extends BaseActivity {
    private EditText etrefaddgeneral,etakunaddgeneral;
    private Button  btnaddaddgeneral,btncleanaddgeneral,btnbackaddgeneral,btnupgrade;
    private ImageView ivback;
    private DBHelper dbHelper;
    private BillingCheck billingCheck;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ledges);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);


        //BillingCheck
        MobileAds.initialize(AddLedgesActivity.this, getResources().getString(R.string.id_app_admob));
        // checkBilling runs before isPro is read here. The same BillingCheck is asked again on
        // each add press.
        AdView mAdView = findViewById(R.id.adView);
        billingCheck = new BillingCheck(this);
        billingCheck.checkBilling();
        if (!billingCheck.isPro()){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else {
            mAdView.setVisibility(View.GONE);
        }


        initials();
        terimaData();
        klik();




    }

    @Override
    public void initials() {
        btnaddaddgeneral=findViewById(R.id.btn_addaddgeneral);
        btncleanaddgeneral=findViewById(R.id.btn_cleanaddgeneral);
        btnbackaddgeneral=findViewById(R.id.btn_backaddgeneral);
        etrefaddgeneral=findViewById(R.id.et_refaddgeneral);
        etakunaddgeneral=findViewById(R.id.et_akunaddgeneral);

        //BillingCheck
        btnupgrade=findViewById(R.id.btn_upgrade);
        ivback = (ImageView) findViewById(R.id.iv_back);

    }

    @Override
    public void terimaData() {
        // This single DBHelper is reused by every add press.
        dbHelper=new DBHelper(this);

    }

    @Override
    public void klik() {
        //upgrdaetopro
        btnupgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upgrade button and the free-limit branch both go through
                // UpgradeToPro.upgrade.
                UpgradeToPro upgradeToPro  = new UpgradeToPro(AddLedgesActivity.this);
                upgradeToPro.upgrade();
            }

        });

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon finishes this screen and keeps nothing that was typed.
                finish();
            }
        });

        btncleanaddgeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etakunaddgeneral.setText("");
                etrefaddgeneral.setText("");
            }
        });

        btnaddaddgeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row count is taken before the pro check and decides the free limit. With 10
                // rows h is 10, so an 11th account is still allowed; with 11 rows the free path
                // stops.
                SQLiteDatabase db = dbHelper.getReadableDatabase();
                final String sql = "SELECT * FROM ledges1;";
                Cursor cursor=db.rawQuery(sql,null);
                int h = cursor.getCount();
                cursor.close();


                // The pro branch and the final else run the same validation and insert. Only free
                // users above the limit are sent to the upgrade flow instead.
                if (billingCheck.isPro()){
                    String name = etakunaddgeneral.getText().toString();
                    if (name.isEmpty()){
                        etakunaddgeneral.setError("Cannot empty");
                        etakunaddgeneral.setFocusable(true);
                    }else {
                        if (etrefaddgeneral.getText().length() == 0){
                            etrefaddgeneral.setError("Cannot empty");
                            etrefaddgeneral.setFocusable(true);
                        }else {
                            // The ref number is kept as an int from here on, so the lookup below
                            // compares numbers. A ref that is no int saves nothing.
                            int no;
                            try {
                                no = Integer.parseInt(etrefaddgeneral.getText().toString());
                            } catch (NumberFormatException e) {
                                Toast.makeText(AddLedgesActivity.this, "Ref is not a valid number", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            db = dbHelper.getReadableDatabase();
                            // Because no is an int, the query text holds just that number, e.g.
                            // ref 101 matches rows whose noledges1 is 101. Any match means the
                            // number is taken.
                            final String sql2 = "SELECT * FROM ledges1 WHERE noledges1="+no+";";
                            Cursor cursor1=db.rawQuery(sql2,null);
                            int t = cursor1.getCount();
                            cursor1.close();

                            // A taken ref leaves both fields as typed so the user can change the
                            // number.
                            if (t != 0){
                                Toast.makeText(AddLedgesActivity.this, "Ref has been used, replace the others", Toast.LENGTH_SHORT).show();
                                etrefaddgeneral.setError("Has been used");
                            }else {
                                // finish runs before RefreshList. The refresh goes through the
                                // static Ledges.ledges field, so that field must point to a Ledges
                                // instance at this moment.
                                dbHelper.tambahLedges(new LedgesModel1(name,no));
                                Toast.makeText(AddLedgesActivity.this, "Added done", Toast.LENGTH_SHORT).show();
                                finish();
                                Ledges.ledges.RefreshList();
                            }
                        }
                    }

                }else if (h > 10){
                    // A free user with more than 10 rows gets nothing saved. The upgrade flow
                    // opens and a toast explains why.
                    UpgradeToPro upgradeToPro = new UpgradeToPro(AddLedgesActivity.this);
                    upgradeToPro.upgrade();
                    Toast.makeText(AddLedgesActivity.this, "Upgrade to PRO for open feature", Toast.LENGTH_SHORT).show();

                }else {
                    // A free user within the limit goes through the same checks and insert as the
                    // pro branch above.
                    String name = etakunaddgeneral.getText().toString();
                    if (name.isEmpty()){
                        etakunaddgeneral.setError("Cannot empty");
                        etakunaddgeneral.setFocusable(true);
                    }else {
                        if (etrefaddgeneral.getText().length() == 0){
                            etrefaddgeneral.setError("Cannot empty");
                            etrefaddgeneral.setFocusable(true);
                        }else {
                            int no;
                            try {
                                no = Integer.parseInt(etrefaddgeneral.getText().toString());
                            } catch (NumberFormatException e) {
                                Toast.makeText(AddLedgesActivity.this, "Ref is not a valid number", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            db = dbHelper.getReadableDatabase();
                            final String sql2 = "SELECT * FROM ledges1 WHERE noledges1="+no+";";
                            Cursor cursor1=db.rawQuery(sql2,null);
                            int t = cursor1.getCount();
                            cursor1.close();

                            if (t != 0){
                                Toast.makeText(AddLedgesActivity.this, "Ref has been used, replace the others", Toast.LENGTH_SHORT).show();
                                etrefaddgeneral.setError("Has been used");
                            }else {
                                dbHelper.tambahLedges(new LedgesModel1(name,no));
                                Toast.makeText(AddLedgesActivity.this, "Added done", Toast.LENGTH_SHORT).show();
                                finish();
                                Ledges.ledges.RefreshList();
                            }
                        }
                    }

                }


            }
        });

    }
}

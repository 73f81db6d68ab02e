/*
 * Password gate: it compares the typed text with the second column of the first row in the user
 * table. A match opens MainActivity; a mismatch shows a toast and clears the field. A banner ad
 * loads unless billingCheck reports pro. The user cursor is opened once in onCreate, reused by
 * every tap and closed with the helper in onDestroy.
 */
package com.zalrirel.akuntansidasar;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.zalrirel.akuntansidasar.billing.BillingCheck;
import com.zalrirel.akuntansidasar.database.DBHelper;

public class Security extends AppCompatActivity {

    private TextView forget;
    private EditText pass;
    private Button masuk;
    private DBHelper dbHelper;
    private String pas;
    private Cursor cursor;
    private BillingCheck billingCheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);

        MobileAds.initialize(Security.this,getResources().getString(R.string.id_app_admob));

        AdView mAdView = (AdView) findViewById(R.id.adView);

        billingCheck = new BillingCheck(this);
        billingCheck.checkBilling();

        if (!billingCheck.isPro()){
            mAdView.loadAd(new AdRequest.Builder().build());
        }else {
            mAdView.setVisibility(View.GONE);
        }

        pass = (EditText)findViewById(R.id.et_password);
        masuk = (Button)findViewById(R.id.btn_masuk);
        forget = (TextView)findViewById(R.id.tv_forget);
        dbHelper = new DBHelper(this);
        // The query runs once, so each tap reads the rows as they were when the screen was
        // created.
        cursor = dbHelper.getWritableDatabase().rawQuery("SELECT * FROM user",null);

        masuk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no user rows, pas is never set and stays null. equals(null) is then false,
                // so every entry is reported as wrong.
                cursor.moveToFirst();
                if(cursor.getCount()>0){
                    cursor.moveToPosition(0);
                    // Column index 1 is the stored password compared below; the first row is the
                    // only one read.
                    pas = cursor.getString(1);
                }
                if (pass.getText().toString().equals(pas)){
                    final Intent nextpage = new Intent(Security.this,MainActivity.class);
                    // Security is not finished here, so it stays on the back stack below
                    // MainActivity.
                    startActivity(nextpage);
                }else{
                    Toast.makeText(Security.this,"Password wrong",Toast.LENGTH_SHORT).show();
                    pass.setText("");
                }
            }
        });

        forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Intent nextpage = new Intent(Security.this,Help.class);
                startActivity(nextpage);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the cursor opened in onCreate before closing the helper that owns its database.
        cursor.close();
        dbHelper.close();
        super.onDestroy();
    }

}

package com.zalrirel.akuntansidasar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.zalrirel.akuntansidasar.database.DBHelper;

/**
 * Start screen. After a short pause it opens Security when a password is stored in the user table,
 * otherwise MainActivity, and closes itself.
 */
public class Splashscreen extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                DBHelper dbHelper = new DBHelper(Splashscreen.this);
                if (dbHelper.getSemuaUser().size() > 0) {
                    startActivity(new Intent(Splashscreen.this, Security.class));
                } else {
                    startActivity(new Intent(Splashscreen.this, MainActivity.class));
                }
                finish();
            }
        }, 2000);
    }
}

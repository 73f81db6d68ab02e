/*
 * Displays the activity_laporan_aruskas layout and adds no logic of its own.
 */
package com.zalrirel.akuntansidasar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class LaporanAruskasActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laporan_aruskas);
    }
}

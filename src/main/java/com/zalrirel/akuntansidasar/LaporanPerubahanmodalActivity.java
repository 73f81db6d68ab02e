/*
 * Shows the activity_laporan_perubahanmodal layout as a screen; it loads no data and handles no
 * clicks of its own.
 */
package com.zalrirel.akuntansidasar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class LaporanPerubahanmodalActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_laporan_perubahanmodal);
    }
}

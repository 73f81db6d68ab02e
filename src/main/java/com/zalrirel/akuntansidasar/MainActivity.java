/*
 * Home screen that places HomeFragment in fragment_container and wires six buttons. Each button
 * starts one screen by an explicit intent: general entries, ledgers, trial balance, accounting
 * equation, report form and settings. The activity keeps no state beyond the button references. It
 * never finishes itself, so every started screen sits on top of it and back returns here.
 */
package com.zalrirel.akuntansidasar;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.zalrirel.akuntansidasar.fragment.HomeFragment;

/**
 * Home screen: HomeFragment on top and one button for each part of the app.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Kept as fields, but they are read only inside onCreate, where each one gets its listener.
     */
    private Button btngeneral, btnledges, btntrial, btnaccounting, btnreport, btnsetting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, new HomeFragment())
                    .commit();
        }

        // Each id must exist in activity_main. findViewById returns null for a missing id, and the
        // setOnClickListener call below would then throw.
        btngeneral = (Button) findViewById(R.id.btn_general);
        btnledges = (Button) findViewById(R.id.btn_ledges);
        btntrial = (Button) findViewById(R.id.btn_trial);
        btnaccounting = (Button) findViewById(R.id.btn_accounting);
        btnreport = (Button) findViewById(R.id.btn_report);
        btnsetting = (Button) findViewById(R.id.btn_setting);

        // The listeners only call startActivity and never finish, so MainActivity stays under the
        // opened screen. The tests rely on this when they click the same button again after a
        // screen returns.
        btngeneral.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, GeneralEntries.class));
            }
        });

        btnledges.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Ledges.class));
            }
        });

        btntrial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, TrialBalance.class));
            }
        });

        btnaccounting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, AccountingEquation.class));
            }
        });

        btnreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ReportForm gets no extras here; it must work out its own period.
                startActivity(new Intent(MainActivity.this, ReportForm.class));
            }
        });

        btnsetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings screen. Like the others, it is opened without a result being expected
                // back.
                startActivity(new Intent(MainActivity.this, PengaturanActivity.class));
            }
        });
    }
}

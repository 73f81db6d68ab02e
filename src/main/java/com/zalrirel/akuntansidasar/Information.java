/*
 * Shows the about layout under a toolbar titled App Information, with an up arrow.
 */
package com.zalrirel.akuntansidasar;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * About screen: the app name and what the app does.
 */
public class Information extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("App Information");
        setSupportActionBar(toolbar);
        // setSupportActionBar on the line above is what gives getSupportActionBar a bar to return
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}

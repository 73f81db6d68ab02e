/*
 * Base for screens that split setup into three hooks: initials binds views, terimaData loads data
 * or asks for resources, and klik attaches listeners. BackupActivity calls them from its own
 * onCreate.
 */
package com.zalrirel.akuntansidasar;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState, @Nullable PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
    }

    public abstract void initials();


    public abstract void klik();

    public abstract void terimaData();
}

/*
 * Declares an abstract fragment base that makes each subclass supply view binding, click wiring
 * and a data hook, leaving their call order to the subclass; onCreate only delegates upward.
 */
package com.zalrirel.akuntansidasar.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public abstract class BaseFragment extends Fragment {
    public abstract void initials(View view);

    public abstract void klik();

    public abstract void terimaData();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

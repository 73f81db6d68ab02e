/*
 * Shows the home screen: onCreateView inflates the layout, binds the toolbar views, runs the empty
 * data hook, then attaches a listener to the upgrade button that builds an UpgradeToPro with the
 * host activity and calls its upgrade method.
 */
package com.zalrirel.akuntansidasar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrirel.akuntansidasar.R;
import com.zalrirel.akuntansidasar.utils.UpgradeToPro;

public class HomeFragment extends BaseFragment {
    private RelativeLayout rltoolbar;
    private Button btnupgrade;
    private TextView tvtoolbar;


    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // initials must run before klik, because klik calls setOnClickListener on btnupgrade,
        // which stays null until findViewById has assigned it here.
        initials(view);
        terimaData();
        klik();
        return view;
    }

    @Override
    public void initials(View view) {
        rltoolbar = view.findViewById(R.id.rl_toolbar);
        btnupgrade = view.findViewById(R.id.btn_upgrade);
        tvtoolbar = view.findViewById(R.id.tv_toolbar);
    }

    @Override
    public void klik() {
        btnupgrade.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActivity() is read when the button is tapped, so the activity hosting the
                // fragment at that moment is passed.
                UpgradeToPro upgradeToPro = new UpgradeToPro(getActivity());
                upgradeToPro.upgrade();
            }
        });
    }

    @Override
    public void terimaData() {

    }

}

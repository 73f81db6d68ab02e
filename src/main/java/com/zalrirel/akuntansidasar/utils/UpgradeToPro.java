package com.zalrirel.akuntansidasar.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.zalrirel.akuntansidasar.R;
import com.zalrirel.akuntansidasar.billing.BillingMethod;

/**
 * The upgrade dialog. BillingMethod writes the product's price into tv_price once the store answers,
 * and the buy button starts its purchase flow.
 */
public class UpgradeToPro {
    private Activity activity;
    private BillingMethod billingMethod;

    public UpgradeToPro(Activity activity) {
        this.activity = activity;
    }

    public void upgrade() {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_upgrade_pro);
        dialog.setCancelable(true);
        TextView tvprice = (TextView) dialog.findViewById(R.id.tv_price);
        Button btnbuy = (Button) dialog.findViewById(R.id.btn_buy);
        Button btnclose = (Button) dialog.findViewById(R.id.btn_close);

        // The activity is the context, because klikUpgrade casts it to Activity to launch the flow.
        billingMethod = new BillingMethod(activity, tvprice);
        billingMethod.checkBilling();

        btnbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billingMethod.klikUpgrade();
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }
}

// Stand-in for the Google Play Billing library, which has no served package: told when the
// stand-in BillingClient has connected (at once, with OK).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}

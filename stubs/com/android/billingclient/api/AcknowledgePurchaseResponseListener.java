// Stand-in for the Google Play Billing library, which has no served package: told when a purchase
// is acknowledged. BillingCheck and BillingMethod pass null for it.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

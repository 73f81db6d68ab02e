// Stand-in for the Google Play Billing library, which has no served package: the answer the
// stand-in BillingClient gives. Its constructor is public so that a test can hand one to a listener.
package com.android.billingclient.api;

public class BillingResult {
    private final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}

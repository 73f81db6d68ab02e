// Stand-in for the Google Play Billing library, which has no served package: the listener given to
// BillingClient.Builder. The stand-in client never calls it, as nothing can be bought here.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list);
}

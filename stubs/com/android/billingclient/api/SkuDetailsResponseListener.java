// Stand-in for the Google Play Billing library, which has no served package: told the products for
// sale (none here).
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list);
}

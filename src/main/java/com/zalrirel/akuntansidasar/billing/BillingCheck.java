/*
 * Determines whether the user already owns an in-app item and records the answer in isPro.
 * checkBilling builds a BillingClient with pending purchases enabled and connects it. Only when
 * setup reports OK does it ask the client for in-app purchases, passing each one to
 * handlePurchase, which sets isPro and acknowledges the purchase if needed. The connection result
 * arrives in a callback, so isPro reads false until that callback has run.
 */
package com.zalrirel.akuntansidasar.billing;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

public class BillingCheck implements PurchasesUpdatedListener {
    private boolean isReady,isPro;
    private BillingClient billingClient;
    private Context context;
    private List<SkuDetails> skuDetailsList1;
    private BillingFlowParams flowParams;
    private AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;
    private List<String> skuList;

    /**
     * Stays false when setup fails, when the purchase list is null or empty, or when no purchase
     * is PURCHASED; once set to true, nothing in this class sets it back.
     */
    public boolean isPro() {
        return isPro;
    }

    public boolean isReady() {
        return isReady;
    }

    public List<SkuDetails> getSkuDetailsList1() {
        return skuDetailsList1;
    }

    public void setSkuDetailsList1(List<SkuDetails> skuDetailsList1) {
        this.skuDetailsList1 = skuDetailsList1;
    }

    public List<String> getSkuList() {
        return skuList;
    }

    public void setSkuList(List<String> skuList) {
        this.skuList = skuList;
    }

    public BillingCheck(Context context){
        this.context=context;
        this.isReady=false;
        this.isPro=false;
    }
    /**
     * Each call builds a new client and replaces skuList, so calling it again starts a fresh
     * connection instead of reusing the earlier one.
     */
    public void checkBilling() {
        skuList = new ArrayList<>();
        skuList.add("removeadspro");

        billingClient = BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
                    if (purchasesResult.getPurchasesList() != null) {
                        if (purchasesResult.getPurchasesList().size() == 0) {
                            isPro = false;
                        } else {
                            // A single PURCHASED entry is enough to make isPro true, whatever its
                            // position: for a PENDING purchase followed by a PURCHASED one, the
                            // first shows the pending toast and the second sets isPro.
                            for (int ix = 0; ix < purchasesResult.getPurchasesList().size(); ix++) {
                                Purchase purchase = purchasesResult.getPurchasesList().get(ix);
                                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                    isPro = true;
                                } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                                    Toast.makeText(context,"Pembayaran sedang diproses "+purchase.getPurchaseTime(),Toast.LENGTH_SHORT).show();
                                }
                                // Called for every purchase whatever its state; only PURCHASED
                                // ones are acted on there.
                                handlePurchase(purchase);
                            }
                        }
                    } else {
                        isPro = false;
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }
    /**
     * Required because the client is built with this object as its listener; purchase updates are
     * not handled in this class.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {

    }
    /**
     * Google Play refunds purchases that are not acknowledged within three days, so an owned but
     * unacknowledged item is acknowledged here on each check.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            isPro = true;
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }else {
            purchase.getPurchaseState();
        }
    }

}

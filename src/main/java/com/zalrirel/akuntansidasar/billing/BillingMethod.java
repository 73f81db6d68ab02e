/*
 * Shows the price of the upgrade item and runs its purchase. checkBilling connects a
 * BillingClient, requests details for the single in-app SKU in skuList, keeps them in
 * skuDetailsList1 and writes the matching price into the TextView given to the constructor.
 * klikUpgrade opens the Play purchase screen from those stored details. Play reports the outcome
 * to onPurchasesUpdated, which passes purchases to handlePurchase or shows a message and
 * reconnects. klikUpgrade therefore depends on checkBilling having run and on its details callback
 * having filled the list.
 */
package com.zalrirel.akuntansidasar.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.widget.TextView;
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
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.zalrirel.akuntansidasar.Splashscreen;

import java.util.ArrayList;
import java.util.List;

public class BillingMethod implements PurchasesUpdatedListener {
    /**
     * Set to true as soon as connection setup reports OK, before the SKU details arrive, so it
     * does not mean the price or the details are loaded yet.
     */
    private boolean isReady;
    private BillingClient billingClient;
    private Context context;
    private TextView textView;
    private List<SkuDetails> skuDetailsList1;
    private BillingFlowParams flowParams;
    private AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;
    private List<String> skuList;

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

    /**
     * The context is cast to Activity in klikUpgrade and is used to start activities, so it has to
     * be an Activity; the TextView receives the formatted price.
     */
    public BillingMethod(Context context, TextView tempel){
        this.context=context;
        this.textView=tempel;
        this.isReady=false;
    }
    public void checkBilling(){
        skuList= new ArrayList<>();
        skuList.add("removeadspro");
        billingClient=BillingClient.newBuilder(context).enablePendingPurchases().setListener(this).build();

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode()== BillingClient.BillingResponseCode.OK){
                    SkuDetailsParams.Builder params=SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    // A new list on every successful setup means that reconnecting after a failed
                    // purchase replaces the stored details instead of adding duplicates.
                    skuDetailsList1=new ArrayList<>();
                    isReady=true;
                    billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                            if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK && list != null){
                                for(SkuDetails skuDetails : list){
                                    String productid=skuDetails.getSku();
                                    String productprice=skuDetails.getPrice();
                                    skuDetails.getPriceCurrencyCode();
                                    skuDetailsList1.add(skuDetails);
                                    // Only the item whose SKU equals the first entry of skuList
                                    // updates the TextView; getPrice returns the price already
                                    // formatted, with its currency.
                                    if (skuList.get(0).equals(productid)){
                                        textView.setText(productprice);
                                    }

                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }


    /**
     * Requires checkBilling to have reached a successful setup first, because that is where
     * skuDetailsList1 is created. It launches the flow once for each stored detail whose SKU
     * matches. With the single SKU queried, that is at most one launch, and none if the details
     * response has not arrived or was not OK.
     */
    public void klikUpgrade(){
        for(int i=0; i<skuDetailsList1.size();i++){
            if (skuDetailsList1.get(i).getSku().equals(skuList.get(0))){
                flowParams= BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList1.get(i)).build();
                billingClient.launchBillingFlow((Activity) context,flowParams);
            }
        }

    }
    /**
     * Every non-success path calls checkBilling again to rebuild the client and reload the details
     * and price; a cancel does this without a message. An OK code with a null list matches none of
     * the specific codes and ends in the last branch, which shows the general failure message.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        if (billingResult.getResponseCode()==BillingClient.BillingResponseCode.OK && list!=null){
            for(Purchase purchase : list){
                handlePurchase(purchase);
            }
        }else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.USER_CANCELED){
                checkBilling();
        }else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE){
                checkBilling();
                Toast.makeText(context,"Periksa jaringan dan coba lagi",Toast.LENGTH_SHORT).show();
        }else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.BILLING_UNAVAILABLE){
                checkBilling();
                Toast.makeText(context,"Pembayaran tidak didukung",Toast.LENGTH_SHORT).show();
        }else if(billingResult.getResponseCode()==BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED){
            checkBilling();
            Toast.makeText(context,"Versi sudah PRO",Toast.LENGTH_SHORT).show();
        }else{
            checkBilling();
            Toast.makeText(context,"Pembayaran gagal, periksa jaringan atau pilih pembayaran lain dan coba lagi",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A completed purchase shows a message, starts the splash screen and is acknowledged if it is
     * not yet. A pending purchase gets only the message and the splash screen, since only
     * PURCHASED purchases can be acknowledged. Any other state shows the failure message.
     */
    private void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState()==Purchase.PurchaseState.PURCHASED){
            Toast.makeText(context,"Pembayaran Berhasil",Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context,Splashscreen.class));
            if (!purchase.isAcknowledged()){
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }

        }else if (purchase.getPurchaseState()==Purchase.PurchaseState.PENDING){
            Toast.makeText(context,"Pembayaran sedang ditahan",Toast.LENGTH_SHORT).show();
            context.startActivity(new Intent(context,Splashscreen.class));
        }
        else {
            Toast.makeText(context,"Pembayaran gagal, periksa pembayaran dan coba lagi",Toast.LENGTH_SHORT).show();
        }
    }
}

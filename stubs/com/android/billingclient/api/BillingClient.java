// Stand-in for Google Play Billing's BillingClient. Billing is an outside service, so this client answers
// unpaid: it knows every product asked about, holds no purchases, and every billing flow ends USER_CANCELED.
// Only a test's own call to recordPurchase() puts a purchase in its store. Answers come on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BillingClient {
    private static final String TAG = "BillingClient";
    private static final Map<String, List<Purchase>> PURCHASES = new HashMap<>();
    private static int purchaseCount;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored here; the library's builder keeps it to reach the Play Store service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test-only: records a purchase of {@code sku} (state PURCHASED, not acknowledged) under {@code skuType}. */
    public static Purchase recordPurchase(String skuType, String sku) {
        synchronized (PURCHASES) {
            purchaseCount++;
            Purchase purchase = new Purchase(sku, "token-" + purchaseCount, "order-" + purchaseCount,
                    System.currentTimeMillis(), SkuType.SUBS.equals(skuType));
            List<Purchase> list = PURCHASES.get(skuType);
            if (list == null) {
                list = new ArrayList<>();
                PURCHASES.put(skuType, list);
            }
            list.add(purchase);
            return purchase;
        }
    }

    /** Test-only: forgets every recorded purchase. */
    public static void clearPurchases() {
        synchronized (PURCHASES) {
            PURCHASES.clear();
        }
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Setup here always ends OK and never calls onBillingServiceDisconnected, unlike the library,
     * where setup can fail or the service can drop.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    /**
     * Every feature reports OK here, while the library answers FEATURE_NOT_SUPPORTED where the
     * device lacks it.
     */
    public BillingResult isFeatureSupported(String feature) {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        // Each asked sku yields details here; the library returns only products that exist for the
        // app.
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        mainHandler.post(() -> responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), details));
    }

    /**
     * No purchase screen appears: the listener always gets USER_CANCELED with a null list.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Log.d(TAG, "launchBillingFlow: " + params.skuDetails.getSku() + ", old: " + params.oldSku + " (ends unpaid)");
        mainHandler.post(() -> listener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED, "no payment is made here"), null));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        boolean found = false;
        synchronized (PURCHASES) {
            List<Purchase> list = PURCHASES.get(SkuType.INAPP);
            if (list != null) {
                for (Iterator<Purchase> it = list.iterator(); it.hasNext(); ) {
                    if (it.next().getPurchaseToken().equals(params.purchaseToken)) {
                        it.remove();
                        found = true;
                    }
                }
            }
        }
        BillingResult result = found ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ERROR, "no in-app purchase with this token");
        mainHandler.post(() -> responseListener.onConsumeResponse(result, params.purchaseToken));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        boolean found = false;
        synchronized (PURCHASES) {
            for (List<Purchase> list : PURCHASES.values()) {
                for (Purchase purchase : list) {
                    if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                        purchase.acknowledged = true;
                        found = true;
                    }
                }
            }
        }
        BillingResult result = found ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.ERROR, "no purchase with this token");
        mainHandler.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        synchronized (PURCHASES) {
            List<Purchase> list = PURCHASES.get(skuType);
            return new Purchase.PurchasesResult(list != null ? new ArrayList<>(list) : new ArrayList<>());
        }
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignored here; the library's build() rejects a client built without this call.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class FeatureType {
        public static final String SUBSCRIPTIONS = "subscriptions";
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }
}

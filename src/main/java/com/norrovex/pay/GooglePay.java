/*
 * Wraps the Play Billing client as one shared payment provider. init builds the client and
 * connects; a successful setup loads product details and existing purchases into SKU-keyed maps.
 * purchase checks the stored setup code and subscription support, looks up the SKU in the in-app
 * or subscription detail map, and launches the billing flow. The outcome arrives in
 * onPurchasesUpdated, which rebuilds the purchase map, consumes in-app items or acknowledges
 * subscriptions, and reports through the most recent callback. The detail queries are asynchronous
 * and must finish before purchase can find a product; until then it reports an error.
 */
package com.norrovex.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * google支付
 */
public class GooglePay implements LifecycleObserver, BillingClientStateListener, PurchasesUpdatedListener, PayProvider {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile GooglePay instance = null;

    /**
     * Activity from the first getInstance call, used both to build the client and to launch the
     * billing flow.
     */
    private Activity activity;
    private List<String> productIds;
    private BillingClient billingClient;
    private PayCallback callback;

    /**
     * Retry counters for consume, acknowledge and reconnect, each capped at 3 and reset to 0 on
     * success; they are shared by all purchases rather than kept per token.
     */
    private int consumeRetryCount = 0;
    private int acknowledgeRetryCount = 0;
    private int connectRetryCount = 0;

    /**
     * Product details keyed by SKU, replaced as a whole by each successful detail query and null
     * until the first one returns.
     */
    public Map<String, SkuDetails> appProductDetails;
    public Map<String, SkuDetails> subProductDetails;
    /**
     * Purchases keyed by SKU, built by processPurchases; if a list holds the same SKU twice, the
     * later entry wins.
     */
    public Map<String, Purchase> appPurchases;
    public Map<String, Purchase> subPurchases;

    /**
     * Request from the latest purchase call; onPurchasesUpdated reads it to pick the in-app or
     * subscription map and the SKU to look up.
     */
    private PurchaseRequest pendingRequest;
    /**
     * Defaults to 0, which equals BillingResponseCode.OK, so before setup completes purchase
     * passes the setup check and goes on to the feature and product checks.
     */
    private int setupResponseCode;

    private GooglePay(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity argument is used only on the very first call; later callers get the instance
     * tied to the first activity.
     */
    public static GooglePay getInstance(Activity activity) {
        if (instance == null) {
            synchronized (GooglePay.class) {
                if (instance == null) {
                    instance = new GooglePay(activity);
                }
            }
        }
        return instance;
    }

    @Override
    public void init(List<String> productIds) {
        Log.d("STARRY-PAY-GOOGLE", "ON_CREATE");
        this.productIds = productIds;
        // Each call builds a new client that replaces the previous one, with this object receiving
        // purchase updates.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();
        // startConnection is asynchronous; onBillingSetupFinished or onBillingServiceDisconnected
        // follows.
        if (!billingClient.isReady()) {
            Log.d("STARRY-PAY-GOOGLE", "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    @Override
    public void purchase(PurchaseRequest request, PayCallback callback) {
        Log.d("STARRY-PAY-GOOGLE", "pay " + " orderId: " + request.orderId + ", isAPP: " + request.isApp);
        // Both are overwritten on each call, so a second purchase before the first result arrives
        // sends that result to the newer callback and request.
        this.callback = callback;
        pendingRequest = request;

        // A failed setup ends the purchase at once: BILLING_UNAVAILABLE maps to NO_PAYMENT_METHOD
        // and any other non-OK code to ERROR.
        if (setupResponseCode != BillingClient.BillingResponseCode.OK) {
            if (setupResponseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                notifyResult(PayResult.NO_PAYMENT_METHOD, "You don't have a payment method in Google Play");
            } else {
                notifyResult(PayResult.ERROR, "Unknown Error");
            }
            return;
        }

        // Subscription support is required even for in-app purchases; any non-OK code is reported
        // as an outdated Play app.
        int subsSupportCode = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS).getResponseCode();

        if (subsSupportCode != BillingClient.BillingResponseCode.OK) {
            notifyResult(PayResult.ERROR, "The version of Google Play app is too low");
            return;
        }

        // request.orderId serves as the SKU key, and isApp picks between the INAPP and SUBS detail
        // maps.
        Map<String, SkuDetails> productDetails = request.isApp ? appProductDetails : subProductDetails;
        if (productDetails != null && !productDetails.isEmpty()) {
            SkuDetails skuDetails = productDetails.get(request.orderId);
            if (skuDetails != null) {
                BillingFlowParams.Builder billingFlowParamsBuilder = BillingFlowParams.newBuilder().setSkuDetails(skuDetails);

                // A replacement is set up only when oldProductId differs from the new SKU, has
                // details in the chosen map and has a held subscription purchase; e.g. orderId
                // "gold" with oldProductId "silver" replaces silver using its purchase token,
                // otherwise a plain purchase is launched.
                if (!TextUtils.isEmpty(request.oldProductId) &&
                        !request.oldProductId.equals(request.orderId) &&
                        subProductDetails != null &&
                        !subProductDetails.isEmpty() &&
                        productDetails.get(request.oldProductId) != null
                        &&
                        subPurchases != null &&
                        !subPurchases.isEmpty()) {

                    // The old purchase token always comes from subPurchases, whichever detail map
                    // was chosen.
                    Purchase oldPurchase = subPurchases.get(request.oldProductId);
                    if (oldPurchase != null) {
                        billingFlowParamsBuilder.setOldSku(request.oldProductId, oldPurchase.getPurchaseToken());
                    }
                }
                BillingFlowParams flowParams = billingFlowParamsBuilder.build();

                // Only a failed launch is reported here; a successful launch reports later through
                // onPurchasesUpdated.
                if (billingClient.isReady()) {
                    BillingResult billingResult = billingClient.launchBillingFlow(activity, flowParams);
                    int resultCode = billingResult.getResponseCode();
                    Log.d("STARRY-PAY-GOOGLE", "launchBillingFlow: code " + resultCode + ",msg: " + billingResult.getDebugMessage());
                    if (resultCode != BillingClient.BillingResponseCode.OK) {
                        notifyResult(PayResult.ERROR, "Unknown Error");
                    }
                } else {
                    notifyResult(PayResult.ERROR, "Unknown Error");
                }
                return;
            }
        }

        // Reached when the chosen detail map is null or empty or lacks the SKU.
        notifyResult(PayResult.ERROR, "There is no such product");
    }

    /**
     * 支付结果的回调
     *
     * @param result    支付的结果
     * @param purchases 更新的购买列表
     */
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult result, @Nullable List<Purchase> purchases) {
        if (result == null) {
            Log.wtf("STARRY-PAY-GOOGLE", "onPurchasesUpdated: null BillingResult");
            return;
        }
        int responseCode = result.getResponseCode();
        String msg = result.getDebugMessage();
        Log.d("STARRY-PAY-GOOGLE", "onPurchasesUpdated: " + responseCode + ",msg: " + msg);
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                // The returned list replaces the map for the pending request's type, then the
                // pending SKU is looked up in it.
                processPurchases(purchases, pendingRequest.isApp);
                Map<String, Purchase> purchaseMap = pendingRequest.isApp ? appPurchases : subPurchases;
                if (purchaseMap != null) {
                    Purchase purchase = purchaseMap.get(pendingRequest.orderId);
                    if (purchase != null) {
                        // Consume and acknowledge run asynchronously, so success is reported
                        // before either finishes.
                        if (pendingRequest.isApp) {
                            //游戏中的物品需要消耗，消耗完成才可以继续购买
                            consumePurchase(purchase);
                        } else {
                            //订阅成功后需要确认
                            acknowledgePurchase(purchase);
                        }

                        // A purchase that is found but not PURCHASED, such as a pending one,
                        // breaks out without notifying the callback.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            notifyResult(PayResult.SUCCESS, "success", purchase);
                        }
                        break;
                    }
                }
                // Reached when the purchase map is null or lacks the pending SKU.
                notifyResult(PayResult.ERROR, "Unknown Error");
                break;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                notifyResult(PayResult.CANCEL, "pay cancel");
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                notifyResult(PayResult.ALREADY_OWNED, "You already owns this item");
                break;

            // Any other code is passed on as ERROR with the library's debug message.
            default:
                notifyResult(PayResult.ERROR, msg);
                Log.e("STARRY-PAY-GOOGLE", "onPurchasesUpdated: error " + msg);
                break;
        }
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        Log.d("STARRY-PAY-GOOGLE", "onBillingSetupFinished: " + responseCode + "，msg: " + billingResult.getDebugMessage());
        // Stored for every outcome so purchase can report why billing is unusable.
        setupResponseCode = responseCode;
        // Only a successful setup resets the reconnect counter and loads details and purchases; a
        // failed setup is not retried here.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            connectRetryCount = 0;
            queryProductDetails();
            restorePurchases();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d("STARRY-PAY-GOOGLE", "onBillingServiceDisconnected");
        // Reconnects at most 3 times; after three reconnects with no successful setup in between,
        // later disconnects are only logged.
        if (!billingClient.isReady() && connectRetryCount < 3) {
            connectRetryCount++;
            Log.d("STARRY-PAY-GOOGLE", "BillingClient: Start connection...");
            billingClient.startConnection(this);
        }
    }

    /**
     * The same ID list is queried as both INAPP and SUBS, so each map holds whichever IDs the
     * store returns for that type. A null or empty list throws from inside onBillingSetupFinished.
     */
    public void queryProductDetails() {
        if (productIds == null || productIds.isEmpty()) {//如果检测不到商品ID 抛出异常 提醒开发者去配置
            throw new RuntimeException("请设置Google Control 基础的支付ID以及订阅ID");
        }
        querySkuDetails(productIds, BillingClient.SkuType.INAPP);
        querySkuDetails(productIds, BillingClient.SkuType.SUBS);

    }

    /**
     * Results arrive asynchronously; purchase sees a null or stale map until they do.
     */
    private void querySkuDetails(List<String> productIds, String type) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType(type).setSkusList(productIds).build();

        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {

            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult result, @Nullable List<SkuDetails> details) {
                if (result == null) {
                    Log.wtf("STARRY-PAY-GOOGLE", "onSkuDetailsResponse: null BillingResult");
                    return;
                }

                int responseCode = result.getResponseCode();
                String msg = result.getDebugMessage();
                switch (responseCode) {
                    case BillingClient.BillingResponseCode.OK:
                        // A null list on OK leaves the previous map untouched, while a non-null
                        // list, even an empty one, replaces it.
                        if (details != null) {
                            Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
                            for (SkuDetails sku : details) {
                                skuDetailsMap.put(sku.getSku(), sku);
                            }
                            if (BillingClient.SkuType.INAPP.equals(type)) {
                                appProductDetails = skuDetailsMap;
                                Log.i("STARRY-PAY-GOOGLE", "onSkuDetailsResponse: app count " + appProductDetails.size());
                            } else {
                                subProductDetails = skuDetailsMap;
                                Log.i("STARRY-PAY-GOOGLE", "onSkuDetailsResponse: sub count " + subProductDetails.size());
                            }
                        }
                        break;
                    // Known failure codes are only logged; the maps keep their previous contents
                    // and no retry is made.
                    case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                    case BillingClient.BillingResponseCode.USER_CANCELED:
                    case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                    case BillingClient.BillingResponseCode.ERROR:
                        Log.i("STARRY-PAY-GOOGLE", "onSkuDetailsResponse: " + responseCode + ", needMsg: " + msg);
                        break;
                    // Codes not listed above are logged at the wtf level.
                    default:
                        Log.wtf("STARRY-PAY-GOOGLE", "onSkuDetailsResponse: " + responseCode + ", msg: " + msg);
                }
            }
        });
    }

    /**
     * Acts only on a PURCHASED purchase that is not yet acknowledged; any other purchase is
     * ignored.
     */
    void consumePurchase(final Purchase purchase) {
        if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {

            ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

            billingClient.consumeAsync(params, new ConsumeResponseListener() {

                @Override
                public void onConsumeResponse(@NonNull BillingResult result, @NonNull String purchaseToken) {
                    int responseCode = result.getResponseCode();
                    String msg = result.getDebugMessage();

                    // Purchases are re-queried after every response, success or failure, so the
                    // purchase maps are rebuilt after each attempt.
                    restorePurchases();
                    //失败时最多重试三次
                    if (responseCode != BillingClient.BillingResponseCode.OK &&
                            consumeRetryCount < 3) {
                        // The retry reuses the same Purchase, and the counter rises after the new
                        // request is issued: one failed attempt plus three retries gives at most
                        // four attempts.
                        consumePurchase(purchase);
                        consumeRetryCount++;
                    } else if (responseCode == BillingClient.BillingResponseCode.OK) {
                        consumeRetryCount = 0;
                    }

                    Log.d("STARRY-PAY-GOOGLE", "handleConsumePurchase: " + responseCode + ",msg " + msg + ", retryCount: " + consumeRetryCount);

                }
            });
        }
    }


    /**
     * Same guard, re-query and retry scheme as consumePurchase, with its own counter.
     */
    void acknowledgePurchase(final Purchase purchase) {
        if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            billingClient.acknowledgePurchase(params, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    String msg = billingResult.getDebugMessage();

                    restorePurchases();
                    //失败时最多重试三次
                    if (responseCode != BillingClient.BillingResponseCode.OK &&
                            acknowledgeRetryCount < 3) {
                        acknowledgePurchase(purchase);
                        acknowledgeRetryCount++;
                    } else if (responseCode == BillingClient.BillingResponseCode.OK) {
                        acknowledgeRetryCount = 0;
                    }

                    Log.d("STARRY-PAY-GOOGLE", "acknowledgePurchase: " + responseCode + ",msg: " + msg + ", retrySubCount: " + acknowledgeRetryCount);
                }
            });
        }
    }

    /**
     * 通过google商店查询用户已支付的商品
     */
    private void restorePurchases() {
        // A client that is not ready is only logged; the queries below still run.
        if (!billingClient.isReady()) {
            Log.e("STARRY-PAY-GOOGLE", "queryPurchases: BillingClient is not ready");
        }
        // queryPurchases returns synchronously and is called from setup and from the consume and
        // acknowledge listeners.
        Purchase.PurchasesResult appResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);

        // A null result or list passes null, which leaves the existing map unchanged.
        processPurchases(appResult != null && appResult.getPurchasesList() != null
                ? appResult.getPurchasesList() : null, true);

        Purchase.PurchasesResult subResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);

        processPurchases(subResult != null && subResult.getPurchasesList() != null
                ? subResult.getPurchasesList() : null, false);

    }

    /**
     * Builds a fresh SKU-keyed map and swaps it in; a null list keeps the old map, while an empty
     * list replaces it with an empty one.
     */
    private void processPurchases(List<Purchase> purchasesList,
                                  boolean isAppPay) {
        Log.d("STARRY-PAY-GOOGLE", ""
                + " isAppPay: " + isAppPay + ", processPurchases: " + ((purchasesList != null)
                ? "" + purchasesList.size()
                : " with no purchases"));

        if (purchasesList != null) {
            Map<String, Purchase> purchaseMap =
                    new HashMap<>();
            for (Purchase purchase : purchasesList) {
                purchaseMap.put(purchase.getSku(), purchase);
            }

            if (isAppPay) {
                appPurchases = purchaseMap;
            } else {
                subPurchases = purchaseMap;
            }
        }
    }

    /**
     * 查询本地Google存储的用户已付费的商品
     *
     * @return 返回是订阅或者内购的结果json
     */
    @Override
    public String querySubPurchases() {
        // Reports only PURCHASED subscriptions and acknowledges each one. It serializes a
        // SKU-to-PayResult map with Gson, using keys such as code, msg, id and token, and returns
        // an empty string rather than an empty object when none are held. It does not update
        // subPurchases.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        Map<String, PayResult> subPaidProducts = new HashMap<>();
        if (purchasesResult != null && purchasesResult.getPurchasesList() != null && !purchasesResult.getPurchasesList().isEmpty()) {
            for (Purchase purchase : purchasesResult.getPurchasesList()) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    subPaidProducts.put(purchase.getSku(), new PayResult(PayResult.SUCCESS, "", purchase));
                    acknowledgePurchase(purchase);
                }
            }
        }
        String paidListJson = !subPaidProducts.isEmpty() ? (new Gson()).toJson(subPaidProducts) : "";

        Log.d("STARRY-PAY-GOOGLE", "querySubPurchases: " + (TextUtils.isEmpty(paidListJson) ? "No SubPurchases" : paidListJson));
        return paidListJson;
    }
    /**
     * 查询本地Google存储的用户已付费的商品
     * @return 返回是订阅或者内购的结果json
     */
    @Override
    public String queryAppPurchases() {
        // Same flow for in-app items, but only the SKUs go into a JSON array and each PURCHASED
        // item is sent for consumption; e.g. two owned items give ["a","b"], and none gives an
        // empty string.
        Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<String> appPaidProductIds = new ArrayList<>();
        if (purchasesResult != null && purchasesResult.getPurchasesList() != null && !purchasesResult.getPurchasesList().isEmpty()) {
            for (Purchase purchase : purchasesResult.getPurchasesList()) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    appPaidProductIds.add(purchase.getSku());
                    consumePurchase(purchase);
                }
            }
        }
        String paidListJson = !appPaidProductIds.isEmpty() ? (new Gson()).toJson(appPaidProductIds) : "";

        Log.d("STARRY-PAY-GOOGLE", "queryAppPurchases: " + (TextUtils.isEmpty(paidListJson) ?
                "No AppPurchases" : paidListJson));
        return paidListJson;
    }


    /**
     * Drops the result silently when no purchase call has set a callback yet.
     */
    private void notifyResult(int code, String msg) {
        if (callback != null) {
            callback.onResult(new PayResult(code, msg));
        }
    }

    private void notifyResult(int code, String msg, Purchase purchase) {
        if (callback != null) {
            callback.onResult(new PayResult(code, msg, purchase));
        }
    }

}

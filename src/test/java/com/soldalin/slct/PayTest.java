/*
 * Drives Google Play billing through AppNative's pay and query calls against the BillingClient
 * used in tests, whose purchases the test records and GameTestBase clears. The GooglePay
 * singleton, obtained for AppActivity.instance, holds the product details that setGoogleProductId
 * loads, so each test sets the ids before paying or querying. Results reach the game as
 * payCallback scripts carrying escaped JSON, and the query calls return their answer directly as a
 * string.
 */
package com.soldalin.slct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norrovex.pay.GooglePay;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class PayTest extends GameTestBase {

    /**
     * The script expected when a known product's payment ends with nothing bought. The JSON sits
     * inside a single-quoted JS string, so each quote appears as backslash-quote, which Java
     * source writes as three backslashes and a quote.
     */
    private static final String CANCEL = "window.AppNative.payCallback('{\\\"code\\\":0,\\\"msg\\\":\\\"pay cancel\\\","
            + "\\\"vip_buy_time\\\":0,\\\"is_auto_renewing\\\":false}');";

    /**
     * GooglePay's singleton is reset by GameTestBase, so this returns the one made for the
     * activity launched in this test.
     */
    private GooglePay googlePay() {
        return GooglePay.getInstance(AppActivity.instance);
    }

    /**
     * Two ids as a JSON array; idle() runs the looper work that fills the detail maps before the
     * tests read them.
     */
    private void setProductIds() {
        AppNative.setGoogleProductId("[\"coins_10w\",\"packfast\"]");
        idle();
    }

    /**
     * BillingResult's (int, String) constructor is not public, so it is opened by reflection to
     * build results with a chosen response code and an empty message.
     */
    private static BillingResult billingResult(int code) throws Exception {
        Constructor<BillingResult> constructor = BillingResult.class.getDeclaredConstructor(int.class, String.class);
        constructor.setAccessible(true);
        return constructor.newInstance(code, "");
    }

    @Test
    public void setGoogleProductIdLoadsTheDetailsOfTheIdsOrOfTheFixedListWhenTheJsonIsBad() {
        setProductIds();
        HashSet<String> ids = new HashSet<>(Arrays.asList("coins_10w", "packfast"));
        // Both the in-app map and the subscription map are keyed by both ids.
        assertEquals(ids, googlePay().appProductDetails.keySet());
        assertEquals(ids, googlePay().subProductDetails.keySet());

        // Text that is not a JSON list falls back to a fixed list: 16 in-app ids, including
        // coins_1800w, and subscriptions that include starry.test.sub.
        AppNative.setGoogleProductId("{not a list");
        idle();
        assertEquals(16, googlePay().appProductDetails.size());
        assertTrue(googlePay().subProductDetails.containsKey("starry.test.sub"));
        assertTrue(googlePay().appProductDetails.containsKey("coins_1800w"));
    }

    @Test
    public void payEndsUnpaidForAKnownProductAndFailsForAnUnknownOne() {
        setProductIds();
        // orderId carries the product id; coins_10w is known but nothing is recorded as bought, so
        // pay reports code 0, "pay cancel".
        AppNative.pay("{\"orderId\":\"coins_10w\",\"isApp\":true}");
        assertEquals(Collections.singletonList(CANCEL), scripts());

        // An id missing from the details gives code -1; it is script index 1, because the first
        // pay sent exactly one script.
        AppNative.pay("{\"orderId\":\"coins_999w\",\"isApp\":true}");
        assertEquals("window.AppNative.payCallback('{\\\"code\\\":-1,\\\"msg\\\":\\\"There is no such product\\\","
                + "\\\"vip_buy_time\\\":0,\\\"is_auto_renewing\\\":false}');", scripts().get(1));
    }

    @Test
    public void queryAppPurchasesReturnsTheRecordedPurchaseOnceAndConsumesIt() {
        setProductIds();
        // With nothing bought the query returns an empty string, not an empty JSON array.
        assertEquals("", AppNative.queryAppPurchases());

        BillingClient.recordPurchase(BillingClient.SkuType.INAPP, "coins_10w");
        // A recorded in-app purchase comes back as a JSON array of product ids; the consume it
        // starts completes on idle(), so the next query is empty again.
        assertEquals("[\"coins_10w\"]", AppNative.queryAppPurchases());
        idle();
        assertEquals("", AppNative.queryAppPurchases());
    }

    @Test
    public void querySubPurchasesReturnsTheRecordedSubscriptionAndAcknowledgesIt() {
        setProductIds();
        assertEquals("", AppNative.querySubPurchases());

        Purchase purchase = BillingClient.recordPurchase(BillingClient.SkuType.SUBS, "packfast");
        // Subscriptions come back as an object keyed by product id, each entry holding code 1, the
        // purchase token and is_auto_renewing.
        JsonObject result = JsonParser.parseString(AppNative.querySubPurchases()).getAsJsonObject()
                .getAsJsonObject("packfast");
        assertEquals(1, result.get("code").getAsInt());
        assertEquals(purchase.getPurchaseToken(), result.get("token").getAsString());
        assertTrue(result.get("is_auto_renewing").getAsBoolean());
        // The acknowledgement completes only once the looper runs.
        idle();
        assertTrue(purchase.isAcknowledged());
        // A subscription is kept, not consumed.
        assertTrue(AppNative.querySubPurchases().contains("\"packfast\""));
    }

    @Test
    public void aFinishedBillingFlowReportsSuccessOwnedOrError() throws Exception {
        setProductIds();
        // The pay call already sent the cancel script at index 0, since nothing was recorded yet,
        // so the success reported through onPurchasesUpdated lands at index 1.
        AppNative.pay("{\"orderId\":\"coins_10w\",\"isApp\":true}");
        idle();
        Purchase purchase = BillingClient.recordPurchase(BillingClient.SkuType.INAPP, "coins_10w");
        googlePay().onPurchasesUpdated(billingResult(BillingClient.BillingResponseCode.OK),
                Collections.singletonList(purchase));
        List<String> scripts = scripts();
        assertTrue(scripts.get(1), scripts.get(1).startsWith("window.AppNative.payCallback('{\\\"code\\\":1,"
                + "\\\"msg\\\":\\\"success\\\",\\\"id\\\":\\\"coins_10w\\\",\\\"token\\\":\\\""
                + purchase.getPurchaseToken() + "\\\""));
        // The bought item is consumed, so it can be bought again.
        assertEquals("", AppNative.queryAppPurchases());

        // OK with an empty list gives code -1, "Unknown Error", at index 2, and ITEM_ALREADY_OWNED
        // with a null list gives code 2 at index 3.
        googlePay().onPurchasesUpdated(billingResult(BillingClient.BillingResponseCode.OK), Collections.emptyList());
        googlePay().onPurchasesUpdated(billingResult(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED), null);
        scripts = scripts();
        assertTrue(scripts.get(2).contains("{\\\"code\\\":-1,\\\"msg\\\":\\\"Unknown Error\\\""));
        assertTrue(scripts.get(3).contains("{\\\"code\\\":2,\\\"msg\\\":\\\"You already owns this item\\\""));
    }
}

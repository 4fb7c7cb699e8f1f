// Stand-in for Google Play Billing's acknowledge listener (billing is an outside service).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

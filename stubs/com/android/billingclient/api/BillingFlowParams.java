// Stand-in for Google Play Billing's BillingFlowParams: the product to buy and the subscription it replaces.
package com.android.billingclient.api;

public class BillingFlowParams {
    SkuDetails skuDetails;
    String oldSku;
    String oldPurchaseToken;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingFlowParams params = new BillingFlowParams();

        public Builder setSkuDetails(SkuDetails skuDetails) {
            params.skuDetails = skuDetails;
            return this;
        }

        public Builder setOldSku(String oldSku, String purchaseToken) {
            params.oldSku = oldSku;
            params.oldPurchaseToken = purchaseToken;
            return this;
        }

        /**
         * Nothing is checked here, unlike Play Billing, whose build throws when no SkuDetails was
         * set.
         */
        public BillingFlowParams build() {
            return params;
        }
    }
}

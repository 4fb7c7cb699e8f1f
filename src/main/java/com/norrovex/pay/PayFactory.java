/*
 * Maps a payment channel to its provider: a cached provider is returned if present; otherwise the
 * Google channel yields the shared GooglePay instance. The last requested channel is recorded in a
 * static field.
 */
package com.norrovex.pay;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 该类是一个用于创建支付提供者的工厂类。它负责根据指定的支付类型来获取相应的支付提供者。
 */
public class PayFactory {

    private static PayChannel currentType;

    private static Map<PayChannel, PayProvider> providerCache;
    public static PayProvider getProvider(PayChannel type, Activity activity) {

        PayProvider provider = null;
        // The cache map is created lazily on the first call.
        providerCache = providerCache != null ? providerCache : new HashMap<>();
        if (providerCache.get(type) != null) {
            provider = providerCache.get(type);
        }
        currentType = type;
        if (provider == null) {

            switch (type) {
                case GooglePay:
                    provider = GooglePay.getInstance(activity);
                    break;
                default:
                    break;
            }
        }

        return provider;
    }

}

/*
 * Receives each payment outcome a provider reports, as a PayResult.
 */
package com.norrovex.pay;

/**
 * 支付回调接口
 */
public interface PayCallback {
    void onResult(PayResult result);
}

package com.norrovex.pay;

import java.util.List;

public interface PayProvider {
    /**
     * 初始化方法
     * @param productIds 支付的产品ID
     */
    void init(List<String> productIds);

    /**
     * 发起支付
     * @param request 支付请求
     * @param callback 支付结果回调
     */
    void purchase(PurchaseRequest request, PayCallback callback);
    String querySubPurchases();
    String queryAppPurchases();
}

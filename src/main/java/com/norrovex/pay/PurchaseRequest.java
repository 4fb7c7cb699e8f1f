package com.norrovex.pay;

import com.google.gson.annotations.SerializedName;

/**
 * 支付请求（JS传入的json）
 */
public class PurchaseRequest {
    @SerializedName("orderId")
    public String orderId;//商品id

    @SerializedName("isApp")
    public boolean isApp;//true: 内购, false: 订阅

    @SerializedName("oldProductId")
    public String oldProductId;//升级订阅时的旧商品id
}

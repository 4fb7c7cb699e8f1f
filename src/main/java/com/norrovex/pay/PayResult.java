/*
 * Carries a payment outcome code and message, plus purchase fields copied from a Purchase when one
 * is given; the SerializedName keys are the names Gson writes when querySubPurchases serializes
 * results.
 */
package com.norrovex.pay;

import com.android.billingclient.api.Purchase;
import com.google.gson.annotations.SerializedName;

public class PayResult {
    /**
     * CANCEL is not assigned, so it takes the int default of 0.
     */
    public static int CANCEL;//取消
    public static int ERROR = -1;//错误
    public static int SUCCESS = 1;//成功
    public static int ALREADY_OWNED = 2;//已有此商品
    public static int NO_PAYMENT_METHOD = 100;//没有可用的支付方式

    @SerializedName("code")
    public int code;//结果状态码

    @SerializedName("msg")
    public String message;//结果信息

    @SerializedName("id")
    public String productId;//产品id

    @SerializedName("token")
    public String purchaseToken;//购买的token

    @SerializedName("orderId")
    public String orderId;//订单Id

    @SerializedName("vip_buy_time")
    public long purchaseTime;//购买的时间

    @SerializedName("is_auto_renewing")
    public boolean autoRenewing;


    public PayResult(int code, String msg) {
        this.code = code;
        this.message = msg;
    }

    /**
     * Copies SKU, token, order ID, purchase time and renewal flag from purchase, which must be
     * non-null.
     */
    public PayResult(int code, String msg, Purchase purchase) {
        this.code = code;
        this.message = msg;
        this.productId = purchase.getSku();
        this.purchaseToken = purchase.getPurchaseToken();
        this.orderId = purchase.getOrderId();
        this.purchaseTime = purchase.getPurchaseTime();
        this.autoRenewing = purchase.isAutoRenewing();
    }
}

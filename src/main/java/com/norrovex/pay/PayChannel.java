/*
 * Lists the payment channels a provider can be requested for, each with a string tag.
 */
package com.norrovex.pay;

public enum PayChannel {
    GooglePay("google");

    private String value;

    PayChannel(String v) {
        this.value = v;
    }
}

/*
 * Request body holding the IMEI and MAC passed in. deviceDetailInfo stays null until a caller
 * assigns it.
 */
package com.soldalin.slct.model;

import com.google.gson.annotations.SerializedName;

public class DeviceRequest {

    public DeviceRequest(String imei, String mac) {
        this.imei = imei;
        this.mac = mac;
    }

    @SerializedName("imei")
    public String imei;

    @SerializedName("mac")
    public String mac;

    @SerializedName("deviceDetailInfo")
    public DeviceIds deviceDetailInfo;
}

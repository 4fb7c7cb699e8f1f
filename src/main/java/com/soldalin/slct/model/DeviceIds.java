/*
 * OAID-family device identifiers and whether OAID is supported, mapped by Gson and embedded in
 * UserAgent and DeviceRequest.
 */
package com.soldalin.slct.model;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class DeviceIds {
    /**
     * 是否支持
     */
    @SerializedName("isSupportOAID")
    public boolean supportOaid;

    /**
     * OAID
     */
    @SerializedName("oaid")
    public String oaid;

    /**
     * VAID
     */
    @SerializedName("vaid")
    public String vaid;

    /**
     * AAID
     */
    @SerializedName("aaid")
    public String aaid;

    /**
     * Produces four lines, each ending in a newline. An unset id prints as "null", e.g. "OAID:
     * null".
     */
    @NonNull
    @Override
    public String toString() {
        return "support: " + (supportOaid ? "true" : "false") + "\n"
                + "OAID: " + oaid + "\n" +
                "VAID: " + vaid + "\n" +
                "AAID: " + aaid + "\n";
    }
}

/*
 * Gson-mapped upload data made of path, urlName and tokenData strings.
 */
package com.soldalin.slct.model;

import com.google.gson.annotations.SerializedName;

public class UploadInfo {
    @SerializedName("path")
    public String path;

    @SerializedName("urlName")
    public String urlName;

    @SerializedName("tokenData")
    public String tokenData;
}

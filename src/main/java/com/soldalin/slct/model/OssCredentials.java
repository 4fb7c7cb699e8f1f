/*
 * Gson-mapped temporary credentials, read from capitalized JSON keys such as "AccessKeyId" and
 * "SecurityToken".
 */
package com.soldalin.slct.model;

import com.google.gson.annotations.SerializedName;

public class OssCredentials {

    @SerializedName("AccessKeyId")
    public String accessKeyId;

    @SerializedName("AccessKeySecret")
    public String accessKeySecret;

    @SerializedName("SecurityToken")
    public String securityToken;
}

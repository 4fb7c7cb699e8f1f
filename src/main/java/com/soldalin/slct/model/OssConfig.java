/*
 * Gson-mapped storage settings: nested credentials under "aliyun", plus the domain, bucket,
 * "newprefix" and endpoint strings.
 */
package com.soldalin.slct.model;

import com.google.gson.annotations.SerializedName;

public class OssConfig {

    @SerializedName (value = "aliyun")
    public OssCredentials aliyun;

    @SerializedName (value = "domain")
    public String domain;

    @SerializedName (value = "bucket")
    public String bucket;

    @SerializedName (value = "newprefix")
    public String newPrefix;

    @SerializedName (value = "endpoint")
    public String endpoint;
}

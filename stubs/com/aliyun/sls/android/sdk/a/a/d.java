// Stand-in for the Aliyun log service SDK (shortened names): plain access-key credential provider.
package com.aliyun.sls.android.sdk.a.a;

public class d {

    private final String accessKeyId;
    private final String accessKeySecret;

    public d(String accessKeyId, String accessKeySecret) {
        this.accessKeyId = accessKeyId;
        this.accessKeySecret = accessKeySecret;
    }
}

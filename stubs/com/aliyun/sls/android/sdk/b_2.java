// Stand-in for the Aliyun log service SDK (shortened names): client configuration, kept as given
// (the local store of e_2 uses none of it).
package com.aliyun.sls.android.sdk;

public class b_2 {

    /** Network policy. */
    public enum a_2 {
        ALL, WIFI_ONLY
    }

    private int connectionTimeout;
    private int socketTimeout;
    private int maxConcurrentRequests;
    private int maxRetries;
    private boolean cachable;
    private a_2 policy = a_2.ALL;

    public void c(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void b(int socketTimeout) {
        this.socketTimeout = socketTimeout;
    }

    public void a(int maxConcurrentRequests) {
        this.maxConcurrentRequests = maxConcurrentRequests;
    }

    public void d(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void a(boolean cachable) {
        this.cachable = cachable;
    }

    public void a(a_2 policy) {
        this.policy = policy;
    }
}

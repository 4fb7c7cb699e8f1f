// Stand-in for the Aliyun log service SDK (shortened names): the client exception.
package com.aliyun.sls.android.sdk;

public class g extends Exception {

    public g(String message) {
        super(message);
    }

    public String b() {
        return getMessage();
    }
}

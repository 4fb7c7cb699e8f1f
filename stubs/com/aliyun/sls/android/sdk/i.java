// Stand-in for the Aliyun log service SDK (shortened names; the log store is a server that can't be
// had): SDK init, keeps the application context.
package com.aliyun.sls.android.sdk;

import android.content.Context;

public class i {

    private static final i INSTANCE = new i();

    private Context context;

    public static i a() {
        return INSTANCE;
    }

    public void a(Context context) {
        this.context = context.getApplicationContext();
    }
}

// Stand-in for the Aliyun log service SDK (shortened names): completion callback of a request.
package com.aliyun.sls.android.sdk.a.b;

import com.aliyun.sls.android.sdk.g;

public interface a_2<REQ, RES> {

    /** Success. */
    void a(REQ request, RES result);

    /** Failure. */
    void a(REQ request, g exception);
}

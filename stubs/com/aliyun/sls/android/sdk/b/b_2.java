// Stand-in for the Aliyun log service SDK (shortened names): a log group, the items of one put.
package com.aliyun.sls.android.sdk.b;

import java.util.ArrayList;
import java.util.List;

public class b_2 {

    private final List<a_2> logs = new ArrayList<>();

    public void a(a_2 item) {
        logs.add(item);
    }

    public List<a_2> getLogs() {
        return logs;
    }
}

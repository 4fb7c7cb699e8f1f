// Stand-in for the Aliyun log service SDK (shortened names): the put-logs request.
package com.aliyun.sls.android.sdk.c;

public class b_2 {

    private final String project;
    private final String logstore;
    private final com.aliyun.sls.android.sdk.b.b_2 logGroup;

    public b_2(String project, String logstore, com.aliyun.sls.android.sdk.b.b_2 logGroup) {
        this.project = project;
        this.logstore = logstore;
        this.logGroup = logGroup;
    }

    public String getProject() {
        return project;
    }

    public String getLogstore() {
        return logstore;
    }

    public com.aliyun.sls.android.sdk.b.b_2 getLogGroup() {
        return logGroup;
    }
}

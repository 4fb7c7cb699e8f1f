// Stand-in for the Aliyun log service SDK (shortened names) client. The log store is a server that
// can't be had, so a put appends its log group, synchronously, as one JSON line
// {"project":..,"logstore":..,"logs":[{key:value,..},..]} to the file
// new File(context.getFilesDir(), "sls/" + project + "-" + logstore + ".log"), then answers the callback.
package com.aliyun.sls.android.sdk;

import android.content.Context;

import com.aliyun.sls.android.sdk.a.a.d;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class e_2 {

    private final Context context;
    private final String endpoint;
    private final d credentialProvider;
    private final b_2 config;

    public e_2(Context context, String endpoint, d credentialProvider, b_2 config) {
        this.context = context;
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.config = config;
    }

    public void a(com.aliyun.sls.android.sdk.c.b_2 request,
                  com.aliyun.sls.android.sdk.a.b.a_2<com.aliyun.sls.android.sdk.c.b_2, com.aliyun.sls.android.sdk.d.b_2> callback) {
        List<Map<String, String>> logs = new ArrayList<>();
        for (com.aliyun.sls.android.sdk.b.a_2 item : request.getLogGroup().getLogs()) {
            logs.add(item.a());
        }
        Map<String, Object> line = new LinkedHashMap<>();
        line.put("project", request.getProject());
        line.put("logstore", request.getLogstore());
        line.put("logs", logs);
        File file = new File(context.getFilesDir(), "sls/" + request.getProject() + "-" + request.getLogstore() + ".log");
        try {
            synchronized (e_2.class) {
                file.getParentFile().mkdirs();
                try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
                    out.write(new Gson().toJson(line) + "\n");
                }
            }
        } catch (IOException e) {
            callback.a(request, new g(e.getMessage()));
            return;
        }
        callback.a(request, new com.aliyun.sls.android.sdk.d.b_2());
    }
}

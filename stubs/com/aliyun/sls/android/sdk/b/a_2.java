// Stand-in for the Aliyun log service SDK (shortened names): one log item, key/value contents in order.
package com.aliyun.sls.android.sdk.b;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {

    private final Map<String, String> contents = new LinkedHashMap<>();

    public void a(String key, String value) {
        contents.put(key, value);
    }

    public Map<String, String> a() {
        return contents;
    }
}

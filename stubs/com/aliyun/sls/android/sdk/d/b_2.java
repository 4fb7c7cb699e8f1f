// Stand-in for the Aliyun log service SDK (shortened names): the result of a successful put.
package com.aliyun.sls.android.sdk.d;

public class b_2 {
}

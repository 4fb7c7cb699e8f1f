/*
 * Gson-mapped pair of flags telling whether a request succeeded and whether a toast should be
 * shown; the no-argument constructor means success without a toast.
 */
package com.soldalin.slct.model.response;

import com.google.gson.annotations.SerializedName;

/**
 * 表示请求是否成功
 */
public class ResponseStatus
{
    @SerializedName("isSuccess")
    public boolean isSuccess;

    /**
     * 是否显示toast
     */
    @SerializedName("showToast")
    public boolean showToast;

    public ResponseStatus()
    {
       this(true, false);
    }

    public ResponseStatus(boolean isSuccess, boolean showToast) {
        this.isSuccess = isSuccess;
        this.showToast = showToast;
    }
}

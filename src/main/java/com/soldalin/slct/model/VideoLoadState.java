/*
 * Video load status read by Gson. When a key is missing, the booleans read as false and errorMsg
 * as null.
 */
package com.soldalin.slct.model;

import com.google.gson.annotations.SerializedName;

/**
 * 视频加载状态
 */
public class VideoLoadState {
    /**
     * 是否加载视频
     */
    @SerializedName(value = "isLoad")
    public boolean isLoad;

    @SerializedName(value = "isVideoEnd")
    public boolean isVideoEnd;

    /**
     * 错误提示信息
     */
    @SerializedName(value = "errorMsg")
    public String errorMsg;
}

/*
 * Display text mapped by Gson: a content body together with its tip line.
 */
package com.soldalin.slct.model;

import com.google.gson.annotations.SerializedName;

public class ContentTip {
    /** 文案内容*/
    @SerializedName(value = "content")
    public String content;

    /** 提示文案*/
    @SerializedName(value = "tip")
    public String tip;
}

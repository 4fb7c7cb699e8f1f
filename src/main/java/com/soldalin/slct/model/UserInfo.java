/*
 * User record read by Gson. The is_vip integer stays private and is exposed only through isVip().
 */
package com.soldalin.slct.model;

import com.google.gson.annotations.SerializedName;

public class UserInfo {

    /** 当前是否是 vip*/
    @SerializedName(value = "is_vip")
    private int vip;

    /** 创建时间*/
    @SerializedName(value = "create_time")
    public String createTime;

    /** 玩家Id*/
    @SerializedName(value = "uuid")
    public String uuid;

    @SerializedName(value = "token")
    public String token;

    /**
     * Any nonzero value, e.g. 2 or -1, counts as VIP. A missing key leaves 0, which gives false.
     */
    public boolean isVip() {
        return vip != 0;
    }
}

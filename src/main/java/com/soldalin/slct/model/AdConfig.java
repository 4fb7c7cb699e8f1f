/*
 * Ad settings mapped by Gson. When the JSON omits a key, the defaults here stay: 30000 for the
 * carousel time and 1 for the registration switch. Absent ad-id arrays stay null.
 */
package com.soldalin.slct.model;

import com.google.gson.annotations.SerializedName;

public class AdConfig {

    @SerializedName("ad_close")
    public int adClose;
    @SerializedName("banner_time")
    public int bannerTime = 30000;   //轮播时间
    @SerializedName("account_register")
    public int accountRegister = 1;  //注册开关
    @SerializedName("new_banner_ad")
    public String[] newBannerAd = null;
    @SerializedName("new_splash_ad")
    public String[] newSplashAd = null;
    @SerializedName("new_video_ad")
    public String[] newVideoAd = null;
    @SerializedName("new_interaction_ad")
    public String[] newInteractionAd = null;
}

package com.soldalin.ads.bean;

/**
 * One ad slot of a platform: its unit id and the size it is requested at.
 */
public class AdResultDetail {
    public final String id;
    public final int width;
    public final int height;

    public AdResultDetail(String id, int width, int height) {
        this.id = id;
        this.width = width;
        this.height = height;
    }
}

/*
 * Serializable description of a web page to open, holding its URL, a title and whether the title
 * is shown.
 */
package com.soldalin.slct.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WebPage implements Serializable {
    /**
     * 标题
     */
    @SerializedName(value = "title")
    private String title = "";
    /**
     * 是否显示标题
     */
    @SerializedName(value = "showTitle")
    private boolean showTitle = true;
    /**
     * 原始URL
     */
    @SerializedName(value = "url")
    private String url;
    
    /**
     * A null title is stored as given; only the one-argument path supplies "".
     */
    public WebPage(String title, String url) {
        super();
        this.title = title;
        this.url = url;
    }
    
    public WebPage(String url) {
        this("", url);
    }
    
    /**
     * This is true for constructor-built instances unless withShowTitle changes it.
     */
    public boolean isShowTitle() {
        return showTitle;
    }
    
    /**
     * Changes this instance and returns it so calls can chain, e.g.
     * WebPage.of(url).withShowTitle(false).
     */
    public WebPage withShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    public static WebPage of(String url) {
        return new WebPage(url);
    }

    public String getUrl() {
        return url;
    }
}

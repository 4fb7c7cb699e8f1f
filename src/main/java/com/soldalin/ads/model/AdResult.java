/*
 * Read-only holder for one ad outcome: a title, message and error code plus detail objects
 * labelled primary, secondary and fallback. No constructor or setter here assigns the private
 * fields, so they stay null unless something sets them by reflection.
 */
package com.soldalin.ads.model;

public class AdResult {


    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public com.soldalin.ads.bean.AdResultDetail getPrimaryResult() {
        return primaryResult;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public com.soldalin.ads.bean.AdResultDetail getSecondaryResult() {
        return secondaryResult;
    }

    public com.soldalin.ads.bean.AdResultDetail getFallbackResult() {
        return fallbackResult;
    }

    private String title;
    private String message;
    private com.soldalin.ads.bean.AdResultDetail primaryResult;
    private String errorCode;
    private com.soldalin.ads.bean.AdResultDetail secondaryResult;
    private com.soldalin.ads.bean.AdResultDetail fallbackResult;
}

/*
 * Lists the load, show, generic event and request-start outcomes of an ad.
 */
package com.soldalin.ads.model;

public enum AdEvent {
    LOAD_SUCCESS, LOAD_FAIL, SHOW_SUCCESS, SHOW_FAIL, EVENT_FAIL, EVENT_SUCCESS, START_REQUEST_AD
}

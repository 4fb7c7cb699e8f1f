package com.soldalin.ad;

/**
 * Passed with a back press to AdManager; it has nothing to report while no ad is on screen.
 */
public interface BackPressListener {
}

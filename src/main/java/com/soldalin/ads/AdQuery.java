package com.soldalin.ads;

/**
 * What AdProvider.isReadyFor is asked about; no caller in this app builds one.
 */
public class AdQuery {
}

package com.soldalin.ads;

/**
 * Listener of AdProvider.showNativeBanner; no provider here reports through it.
 */
public interface BannerLoadListener {
}

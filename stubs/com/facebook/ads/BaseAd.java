// Stand-in for the Facebook Audience Network ad SDK: loading shared by its ad objects. No network
// is asked: a load answers on the next main-looper turn, failing with 1001 "No fill" for a
// placement id ending in "_error" (how the app's test mode simulates failures), loading otherwise.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

abstract class BaseAd<L extends AdListener> implements Ad {
    private final String placementId;
    L listener;
    private boolean loaded;
    private boolean destroyed;

    BaseAd(String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        post(() -> {
            if (placementId.endsWith("_error")) {
                listener.onError(this, new AdError(1001, "No fill"));
            } else {
                loaded = true;
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        return false;
    }

    /** Stops all further callbacks. */
    public void destroy() {
        destroyed = true;
        loaded = false;
    }

    /** Plays a shown ad's callbacks on the next main-looper turn; a shown ad is used up. */
    void play(Runnable callbacks) {
        if (loaded) {
            loaded = false;
            post(callbacks);
        }
    }

    private void post(Runnable callbacks) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed && listener != null) {
                callbacks.run();
            }
        });
    }
}

// Stand-in for the Facebook Audience Network SDK, which no registry here serves: the interstitial.
// There is no ad server here: a load fails with no fill unless a test sets fill. Callbacks are
// posted to the main looper, as the SDK delivers them.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    // Off by default; only a test turns it on.
    public static boolean fill = false;

    public InterstitialAdListener listener;
    public boolean loaded;

    /**
     * Both arguments are ignored here, unlike the SDK, which uses the placement id to request its
     * ad.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = filled;
            if (filled) listener.onAdLoaded(this);
            else listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    // Plays the ad: displayed, then dismissed. An ad shows once.
    public void show() {
        if (!loaded) return;
        loaded = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        });
    }
}

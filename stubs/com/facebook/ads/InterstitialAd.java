/*
 * Stand-in for the Facebook Audience Network ad service, which is not part of this project: it
 * serves no ad. Only the members the app calls.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen (interstitial) ad. loadAd() keeps the request and never calls the listener back,
 * isAdLoaded() answers false, and show() does nothing.
 */
public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean requested;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        requested = true;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}

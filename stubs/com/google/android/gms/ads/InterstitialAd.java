/*
 * Stand-in for the Google Mobile Ads service, which is not part of this project: it serves no ad.
 * Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad. loadAd keeps the request and never calls the listener back; show() does nothing. */
public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private AdRequest request;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    public void show() {
    }
}

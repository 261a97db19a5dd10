/*
 * Stand-in for the Google Mobile Ads service, which is not part of this project: it serves no ad.
 * Only the members the app calls.
 */
package com.google.android.gms.ads;

/** Told about an ad; the stand-in never calls it. */
public class AdListener {

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}

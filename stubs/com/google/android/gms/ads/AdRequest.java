/*
 * Stand-in for the Google Mobile Ads service, which is not part of this project: it serves no ad.
 * Only the members the app calls.
 */
package com.google.android.gms.ads;

/** A request for an ad. */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

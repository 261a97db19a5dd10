/*
 * Stand-in for the Facebook Audience Network ad service, which is not part of this project: it
 * serves no ad. Only the members the app calls, under the names it calls them.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * A full-screen (interstitial) ad. a() keeps the request and never calls the listener back, b()
 * (is it loaded?) answers false, and c() (show) does nothing.
 */
public class h implements Ad {
    private final String placementId;
    private j listener;
    private boolean requested;

    public h(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Sets the listener. */
    public void a(j listener) {
        this.listener = listener;
    }

    /** Load. */
    public void a() {
        requested = true;
    }

    /** Is the ad loaded? */
    public boolean b() {
        return false;
    }

    /** Show. */
    public void c() {
    }
}

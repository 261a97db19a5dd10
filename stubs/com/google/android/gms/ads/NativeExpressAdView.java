/*
 * Stand-in for the Google Mobile Ads service, which is not part of this project: it serves no ad.
 * Only the members the app calls.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A banner's place in a layout: an empty view. loadAd keeps the request and shows nothing. */
public class NativeExpressAdView extends View {
    private AdRequest request;

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }
}

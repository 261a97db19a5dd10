/*
 * Stand-in for the Facebook Audience Network ad service, which is not part of this project: it
 * serves no ad. Only the members the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** Where a native ad's media would play: an empty view. */
public class MediaView extends View {
    private NativeAd nativeAd;

    public MediaView(Context context) {
        super(context);
    }

    public void setNativeAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}

/*
 * Stand-in for the Facebook Audience Network ad service, which is not part of this project: it
 * serves no ad. Only the members the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The ad choices mark of a native ad: an empty view. */
public class AdChoicesView extends View {

    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}

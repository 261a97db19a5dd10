/*
 * Stand-in for the Facebook Audience Network ad service, which is not part of this project: it
 * serves no ad. Only the members the app calls.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * A native ad. loadAd() keeps the request and never calls the listener back, isAdLoaded()
 * answers false, and the ad has no icon, cover, title, body or call to action.
 */
public class NativeAd implements Ad {
    private final String placementId;
    private AdListener listener;
    private boolean requested;

    /** An ad's image. */
    public static class Image {
    }

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        requested = true;
    }

    public boolean isAdLoaded() {
        return false;
    }

    public Image getAdIcon() {
        return null;
    }

    public Image getAdCoverImage() {
        return null;
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }
}

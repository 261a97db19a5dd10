/*
 * Stand-in for the Facebook Audience Network ad service, which is not part of this project: it
 * serves no ad. Only the members the app calls, under the names it calls them.
 */
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

/**
 * A native ad. b() keeps the request and never calls the listener back, c() (is it loaded?)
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

    /** Load. */
    public void b() {
        requested = true;
    }

    /** Is the ad loaded? */
    public boolean c() {
        return false;
    }

    /** Icon. */
    public Image d() {
        return null;
    }

    /** Cover image. */
    public Image e() {
        return null;
    }

    /** Title. */
    public String f() {
        return null;
    }

    /** Body. */
    public String g() {
        return null;
    }

    /** Call to action. */
    public String h() {
        return null;
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }
}

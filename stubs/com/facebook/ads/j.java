/*
 * Stand-in for the Facebook Audience Network ad service, which is not part of this project: it
 * serves no ad. Only the members the app calls, under the names it calls them.
 */
package com.facebook.ads;

/** Told about a full-screen ad; the stand-in never calls it. */
public interface j {
    void a(Ad ad);

    void a(Ad ad, AdError error);

    void b(Ad ad);

    void c(Ad ad);

    void d(Ad ad);

    void e(Ad ad);
}

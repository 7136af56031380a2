// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad ever loads or
// shows. Only the members this app calls; the one-letter names are the ones its callers use.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void a(String adUnitId) {
    }

    /** Loads nothing, so the listener is never told that an ad arrived. */
    public void loadAd(AdRequest request) {
    }

    public void a(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void a(AdListener listener) {
    }

    /** Show: with no ad loaded there is nothing to show. */
    public void a() {
    }
}

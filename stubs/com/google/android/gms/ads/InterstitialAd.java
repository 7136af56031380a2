// Stand-in for the Google Mobile Ads SDK, which no registry here serves: no ad ever loads or
// shows. Only the members this app calls.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads nothing, so the listener is never told that an ad arrived. */
    public void loadAd(AdRequest request) {
    }

    public void setAdListener(AdListener listener) {
    }

    /** With no ad loaded there is nothing to show. */
    public void show() {
    }
}

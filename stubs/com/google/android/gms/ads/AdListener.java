// Stand-in for the Google Mobile Ads SDK, which no registry here serves. onAdLoaded is the
// callback the app overrides; the stand-in never loads an ad, so it is never called.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}

// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner that shows no
// ad. Only the members the home screen calls.
package com.google.android.gms.ads;

public class AdView {
    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}

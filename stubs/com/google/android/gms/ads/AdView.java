// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a banner that shows no
// ad. a(), b() and c() are resume, pause and destroy, as the home screen calls them.
package com.google.android.gms.ads;

public class AdView {
    public void a() {
    }

    public void b() {
    }

    public void c() {
    }
}

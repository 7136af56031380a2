// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a request that asks for
// nothing. Only the members this app calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

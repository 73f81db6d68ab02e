// Stand-in for the Google Mobile Ads library, which has no served package: an ad request built
// with new AdRequest.Builder().build(), as the app does. It carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

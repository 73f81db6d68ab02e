// Stand-in for the Google Mobile Ads library, which has no served package: only the member the
// app calls. There is nothing to serve ads here, so initialising does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}

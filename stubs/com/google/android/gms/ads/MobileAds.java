// Stand-in for the Google Mobile Ads library (com.google.android.gms.ads): no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}

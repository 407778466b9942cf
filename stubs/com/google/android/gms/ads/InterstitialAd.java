// Stand-in for the Google Mobile Ads library (com.google.android.gms.ads): no network, no ads.
package com.google.android.gms.ads;

import android.content.Context;

/** A full-screen ad that never loads here, so isLoaded() stays false and nothing is shown. */
public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    /** Whether an ad is loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the loaded ad; there never is one. */
    public void show() {
    }
}

// Stand-in for the Google Mobile Ads library (com.google.android.gms.ads): no network, no ads.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when a shown ad closes; never happens here, as no ad loads. */
    public void onAdClosed() {
    }
}

/*
 * Stand-in for Google Mobile Ads' AdListener (com.google.android.gms.ads). The stand-in AdView
 * serves no ads, so it calls none of these.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }
}

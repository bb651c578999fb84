/*
 * Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads), which is served by no
 * registry here. It takes the settings it is given and serves no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /** Serves no ad. */
    public void loadAd(AdRequest request) {
    }

    public void destroy() {
    }
}

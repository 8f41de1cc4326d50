// Stand-in for the ad service's NativeExpressAdView (the ad service is not rebuilt): a plain view
// that loads nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class NativeExpressAdView extends View {

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The real class requests an ad here.
     */
    public void loadAd(AdRequest adRequest) {
    }
}

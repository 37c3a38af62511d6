// Stand-in for the AppLovin MAX banner (an ad service, not rebuilt): an empty view that keeps the
// banner's place. There is no ad network, so loadAd fills nothing and
// destroy has nothing to release.
package com.applovin.mediation.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class MaxAdView extends FrameLayout
{
    public final String adUnitId;

    public MaxAdView(String adUnitId, Context context)
    {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void loadAd()
    {
    }

    public void destroy()
    {
    }
}

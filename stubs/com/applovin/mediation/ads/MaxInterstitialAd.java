// Stand-in for the AppLovin MAX interstitial (an ad service, not rebuilt). There is no ad network:
// loadAd only counts the request and no ad becomes ready by itself; only a test's own call to
// setReady makes one ready. showAd shows nothing and reports the ad displayed.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd implements MaxAd
{
    public final String adUnitId;
    public final Activity activity;
    public MaxAdListener listener;
    public int loadRequests;
    public int shown;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity)
    {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd()
    {
        loadRequests++;
    }

    public void setReady(boolean ready)
    {
        this.ready = ready;
    }

    public boolean isReady()
    {
        return ready;
    }

    public void showAd()
    {
        ready = false;
        shown++;
        if (listener != null)
        {
            listener.onAdDisplayed(this);
        }
    }
}

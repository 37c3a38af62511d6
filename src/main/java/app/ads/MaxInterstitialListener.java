/*
 * Listens to the shared MAX interstitial. It logs each finished load, and when the ad is hidden it
 * loads the next one into the same AdLoader.interstitialAd, so one instance is reused.
 */
package app.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import app.common.ads.loader.AdLoader;

public class MaxInterstitialListener implements MaxAdListener
{
    @Override
    public void onAdLoaded(MaxAd ad)
    {
        Log.i("STATICADS", "LOADED MAX INTERSTITIAL");
    }

    @Override
    public void onAdDisplayed(MaxAd ad)
    {

    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error)
    {

    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error)
    {

    }

    @Override
    public void onAdClicked(MaxAd ad)
    {

    }

    @Override
    public void onAdHidden(MaxAd ad)
    {
        // Needs AdLoader.interstitialAd to be set already, as AppLovinInitListener does before it
        // attaches this listener.
        AdLoader.interstitialAd.loadAd();
    }
}

// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): the interstitial's callbacks.
package com.applovin.mediation;

public interface MaxAdListener
{
    void onAdLoaded(MaxAd ad);

    void onAdDisplayed(MaxAd ad);

    void onAdLoadFailed(String adUnitId, MaxError error);

    void onAdDisplayFailed(MaxAd ad, MaxError error);

    void onAdClicked(MaxAd ad);

    void onAdHidden(MaxAd ad);
}

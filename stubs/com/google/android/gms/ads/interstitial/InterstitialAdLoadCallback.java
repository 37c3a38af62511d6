// Stand-in for Google Mobile Ads (an ad service, not rebuilt): told when an interstitial is loaded.
package com.google.android.gms.ads.interstitial;

public abstract class InterstitialAdLoadCallback
{
    public abstract void onAdLoaded(InterstitialAd ad);
}

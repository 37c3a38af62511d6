// Stand-in for the Google Mobile Ads interstitial (an ad service, not rebuilt). There is no ad
// network: load only keeps the request's callback in pendingLoad and nothing fills it by itself;
// only a test's own call to pendingLoad.onAdLoaded makes an ad ready. show shows nothing.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd
{
    public static InterstitialAdLoadCallback pendingLoad;

    public FullScreenContentCallback fullScreenContentCallback;
    public int shown;

    public static void load(Context context, String adUnitId, AdRequest request,
                            InterstitialAdLoadCallback callback)
    {
        pendingLoad = callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback)
    {
        fullScreenContentCallback = callback;
    }

    public void show(Activity activity)
    {
        shown++;
    }
}

package com.talterel.russiadating;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.common.ads.loader.AdLoader;
import app.ui.listeners.util.AdManager;

/** The app's static state, which outlives a test in Robolectric's sandbox. */
public class AppState {
    public static void reset() {
        AdManager.clickCount = 0;
        AdLoader.interstitialAd = null;
        AdLoader.admobInterstitialAd = null;
        AdLoader.maxAge = null;
        InterstitialAd.pendingLoad = null;
    }
}

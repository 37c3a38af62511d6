/*
 * Once the AppLovin SDK reports it is ready, creates the shared MAX interstitial in
 * AdLoader.interstitialAd, attaches a MaxInterstitialListener and starts the first load. After
 * that, the listener reloads the same instance each time the ad is hidden.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import app.common.ads.loader.AdLoader;

public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener
{
    public final Context context;

    public AppLovinInitListener(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onSdkInitialized(AppLovinSdkConfiguration config)
    {
        AdLoader.interstitialAd = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", (Activity) context);
        AdLoader.interstitialAd.setListener(new MaxInterstitialListener());
        AdLoader.interstitialAd.loadAd();
    }

}

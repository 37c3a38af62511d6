/*
 * shouldShowAd decides from the shared click counter and the stored ban end whether an ad is due.
 * canShowAd and getAdType look at what AdLoader has loaded, showAd shows it with AdMob first, and
 * onAdShown resets the counter. All state is static, so every screen shares one count.
 */
package app.ui.listeners.util;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.common.ads.loader.AdLoader;

/**
 * The ad gate shared by every click and back press: an interstitial is due once clickCount
 * reaches CLICKS_PER_AD, unless a click ban (BAN_FINISH_TIME, set when an ad is clicked) runs.
 */
public class AdManager
{
    public enum AdType
    {
        ADM, APL, NONE
    }

    public static final int CLICKS_PER_AD = 5;

    public static int clickCount = 0;

    public static boolean shouldShowAd(Context context)
    {
        long banFinish = PreferenceManager.getDefaultSharedPreferences(context)
                                          .getLong("BAN_FINISH_TIME", 0L);
        // A missing BAN_FINISH_TIME reads as 0, meaning no ban; e.g. a count of 5 with a ban that
        // ended earlier makes an ad due.
        return clickCount >= CLICKS_PER_AD && System.currentTimeMillis() >= banFinish;
    }

    public static boolean canShowAd(Context context)
    {
        MaxInterstitialAd maxAd = AdLoader.getMaxInterstitialAd();
        return AdLoader.getInterstitialAd() != null || (maxAd != null && maxAd.isReady());
    }

    public static AdType getAdType(Context context)
    {
        if (AdLoader.getInterstitialAd() != null)
        {
            return AdType.ADM;
        }
        // APL only needs a created Max ad, not a ready one.
        return AdLoader.getMaxInterstitialAd() != null ? AdType.APL : AdType.NONE;
    }

    public static void showAd(Context context)
    {
        InterstitialAd ad = AdLoader.getInterstitialAd();
        MaxInterstitialAd maxAd = AdLoader.getMaxInterstitialAd();
        if (ad != null)
        {
            // The cast needs an Activity context whenever an AdMob ad is loaded.
            ad.show((Activity) context);
        } else if (maxAd != null && maxAd.isReady())
        {
            maxAd.showAd();
        }
    }

    public static void onAdShown()
    {
        clickCount = 0;
    }
}

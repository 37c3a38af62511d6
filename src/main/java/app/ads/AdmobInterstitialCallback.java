/*
 * Reacts to an AdMob interstitial's full-screen events. A dismissal is passed to AdLoader with the
 * host's context, and a click records a timed ban in the default shared preferences. The CLICKS
 * key changes from unset or NONE to ONE on the first recorded click, and to MORE on any later one;
 * this choice picks the short or long ban length from AdTimings. BAN_FINISH_TIME then holds the
 * epoch millisecond at which the ban ends.
 */
package app.ads;

import app.common.ads.loader.AdLoader;
import app.common.ads.loader.AdLoader.AdHost;
import app.ui.listeners.adcontrol.AdTimings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.FullScreenContentCallback;

public class AdmobInterstitialCallback extends FullScreenContentCallback
{
    /**
     * Supplies the context used for both the dismissal report and the preference writes.
     */
    public final AdHost host;

    public AdmobInterstitialCallback(AdHost host)
    {
        this.host = host;
    }

    @Override
    public void onAdDismissedFullScreenContent()
    {
        AdLoader.onAdmobInterstitialDismissed(host.context);
        Log.d("STATICADS", "DISMISSED ADMOB INTERSTITIAL");
    }

    @Override
    public void onAdClicked()
    {
        Context context = host.context;

        // A missing value or NONE counts as no earlier click, and any other stored text (ONE or
        // MORE) takes the repeat branch.
        String banTime = PreferenceManager.getDefaultSharedPreferences(context).getString("CLICKS",
                                                                                         null);
        Long banFinish;
        if (banTime != null && !"NONE".equals(banTime))
        {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                                                               .edit();
            editor.putString("CLICKS", "MORE");
            editor.commit();

            // For example, with repeatBanMinutes at 30 the ban ends 30 × 60 × 1000 = 1,800,000 ms
            // after now; the long literals keep the product in long arithmetic.
            long time = System.currentTimeMillis();
            // minutes to milliseconds
            banFinish = time + AdTimings.repeatBanMinutes * 60L * 1000L;
        } else
        {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                                                               .edit();
            editor.putString("CLICKS", "ONE");
            editor.commit();

            long time = System.currentTimeMillis();
            // minutes to milliseconds
            banFinish = time + AdTimings.firstBanMinutes * 60L * 1000L;
        }

        // commit() writes synchronously, so CLICKS and BAN_FINISH_TIME are both stored before
        // onAdClicked returns.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                                                           .edit();
        editor.putLong("BAN_FINISH_TIME", banFinish);
        editor.commit();

        Log.d("STATICADS", "AdClicked");
    }

}

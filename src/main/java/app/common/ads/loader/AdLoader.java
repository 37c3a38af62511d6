/*
 * Keeps the app's interstitials in static fields and the user's choices in default
 * SharedPreferences. loadInterstitialAd requests an AdMob ad and stores it only when the load
 * succeeds. onAdmobInterstitialDismissed clears that ad and asks for the next one. The age limit
 * is saved by saveEnteredValue but takes effect only once applyEnteredValue sets maxAge, which
 * filterProfiles then reads. Blocked ids are stored as a string set and read back as integers, so
 * getLikedProfiles drops blocked profiles each time it parses the asset.
 */
package app.common.ads.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ads.AdmobInterstitialCallback;
import app.ui.listeners.model.Profile;

/**
 * Holds the loaded interstitials and the user's stored choices: the highest age to show, the
 * blocked profiles and the per-profile chat flags, all in default preferences.
 */
public class AdLoader
{
    /**
     * Preference key of the saved age limit, written by saveEnteredValue as an int.
     */
    public static final String ENTERED_VALUE = "enteredValue";
    /**
     * Preference key of the blocked profile ids, held as a set of decimal strings.
     */
    public static final String BLOCKED_IDS = "blockedIds";

    /** The AppLovin MAX interstitial, created once the SDK is ready (AppLovinInitListener). */
    public static MaxInterstitialAd interstitialAd;
    /** The loaded AdMob interstitial, null until one is loaded. */
    public static InterstitialAd admobInterstitialAd;
    /** The highest age shown by filterProfiles; null shows every age. */
    public static Integer maxAge;

    /** What an AdMob interstitial is loaded for. */
    public static class AdHost
    {
        public final Context context;

        public AdHost(Context context)
        {
            this.context = context;
        }
    }

    public static InterstitialAd getInterstitialAd()
    {
        return admobInterstitialAd;
    }

    public static MaxInterstitialAd getMaxInterstitialAd()
    {
        return interstitialAd;
    }

    public static void loadInterstitialAd(final AdHost host)
    {
        // No failure callback is overridden, so a failed load leaves admobInterstitialAd as it
        // was, which is null after a dismissal.
        InterstitialAd.load(host.context, "YOUR_ADMOB_AD_UNIT_ID", new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback()
                {
                    @Override
                    public void onAdLoaded(InterstitialAd ad)
                    {
                        // The callback is attached before the ad goes into the static field, so
                        // any ad AdManager can show already carries it. The callback gets the same
                        // host, so it can load the next ad.
                        ad.setFullScreenContentCallback(new AdmobInterstitialCallback(host));
                        admobInterstitialAd = ad;
                    }
                });
    }

    public static void onAdmobInterstitialDismissed(Context context)
    {
        // Cleared first so AdManager no longer sees an ad that was already shown while the next
        // one loads.
        admobInterstitialAd = null;
        loadInterstitialAd(new AdHost(context));
    }

    public static void saveEnteredValue(Context context, Integer value)
    {
        // putInt unboxes value, so it must not be null, and commit writes synchronously. This does
        // not change maxAge.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(ENTERED_VALUE, value)
                         .commit();
    }

    public static void applyEnteredValue(Context context, Integer value)
    {
        // Only memory changes here and context is unused; a value of 30 keeps profiles aged 30 or
        // younger.
        maxAge = value;
    }

    /** The profiles that liked the user, from assets/profiles.json, without blocked ones. */
    public static List<Profile> getLikedProfiles(Context context)
    {
        List<Profile> profiles = new ArrayList<>();
        // Read before parsing, so one block list applies to the whole asset.
        Set<Integer> blocked = getBlockedIds(context);
        try (InputStream in = context.getAssets().open("profiles.json"))
        {
            JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject o = array.getJSONObject(i);
                Profile profile = new Profile(o.getInt("id"), o.getString("name"), o.getInt("age"),
                                              o.getString("imageUrl"));
                if (!blocked.contains(profile.getId()))
                {
                    profiles.add(profile);
                }
            }
        } catch (Exception e)
        {
            // Any failure ends the whole load, so no partial list is returned: a missing asset,
            // malformed JSON, or a missing or mistyped key.
            throw new IllegalStateException("profiles.json can't be read", e);
        }
        return profiles;
    }

    /** A new list of the profiles no older than the applied age. */
    public static List<Profile> filterProfiles(List<Profile> profiles)
    {
        List<Profile> kept = new ArrayList<>();
        for (Profile profile : profiles)
        {
            // A null maxAge keeps every profile; otherwise the limit itself is kept, e.g. with 30,
            // age 30 stays and 31 goes.
            if (maxAge == null || profile.getAge() <= maxAge)
            {
                kept.add(profile);
            }
        }
        return kept;
    }

    public static void blockUser(Context context, Integer id)
    {
        // The set from getStringSet is copied before adding because the stored instance must not
        // be edited in place. Adding an id that is already blocked leaves the set unchanged.
        Set<String> ids = new HashSet<>(PreferenceManager.getDefaultSharedPreferences(context)
                                                         .getStringSet(BLOCKED_IDS, new HashSet<>()));
        ids.add(String.valueOf(id));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putStringSet(BLOCKED_IDS, ids)
                         .commit();
    }

    public static Set<Integer> getBlockedIds(Context context)
    {
        Set<Integer> ids = new HashSet<>();
        for (String id : PreferenceManager.getDefaultSharedPreferences(context)
                                          .getStringSet(BLOCKED_IDS, new HashSet<>()))
        {
            // Entries come from blockUser as String.valueOf of an id, so each parses back to the
            // same integer.
            ids.add(Integer.valueOf(id));
        }
        return ids;
    }

    public static String getPref(String key, Context context)
    {
        // An absent key gives the empty string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    /** A flag per name and profile id; true until it is set. */
    public static void setFlag(String name, Integer id, boolean value, Context context)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Keys join name and id with an underscore: name "x" and id 7 give "x_7".
        editor.putBoolean(name + "_" + id, value);
        editor.commit();
    }

    public static boolean getFlag(String name, Integer id, Context context)
    {
        // An unset flag reads as true, so only an explicit false turns it off.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(name + "_" + id, true);
    }
}

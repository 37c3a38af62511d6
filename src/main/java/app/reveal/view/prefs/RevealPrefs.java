package app.reveal.view.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stores which reveal overlays were already shown, keyed by usage id.
 */
public class RevealPrefs {
    public final SharedPreferences preferences;

    public RevealPrefs(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}

package a.i.a.i;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stores which reveal overlays were already shown, keyed by usage id.
 */
public class a_2 {
    public final SharedPreferences a;

    public a_2(Context context) {
        a = PreferenceManager.getDefaultSharedPreferences(context);
    }
}

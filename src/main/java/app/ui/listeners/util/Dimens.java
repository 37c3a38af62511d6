package app.ui.listeners.util;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to whole pixels of this device.
 */
public class Dimens
{
    public static int dp(int dp)
    {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

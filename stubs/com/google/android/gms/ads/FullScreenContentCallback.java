// Stand-in for Google Mobile Ads (an ad service, not rebuilt): the full-screen ad's callbacks.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback
{
    public void onAdDismissedFullScreenContent()
    {
    }

    public void onAdClicked()
    {
    }
}

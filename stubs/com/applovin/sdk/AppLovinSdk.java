// Stand-in for the AppLovin SDK (an ad service, not rebuilt). There is no ad network here:
// initializing only reports the SDK ready, on the main thread, as the real SDK does once started.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk
{
    public interface SdkInitializationListener
    {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }

    public final Context context;

    private AppLovinSdk(Context context)
    {
        this.context = context;
    }

    public static AppLovinSdk getInstance(Context context)
    {
        return new AppLovinSdk(context);
    }

    public void initializeSdk(SdkInitializationListener listener)
    {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}

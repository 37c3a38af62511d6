// Stand-in for the AppLovin SDK (an ad service, not rebuilt): the configuration handed to the
// initialization listener.
package com.applovin.sdk;

public class AppLovinSdkConfiguration
{
}

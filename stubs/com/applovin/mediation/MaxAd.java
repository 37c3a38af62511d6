// Stand-in for the AppLovin MAX SDK (an ad service, not rebuilt): an ad handed to MaxAdListener.
package com.applovin.mediation;

public interface MaxAd
{
}

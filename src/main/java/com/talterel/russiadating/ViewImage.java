/*
 * Shows one image full-screen, loaded with Glide from the launching intent's "url" extra, with an
 * AppLovin banner under it. onCreate builds and loads the banner, and onDestroy destroys it.
 * onBackPressed counts each press in the shared AdManager counter and may show an interstitial
 * before or instead of leaving.
 */
package com.talterel.russiadating;

import app.common.ads.loader.AdLoader;
import app.ui.listeners.util.AdManager;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class ViewImage extends AppCompatActivity {
    public MaxAdView adView;
    public Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        String imageUrl = getIntent().getStringExtra("url");
        context =ViewImage.this;
        ImageView imageView = findViewById(R.id.full_image_view);

        // Image request: priority and placeholder, then load into the view
        Glide.with(ViewImage.this).load(imageUrl)
                .priority(Priority.LOW)
                .placeholder(R.drawable.profile)
                .into(imageView);

        adView = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", this);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The width fills the parent container. The height comes from the banner_height dimension
        // resource, converted to pixels for the screen density.
        int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height );

        adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
        LinearLayout bannerContainer = findViewById( R.id.banner_container );
        bannerContainer.addView( adView );

        // Load the ad
        adView.loadAd();
    }

    @Override
    public void onDestroy() {
        // adView is always assigned in onCreate, so this releases that same banner before the
        // activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Each back press adds to the shared AdManager.clickCount, which is also counted by the
        // list screens. It is reset to 0 only in the branches below.
        AdManager.clickCount++;
        if (AdManager.shouldShowAd(this)) {
            AdManager.AdType type = AdManager.getAdType(this);
            // ADM path: if no Google interstitial is loaded, nothing is reset and the counter
            // keeps growing. After show(), control still reaches super.onBackPressed.
            if (type == AdManager.AdType.ADM) {
                InterstitialAd ad = AdLoader.getInterstitialAd();
                if (ad != null) {
                    ad.show(this);
                    AdManager.clickCount = 0;
                    AdManager.onAdShown();
                }
            } else if (type == AdManager.AdType.APL) {
                MaxInterstitialAd ad = AdLoader.getMaxInterstitialAd();
                // APL path: the return keeps the activity open behind the ad. If the ad is not
                // ready, execution falls through to normal back navigation.
                if (ad.isReady()) {
                    ad.showAd();
                    AdManager.clickCount = 0;
                    AdManager.onAdShown();
                    return;
                }
            } else {
                // Any other type resets the counter without showing an ad, then the activity
                // closes.
                AdManager.clickCount = 0;
                AdManager.onAdShown();
            }
        }
        super.onBackPressed();
    }
}

/*
 * Shows the user's own profile from locally cached values: the picture URL and name come from
 * default shared preferences, and status, occupation and what the user is looking for come from
 * AdLoader.getPref. loadProfile runs in onCreate and again in onResume, so changes made in
 * EditProfileActivity show on return. A banner is built in code, added to the banner container and
 * loaded in onCreate, then destroyed in onDestroy. The back key applies the same interstitial
 * rules as the chat screen.
 */
package com.talterel.russiadating;

import app.common.ads.loader.AdLoader;
import app.ui.listeners.util.AdManager;
import app.ui.listeners.util.Dimens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class MyProfile extends AppCompatActivity {

    public Context context;

    public MaxAdView adView;

    /**
     * Finds the views and binds them again on every call, so it can run repeatedly.
     */
    public void loadProfile(){
        ImageView myImgView = findViewById(R.id.my_image);

        // With no cached URL the model is null, and Glide ends on the profile drawable, which is
        // also the placeholder and error image.
        String url = PreferenceManager.getDefaultSharedPreferences(context).getString("cachedImgUrl", null);

        // profile picture with rounded corners
        Glide.with(context).load(url)
                .priority(Priority.LOW)
                .transform(new RoundedCornersTransformation(Dimens.dp(7), 0))
                .error(R.drawable.profile)
                .placeholder(R.drawable.profile)
                .into(myImgView);

        View editUser= findViewById(R.id.edit_profile);
        // Each call sets a new listener that replaces the previous one.
        editUser.setOnClickListener(new View.OnClickListener()        {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, EditProfileActivity.class);
                startActivity(i);
            }
        });


        TextView myName= findViewById(R.id.my_name);
        // A missing name passes null, which the TextView shows as empty text.
        myName.setText(PreferenceManager.getDefaultSharedPreferences(context).getString("cachedName", null));

        TextView myStatus= findViewById(R.id.my_status);
        myStatus.setText(AdLoader.getPref("maritalStatus",context));

        TextView myOcupation= findViewById(R.id.my_occu);
        myOcupation.setText(AdLoader.getPref("occupation",context));

        TextView myLookingFor= findViewById(R.id.my_look);
        myLookingFor.setText(AdLoader.getPref("lookingFor",context));


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;
        adView = new MaxAdView("YOUR_AD_UNIT_ID", this);
        // Full width, with the height taken in pixels from the banner_height dimension.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int bannerHeightInPixels = getResources().getDimensionPixelSize(R.dimen.banner_height);
        adView.setLayoutParams(new FrameLayout.LayoutParams(width, bannerHeightInPixels));


        LinearLayout container = findViewById(R.id.banner_container);
        container.addView(adView);

        // Load the ad
        adView.loadAd();


        loadProfile();


    }

    @Override
    public void onDestroy() {
        // The banner is destroyed before the activity's own teardown.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same rules as the chat screen: an ADM ad still lets the screen close, a ready APL ad
        // keeps it open, and any other type only resets the counter.
        AdManager.clickCount++;
        if (AdManager.shouldShowAd(context)) {
            AdManager.AdType type = AdManager.getAdType(context);
            if(type== AdManager.AdType.ADM){
                InterstitialAd ad = AdLoader.getInterstitialAd();
                if(ad!=null){
                    ad.show(this);
                    AdManager.clickCount = 0;
                    AdManager.onAdShown();
                }
            }else if (type== AdManager.AdType.APL) {
                MaxInterstitialAd ad = AdLoader.getMaxInterstitialAd();

                if (ad.isReady()) {
                    ad.showAd();
                    AdManager.clickCount = 0;
                    AdManager.onAdShown();
                    return;
                }
            } else{
                AdManager.clickCount = 0;
                AdManager.onAdShown();
            }
        }

        super.onBackPressed();
    }


    @Override
    public void onResume() {
        super.onResume();

            // onResume also follows onCreate, so the profile is bound twice on first launch and
            // again after every return to this screen.
            loadProfile();

    }
}

/*
 * Shows one profile passed in the starting intent: its picture, its name with age, and a
 * looking-for label chosen from the age, with a banner ad below. Taps on the picture or the
 * message button open ViewImage or MessageActivity, but AdManager first decides whether an
 * interstitial shows. When one does, the target intent waits in pendingIntent until onResume. The
 * more button hands off to MoreButtonListener for block and report, and a RevealLayout overlay
 * points at the message button until its stored flag is set. Back presses also count toward
 * AdManager's ad pacing.
 */
package com.talterel.russiadating;

import app.reveal.view.ShowRevealTask;
import app.reveal.view.RevealLayout;
import app.reveal.view.center.RevealCenter;
import app.reveal.view.shape.CircleShape;
import app.common.ads.loader.AdLoader;
import app.ui.listeners.model.Profile;
import app.ui.listeners.util.AdManager;
import app.ui.listeners.util.Dimens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.safedk.android.utils.Logger;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ViewProfileActivity extends AppCompatActivity {
    /**
     * This is set to the activity in onCreate. MoreButtonListener and the dialogs it leads to
     * build their popups and dialogs from it, so it must be assigned before any click.
     */
    public Context context;
    public MaxAdView adView;
    /**
     * Holds a screen to open once an interstitial closes, and null means nothing is waiting. The
     * picture and message taps set it, and onResume consumes and clears it.
     */
    public Intent pendingIntent = null;

    // Logs the call, then starts the activity; a null intent is ignored
    public static void startActivityLogged(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);

        // The starting intent must carry a serializable Profile under profile, which the lines
        // below use without a null check.
        Profile profile = (Profile) getIntent().getSerializableExtra("profile");

        // Load Profile Picture
        ImageView profilePicture = findViewById(R.id.user_image);
        context = this;
        // Loads the image at low priority, shows the profile drawable until it arrives, and rounds
        // its corners by 7 dp.
        Glide.with(this).load(profile.getImageUrl())
                .priority(Priority.LOW)
                .placeholder(R.drawable.profile)
                .transform(new RoundedCornersTransformation(Dimens.dp(7), 0))
                .into(profilePicture);

        // Initialize Banner Ad
        adView = new MaxAdView("YOUR_MAX_AD_UNIT_ID", this);
        // The banner takes its height from a dimension resource and fills the width. It is placed
        // in banner_container before loadAd is called.
        int bannerHeight = getResources().getDimensionPixelSize(R.dimen.banner_height_fix);
        FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, bannerHeight);
        adView.setLayoutParams(adViewLayoutParams);

        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        bannerContainer.addView(adView);
        adView.loadAd();


        profilePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap adds to AdManager's click count. When shouldShowAd says it is time, an
                // ad is shown if canShowAd allows it; otherwise the image opens at once. In both
                // branches the count is reset and onAdShown is recorded. When shouldShowAd is
                // false, the image opens with no ad.
                AdManager.clickCount++;
                if (AdManager.shouldShowAd(context)) {
                    if (AdManager.canShowAd(context)) {
                        // With an ad loaded, the ViewImage intent is stored in pendingIntent and
                        // started by onResume once the ad closes.
                        AdManager.showAd(context);
                        pendingIntent = new Intent(context, ViewImage.class);
                        pendingIntent.putExtra("url", profile.getImageUrl());

                    } else {
                        Intent intent = new Intent(context, ViewImage.class);
                        intent.putExtra("url", profile.getImageUrl());
                        startActivityLogged(ViewProfileActivity.this, intent);
                    }
                    AdManager.clickCount = 0;
                    AdManager.onAdShown();
                } else {
                    Intent intent = new Intent(context, ViewImage.class);
                    intent.putExtra("url", profile.getImageUrl());
                    startActivityLogged(ViewProfileActivity.this, intent);
                }
            }
        });

        // Populate Profile Details
        TextView name = findViewById(R.id.user_name);
        Integer ageInt = profile.getAge();
        name.setText(profile.getName() + ", " + ageInt);

        // This is the default label. The checks below run in order and the first match wins. So 35
        // gives Serious_Relationship because it is over 29, and 28 gives Adventure because it
        // divides by 7. 20 gives Marriage because 5 is tested before 4 and 2. 22 gives Fun, and 23
        // matches none and keeps Friendship.
        String lookingForString = getString(R.string.Friendship);
        if (ageInt > 29)
            lookingForString = getString(R.string.Serious_Relationship);
        else if (ageInt % 7 == 0)
            lookingForString = getString(R.string.Adventure);
        else if (ageInt % 5 == 0)
            lookingForString = getString(R.string.Marriage);
        else if (ageInt % 4 == 0)
            lookingForString = getString(R.string.True_Love);
        else if (ageInt % 3 == 0)
            lookingForString = getString(R.string.Casual_Relationship);
        else if (ageInt % 2 == 0)
            lookingForString = getString(R.string.Fun);

        TextView lookingFor = findViewById(R.id.looking_for);
        lookingFor.setText(lookingForString);

        findViewById(R.id.message_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same pacing as the picture tap, but the target is MessageActivity and
                // the whole Profile travels as the profile extra.
                AdManager.clickCount++;
                if (AdManager.shouldShowAd(context)) {
                    if (AdManager.canShowAd(context)) {
                        AdManager.showAd(context);
                        pendingIntent = new Intent(context, MessageActivity.class);
                        pendingIntent.putExtra("profile", profile);

                    } else {
                        Intent intent = new Intent(context, MessageActivity.class);
                        intent.putExtra("profile", profile);
                        startActivityLogged(ViewProfileActivity.this, intent);
                    }
                    AdManager.clickCount = 0;
                    AdManager.onAdShown();
                } else {
                    Intent intent = new Intent(context, MessageActivity.class);
                    intent.putExtra("profile", profile);
                    startActivityLogged(ViewProfileActivity.this, intent);
                }
            }
        });

        // Handle More Options
        final View messageButton = findViewById(R.id.message_btn);
        final ImageView moreButton = findViewById(R.id.more);
        // The listener keeps this activity, the more button as the popup anchor, and the profile
        // used by block and report.
        findViewById(R.id.more).setOnClickListener(new MoreButtonListener(this, moreButton, profile));

        // Builds an overlay that highlights the message button, with a heading and subheading in
        // set colors and sizes over a dark mask.
        RevealLayout layout = new RevealLayout(this);
        layout.setIntroAnimationDuration(400L);
        layout.setRevealAnimationEnabled(true);
        layout.setPerformClick(true);
        layout.setFadingTextDuration(400L);
        layout.setHeadingTvColor(Color.parseColor("#eb273f"));
        layout.setHeadingTvSize(32);
        layout.setHeadingTvText(getString(R.string.chats));
        layout.setSubHeadingTvColor(Color.parseColor("#ffffff"));
        layout.setSubHeadingTvSize(16);
        layout.setSubHeadingTvText(getString(R.string.send_free_messages));
        RevealLayout.setMaskColor(layout, Color.parseColor("#dc000000"));
        layout.setTargetView(new RevealCenter(messageButton));
        layout.setLineAnimationDuration(400L);
        layout.setLineAndArcColor(Color.parseColor("#eb273f"));
        layout.setDismissOnTouch(true);
        layout.setDismissOnBackPress(true);
        layout.setDismissOnTouch(false);
        // The usage id is the preference key read below, and the overlay is added only while that
        // key holds no true value.
        layout.setUsageId("1");
        layout.setCircleShape(new CircleShape(layout.revealCenter, layout.padding));
        // When back can dismiss the overlay, the layout takes focus, because a view needs focus to
        // receive key events such as back.
        if (layout.dismissOnBackPress) {
            layout.setFocusableInTouchMode(true);
            layout.setFocusable(true);
            layout.requestFocus();
        }
        // Add the overlay only while its stored flag is not set
        if (!layout.prefs.preferences.getBoolean(layout.usageId, false)) {
            ((ViewGroup) getWindow().getDecorView()).addView(layout);
            // The overlay goes on the window's decor view so it covers the whole screen. Its
            // reveal runs shortly after through ShowRevealTask, posted on the layout's handler.
            layout.setReady(true);
            layout.handler.postDelayed(new ShowRevealTask(layout, this), 100L);
        }
    }

    // Opens what a tap kept in pendingIntent while its ad was shown
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, and a null pendingIntent is simply ignored.
        // Clearing it afterwards means a stored screen opens only once.
        startActivityLogged(this, pendingIntent);
        pendingIntent = null;
    }

    @Override
    public void onDestroy() {
        // Releases the banner ad view before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back presses count like taps. For ADM, a loaded interstitial is shown and the screen
        // still closes. For APL, a ready ad is shown and the return keeps the screen open; if the
        // ad is not ready, back proceeds. Any other type only resets the pacing. When shouldShowAd
        // is false, back proceeds directly.
        AdManager.clickCount++;
        if(AdManager.shouldShowAd(context)) {
            AdManager.AdType adType = AdManager.getAdType(context);
            if(adType == AdManager.AdType.ADM) {
                InterstitialAd mInterstitialAd = AdLoader.getInterstitialAd();
                if(mInterstitialAd != null) {
                    mInterstitialAd.show(ViewProfileActivity.this);
                    AdManager.clickCount = 0;
                    AdManager.onAdShown();
                }
            } else if (adType == AdManager.AdType.APL) {
                MaxInterstitialAd interstitialAd = AdLoader.getMaxInterstitialAd();
                if(interstitialAd.isReady()) {
                    interstitialAd.showAd();
                    AdManager.clickCount = 0;
                    AdManager.onAdShown();
                    return;
                }
            } else {
                AdManager.clickCount = 0;
                AdManager.onAdShown();
            }
        }
        super.onBackPressed();
    }
}

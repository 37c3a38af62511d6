/*
 * Lists the liked profiles from AdLoader.getLikedProfiles, passed through AdLoader.filterProfiles,
 * with a name and thumbnail per row and a banner ad. A row tap opens ViewProfileActivity either at
 * once or, when an interstitial is shown, on the next onResume through the pendingIntent field.
 * onResume also reloads the liked list every time the activity comes back to the foreground. Back
 * presses feed the same AdManager counter as the other screens.
 */
package com.talterel.russiadating;

import app.common.ads.loader.AdLoader;
import app.ui.listeners.model.Profile;
import app.ui.listeners.util.AdManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class ViewLikesActivity extends AppCompatActivity{

    public ListView likesList;
    public Context context;
    public LikesAdapter adapter;
    /**
     * This holds the profile screen to open after an ad. It is non-null only between a tap that
     * called AdManager.showAd and the next onResume.
     */
    public Intent pendingIntent = null;
    public MaxAdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_likes);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        context = ViewLikesActivity.this;

        adView = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", this);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The height uses the banner_height_fix dimension, whereas ViewImage uses banner_height.
        int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height_fix );

        adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
        LinearLayout bannerContainer = findViewById( R.id.banner_container );
        bannerContainer.addView( adView );

        // Load the ad
        adView.loadAd();


        likesList = findViewById(R.id.likes_list);
        List<Profile> profiles;
        // This runs on the UI thread at creation. onResume repeats the same two calls, so the list
        // shows current likes each time the screen comes back.
        profiles = AdLoader.filterProfiles(AdLoader.getLikedProfiles(context));

        // With no likes, the no_likes label is shown in the DancingScript font from assets. The
        // empty adapter is still attached so that onResume can fill it.
        if(profiles.isEmpty()) {
            TextView lbl = findViewById(R.id.no_likes);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "DancingScript-Regular.ttf");
            lbl.setTypeface(typeface);
            lbl.setVisibility(View.VISIBLE);
        }
        adapter = new LikesAdapter(this, R.layout.row_layout, profiles);
        likesList.setAdapter(adapter);
    }

    @Override
    public void onResume(){
        super.onResume();
        // The deferred profile screen opens when this activity resumes. Clearing the field
        // afterwards keeps a later resume from opening it again.
        if(pendingIntent != null) startActivity(pendingIntent);
        pendingIntent = null;
        if(adapter != null) {
            List<Profile> profiles = AdLoader.filterProfiles(AdLoader.getLikedProfiles(context));
            // ArrayAdapter keeps a reference to the list given to its constructor, which is the
            // same object as adapter.profiles. Clearing and refilling it in place is therefore
            // what notifyDataSetChanged picks up. setSelection(0) then scrolls back to the top.
            adapter.profiles.clear();
            adapter.profiles.addAll(profiles);
            adapter.notifyDataSetChanged();
            likesList.setSelection(0);
        }
    }

    public class LikesAdapter extends ArrayAdapter<Profile>{

        public Context context;
        /**
         * The constructor overwrites this empty ArrayList with the list passed in, so the initial
         * instance is never used.
         */
        public List<Profile> profiles = new ArrayList<>();

        public LikesAdapter(Context context, int resource, List<Profile> profileList) {
            super(context, resource, profileList);
            this.context = context;
            this.profiles = profileList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so a reused convertView keeps its old contents until the name,
            // image and listener below are set again for this position.
            if(convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_layout, null);
            }

            Profile p = getItem(position);
            if(p != null) {
                TextView name = convertView.findViewById(R.id.name);
                name.setText(p.getName());

                ImageView thumbnail = convertView.findViewById(R.id.thumbnail_image);
                // The placeholder shows until the thumbnail loads. Calling into() on a recycled
                // ImageView cancels the earlier Glide request for that view.
                Glide.with(context).load(p.getImageUrl())
                        .priority(Priority.LOW)
                        .placeholder(R.drawable.profile)
                        .into(thumbnail);

            }
            // A new listener is set on every bind and captures this position's p. A recycled row
            // therefore opens the profile it currently shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every tap counts. When an ad is due and one is pending, the target intent is
                    // stored in pendingIntent and started by onResume once the ad closes.
                    AdManager.clickCount++;
                    if (AdManager.shouldShowAd(context)) {
                        // When shouldShowAd is true but canShowAd is false, the profile opens at
                        // once. The counter is still reset and onAdShown is still called.
                        if (AdManager.canShowAd(context)) {
                            AdManager.showAd(context);
                            // The intent is kept in the activity until onResume starts it
                            pendingIntent = new Intent(context, ViewProfileActivity.class);
                            // The profile travels as an intent extra, so Profile must be
                            // Serializable or Parcelable for this putExtra overload to compile.
                            pendingIntent.putExtra("profile", p);
                        } else {
                            Intent intent = new Intent(context, ViewProfileActivity.class);
                            intent.putExtra("profile", p);
                            startActivity(intent);
                        }
                        AdManager.clickCount = 0;
                        AdManager.onAdShown();
                    } else {
                        Intent intent = new Intent(context, ViewProfileActivity.class);
                        intent.putExtra("profile", p);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }


    }

    @Override
    public void onDestroy() {
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // This is the same back-press flow as ViewImage, using the context stored in onCreate.
        AdManager.clickCount++;
        if (AdManager.shouldShowAd(context)) {
            AdManager.AdType type = AdManager.getAdType(context);
            if (type == AdManager.AdType.ADM) {
                InterstitialAd ad = AdLoader.getInterstitialAd();
                if (ad != null) {
                    ad.show(this);
                    AdManager.clickCount = 0;
                    AdManager.onAdShown();
                }
            } else if (type == AdManager.AdType.APL) {
                MaxInterstitialAd ad = AdLoader.getMaxInterstitialAd();
                // An APL ad that is not ready leaves clickCount as it is and falls through to
                // normal back navigation.
                if (ad.isReady()) {
                    ad.showAd();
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

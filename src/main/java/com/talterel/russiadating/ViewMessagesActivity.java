/*
 * Lists conversation partners by merging the profiles that have chat messages in the Room database
 * "chat_db" with the liked profiles. Blocked ids are then removed and the rest passes through
 * AdLoader.filterProfiles. Each row shows the name, a round thumbnail and the last stored message
 * for that profile. A tap opens MessageActivity directly, or after an interstitial through
 * pendingIntent. onResume rebuilds the list the same way, and getView queries the database for
 * every bound row.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.room.Room;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ViewMessagesActivity extends AppCompatActivity{

    public ListView messagesList;
    public Context context;
    public MaxAdView adView;
    public Intent pendingIntent = null;
    public MessagesAdapter adapter;
    /**
     * Source of the chat profiles and of each row's last message. It is used only while the
     * activity is alive.
     */
    public ChatMessageDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_messages);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = ViewMessagesActivity.this;

        adView = new MaxAdView("YOUR_BANNER_AD_UNIT_ID", this);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int heightPx = getResources().getDimensionPixelSize( R.dimen.banner_height_fix );

        adView.setLayoutParams( new FrameLayout.LayoutParams( width, heightPx ) );
        LinearLayout bannerContainer = findViewById( R.id.banner_container );
        bannerContainer.addView( adView );

        // Load the ad
        adView.loadAd();
        // allowMainThreadQueries is required because the DAO is queried on the UI thread in
        // onCreate, onResume and getView. Without it, Room throws IllegalStateException. Each
        // onCreate builds a new database instance, and onDestroy closes it.
        database = Room.databaseBuilder(getApplicationContext(),
                        ChatMessageDatabase.class, "chat_db").allowMainThreadQueries()
                .build();

        // LinkedHashSet keeps the first-seen order and drops profiles that compare equal under
        // Profile's equals and hashCode. For example, chats [A, B] plus likes [B, C] gives [A, B,
        // C].
        Set<Profile> profiles = new LinkedHashSet<>();

        profiles.addAll(database.getChatMessageDao().getChatProfiles());
        profiles.addAll(AdLoader.getLikedProfiles(context));
        // getBlockedIds is called once per profile inside the predicate. A blocked profile is
        // removed whether it came from the chats or the likes.
        profiles.removeIf(profile -> AdLoader.getBlockedIds(context).contains(profile.getId()));

        // Emptiness is tested on the merged set before filterProfiles runs. If only the filter
        // empties the list, no_chats stays hidden.
        if(profiles.isEmpty()) {
            TextView lbl = findViewById(R.id.no_chats);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "DancingScript-Regular.ttf");
            lbl.setTypeface(typeface);
            lbl.setVisibility(View.VISIBLE);
        }
        messagesList = findViewById(R.id.messages_list);
        // The set is copied into an ArrayList for filterProfiles, and the adapter keeps whatever
        // list that call returns.
        adapter = new MessagesAdapter(this, R.layout.row_layout, AdLoader.filterProfiles(new ArrayList<>(profiles)));
        messagesList.setAdapter(adapter);

    }

    @Override
    public void onResume(){
        super.onResume();
        // The intent deferred by a tap that showed an ad starts here. It is then cleared so it
        // runs only once.
        if(pendingIntent != null) startActivity(pendingIntent);
        pendingIntent = null;
        if(adapter != null) {
            Set<Profile> profiles = new LinkedHashSet<>();

            // This repeats onCreate's merge, block removal and filter. The adapter's backing list
            // is then swapped in place, as in the likes screen.
            profiles.addAll(database.getChatMessageDao().getChatProfiles());
            profiles.addAll(AdLoader.getLikedProfiles(context));
            profiles.removeIf(profile -> AdLoader.getBlockedIds(context).contains(profile.getId()));

            List<Profile> p = AdLoader.filterProfiles(new ArrayList<>(profiles));
            adapter.profiles.clear();
            adapter.profiles.addAll(p);
            adapter.notifyDataSetChanged();
            messagesList.setSelection(0);
        }
    }

    public class MessagesAdapter extends ArrayAdapter<Profile> {

        public Context context;
        public List<Profile> profiles = new ArrayList<>();

        public MessagesAdapter(Context context, int resource, List<Profile> profileList) {
            super(context, resource, profileList);
            this.context = context;
            this.profiles = profileList;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView == null) {
                // Rows inflate message_row_layout. The row_layout id passed to the constructor
                // only reaches ArrayAdapter's super constructor, which this getView does not
                // consult.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.message_row_layout, null);
            }

            Profile p = getItem(position);

            if(p != null) {

                TextView name = convertView.findViewById(R.id.name);
                name.setText(p.getName());

                CircleImageView thumbnail = convertView.findViewById(R.id.thumbnail_image);
                Glide.with(context).load(p.getImageUrl())
                        .priority(Priority.LOW)
                        .placeholder(R.drawable.profile)
                        .into(thumbnail);

                TextView chat1 = convertView.findViewById(R.id.chat1);
                // This is one DAO query per bound row, run on the UI thread, so scrolling queries
                // again for each row that comes into view.
                String lastMsg =database.getChatMessageDao().getLastMessage(p.getId());
                // A null or empty message both give empty text, which also clears text left in a
                // recycled row.
                if(lastMsg != null && !lastMsg.equals("")) {
                    chat1.setText(lastMsg);
                } else {
                    chat1.setText("");
                }
            }

            // Same ad-gated tap flow as the likes list, but the target is MessageActivity. A
            // deferred intent is stored in pendingIntent and started by onResume.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdManager.clickCount++;
                    if (AdManager.shouldShowAd(context)) {
                        // When canShowAd is false, MessageActivity opens at once, but the counter
                        // is still reset below.
                        if (AdManager.canShowAd(context)) {
                            AdManager.showAd(context);
                            // The intent is kept in the activity until onResume starts it
                            pendingIntent = new Intent(context, MessageActivity.class);
                            pendingIntent.putExtra("profile", p);
                        } else {
                            Intent intent = new Intent(context, MessageActivity.class);
                            intent.putExtra("profile", p);
                            startActivity(intent);
                        }
                        AdManager.clickCount = 0;
                        AdManager.onAdShown();
                    } else {
                        Intent intent = new Intent(context, MessageActivity.class);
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
        // The database is closed after the banner is destroyed. Any DAO call after this point
        // would use a closed database.
        database.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back presses share the ad counter and the ADM and APL branches used by ViewImage and
        // ViewLikesActivity.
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

/*
 * Shows a one-to-one chat with the profile passed in the "profile" intent extra. Earlier messages
 * for that profile id are loaded from a Room database, and each new message is saved there. After
 * the first four sends counted across the app, a random draw and per-profile flags kept by
 * AdLoader decide whether a scripted reply appears after a "typing" subtitle and a delay based on
 * its length. Replies come from numbered string resources whose shared indexes cycle through 181
 * values. The menu blocks or reports the profile and returns to MainActivity, and the back key may
 * first show an interstitial chosen by AdManager.
 */
package com.talterel.russiadating;

import app.common.ads.loader.AdLoader;
import app.ui.listeners.model.ChatMessage;
import app.ui.listeners.model.ChatUser;
import app.ui.listeners.model.Profile;
import app.ui.listeners.util.AdManager;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.room.Room;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.bassaer.chatmessageview.model.Message;
import com.github.bassaer.chatmessageview.view.ChatView;
import com.github.bassaer.chatmessageview.view.MessageView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MessageActivity extends AppCompatActivity {
    /**
     * Chat widget whose message list is rebuilt from stored messages in onCreate and extended by
     * the send handler and the delayed reply.
     */
    public ChatView chatView;
    /**
     * Index 0 is the local user and index 1 the other profile; message code picks authors by these
     * positions.
     */
    public ArrayList<ChatUser> chatUsers;
    public Context context;
    public Profile profile;
    /**
     * Opened in onCreate with main-thread queries allowed, so every DAO call here, including those
     * inside click and timer callbacks, runs synchronously on the UI thread.
     */
    public ChatMessageDatabase db;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;

        getSupportActionBar().setDisplayShowHomeEnabled(true);


        // The extra is expected to be present: getImageUrl() and getId() are called on it below
        // with no null check.
        profile = (Profile) getIntent().getSerializableExtra("profile");

        // The key defaults to true, so the notice shows when it was never written; it is then set
        // to false with a synchronous commit right away, before the user taps the button.
        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("firstChat", true)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.chat_responsibly)
                    .setMessage(R.string.chat_policy)
                    .setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                        // The button has no action of its own; tapping it just closes the dialog.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            builder.create().show();

            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
            editor.putBoolean("firstChat", false);
            editor.commit();

        }


        // A two-space title is kept if getName() throws.
        String name = "  ";


        try {
            name = profile.getName();
        } catch (Exception ignored) {
        }

        // Final copy so the anonymous Glide target and the send handler can read the title.
        final String title = name;

        // load the profile picture as a bitmap and show it as the toolbar icon
        Glide.with(context).asBitmap().load(profile.getImageUrl())
                .placeholder(R.drawable.profile)
                .priority(Priority.LOW)
                .into(new CustomTarget<Bitmap>(96, 96) {
            // The 96 by 96 target size makes Glide deliver a bitmap of that size. The title is set
            // together with the icon here, so it appears once the image or placeholder is
            // delivered.
            @Override
            public void onResourceReady(Bitmap newAv, Transition<? super Bitmap> transition) {
                getSupportActionBar().setIcon(new BitmapDrawable(context.getResources(), newAv));
                getSupportActionBar().setTitle(" " + title);
            }

            // Nothing is done when Glide clears the target; the icon already set stays on the
            // toolbar.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });

        // init chat view
        chatView = findViewById(R.id.chat_view);

        chatUsers = new ArrayList<>();

        //User icon
        Bitmap myIcon = BitmapFactory.decodeResource(getResources(), R.drawable.chat);
        //User name
        String myName;


        // A missing name becomes empty, and only the first space-separated word is kept, e.g.
        // "first second" becomes "first"; splitting an empty string yields one empty element, so
        // index 0 exists.
        myName = PreferenceManager.getDefaultSharedPreferences(this).getString("cachedName", null);

        if (myName == null) myName = "";
        myName = myName.split(" ")[0];


        //User icon
        Bitmap yourIcon = BitmapFactory.decodeResource(getResources(), R.drawable.chat);
        //User name
        String yourName = title;

        // Ids 0 and 1 tell the two sides apart; both users share the same chat drawable as icon.
        final ChatUser me = new ChatUser(0, myName, myIcon);
        final ChatUser you = new ChatUser(1, yourName, yourIcon);

        chatUsers.add(me);
        chatUsers.add(you);
        int userId = profile.getId();
        ArrayList<Message> messageList = new ArrayList<>();

        // The chat_db database is built again each time onCreate runs.
        db = Room.databaseBuilder(getApplicationContext(), ChatMessageDatabase.class, "chat_db").allowMainThreadQueries().build();
        // The profile is stored before its messages are read by the same id.
        db.getChatMessageDao().insertProfile(profile);
        List<ChatMessage> savedMessages = db.getChatMessageDao().getMessages(userId);
        if (savedMessages != null) {
            // Each stored row becomes a view message; isSelf picks both the author (index 0 or 1)
            // and the right-hand side, and icons are hidden.
            for (int i = 0; i < savedMessages.size(); i++) {
                ChatMessage cm = savedMessages.get(i);
                Message t = new Message();
                t.user = cm.isSelf ? chatUsers.get(0) : chatUsers.get(1);
                t.isRight = cm.isSelf;
                t.text = cm.text;
                t.hideIcon = true;
                messageList.add(t);
            }
        }

        // replace the shown messages with the saved ones and scroll to the last one
        MessageView messageView = chatView.getMessageView();
        // A fresh list drops anything the view held, so only the saved messages are shown before
        // new ones are added.
        messageView.messages = new ArrayList<>();
        messageView.setChoiceMode(ListView.CHOICE_MODE_NONE);
        for (int i = 0; i < messageList.size(); i++) {
            messageView.addMessage(messageList.get(i));
        }
        messageView.resetAdapter();
        messageView.refresh();
        // Selecting the last row scrolls the newest saved message into view.
        messageView.setSelection(messageView.getCount() - 1);


        chatView.setRightBubbleColor(ContextCompat.getColor(this, R.color.red500));
        chatView.setLeftBubbleColor(Color.WHITE);
        chatView.setBackgroundColor(ContextCompat.getColor(this, R.color.light_gray));
        chatView.setSendButtonColor(ContextCompat.getColor(this, R.color.cyan900));
        chatView.setSendIcon(R.drawable.ic_action_send);
        chatView.setRightMessageTextColor(Color.WHITE);
        chatView.setLeftMessageTextColor(Color.BLACK);
        chatView.setUsernameTextColor(ContextCompat.getColor(this, R.color.orange));
        chatView.setSendTimeTextColor(Color.WHITE);
        chatView.setDateSeparatorColor(ContextCompat.getColor(this, R.color.colorAccent));


        chatView.setInputTextHint(getString(R.string.input_message_hint));
        chatView.setMessageMarginTop(5);
        chatView.setMessageMarginBottom(5);
        chatView.setMessageFontSize(50);
        chatView.setUsernameFontSize(1);
        chatView.setTimeLabelFontSize(35);
        chatView.setDateSeparatorFontSize(40);
        // This replaces the white send-time color set a few lines above.
        chatView.setSendTimeTextColor(ContextCompat.getColor(this, R.color.cyan900));

        //Set click listener to send button
        chatView.setOnClickSendButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a fully empty input is ignored; whitespace-only text is still sent.
                if (chatView.getInputText().equals("")) {
                    return;
                }
                final Message sentMessage = new Message();
                sentMessage.user = chatUsers.get(0);
                sentMessage.isRight = true;
                sentMessage.text = chatView.getInputText();
                sentMessage.hideIcon = true;
                // show the message, then hide the keyboard and scroll down if enabled
                ((MessageView) chatView.findViewById(R.id.messageView)).setMessage(sentMessage);
                if (chatView.autoHidingKeyboard) {
                    chatView.hideKeyboard();
                }
                if (chatView.autoScroll) {
                    ((MessageView) chatView.findViewById(R.id.messageView)).scrollToEnd();
                }

                // The row carries the profile id so it is reloaded the next time this profile's
                // chat opens.
                ChatMessage m = new ChatMessage();
                m.text = chatView.getInputText();
                m.isSelf = true;
                m.profileId = profile.getId();
                db.getChatMessageDao().insert(m);

                // The input is cleared only after both reads of it above; clearing earlier would
                // display and store empty text.
                chatView.setInputText("");


                // CHAT_INITS is one counter for all profiles: sends seen with counts 0 to 3 only
                // increment it and return without any reply, so reply logic starts from the fifth
                // send and the counter then stays at 4.
                int initCount = PreferenceManager.getDefaultSharedPreferences(context).getInt("CHAT_INITS", 0);

                if (initCount < 4) {

                    SharedPreferences.Editor editor2 = PreferenceManager.getDefaultSharedPreferences(context).edit();
                    editor2.putInt("CHAT_INITS", initCount + 1);
                    editor2.commit();


                    return;
                }
                // nextInt(3) yields 0, 1 or 2; only 2 (one time in three) takes this branch and
                // writes false to this profile's shouldReply flag, while 0 or 1 go on to reply if
                // that flag reads true.
                if (new Random().nextInt(3) > 1) {

                    AdLoader.setFlag("shouldReply", profile.getId(), false, context);
                } else {
                    if (AdLoader.getFlag("shouldReply", profile.getId(), context)) {
                        final Message rx = new Message();
                        rx.user = chatUsers.get(1);
                        rx.isRight = false;
                        rx.hideIcon = true;

                        String userName = chatUsers.get(0).getName();

                        String responseText;
                        // While firstMessagePending is set for this profile a greeting is sent and
                        // the flag cleared; otherwise a goodbye is sent and shouldReply is
                        // cleared.
                        if (AdLoader.getFlag("firstMessagePending", profile.getId(), context)) {

                            int savedIndex = PreferenceManager.getDefaultSharedPreferences(context).getInt("firstMessageIndex", 0);

                            // The resource name is built from the index, e.g. 7 gives "hello_7";
                            // strings hello_0 to hello_180 must exist, since an unknown name
                            // yields id 0 and getString then throws.
                            int msgId = context.getResources().getIdentifier("hello_" + savedIndex, "string", context.getPackageName());

                            int nextIndex = savedIndex + 1;

                            // Wraps after the last text: index 180 gives 181 % 181 = 0.
                            nextIndex = nextIndex % 181;

                            // The index is shared by all profiles, so each greeting anywhere moves
                            // every chat on to the next text.
                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                            editor.putInt("firstMessageIndex", nextIndex);
                            editor.commit();

                            AdLoader.setFlag("firstMessagePending", profile.getId(), false, context);


                            // The greeting string is formatted with the local user's first name as
                            // its argument.
                            responseText = context.getString(msgId, userName);
                        } else {

                            int savedIndex = PreferenceManager.getDefaultSharedPreferences(context).getInt("goodByeIndex", 0);

                            // Same lookup and 181-value wrap as the greeting, on bye_ names and
                            // the goodByeIndex key.
                            int msgId = context.getResources().getIdentifier("bye_" + savedIndex, "string", context.getPackageName());

                            int nextIndex = savedIndex + 1;

                            nextIndex = nextIndex % 181;

                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
                            editor.putInt("goodByeIndex", nextIndex);
                            editor.commit();

                            AdLoader.setFlag("shouldReply", profile.getId(), false, context);

                            // Goodbye texts are read without format arguments.
                            responseText = context.getString(msgId);


                        }

                        rx.text = responseText;

                        getSupportActionBar().setTitle(" " + title);

                        final Handler handler = new Handler();
                        // After 1200 ms the subtitle switches to the typing label. Both handlers
                        // are created on the main thread, so their runnables run there.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String currentStatus = "  " + getString(R.string.typing);
                                getSupportActionBar().setSubtitle(currentStatus);
                            }
                        }, 1200);
                        // Integer division allows about five characters per second, e.g. 23
                        // characters give 4 * 1000 = 4000 ms; a text under five characters gets 0
                        // ms.
                        int delay = (rx.text.length() / 5) * 1000;
                        final Handler handler2 = new Handler();
                        // When the delay ends, the reply is shown, stored with isSelf false under
                        // this profile id, and the subtitle is cleared.
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((MessageView) chatView.findViewById(R.id.messageView)).setMessage(rx);
                                if (chatView.autoScroll) {
                                    ((MessageView) chatView.findViewById(R.id.messageView)).scrollToEnd();
                                }

                                ChatMessage m = new ChatMessage();
                                m.text = rx.text;
                                m.isSelf = false;
                                m.profileId = profile.getId();
                                db.getChatMessageDao().insert(m);

                                getSupportActionBar().setSubtitle("");

                            }
                        }, delay);

                    }


                }

            }
        });


    }

    @Override
    public void onBackPressed() {
        // clickCount is shared static state counted on each back press; AdManager decides from it
        // whether an ad is due.
        AdManager.clickCount++;
        if (AdManager.shouldShowAd(context)) {

            AdManager.AdType type = AdManager.getAdType(context);

            // In this branch an ad shows only if one is loaded, and the counter is then reset; in
            // every case the code falls through to super, so the screen closes behind the ad.
            if (type == AdManager.AdType.ADM) {
                InterstitialAd ad = AdLoader.getInterstitialAd();
                if (ad != null) {
                    ad.show(this);
                    AdManager.clickCount = 0;
                    AdManager.onAdShown();
                }
            } else if (type == AdManager.AdType.APL) {
                MaxInterstitialAd ad = AdLoader.getMaxInterstitialAd();

                // Here a ready ad is shown and the method returns, so this screen stays open; if
                // the ad is not ready, back proceeds as normal.
                if (ad.isReady()) {
                    ad.showAd();
                    AdManager.clickCount = 0;
                    AdManager.onAdShown();
                    return;
                }
            } else {
                // For any other type no ad is shown, but the counter is reset and the ad is
                // recorded as shown.
                AdManager.clickCount = 0;
                AdManager.onAdShown();
            }
        }

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        AlertDialog.Builder builder;
        switch (item.getItemId()) {
            // After confirmation the profile is blocked through AdLoader, and a second dialog
            // leads back to MainActivity with the blocked id. CLEAR_TOP with SINGLE_TOP reuses an
            // existing MainActivity and finishes the activities above it, this one included.
            case R.id.block_user:

                builder = new AlertDialog.Builder(context);
                builder.setMessage(R.string.block_prompt).setCancelable(true).setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Declining only closes the dialog.
                        return;
                    }
                }).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AdLoader.blockUser(context, profile.getId());
                        final AlertDialog.Builder builder_ = new AlertDialog.Builder(context);
                        builder_.setMessage(R.string.user_blocked).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                Intent intent = new Intent(context, MainActivity.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                intent.putExtra("blockedId", profile.getId());
                                startActivity(intent);
                            }
                        });
                        builder_.create().show();
                    }
                });
                builder.create().show();
                break;
            case R.id.report_user:
                builder = new AlertDialog.Builder(context);
                builder.setTitle(R.string.report_user);
                // A one-element array lets the delayed runnable clear the dialog reference, since
                // anonymous classes can only capture final locals.
                final ProgressDialog[] holder = new ProgressDialog[1];
                builder.setItems(new String[]{getString(R.string.report_ina_profile), getString(R.string.report_ina_msg)}, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        if (which == 0 || which == 1) {

                            holder[0] = ProgressDialog.show(context, "", getString(R.string.please_wait), true);

                            final Handler handler = new Handler();
                            // The wait dialog is dismissed after 1000 ms, and the null check stops
                            // a second dismissal.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (holder[0] != null) {
                                        holder[0].dismiss();
                                        holder[0] = null;
                                    }
                                }
                            }, 1000);

                            // Reporting blocks the profile just like the block option, and the
                            // thank-you dialog opens at once, while the wait dialog is still
                            // showing.
                            AdLoader.blockUser(context, profile.getId());
                            final AlertDialog.Builder builder_ = new AlertDialog.Builder(context);
                            builder_.setTitle(R.string.reported_sucess).setMessage(R.string.reported_thanks).setPositiveButton("Done", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                    Intent intent = new Intent(context, MainActivity.class);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                    intent.putExtra("blockedId", profile.getId());
                                    startActivity(intent);

                                }
                            });
                            builder_.create().show();


                        }


                    }
                });

                builder.create().show();
                break;
        }


        // Every selection, including ids not handled above, is reported as consumed.
        return true;
    }


}

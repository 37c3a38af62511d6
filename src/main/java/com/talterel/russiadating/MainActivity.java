/*
 * Sets up the start screen: it starts the AppLovin SDK, requests an AdMob interstitial, restores
 * the saved age limit into AdLoader.maxAge and hands the helper to each button's listener. Intents
 * arriving at creation or later through onNewIntent pass through blockFrom, which stores a blocked
 * id. onValueSaved reports the result of saving the age in a dialog whose buttons get their own
 * listeners.
 */
package com.talterel.russiadating;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.sdk.AppLovinSdk;

import app.ads.AppLovinInitListener;
import app.common.ads.loader.AdLoader;
import app.ui.listeners.BoundViews;
import app.ui.listeners.CancelDialogClickListener;
import app.ui.listeners.CloseDialogClickListener;
import app.ui.listeners.OpenLikesClickListener;
import app.ui.listeners.OpenMessagesClickListener;
import app.ui.listeners.OpenProfileClickListener;
import app.ui.listeners.OpenSettingsClickListener;
import app.ui.listeners.ValueSubmitClickListener;

/**
 * The start: Likes, Messages, My profile and Settings, and the highest age to show.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate, like activity below.
     */
    public Context context;
    public MainActivity activity;
    public MainActivityHelper helper;

    /** Hands this activity to the click listeners. */
    public static class MainActivityHelper {
        public final MainActivity host;

        public MainActivityHelper(MainActivity host) {
            this.host = host;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;
        activity = this;
        helper = new MainActivityHelper(this);

        // The listener receives this activity; the Max interstitial is created once the SDK is
        // ready.
        AppLovinSdk.getInstance(this).initializeSdk(new AppLovinInitListener(this));
        AdLoader.loadInterstitialAd(new AdLoader.AdHost(this));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The contains check keeps maxAge null when nothing was saved; reading the default 0
        // instead would show only profiles aged 0 or less.
        if (prefs.contains(AdLoader.ENTERED_VALUE)) {
            AdLoader.applyEnteredValue(this, prefs.getInt(AdLoader.ENTERED_VALUE, 0));
        }

        findViewById(R.id.likes_btn).setOnClickListener(new OpenLikesClickListener(helper));
        findViewById(R.id.messages_btn).setOnClickListener(new OpenMessagesClickListener(helper));
        findViewById(R.id.profile_btn).setOnClickListener(new OpenProfileClickListener(helper));
        findViewById(R.id.settings_btn).setOnClickListener(new OpenSettingsClickListener(helper));
        findViewById(R.id.save_btn).setOnClickListener(new ValueSubmitClickListener(helper));

        // Handles a blockedId in the launching intent as well as in later ones.
        blockFrom(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent.
        setIntent(intent);
        blockFrom(intent);
    }

    /** A profile blocked or reported on another screen comes back as "blockedId". */
    public void blockFrom(Intent intent) {
        if (intent.hasExtra("blockedId")) {
            // The default 0 is never used, since hasExtra was checked.
            AdLoader.blockUser(this, intent.getIntExtra("blockedId", 0));
        }
    }

    public void onValueSaved(boolean saved) {
        EditText field = findViewById(R.id.dummyId);
        // OK's listener receives the helper with the age field and the save button; Cancel's
        // receives only the helper.
        new AlertDialog.Builder(this)
                .setMessage(saved ? R.string.value_saved : R.string.value_not_saved)
                .setPositiveButton("OK", new CloseDialogClickListener(new BoundViews(helper, field, findViewById(R.id.save_btn))))
                .setNegativeButton("Cancel", new CancelDialogClickListener(helper))
                .create().show();
    }
}

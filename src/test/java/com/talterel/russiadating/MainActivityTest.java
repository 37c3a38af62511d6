/*
 * Checks MainActivity's start-up ad loading and its navigation buttons. It also checks the input
 * that saves AdLoader.ENTERED_VALUE and sets AdLoader.maxAge, and the blockedId extra accepted on
 * create and on a new intent. AppState.reset clears the static ad and filter state before each
 * test. The start helper idles the main looper after setup, so work posted during start-up has run
 * before any assert.
 */
package com.talterel.russiadating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.common.ads.loader.AdLoader;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void reset() {
        AppState.reset();
    }

    private ActivityController<MainActivity> start(Intent intent) {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Types text into the R.id.dummyId field on a fresh MainActivity and presses save. The result
     * dialog is left open for the caller to inspect.
     */
    private MainActivity save(String text) {
        MainActivity a = start(null).get();
        ((EditText) a.findViewById(R.id.dummyId)).setText(text);
        a.findViewById(R.id.save_btn).performClick();
        return a;
    }

    // start creates and loads the Max interstitial and asks AdMob for one
    @Test
    public void startLoadsAds() {
        MainActivity a = start(null).get();
        assertNotNull(AdLoader.interstitialAd);
        // The Max interstitial is bound to this activity and was asked to load once.
        assertSame(a, AdLoader.interstitialAd.activity);
        assertEquals(1, AdLoader.interstitialAd.loadRequests);
        // An AdMob load is still pending, and no AdMob interstitial is returned meanwhile.
        assertNotNull(InterstitialAd.pendingLoad);
        assertNull(AdLoader.getInterstitialAd());
    }

    // each button opens its screen
    @Test
    public void buttonsOpenScreens() {
        MainActivity a = start(null).get();
        // ids and screens are parallel: the button at index i must start screens[i].
        int[] ids = {R.id.likes_btn, R.id.messages_btn, R.id.profile_btn, R.id.settings_btn};
        Class<?>[] screens = {ViewLikesActivity.class, ViewMessagesActivity.class, MyProfile.class, SettingsActivity.class};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    // saving 30 stores, applies and shows the dialog; the next start applies it again
    @Test
    public void saveNumber() {
        MainActivity a = save("30");
        assertEquals(30, PreferenceManager.getDefaultSharedPreferences(a).getInt(AdLoader.ENTERED_VALUE, 0));
        assertEquals(Integer.valueOf(30), AdLoader.maxAge);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.value_saved), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // Clearing maxAge and starting again shows that the value is re-read from preferences.
        AdLoader.maxAge = null;
        start(null);
        assertEquals(Integer.valueOf(30), AdLoader.maxAge);
    }

    // empty or non-numeric text saves nothing and the dialog says so
    @Test
    public void badInputSavesNothing() {
        // Both an empty string and non-numeric text must be rejected the same way.
        for (String text : new String[]{"", "abc"}) {
            MainActivity a = save(text);
            assertFalse(PreferenceManager.getDefaultSharedPreferences(a).contains(AdLoader.ENTERED_VALUE));
            assertNull(AdLoader.maxAge);
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            assertEquals(a.getString(R.string.value_not_saved), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
            // The dialog is closed before the next round.
            d.dismiss();
        }
    }

    // MainActivity blockedId: onCreate and onNewIntent block the id, a plain start blocks none
    @Test
    public void blockedIdFromIntent() {
        MainActivity plain = start(null).get();
        assertTrue(AdLoader.getBlockedIds(plain).isEmpty());
        ActivityController<MainActivity> c = start(new Intent().putExtra("blockedId", 3));
        assertTrue(AdLoader.getBlockedIds(c.get()).contains(3));
        // newIntent delivers to the running activity. Ids accumulate, so 3 stays blocked alongside
        // 5.
        c.newIntent(new Intent().putExtra("blockedId", 5));
        assertTrue(AdLoader.getBlockedIds(c.get()).containsAll(java.util.Arrays.asList(3, 5)));
    }
}

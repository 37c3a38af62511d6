/*
 * Robolectric tests of the ad gate: whether a due click or back press opens its screen, shows an
 * AdMob or Max interstitial, or does both in order. They also check the counter, the click ban and
 * the reload after an ad. Helpers build the start screen, feed a loaded AdMob ad through the
 * pending load callback, and set AdManager.clickCount to 4 so that the next action is the fifth.
 * The tests share static ad state, which is why each begins with AppState.reset.
 */
package com.talterel.russiadating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ads.AdmobInterstitialCallback;
import app.common.ads.loader.AdLoader;
import app.ui.listeners.adcontrol.AdTimings;
import app.ui.listeners.model.Profile;
import app.ui.listeners.util.AdManager;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {
    @Before
    public void reset() {
        AppState.reset();
    }

    private MainActivity main() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs work posted during startup before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private InterstitialAd admobReady() {
        InterstitialAd ad = new InterstitialAd();
        // Delivers the ad to the callback from the last load request, as a finished load would, so
        // AdLoader stores it and attaches its callback.
        InterstitialAd.pendingLoad.onAdLoaded(ad);
        return ad;
    }

    private boolean clickOpens(MainActivity a, int id) {
        a.findViewById(id).performClick();
        // Only a started activity counts as opening; an ad taking the click starts none.
        return shadowOf(a).getNextStartedActivity() != null;
    }

    private Activity backAtFifth(Class<? extends Activity> screen) {
        Activity s = Robolectric.buildActivity(screen).setup().get();
        // With CLICKS_PER_AD at 5, a count of 4 makes this back press the due one.
        AdManager.clickCount = 4;
        s.onBackPressed();
        return s;
    }

    // An ad takes the due tap; its screen opens once, when the host resumes after the ad
    private Intent openedOnResume(ActivityController<?> c, View tap, Class<?> target) {
        AdManager.clickCount = 4;
        tap.performClick();
        // Right after the tap the ad has the screen and nothing has started.
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        // Resuming the host after the ad is when the held target opens.
        c.pause().resume();
        Intent i = ListsTest.next(c.get(), target);
        // A second resume must not open it again.
        c.pause().resume();
        assertNull(shadowOf(c.get()).getNextStartedActivity());
        return i;
    }

    // with no ad ready the fifth (due) click still opens its screen
    @Test
    public void dueClickWithoutAdOpens() {
        MainActivity a = main();
        // The count runs 1 to 5 and is 0 afterwards, so the due click reset it though no ad
        // showed.
        for (int i = 1; i <= 5; i++) assertTrue(clickOpens(a, R.id.likes_btn));
        assertEquals(0, AdManager.clickCount);
    }

    // with no ad a due back press closes the screen and resets the count (NONE)
    @Test
    public void dueBackWithoutAdLeaves() {
        assertTrue(backAtFifth(ViewImage.class).isFinishing());
        assertEquals(0, AdManager.clickCount);
    }

    // a ready AdMob ad takes the due click instead of the screen
    @Test
    public void readyAdTakesDueClick() {
        MainActivity a = main();
        InterstitialAd ad = admobReady();
        for (int i = 1; i < 5; i++) assertTrue(clickOpens(a, R.id.settings_btn));
        // On the fifth click the ad is shown instead of the screen opening.
        assertFalse(clickOpens(a, R.id.settings_btn));
        assertEquals(1, ad.shown);
        assertEquals(0, AdManager.clickCount);
    }

    // on back APL shows and stays, ADM shows and closes
    @Test
    public void dueBackByAdType() {
        main();
        // main() starts the AppLovin SDK, which creates this Max ad.
        MaxInterstitialAd max = AdLoader.interstitialAd;
        max.setReady(true);
        // A Max ad shown on back leaves the screen open.
        assertFalse(backAtFifth(ViewLikesActivity.class).isFinishing());
        assertEquals(1, max.shown);
        assertEquals(0, AdManager.clickCount);
        // Once an AdMob ad is also loaded it is shown first, and the screen closes.
        InterstitialAd ad = admobReady();
        assertTrue(backAtFifth(ViewLikesActivity.class).isFinishing());
        assertEquals(1, ad.shown);
        assertEquals(0, AdManager.clickCount);
    }

    // an ad click bans ads for firstBanMinutes, a repeat for repeatBanMinutes
    @Test
    public void adClickBans() {
        MainActivity a = main();
        InterstitialAd ad = admobReady();
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(a);
        long[] minutes = {AdTimings.firstBanMinutes, AdTimings.repeatBanMinutes};
        for (long m : minutes) {
            long before = System.currentTimeMillis();
            ad.fullScreenContentCallback.onAdClicked();
            // The first click sets the end 30 × 60000 = 1,800,000 ms ahead and the repeat 180 ×
            // 60000 = 10,800,000 ms. Subtracting that span must land between the times read before
            // and after the click.
            long ban = p.getLong("BAN_FINISH_TIME", 0) - m * 60000;
            assertTrue(ban >= before && ban <= System.currentTimeMillis());
        }
        for (int i = 1; i <= 5; i++) assertTrue(clickOpens(a, R.id.profile_btn));
        assertEquals(0, ad.shown);
        // With five clicks counted, only the ban holds the ad back, as moving its end into the
        // past next shows.
        assertFalse(AdManager.shouldShowAd(a));
        p.edit().putLong("BAN_FINISH_TIME", System.currentTimeMillis() - 1).commit();
        assertTrue(AdManager.shouldShowAd(a));
    }

    // the loaded AdMob ad has the callback, and dismissing it loads the next
    @Test
    public void dismissedAdLoadsNext() {
        main();
        InterstitialAdLoadCallback first = InterstitialAd.pendingLoad;
        InterstitialAd ad = admobReady();
        assertTrue(ad.fullScreenContentCallback instanceof AdmobInterstitialCallback);
        assertSame(ad, AdLoader.getInterstitialAd());
        ad.fullScreenContentCallback.onAdDismissedFullScreenContent();
        assertNull(AdLoader.getInterstitialAd());
        assertNotNull(InterstitialAd.pendingLoad);
        // A different callback proves that a new load was requested rather than the first one
        // still pending.
        assertNotSame(first, InterstitialAd.pendingLoad);
    }

    // a hidden Max ad loads the next
    @Test
    public void hiddenMaxAdLoadsNext() {
        main();
        MaxInterstitialAd max = AdLoader.interstitialAd;
        int before = max.loadRequests;
        max.listener.onAdHidden(max);
        // Hiding the Max ad requests exactly one more load.
        assertEquals(before + 1, max.loadRequests);
    }

    // a tap taken by an ad opens its target after the ad, from Likes, Messages and a profile
    @Test
    public void tapTakenByAdOpensAfterIt() {
        main();
        admobReady();
        // Profile equality is by id, so the asserts below compare id 3 whatever other fields the
        // lists carry.
        Profile natalia = new Profile(3, "Natalia", 35, ListsTest.U);
        ActivityController<ViewLikesActivity> likes = Robolectric.buildActivity(ViewLikesActivity.class).setup();
        // Row 2 of each list is expected to be this profile.
        View row = likes.get().likesList.getAdapter().getView(2, null, null);
        assertEquals(natalia, openedOnResume(likes, row, ViewProfileActivity.class).getSerializableExtra("profile"));
        ActivityController<ViewMessagesActivity> chats = Robolectric.buildActivity(ViewMessagesActivity.class).setup();
        row = chats.get().messagesList.getAdapter().getView(2, null, null);
        assertEquals(natalia, openedOnResume(chats, row, MessageActivity.class).getSerializableExtra("profile"));
        ActivityController<ViewProfileActivity> profile = Robolectric.buildActivity(ViewProfileActivity.class, new Intent().putExtra("profile", natalia)).setup();
        View button = profile.get().findViewById(R.id.message_btn);
        assertEquals(natalia, openedOnResume(profile, button, MessageActivity.class).getSerializableExtra("profile"));
        View picture = profile.get().findViewById(R.id.user_image);
        assertEquals(ListsTest.U, openedOnResume(profile, picture, ViewImage.class).getStringExtra("url"));
    }
}

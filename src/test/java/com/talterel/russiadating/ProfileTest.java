/*
 * Checks the profile screen's details, its age-based looking-for text, navigation to the picture
 * and the chat, and its overflow menu. It also covers the full-size ViewImage screen and the
 * reveal overlay laid over the profile screen. ListsTest's start, next and popup helpers, along
 * with its OLGA profile and picture URI, come in through a static import. Pictures load
 * asynchronously, so loaded polls the real clock and the looper together.
 */
package com.talterel.russiadating;

import static android.os.Looper.getMainLooper;
import static com.talterel.russiadating.ListsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import app.reveal.view.RevealLayout;
import app.ui.listeners.model.Profile;
import com.applovin.mediation.ads.MaxAdView;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    @Before
    public void reset() {
        AppState.reset();
    }

    private static ViewProfileActivity open(Profile p) {
        return start(ViewProfileActivity.class, new Intent().putExtra("profile", p));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Compares bitmap identity with the placeholder's bitmap. Returns true once the view holds a
     * BitmapDrawable with any other bitmap instance, or false after 500 polls 20 ms apart with the
     * main looper run each time.
     */
    private static boolean loaded(ImageView v) throws InterruptedException {
        Object res = ((BitmapDrawable) v.getContext().getDrawable(R.drawable.profile)).getBitmap();
        for (int i = 0; i < 500; i++) {
            Drawable d = v.getDrawable();
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != res) return true;
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        return false;
    }

    /**
     * The overlay is taken to be the decor view's last child.
     */
    private static RevealLayout overlay(Activity a) {
        ViewGroup d = (ViewGroup) a.getWindow().getDecorView();
        return (RevealLayout) d.getChildAt(d.getChildCount() - 1);
    }

    /**
     * Visibility of the overlay's first child's first child, which the test treats as the heading.
     */
    private static int heading(RevealLayout r) {
        return ((ViewGroup) r.getChildAt(0)).getChildAt(0).getVisibility();
    }

    // picture, "name, age", looking-for; picture opens ViewImage, message opens the chat, more offers block and report.
    @Test
    public void profileShowsDetailsAndOpensImageChatAndMenu() throws Exception {
        ViewProfileActivity a = open(OLGA);
        assertTrue(loaded(a.findViewById(R.id.user_image)));
        // Name and age are joined as "Olga, 28".
        assertEquals("Olga, 28", text(a, R.id.user_name));
        assertEquals(a.getString(R.string.Adventure), text(a, R.id.looking_for));
        a.findViewById(R.id.user_image).performClick();
        assertEquals(U, next(a, ViewImage.class).getStringExtra("url"));
        a.findViewById(R.id.message_btn).performClick();
        assertEquals(OLGA, next(a, MessageActivity.class).getSerializableExtra("profile"));
        ListView m = popup(a);
        assertEquals(2, m.getAdapter().getCount());
        assertEquals(a.getString(R.string.block_user), m.getAdapter().getItem(0).toString());
        assertEquals(a.getString(R.string.report_user), m.getAdapter().getItem(1).toString());
    }

    // the looking-for text follows the age rule, first match wins.
    @Test
    public void lookingForFollowsAgeRule() {
        // ages and texts are parallel: age 35 must give Serious_Relationship, 28 must give
        // Adventure, and so on.
        int[] ages = {35, 28, 20, 24, 27, 22, 29};
        int[] texts = {R.string.Serious_Relationship, R.string.Adventure, R.string.Marriage, R.string.True_Love,
                R.string.Casual_Relationship, R.string.Fun, R.string.Friendship};
        for (int k = 0; k < ages.length; k++) {
            ViewProfileActivity a = open(new Profile(1, "A", ages[k], U));
            assertEquals(a.getString(texts[k]), text(a, R.id.looking_for));
        }
    }

    // ViewImage shows the picture of its "url" extra with a banner.
    @Test
    public void viewImageShowsUrlPictureWithBanner() throws Exception {
        ViewImage v = start(ViewImage.class, new Intent().putExtra("url", U));
        assertTrue(loaded(v.findViewById(R.id.full_image_view)));
        // The banner container's first child must be a Max banner view.
        assertTrue(((ViewGroup) v.findViewById(R.id.banner_container)).getChildAt(0) instanceof MaxAdView);
    }

    // the overlay reveals (circular or fallback), a touch on the button hides and removes it, then never again.
    @Test
    public void overlayShowsOnceAndTouchRemovesIt() {
        ViewProfileActivity a = open(OLGA);
        // A second screen's overlay has circular reveal turned off, which covers the fallback
        // path; both overlays must reveal within the same two seconds.
        RevealLayout r = overlay(a), f = overlay(open(OLGA));
        f.circularRevealEnabled = false;
        // Before the delay passes, the heading is still hidden.
        assertEquals(View.INVISIBLE, heading(r));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, r.getVisibility());
        assertEquals(View.VISIBLE, heading(r));
        assertEquals(View.VISIBLE, heading(f));
        View b = a.findViewById(R.id.message_btn);
        int[] l = new int[2];
        b.getLocationInWindow(l);
        // Centre of the message button in window coordinates. DOWN then UP are sent there through
        // the decor view, as a real tap would be.
        float x = l[0] + b.getWidth() / 2f, y = l[1] + b.getHeight() / 2f;
        for (int act : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, act, x, y, 0));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The touch removed the overlay and still reached the button, which opened the chat.
        assertNull(r.getParent());
        next(a, MessageActivity.class);
        // A new profile screen has no overlay left, only its content child.
        assertEquals(1, ((ViewGroup) open(OLGA).getWindow().getDecorView()).getChildCount());
    }
}

/*
 * Checks the Likes and Messages lists and the block and report actions on the profile screen, all
 * under Robolectric with AppState reset before each test. Chats are seeded by sending through a
 * real MessageActivity. Filters come from the saved age or AdLoader.maxAge, and blocks come from
 * AdLoader.blockUser or the profile's overflow menu. The rows helper flattens each list into one
 * comma-terminated string, so a single assert checks both order and membership. The
 * package-visible helpers and constants are also imported by ProfileTest.
 */
package com.talterel.russiadating;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.common.ads.loader.AdLoader;
import app.ui.listeners.model.Profile;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * Picture URI pointing at the app's bundled profile drawable, shared by every test profile
     * here.
     */
    static final String U = "android.resource://com.talterel.russiadating/drawable/profile";
    /**
     * Id 2, the second liked profile; the block tests expect exactly this id.
     */
    static final Profile OLGA = new Profile(2, "Olga", 28, U);

    @Before
    public void reset() {
        // The static ad fields, the click count and maxAge persist across tests in the sandbox, so
        // they are cleared first.
        AppState.reset();
    }

    /**
     * Runs create, start and resume. Tests pass a null intent where the screen needs no extras.
     */
    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /**
     * Takes the next started intent and fails unless it targets class c.
     */
    static Intent next(Activity a, Class<?> c) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /**
     * Clicks the more button and idles so the popup window attaches. The newest window's root
     * holds a container whose first child is the menu ListView.
     */
    static ListView popup(Activity a) {
        a.findViewById(R.id.more).performClick();
        shadowOf(getMainLooper()).idle();
        List<View> w = WindowManagerGlobal.getInstance().getWindowViews();
        return (ListView) ((ViewGroup) ((ViewGroup) w.get(w.size() - 1)).getChildAt(0)).getChildAt(0);
    }

    /**
     * Each row becomes "name,". With last set it becomes "name:last message,", e.g. "Anna:Bye,",
     * and an empty last message gives "Olga:,".
     */
    private static String rows(ListView l, boolean last) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < l.getAdapter().getCount(); i++) {
            View r = l.getAdapter().getView(i, null, l);
            s.append(((TextView) r.findViewById(R.id.name)).getText()).append(last ? ":" + ((TextView) r.findViewById(R.id.chat1)).getText() : "").append(',');
        }
        return s.toString();
    }

    /**
     * Seeds a chat by sending each text, in order, through a MessageActivity for p.
     */
    private static void send(Profile p, String... texts) {
        MessageActivity a = start(MessageActivity.class, new Intent().putExtra("profile", p));
        for (String t : texts) {
            a.chatView.setInputText(t);
            ((ViewGroup) a.chatView.getChildAt(1)).getChildAt(1).performClick();
        }
    }

    /**
     * Opens Olga's profile and clicks menu item 0 for block or 1 for report.
     */
    private static ViewProfileActivity pick(int item) {
        ViewProfileActivity p = start(ViewProfileActivity.class, new Intent().putExtra("profile", OLGA));
        ListView m = popup(p);
        m.performItemClick(m.getChildAt(item), item, item);
        return p;
    }

    /**
     * Checks the newest dialog's message against msg, presses its positive button and lets the
     * result run.
     */
    private static void ok(Activity a, int msg) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(a.getString(msg), ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Blocking Olga must record only id 2 and return to MainActivity with blockedId 2. It must
     * also drop her from freshly built Messages and Likes lists.
     */
    private static void assertBlocked(ViewProfileActivity p) {
        assertEquals("[2]", AdLoader.getBlockedIds(p).toString());
        assertEquals(Integer.valueOf(2), next(p, MainActivity.class).getExtras().get("blockedId"));
        assertFalse(rows(start(ViewMessagesActivity.class, null).messagesList, false).contains("Olga"));
        assertFalse(rows(start(ViewLikesActivity.class, null).likesList, false).contains("Olga"));
    }

    // Likes lists the liked profiles and a tap opens the profile.
    @Test
    public void likesListLikedProfilesAndOpenOne() {
        ViewLikesActivity a = start(ViewLikesActivity.class, null);
        assertEquals("Anna,Olga,Natalia,Irina,Svetlana,Elena,", rows(a.likesList, false));
        assertEquals(View.GONE, a.findViewById(R.id.no_likes).getVisibility());
        // Row 1 is Olga, so its click must carry her profile.
        View r = a.likesList.getAdapter().getView(1, null, a.likesList);
        assertNotNull(((ImageView) r.findViewById(R.id.thumbnail_image)).getDrawable());
        r.performClick();
        assertEquals(OLGA, next(a, ViewProfileActivity.class).getSerializableExtra("profile"));
    }

    // a saved age, applied by MainActivity, leaves out older ones; "no likes" when none pass.
    @Test
    public void likesFollowSavedAgeAndShowNoLikes() {
        Context a = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(a).edit().putInt(AdLoader.ENTERED_VALUE, 25).commit();
        // Starting MainActivity reads the saved 25 and applies it before Likes is built.
        start(MainActivity.class, null);
        assertEquals("Anna,Irina,Elena,", rows(start(ViewLikesActivity.class, null).likesList, false));
        // A limit of 19 lets no liked profile through.
        AdLoader.maxAge = 19;
        assertEquals(View.VISIBLE, start(ViewLikesActivity.class, null).findViewById(R.id.no_likes).getVisibility());
    }

    // Messages lists chat profiles, then liked ones, each with its last message; a tap opens the chat.
    @Test
    public void messagesListChatsAndLikesWithLastMessage() {
        Profile maria = new Profile(7, "Maria", 27, U);
        send(new Profile(1, "Anna", 23, U), "Hi", "Bye");
        send(maria, "Hello");
        ViewMessagesActivity m = start(ViewMessagesActivity.class, null);
        // Chats come first, Anna then Maria, each with its last sent text. Liked profiles follow
        // with no message, and Anna is not listed twice.
        assertEquals("Anna:Bye,Maria:Hello,Olga:,Natalia:,Irina:,Svetlana:,Elena:,", rows(m.messagesList, true));
        assertEquals(View.GONE, m.findViewById(R.id.no_chats).getVisibility());
        m.messagesList.getAdapter().getView(1, null, m.messagesList).performClick();
        assertEquals(maria, next(m, MessageActivity.class).getSerializableExtra("profile"));
    }

    // blocked chat and liked profiles are left out, the age filter applies, "no chats" when nothing is left.
    @Test
    public void messagesLeaveOutBlockedAndShowNoChats() {
        Context a = RuntimeEnvironment.getApplication();
        // Maria, aged 22, has a chat but is blocked, and Anna is blocked too. A maxAge of 25 then
        // leaves only Irina and Elena.
        send(new Profile(7, "Maria", 22, U), "Hello");
        AdLoader.blockUser(a, 7);
        AdLoader.blockUser(a, 1);
        AdLoader.maxAge = 25;
        assertEquals("Irina,Elena,", rows(start(ViewMessagesActivity.class, null).messagesList, false));
        // Blocking ids 2 through 6 as well leaves nothing to list.
        for (int i = 2; i < 7; i++) AdLoader.blockUser(a, i);
        assertEquals(View.VISIBLE, start(ViewMessagesActivity.class, null).findViewById(R.id.no_chats).getVisibility());
    }

    // block from the profile screen; recorded, back to MainActivity, gone from both lists, Likes refreshed on return.
    @Test
    public void blockFromProfile() {
        // Likes stays alive in its controller so it can be paused and resumed after the block.
        ActivityController<ViewLikesActivity> c = Robolectric.buildActivity(ViewLikesActivity.class).setup();
        ViewProfileActivity p = pick(0);
        // The test confirms the block prompt, then acknowledges the notice.
        ok(p, R.string.block_prompt);
        ok(p, R.string.user_blocked);
        assertBlocked(p);
        // Resuming Likes rebuilds it without Olga.
        c.pause().resume();
        assertEquals("Anna,Natalia,Irina,Svetlana,Elena,", rows(c.get().likesList, false));
    }

    // report from the profile screen; "please wait" for 1 s, recorded, thanks, Done back to MainActivity.
    @Test
    public void reportFromProfile() {
        ViewProfileActivity p = pick(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The wait dialog is the second newest of the dialogs shown so far.
        ProgressDialog w = (ProgressDialog) shown.get(shown.size() - 2);
        assertEquals(p.getString(R.string.please_wait), shadowOf(w).getMessage().toString());
        assertTrue(w.isShowing());
        // One second of looper time closes it and shows the thanks dialog.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(w.isShowing());
        ok(p, R.string.reported_thanks);
        assertBlocked(p);
    }
}

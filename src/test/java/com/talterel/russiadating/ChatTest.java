/*
 * Drives MessageActivity under Robolectric through its chat input, its menu and the dialogs it
 * shows. The tests check what the message list displays, what the database holds per profile and
 * which activity starts next. The helpers open a chat for a numbered profile, type and send
 * through the chat view's input row, and read messages back either as rendered rows or as stored
 * records. Replies are timed on the main looper, so tests advance its clock with idle instead of
 * waiting. Whether a profile answers is read from AdLoader's per-profile shouldReply flag, which
 * greeted uses to find a chat that will reply.
 */
package com.talterel.russiadating;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.github.bassaer.chatmessageview.view.MessageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import app.common.ads.loader.AdLoader;
import app.ui.listeners.model.ChatMessage;
import app.ui.listeners.model.Profile;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    /**
     * Builds the activity with a Profile extra named "P" plus the id, aged 25, and runs it through
     * setup so its views and dialogs exist before the test touches them.
     */
    private static MessageActivity open(int id) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class)
                .putExtra("profile", new Profile(id, "P" + id, 25, "android.resource://com.talterel.russiadating/drawable/profile"));
        return Robolectric.buildActivity(MessageActivity.class, i).setup().get();
    }

    /**
     * Child 1 of the chat view is the input row: its first child is the text field and its second
     * is the send control, so clicking that sends whatever was typed.
     */
    private static void send(MessageActivity a, String text) {
        ViewGroup row = (ViewGroup) a.chatView.getChildAt(1);
        ((EditText) row.getChildAt(0)).setText(text);
        row.getChildAt(1).performClick();
    }

    /**
     * Renders every adapter row and reads the text of its first child, giving message bodies in
     * display order with no direction marks.
     */
    private static List<String> shown(MessageActivity a) {
        MessageView v = a.chatView.getMessageView();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < v.getCount(); i++) {
            l.add(((TextView) ((ViewGroup) v.getAdapter().getView(i, null, v)).getChildAt(0)).getText().toString());
        }
        return l;
    }

    /**
     * Reads the profile's saved messages and marks each with > for own messages and < for received
     * ones, e.g. ">hi" then "<Hello".
     */
    private static List<String> stored(MessageActivity a) {
        List<String> l = new ArrayList<>();
        for (ChatMessage m : a.db.getChatMessageDao().getMessages(a.profile.getId())) {
            l.add((m.isSelf ? ">" : "<") + m.text);
        }
        return l;
    }

    /**
     * Advances the main looper's clock by ms and runs every task that falls due in that window, so
     * delayed replies fire without real waiting.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Throws on an empty list.
     */
    private static String last(List<String> l) {
        return l.get(l.size() - 1);
    }

    /**
     * Tries profiles from id up to 59: it sends "hi" and returns the first chat whose shouldReply
     * flag is set. For any other profile it waits a minute and checks that only the sent "hi" was
     * stored, meaning no reply came.
     */
    private static MessageActivity greeted(int id) {
        for (; id < 60; id++) {
            MessageActivity a = open(id);
            send(a, "hi");
            if (AdLoader.getFlag("shouldReply", id, a)) {
                return a;
            }
            idle(60000);
            assertEquals(Arrays.asList(">hi"), stored(a));
        }
        throw new AssertionError("no greeting");
    }

    /**
     * Clicks a button of the newest alert dialog and runs the posted work. It then returns the
     * newest alert dialog again, which is the follow-up dialog when the click shows one.
     */
    private static AlertDialog click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle(0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The next started activity must be MainActivity carrying the profile id as blockedId; a
     * missing extra reads as 0 and fails for any real id.
     */
    private static void assertBackToMain(MessageActivity a, int id) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("blockedId", 0));
    }

    // the policy dialog shows on the first chat only
    @Test
    public void policyOnFirstChatOnly() {
        MessageActivity a = open(1);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(a.getString(R.string.chat_responsibly), shadowOf(d).getTitle().toString());
        // Opening a second chat must leave the first policy dialog as the newest, so no second one
        // was shown.
        open(2);
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
    }

    // a sent message shows, is stored per profile and comes back; an empty input sends nothing
    @Test
    public void sendShowsStoresAndComesBack() {
        MessageActivity a = open(1);
        send(a, "Hello there");
        assertEquals(Arrays.asList("Hello there"), shown(a));
        // Sending clears the input, and sending empty text adds no row.
        assertEquals("", a.chatView.getInputText());
        send(a, "");
        assertEquals(1, shown(a).size());
        assertEquals(Arrays.asList(">Hello there"), stored(a));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(a).getInt("CHAT_INITS", 0));
        // A fresh activity for profile 1 reloads the stored message, while profile 2 sees none of
        // it.
        assertEquals(Arrays.asList("Hello there"), shown(open(1)));
        MessageActivity b = open(2);
        assertTrue(shown(b).isEmpty());
        assertTrue(stored(b).isEmpty());
    }

    // no reply to the first four sends; then greeting with "typing", goodbye, then silence
    @Test
    public void repliesGreetingThenGoodbye() {
        // The greeting is formatted with the first word of this saved name, Maria.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("cachedName", "Maria Ivanova").commit();
        MessageActivity a = open(1);
        for (int i = 0; i < 4; i++) {
            send(a, "m" + i);
        }
        // Even after a minute, profile 1 has sent no reply to the four messages, and both of its
        // flags are still set.
        idle(60000);
        assertEquals(Arrays.asList("m0", "m1", "m2", "m3"), shown(a));
        assertTrue(AdLoader.getFlag("shouldReply", 1, a) && AdLoader.getFlag("firstMessagePending", 1, a));

        MessageActivity g = greeted(10);
        int id = g.profile.getId();
        String hello = g.getString(R.string.hello_0, "Maria");
        // At 1.2 s the subtitle shows typing, with two leading spaces, while only the sent message
        // is stored.
        idle(1200);
        assertEquals("  " + g.getString(R.string.typing), g.getSupportActionBar().getSubtitle().toString());
        assertEquals(Arrays.asList(">hi"), stored(g));
        // After the minute the greeting is shown and stored, and the subtitle is empty again.
        idle(60000);
        assertEquals(Arrays.asList("hi", hello), shown(g));
        assertEquals(Arrays.asList(">hi", "<" + hello), stored(g));
        assertTrue(TextUtils.isEmpty(g.getSupportActionBar().getSubtitle()));

        String bye = g.getString(R.string.bye_0);
        // Before each send the loop forces shouldReply on. The chat advances until goodbye is
        // shown, giving up after 40 rounds.
        for (int i = 0; i < 40 && !last(shown(g)).equals(bye); i++) {
            AdLoader.setFlag("shouldReply", id, true, g);
            send(g, "again");
            idle(60000);
        }
        assertEquals("<" + bye, last(stored(g)));
        // After goodbye the flag is off, so the next two sends appear without any reply.
        assertFalse(AdLoader.getFlag("shouldReply", id, g));
        int size = shown(g).size();
        send(g, "still");
        send(g, "there");
        idle(60000);
        assertEquals(size + 2, shown(g).size());
        assertEquals("there", last(shown(g)));
        // The next greeting uses hello_1, so the greeting variant moves on from one chat to the
        // next.
        MessageActivity h = greeted(id + 1);
        idle(60000);
        assertEquals(g.getString(R.string.hello_1, "Maria"), last(shown(h)));
    }

    // the chat menu blocks (not on "No") and reports, each back to MainActivity with blockedId
    @Test
    public void menuBlocksAndReports() {
        MessageActivity a = open(1);
        shadowOf(a).clickMenuItem(R.id.block_user);
        assertEquals(a.getString(R.string.block_prompt), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No leaves the block list empty and starts nothing.
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(AdLoader.getBlockedIds(a).isEmpty());
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(a).clickMenuItem(R.id.block_user);
        // Yes records id 1 and shows a user-blocked notice; pressing its OK button returns to
        // MainActivity.
        AlertDialog d = click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Set.of(1), AdLoader.getBlockedIds(a));
        assertEquals(a.getString(R.string.user_blocked), shadowOf(d).getMessage().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        assertBackToMain(a, 1);

        MessageActivity b = open(2);
        shadowOf(b).clickMenuItem(R.id.report_user);
        // Item 0 of the report list also blocks the user, and id 1 stays blocked from the first
        // chat.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(Set.of(1, 2), AdLoader.getBlockedIds(b));
        // The wait dialog is found among all shown dialogs, and it closes after one second of
        // looper time.
        ProgressDialog wait = (ProgressDialog) ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof ProgressDialog).findFirst().get();
        assertTrue(wait.isShowing());
        idle(1000);
        assertFalse(wait.isShowing());
        assertEquals(b.getString(R.string.reported_sucess), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        assertBackToMain(b, 2);
    }
}
